package com.ellatro.hcc.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.u;

class GuidePagerAdapter extends u {

	public GuidePagerAdapter(BusinessGuideFragment businessguidefragment,
			Fragment fragment) {
		super(fragment.d());
		this.owner = businessguidefragment;
	}

	/**
	 * Pages come from owner.pages by index, and its size is the page count.
	 */
	public Fragment a(int i) {
		return (Fragment) owner.pages.get(i);
	}

	public int b() {
		return owner.pages.size();
	}

	final BusinessGuideFragment owner;
}
