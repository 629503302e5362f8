package com.ellatro.hcc.fragment;

public class BannerRotateThread extends Thread {

	final HomeFragment home;

	public BannerRotateThread(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void run() {
		home.bannerIndex = (home.bannerIndex + 1) % home.bannerImageUrls.size();
		home.bannerHandler.obtainMessage().sendToTarget();
		if (home.interactionItems.size() > 0) {
			home.dynamicIndex = (home.dynamicIndex + 1) % home.interactionItems.size();
			home.bannerHandler.obtainMessage().sendToTarget();
		}
	}

}
