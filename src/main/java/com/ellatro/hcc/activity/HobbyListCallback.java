/*
 * Loads one page of hobbies into the activity, then updates its paging state and check boxes.
 * onSuccess replaces the hobbies list with the "hobbylist" entries and stores "returnpagestatus"
 * in lastPosition. onFinish then fills the boxes on code 1, does nothing on 0, and disables them
 * on any other code, including a failed request.
 */
package com.ellatro.hcc.activity;

import android.text.TextUtils;

import com.ellatro.hcc.model.Attachment;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HobbyListCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final FavActivity activity;
	private int resultCode = -1;

	HobbyListCallback(FavActivity favactivity) {
		super();
		this.activity = favactivity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		DebugLog.debug("" + result);
		if (!TextUtils.isEmpty(result)) {

			try {
				JSONObject object = new JSONObject(result);
				resultCode = object.getInt("result");
				if (resultCode == 1) {
					// The list is cleared only when the code is 1, so on other codes the previous
					// hobbies stay.
					activity.hobbies.clear();
					activity.lastPosition = object.getInt("returnpagestatus");
					JSONArray hobbiesArray = object.getJSONArray("hobbylist");
					if (hobbiesArray.length() > 0) {
						for (int i = 0; i < hobbiesArray.length(); i++) {
							JSONObject hobbyObject = hobbiesArray.getJSONObject(i);
							// Each Attachment keeps the id in name, hobbyname in url and ischecked
							// in type.
							Attachment hobbyBean = new Attachment();
							hobbyBean.setName(hobbyObject.getString("id"));
							hobbyBean.setUrl(hobbyObject.getString("hobbyname"));
							hobbyBean.setType(hobbyObject.getString("ischecked"));
							activity.hobbies.add(hobbyBean);
						}

					}
				}
			} catch (JSONException e) {
				resultCode = -1;
				e.printStackTrace();
			}
		} else {
			resultCode = -1;
		}
	}

	@Override
	public void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
		DebugLog.debug((new StringBuilder()).append("error content = ").append(s).toString());
	}

	@Override
	public void onFinish() {
		super.onFinish();
		switch (resultCode) {
		case 1:
			// lastPosition 1 moves to the next page and 0 resets to page 1; any other value leaves
			// currentPage unchanged.
			if (activity.lastPosition == 1)
				(activity).currentPage = (1 + (activity).currentPage);
			if (activity.lastPosition == 0)
				activity.currentPage = 1;
			activity.fillCheckBoxes();
			return;
		case 0:
			return;
		default:
			activity.disableBoxes();
			ToastUtil.showToast(activity.context, "");
			break;
		}
	}
}
