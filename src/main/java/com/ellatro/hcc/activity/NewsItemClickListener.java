/*
 * Opens the detail screen for a tapped news row: a partner web page for link items, otherwise the
 * in-app news detail.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final GjzNewsActivity activity;

	NewsItemClickListener(final GjzNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The list position is offset by 2, so position 2 maps to listItems[0]. A link item keeps
		// a comma-separated value in its email field, whose second field is the link and third the
		// summary.
		if (activity.listItems.get(position - 2).getEmail().contains("yongchangnewsurl")) {
			Intent details = new Intent(activity, PartnersDetailActivity.class);
			details.putExtra("shareflag", true);
			details.putExtra(PartnersDetailActivity.EXTRA_TITLE, activity.listItems.get(position - 2)
					.getPhone());// 新闻的title

			 details.putExtra(PartnersDetailActivity.EXTRA_LINK_URL, activity.listItems.get(position -
			 2).getEmail().split(
			 ",")[1]);

			details.putExtra("logo", activity.listItems.get(position - 2).getAddress());// 新闻的logo

			details.putExtra("summary", activity.listItems.get(position - 2).getEmail().split(",")[2]);

			activity.startActivity(details);
		} else {
			// The tapped row's name is the news id, which is also kept in activity.newsKey.
			activity.newsKey = activity.listItems.get(position - 2).getName();
			intent.putExtra("newsid", activity.newsKey);
			intent.setClass(activity, GjzNewsDetailActivity.class);
			activity.startActivity(intent);
		}
	}
}
