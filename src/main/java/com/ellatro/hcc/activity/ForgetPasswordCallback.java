package com.ellatro.hcc.activity;

import com.hdll.toutiao.R;
import com.ellatro.hcc.util.DebugLog;

import org.json.JSONObject;

class ForgetPasswordCallback extends com.e.a.a.f {
	
	private int resultCode = -1;
	
	final LoginActivity activity;

	ForgetPasswordCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		activity.showLoadingDialog();
		super.a();
	}

	@Override
	public void a(String content) {
		super.a(content);
		DebugLog.debug("content = " + content);
		// A parse failure is caught broadly and leaves resultCode at -1. Any result other than 1
		// shows the failure dialog.
		try {
			JSONObject json = new JSONObject(content);
			resultCode = json.getInt("result");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void a(Throwable error, String content) {
		super.a(error, content);
		DebugLog.debug("content = " + content);
		activity.dismissLoadingDialog();
	}

	@Override
	public void b() {
		super.b();
		activity.dismissLoadingDialog();
		if (resultCode == 1) {
			activity.showMessageDialog(activity.getResources().getString(R.string.forget_tip));
		} else {
			activity.showMessageDialog(activity.getResources().getString(R.string.tiwen_fail));
		}
	}
	
}
