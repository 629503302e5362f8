/*
 * Processes the login response for LoginActivity. onSuccess reads "result" and "resultDec", and
 * for codes 1, 10 and 12 it saves the user from the raw body through UserSession. onFinish
 * dismisses the loading dialog. For those three codes it also starts or stops NewsPushService
 * according to the "notice" preference, shows a success toast, finishes the login screen and opens
 * GjzMainActivity with CLEAR_TOP. Code 8 and all other codes show error toasts.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.ellatro.hcc.service.NewsPushService;
import com.hdll.toutiao.R;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.ToastUtil;
import com.ellatro.hcc.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final LoginActivity activity;
	/**
	 * Stays -1 when onSuccess never runs, for example after a network failure, so onFinish falls
	 * to its default branch.
	 */
	private int resultCode = -1;
	/**
	 * Stays empty unless "resultDec" was parsed. The default branch uses it to choose between two
	 * messages.
	 */
	private String resultDesc = "";
	private Intent intent;
	
	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showLoadingDialog();
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		DebugLog.debug("content = " + content);
		try {
			if(!TextUtils.isEmpty(content)) {
				try {
					JSONObject json = new JSONObject(content);
					resultCode = json.getInt("result");
					// A missing "resultDec" throws after "result" was read, and the catch resets
					// resultCode. For example, a body of {"result":1} ends as -1: no user is saved
					// and onFinish reports failure.
					resultDesc = json.getString("resultDec");
					if (resultCode == 1 || resultCode == 10 || resultCode == 12) {
						UserSession.saveUserFromJson(activity, content);
					}
					
				} catch (JSONException e) {
					resultCode = -1;
					e.printStackTrace();
				}
			} else {
				resultCode = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		DebugLog.debug("content = " + content);
		activity.dismissLoadingDialog();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.dismissLoadingDialog();
		System.out.println(resultCode);
		switch(resultCode) {
		case 1:
			if (CommonUtils.getBooleanPref(activity, "notice")) {
				activity.startService(new Intent(activity, NewsPushService.class));	
			}else {
				activity.stopService(new Intent(activity, NewsPushService.class));
			}
			ToastUtil.showShort(activity.getApplicationContext(), activity.getResources().getString(R.string.login_success));
			activity.finish();
			// The intent is kept in a field, but each success case builds a new one.
			intent = new Intent(activity, GjzMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			break;
		case 10:
			if (CommonUtils.getBooleanPref(activity, "notice")) {
				activity.startService(new Intent(activity, NewsPushService.class));	
			}else {
				activity.stopService(new Intent(activity, NewsPushService.class));
			}
			ToastUtil.showShort(activity.getApplicationContext(), activity.getResources().getString(R.string.login_success));
			activity.finish();
			intent = new Intent(activity, GjzMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			break;
		case 12:
			if (CommonUtils.getBooleanPref(activity, "notice")) {
				activity.startService(new Intent(activity, NewsPushService.class));	
			}else {
				activity.stopService(new Intent(activity, NewsPushService.class));
			}
			// Code 12 uses a long success toast, while codes 1 and 10 use a short one; the rest of
			// the handling is the same.
			ToastUtil.showLong(activity.getApplicationContext(), activity.getResources().getString(R.string.login_success));
			activity.finish();
			intent = new Intent(activity, GjzMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			break;
		case 8:
			ToastUtil.showShort(activity.getApplicationContext(), activity.getResources().getString(R.string.user_or_password_error));
			break;
			default:
				// A parsed but unhandled code with a non-empty description shows the
				// wrong-credentials toast. With no description, as after a failed request, the
				// generic result0 message appears instead.
				if(!TextUtils.isEmpty(resultDesc)) {
					ToastUtil.showShort(activity.getApplicationContext(), activity.getResources().getString(R.string.user_or_password_error));
				} else {
					ToastUtil.showLong(activity.getApplicationContext(), activity.getString(R.string.result0));
				}
				break;
		}
	}

}
