/*
 * Opens GjzNewsDetailActivity for a tapped row of the collected-news list, passing the item's
 * identifier under the newsid extra.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellatro.hcc.model.Detail;

class CollectNewsItemClickListener implements AdapterView.OnItemClickListener {
	final GjzMyCollectNewsActivity activity;

	CollectNewsItemClickListener(GjzMyCollectNewsActivity gjzmycollectnewsactivity) {
		activity = gjzmycollectnewsactivity;
	}

	/**
	 * List position i maps to displayItems index i - 1, so the first row is not an item. The
	 * item's name is sent as the newsid.
	 */
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The chosen key is also left in activity.listKey after the new screen starts.
		activity.listKey = ((Detail) activity.displayItems.get(i - 1))
				.getName();
		Intent intent = new Intent();
		intent.putExtra("newsid", activity.listKey);
		intent.setClass(activity, GjzNewsDetailActivity.class);
		activity.startActivity(intent);
	}
}
