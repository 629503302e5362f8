/*
 * Serves MeetingInfoFragment's pages list to its ViewPager, one page per list index, through the
 * fragment manager of the fragment passed in.
 */
package com.ellatro.hcc.fragment;

import android.support.v4.app.Fragment;

class MeetingPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final MeetingInfoFragment fragment;

	public MeetingPagerAdapter(MeetingInfoFragment meetingInfoFragment, Fragment paramFragment) {
		super(paramFragment.getFragmentManager());
		this.fragment = meetingInfoFragment;
	}

	@Override
	public Fragment getItem(int paramInt) {
		// The index follows the pages list order, so 0 is the first page added in onCreate.
		return (Fragment) this.fragment.pages.get(paramInt);
	}

	@Override
	public int getCount() {
		return this.fragment.pages.size();
	}
}
