/*
 * Saves the user's profile signature from MyProfileActivity on a background thread. onPreExecute
 * and onPostExecute run on the UI thread and show and dismiss the progress dialog. doInBackground
 * posts the current user id and profileContent as a form and keeps only the result code. On result
 * 1 the activity hands the new text back to its caller and finishes.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class ProfileUpdateTask extends AsyncTask<Void, Void, Void> {

	private String responseBody = "";
	private int resultCode = -1;
	final MyProfileActivity activity;

	ProfileUpdateTask(MyProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgressDialog();
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		String url = ApiUrls.updateAutographUrl;
		List<NameValuePair> paras = new ArrayList<NameValuePair>();
		paras.add(new BasicNameValuePair("userid", AppConfig.currentUserId));
		paras.add(new BasicNameValuePair("autograph", activity.profileContent));
		
		// An empty body and a parse failure both leave resultCode at -1, which falls into the
		// default branch.
		responseBody = CommonUtils.postForm(url, paras);
		if (!TextUtils.isEmpty(responseBody)) {
			try {
				JSONObject object = new JSONObject(responseBody);
				resultCode = object.getInt("result");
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
	protected void onPostExecute(Void result) {
		activity.dismissProgressDialog();
		switch (resultCode) {
        case 1:
        	ToastUtil.showToast(activity, activity.getResources().getString(R.string.hw_praise_success));
        	Intent intent = activity.getIntent();
        	intent.putExtra("myprofilecontent", activity.profileContent);
        	// The new text is put on the activity's own intent under myprofilecontent and returned
        	// with result code 10002 to the screen that started it.
        	activity.setResult(10002, intent);
        	activity.finish();
        	break;
        // Result 0 and every other code show the same message and keep the screen open so the user
        // can retry.
        case 0:
            ToastUtil.showMessage(activity.getApplicationContext(), activity.getString(R.string.result0));
            break;
        default:
        	ToastUtil.showMessage(activity.getApplicationContext(), activity.getString(R.string.result0));
            break;
		}
	}

}
