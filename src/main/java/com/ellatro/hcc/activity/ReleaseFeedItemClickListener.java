/*
 * Opens the detail screen for a tapped feed, passing the feed object as the "bean" extra.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ReleaseFeedItemClickListener implements AdapterView.OnItemClickListener {
	final GjzMyReleaseFeedActivity activity;

	ReleaseFeedItemClickListener(final GjzMyReleaseFeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(activity, DynamicDeailActivity.class);
		// Position is offset by one, so position 1 is feedItems[0]. The count set here also
		// changes the list's own item before it is passed.
		activity.feedItems.get(position - 1).setCount(1);
		intent.putExtra("bean", activity.feedItems.get(position - 1));
		activity.startActivity(intent);

	}
}
