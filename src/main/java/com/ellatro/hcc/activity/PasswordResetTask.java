/*
 * Asks the server to start a password reset for the activity's email address and reports the
 * result. onPreExecute shows the loading dialog, doInBackground posts the email and stores the
 * result code, and onPostExecute dismisses the dialog, then shows the reset tips dialog on success
 * or a failure toast.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class PasswordResetTask extends AsyncTask<Void, Void, Void> {

	final FindPassWordActivity activity;
	private String response = "";
	private int resultCode = -1;

	PasswordResetTask(FindPassWordActivity findpasswordactivity) {
		super();
		this.activity = findpasswordactivity;
	}

	protected Void resetPassword(Void... params) {
		String url = ApiUrls.updatePwdEmailUrl;

		List pairs = new ArrayList();
		BasicNameValuePair pair1 = new BasicNameValuePair("email", activity.email);
		pairs.add(pair1);
		response = CommonUtils.postForm(url, pairs);
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				resultCode = object.getInt("result");
				// Any server code other than 1 becomes 0, so resultCode ends as exactly 1, 0 or
				// -1; for example a reply with result 3 becomes 0.
				if (resultCode != 1)
					resultCode = 0;
			} catch (JSONException e) {
				resultCode = -1;
				e.printStackTrace();
			}
		} else {
			resultCode = -1;
		}
		return null;
	}

	@Override
	protected Void doInBackground(Void... arg0) {

		return resetPassword(arg0);
	}

	protected void handleResetResult(Void result) {
		activity.dismissLoadingDialog();
		if (resultCode == 1) {
			activity.showResetTipsDialog();

		} else {
			// Both 0 and -1 lead to this toast; duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(activity, activity.getResources().getString(R.string.dofail_try_later), 0).show();
		}
	}

	/** The system calls this to perform work in the UI thread and delivers the result from doInBackground() */
	@Override
	protected void onPostExecute(Void result) {
		handleResetResult(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showLoadingDialog();
		super.onPreExecute();
	}

}
