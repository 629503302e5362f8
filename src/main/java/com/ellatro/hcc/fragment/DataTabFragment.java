/*
 * Hosts a pager of dynamic feeds under three tab labels and sets MainActivity's top bar to a
 * single publish button. Tab taps reach selectTab through onClick, and swipes reach it through
 * TabPageChangeListener. The isFromScroll flag keeps these two paths from driving each other.
 * releaseRequests hides the back button.
 */
package com.ellatro.hcc.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.adapter.FragmentAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class DataTabFragment extends BaseFragment implements View.OnClickListener {

	private ViewPager viewPager;

	private TextView tabAll;

	private TextView tabServer;

	private TextView tabStore;

	private String[] tabTitles;

	private List pages = new ArrayList();

	/**
	 * Positions 0, 1 and 2 highlight the all, server and store tabs. Every tab is first reset to
	 * the unselected background, so only one stays highlighted. When the change came from the
	 * pager, the pager is already on pos and is not moved again.
	 */
	void selectTab(int pos, boolean isFromScroll) {
		if (!isFromScroll) {
			viewPager.setCurrentItem(pos, false);
		} 
		tabAll.setBackgroundResource(R.drawable.data_bg_unsel);
		tabServer.setBackgroundResource(R.drawable.data_bg_unsel);
		tabStore.setBackgroundResource(R.drawable.data_bg_unsel);
		if (pos == 0) {
			tabAll.setBackgroundResource(R.drawable.data_bg);
		} else if (pos == 1) {
			tabServer.setBackgroundResource(R.drawable.data_bg);
		} else if (pos == 2) {
			tabStore.setBackgroundResource(R.drawable.data_bg);
		} 
	}
	/**
	 * 绘制界面
	 */
	@Override
	public View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.chat_fragment, null);
		 tabAll = (TextView) rootView.findViewById(R.id.data_all);
		 tabServer = (TextView) rootView.findViewById(R.id.data_server);
		 tabStore = (TextView) rootView.findViewById(R.id.data_store);
		 tabAll.setOnClickListener(this);
		 tabServer.setOnClickListener(this);
		 tabStore.setOnClickListener(this);
		 
		 viewPager = (ViewPager) rootView.findViewById(R.id.dataPages);
		  
		 // pages holds only this DynamicFragment, so the offscreen limit works out to 0.
		 DynamicFragment allTab = new DynamicFragment(1);
		 pages.add(allTab);
		 viewPager.setOffscreenPageLimit(pages.size()-1);
		 viewPager.setAdapter(new FragmentAdapter(this, pages));
		 MainActivity.hideRightButtons();
		 MainActivity.hideTabBar();
		 MainActivity.showCommonRightButton();
		 // Restyles the top bar's right button as the publish button, which opens the publish
		 // screen through PublishDynamicClickListener.
		 MainActivity.commonRightButton.setBackgroundResource(R.drawable.top_bar_chat);
		 MainActivity.commonRightButton.setOnClickListener(new PublishDynamicClickListener(this));
		 return rootView;
	}

	/**
	 * 设置界面数据
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		MainActivity.showTabBar(); 
		this.tabTitles = getActivity().getResources().getStringArray(R.array.dynamic_array);  
		// Page changes are routed back into selectTab with isFromScroll set to true.
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	/**
	 * 释放请求
	 */
	@Override
	public void releaseRequests() {
		super.releaseRequests();
		// The flag is cleared just before the check, so the else branch runs and the back button
		// is hidden.
		AppConfig.backButtonShown = false;
		if (AppConfig.backButtonShown) {
			MainActivity.showNavBackButton();
		} else {
			MainActivity.hideNavBackButton();
		}
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.data_all:
			selectTab(0, false);
			break;
		case R.id.data_server:
			selectTab(1, false);
			break;
		case R.id.data_store:
			selectTab(2, false);
			break;
		default:
			break;
		} 
	}

}
