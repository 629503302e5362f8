/*
 * Serves the owner's pages list to a ViewPager, one fragment per position, in list order.
 */
package com.ellatro.hcc.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

class InfoPagerAdapter extends FragmentPagerAdapter {
	final MeetingInfoFragment2 owner;

	public InfoPagerAdapter(MeetingInfoFragment2 f, Fragment fragment) {
		// The pages go to the fragment manager that holds the given fragment, not to a child
		// manager.
		super(fragment.getFragmentManager());
		this.owner = f;
	}

	@Override
	public Fragment getItem(int position) {
		return ((Fragment) this.owner.pages.get(position));
	}

	@Override
	public int getCount() {
		return this.owner.pages.size();
	}
}
