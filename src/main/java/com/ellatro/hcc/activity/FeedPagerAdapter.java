/*
 * Pager adapter that serves pages straight from the activity's fragments list, so page count and
 * order follow that list.
 */
package com.ellatro.hcc.activity;

import android.support.v4.app.Fragment;

class FeedPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final GjzFeedActivity activity;

	/**
	 * The fragment manager comes from the second argument, while the pages come from the first.
	 */
	public FeedPagerAdapter(GjzFeedActivity activity2, GjzFeedActivity context) {
		super(context.getSupportFragmentManager());
		this.activity = activity2;
	}

	@Override
	public Fragment getItem(int i) {
		return (Fragment) activity.fragments.get(i);
	}

	@Override
	public int getCount() {
		return (activity).fragments.size();
	}

}
