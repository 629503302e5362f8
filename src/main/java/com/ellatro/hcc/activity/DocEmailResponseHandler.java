/*
 * Callback for an HTTP request that shows a "sending" progress dialog at start, reduces the reply
 * to a result code in onSuccess, and then in onFinish hides the dialog and shows a toast chosen
 * from that code. result starts at -1, so a request that fails without reaching onSuccess ends
 * with the failure toast.
 */
package com.ellatro.hcc.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import org.json.JSONObject;

/**
 * Keeps the send outcome in result across callbacks and shows the toast in b().
 */
class DocEmailResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final AdvanceAgendaSubActivity activity;
	/**
	 * Holds -1 for no usable reply, 0 for a reply whose result was not 1, and 1 for success.
	 */
	private int result = -1;

	DocEmailResponseHandler(AdvanceAgendaSubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.showProgress("", activity
				.getString(R.string.sending), activity);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject jObject = new JSONObject(content);
				result = jObject.getInt("result");
				// Any other server value, such as 2 or -5, is stored as 0.
				if (result != 1)
					result = 0;
			} catch (Exception e) {
				result = -1;
			}
		} else {
			result = -1;
		}
	}

	@Override
	public void onFailure(Throwable error) {
		super.onFailure(error);
		// Only hides progress here; result keeps whatever value it already had.
		CommonUtils.dismissProgress();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		CommonUtils.dismissProgress();

		// Only 1 shows success; 0 and -1 share the failure message.
		switch (result) {
		case 1:
			Toast.makeText(activity, activity.getString(R.string.send_success),
					Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(activity, activity.getString(R.string.send_fail_try_later),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
