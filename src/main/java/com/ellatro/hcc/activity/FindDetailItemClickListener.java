/*
 * Opens a page for a tapped row of the activity's pageItems list. Entries whose email text
 * contains the marker open PartnersDetailActivity, filled from that entry's fields. All other
 * entries open GjzNewsDetailActivity with the entry's name as the news id.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellatro.hcc.model.Detail;

class FindDetailItemClickListener implements AdapterView.OnItemClickListener {
	final GjzFindDetailActivity activity;

	FindDetailItemClickListener(GjzFindDetailActivity gjzfinddetailactivity) {
		activity = gjzfinddetailactivity;
	}

	/**
	 * List position i maps to pageItems entry i - 1, so tapping position 1 opens the first entry.
	 */
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		Intent intent = new Intent();

		// Partner entries keep "marker,link,summary" in their text
		if (((Detail) activity.pageItems.get(i - 1)).getEmail().contains(
				"yongchangnewsurl")) {
			Intent intent1 = new Intent(activity,
					PartnersDetailActivity.class);
			// The phone text becomes the title and the address becomes the logo. The link and
			// summary are the second and third comma-separated pieces of the email text.
			intent1.putExtra("shareflag", true);
			intent1.putExtra(PartnersDetailActivity.EXTRA_TITLE, ((Detail) activity.pageItems.get(i - 1))
					.getPhone());
			intent1.putExtra(PartnersDetailActivity.EXTRA_LINK_URL, ((Detail) activity.pageItems.get(i - 1))
					.getEmail().split(",")[1]);
			intent1.putExtra("logo", ((Detail) activity.pageItems.get(i - 1))
					.getAddress());
			intent1.putExtra("summary", ((Detail) activity.pageItems.get(i - 1))
					.getEmail().split(",")[2]);
			activity.startActivity(intent1);
		} else {

			// The entry's name serves as the news id and is also kept in the activity's query
			// field.
			activity.query = ((Detail) activity.pageItems.get(i - 1)).getName();
			intent.putExtra("newsid", activity.query);
			intent.setClass(activity, GjzNewsDetailActivity.class);
			activity.startActivity(intent);
		}
	}
}
