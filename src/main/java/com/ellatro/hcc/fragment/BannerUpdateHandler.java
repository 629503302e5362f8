package com.ellatro.hcc.fragment;

import android.os.Handler;
import android.os.Message;

class BannerUpdateHandler extends Handler {

	final HomeFragment home;

	BannerUpdateHandler(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void handleMessage(Message msg) {
		home.bannerPager.setCurrentItem(home.bannerIndex);
		home.dynamicPager.setCurrentItem(home.dynamicIndex);
	}

}
