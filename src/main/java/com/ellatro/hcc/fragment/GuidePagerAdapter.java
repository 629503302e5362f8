/*
 * Feeds the guide pager from the owner's pages list, using the fragment manager of the second
 * constructor argument.
 */
package com.ellatro.hcc.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

class GuidePagerAdapter extends FragmentPagerAdapter {

	public GuidePagerAdapter(BusinessGuideFragment businessguidefragment,
			Fragment fragment) {
		super(fragment.getFragmentManager());
		this.owner = businessguidefragment;
	}

	public Fragment getItem(int i) {
		// Position i is the same as the tab index used by selectTab.
		return (Fragment) owner.pages.get(i);
	}

	public int getCount() {
		return owner.pages.size();
	}

	final BusinessGuideFragment owner;
}
