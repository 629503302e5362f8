package com.ellatro.hcc.activity;

import android.text.TextUtils;

import com.ellatro.hcc.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

class FavResultCallback extends com.e.a.a.f {
	final FavActivity activity;
	private int resultCode = -1;

	FavResultCallback(FavActivity favactivity) {
		super();
		this.activity = favactivity;
	}

	@Override
	public void a() {
		super.a();
	}

	@Override
	public void a(String result) {
		super.a(result);
		DebugLog.debug("" + result);
		if (!TextUtils.isEmpty(result)) {

			try {
				JSONObject object = new JSONObject(result);
				resultCode = object.getInt("result");

			} catch (JSONException e) {
				resultCode = -1;
				e.printStackTrace();
			}
		} else {
			resultCode = -1;
		}
	}

	@Override
	public void a(Throwable throwable, String s) {
		super.a(throwable, s);
		DebugLog.debug((new StringBuilder()).append("error content = ").append(s).toString());
	}

	@Override
	public void b() {
		super.b();
		switch (resultCode) {
		case 1:
			break;
		case 0:
			break;
		default:
			break;
		}
	}
}
