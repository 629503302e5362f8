/*
 * Opens a detail screen for a tapped banner page, reading the comma-separated hotItems entry at
 * that page's position.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.view.View;

class BannerClickListener implements View.OnClickListener {
	private final int position;

	final BannerPagerAdapter owner;

	BannerClickListener(BannerPagerAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// An entry containing "iamnews" carries the news id as its second field and opens the news
		// detail screen.
		if (owner.activity.hotItems.get(position).contains("iamnews")) {
			Intent intent = new Intent();
			intent.putExtra("newsid", owner.activity.hotItems.get(position).split(",")[1]);
			intent.setClass(owner.activity, GjzNewsDetailActivity.class);
			owner.activity.startActivity(intent);

		} else {
			// Other entries are read as title, link, summary and logo; an entry with fewer than
			// four fields throws, and the empty catch leaves the tap with no effect.
			try {
				Intent details = new Intent(owner.activity, PartnersDetailActivity.class);
				details.putExtra("shareflag", true);
				details.putExtra(PartnersDetailActivity.EXTRA_TITLE, owner.activity.hotItems.get(position)
						.split(",")[0]);

				details.putExtra(PartnersDetailActivity.EXTRA_LINK_URL,
						owner.activity.hotItems.get(position).split(",")[1]);

				details.putExtra("summary", owner.activity.hotItems.get(position).split(",")[2]);
				details.putExtra("logo", owner.activity.hotItems.get(position).split(",")[3]);// 伙伴的logo
				owner.activity.startActivity(details);
			} catch (Exception e) {
			}
		}
	}
}
