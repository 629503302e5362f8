/*
 * Implements the share SDK's callback interface for MainActivity. Both callbacks are empty, so
 * share events trigger no action here.
 */
package com.ellatro.hcc.activity;

class ShareListener implements com.umeng.socialize.b.b.d_2 {
	
	final MainActivity activity;

	ShareListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(com.umeng.socialize.bean.i share, int error, com.umeng.socialize.bean.o result) {
	}
	
}
