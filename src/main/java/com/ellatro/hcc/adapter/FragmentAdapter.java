/*
 * Feeds a ViewPager with the fragments in a list. Position n is list index n, and the page count
 * is the list size. Pages are managed by the same FragmentManager that holds the given fragment.
 */
package com.ellatro.hcc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager滑页Fragment适配器
 * 
 * 
 */
public class FragmentAdapter extends FragmentPagerAdapter {
	private List fragments;

	public FragmentAdapter(Fragment fragment, List fragments) {
		// getFragmentManager returns the manager that holds the given fragment, so that fragment
		// must be attached when this adapter is built.
		super(fragment.getFragmentManager());
		this.fragments = fragments;
	}
 
	//返回position对应的页面
	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}
 
	//返回页面个数
	@Override
	public int getCount() {
		return fragments.size(); 
	}
}
