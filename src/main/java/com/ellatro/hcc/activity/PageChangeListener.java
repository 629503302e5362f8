package com.ellatro.hcc.activity;

class PageChangeListener implements android.support.v4.view.bu {
	final GjzFeedActivity activity;

	PageChangeListener(GjzFeedActivity gjzfeedactivity) {
		super();
		this.activity = gjzfeedactivity;
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {
	}

	@Override
	public void a(int i) {
		(activity).switchTab(i, true);
	}

	@Override
	public void b(int i) {
	}
}
