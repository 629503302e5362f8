package com.ellatro.hcc.activity;

import android.support.v4.app.Fragment;

class FeedPagerAdapter extends android.support.v4.app.u {
	final GjzFeedActivity activity;

	public FeedPagerAdapter(GjzFeedActivity activity2, GjzFeedActivity context) {
		super(context.e());
		this.activity = activity2;
	}

	@Override
	public Fragment a(int i) {
		return (Fragment) activity.fragments.get(i);
	}

	@Override
	public int b() {
		return (activity).fragments.size();
	}

}
