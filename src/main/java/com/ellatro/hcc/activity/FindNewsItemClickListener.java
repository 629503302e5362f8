/*
 * Opens a page for a tapped row of the find activity's items list. Entries whose email text holds
 * the marker go to PartnersDetailActivity with title, link, logo and summary taken from the entry.
 * Other entries go to GjzNewsDetailActivity by news id.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellatro.hcc.model.Detail;

class FindNewsItemClickListener implements AdapterView.OnItemClickListener {
	final GjzFindActivity activity;

	FindNewsItemClickListener(GjzFindActivity gjzfindactivity) {
		activity = gjzfindactivity;
	}

	/**
	 * Positions are offset by two here, so tapping position 2 opens items entry 0.
	 */
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		Intent intent = new Intent();

		// Partner entries keep "marker,link,summary" in their text
		if (((Detail) activity.items.get(i - 2)).getEmail().contains(
				"yongchangnewsurl")) {
			Intent intent1 = new Intent(activity,
					PartnersDetailActivity.class);
			// Extras match the detail listener: phone is the title, address the logo, and the
			// email pieces after the marker are link and summary.
			intent1.putExtra("shareflag", true);
			intent1.putExtra(PartnersDetailActivity.EXTRA_TITLE, ((Detail) activity.items.get(i - 2))
					.getPhone());
			intent1.putExtra(PartnersDetailActivity.EXTRA_LINK_URL, ((Detail) activity.items.get(i - 2))
					.getEmail().split(",")[1]);
			intent1.putExtra("logo", ((Detail) activity.items.get(i - 2))
					.getAddress());
			intent1.putExtra("summary", ((Detail) activity.items.get(i - 2))
					.getEmail().split(",")[2]);
			activity.startActivity(intent1);
		} else {
			// The name becomes the news id and is also stored in the activity's tag field.
			activity.tag = ((Detail) activity.items.get(i - 2)).getName();
			intent.putExtra("newsid", activity.tag);
			intent.setClass(activity, GjzNewsDetailActivity.class);
			activity.startActivity(intent);
		}
	}
}
