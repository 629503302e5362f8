/*
 * Shows a two-tab screen whose ViewPager holds a feedback list at index 0 (the question tab) and a
 * vote list at index 1. A tab tap goes through onClick to selectTab with false, which moves the
 * pager. A swipe reaches selectTab with true through InteractionPageListener, which only restyles
 * the tabs. createView must run before initData, because initData attaches the page listener to
 * the pager built there. The screen also sets MainActivity's shared top-bar buttons when it starts
 * and hides the back button again when it is destroyed.
 */
package com.ellatro.hcc.fragment;

import android.graphics.Color;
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

public class InteractionFragment extends BaseFragment implements
		View.OnClickListener {

	private ViewPager pager = null;
	private TextView questionTab = null;
	private TextView voteTab = null;
	/**
	 * Page order fixes the tab indexes that selectTab and InteractionPageListener use.
	 */
	private List pages = new ArrayList();

	@Override
	public View createView(LayoutInflater paramLayoutInflater) {
		this.rootView = paramLayoutInflater.inflate(R.layout.interaction, null);
		this.voteTab = (TextView) this.rootView
				.findViewById(R.id.interaction_vote);
		this.questionTab = (TextView) this.rootView
				.findViewById(R.id.interaction_question);
		this.voteTab.setOnClickListener(this);
		this.questionTab.setOnClickListener(this);
		this.pager = ((ViewPager) this.rootView.findViewById(R.id.dataPages));
		this.pages.add(new FeedbackListFragment());
		this.pages.add(new VoteListFragment());
		// Keeps every page except the current one alive: with two pages the limit is 1, so neither
		// list is destroyed and rebuilt when switching.
		this.pager.setOffscreenPageLimit(-1 + this.pages.size());
		this.pager.setAdapter(new FragmentAdapter(this, this.pages));
		return this.rootView;
	}

	@Override
	public void initData(Bundle paramBundle) {
		MainActivity.hideCommonRightButton();
		MainActivity.hideTabBar();
		if (AppConfig.backButtonShown) {
			MainActivity.showNavBackButton();
		} else {
			MainActivity.hideNavBackButton();
		}
		this.pager.setOnPageChangeListener(new InteractionPageListener(this));
	}

	/**
	 * paramBoolean is true when the pager is already on paramInt, so only the tab styling changes.
	 * Both tabs are first reset to the unselected look; an index other than 0 or 1 leaves them
	 * that way, with text colours unchanged.
	 */
	void selectTab(int paramInt, boolean paramBoolean) {
		if (!paramBoolean) {
			this.pager.setCurrentItem(paramInt, false);

		}
		this.questionTab.setBackgroundResource(R.drawable.data_bg_left_unsel);
		this.voteTab.setBackgroundResource(R.drawable.data_bg_right_unsel);
		if (paramInt == 0) {
			this.questionTab.setBackgroundResource(R.drawable.data_bg_left);
			this.questionTab.setTextColor(Color.rgb(255, 255, 255));
			this.voteTab.setTextColor(Color.rgb(0, 0, 0));
		} else if (paramInt == 1) {
			this.voteTab.setBackgroundResource(R.drawable.data_bg_right);
			this.voteTab.setTextColor(Color.rgb(255, 255, 255));
			this.questionTab.setTextColor(Color.rgb(0, 0, 0));
		}
	}

	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.interaction_question:
			selectTab(0, false);
			break;
		case R.id.interaction_vote:
			selectTab(1, false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The flag is cleared first, so the check below takes the hide branch.
		AppConfig.backButtonShown = false;
		if (AppConfig.backButtonShown) {
			MainActivity.showNavBackButton();
		} else {
			MainActivity.hideNavBackButton();
		}
	}
}
