/*
 * Fetches the venue guide in the background and fills a MeetingGuideFragment's views on the UI
 * thread. Required and optional response fields are read differently, and each empty contact field
 * falls back to fixed text. Nothing changes on screen unless the server's result is 1; the
 * progress indicator is dismissed in every case.
 */
package com.ellatro.hcc.fragment;

import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the venue guide for AppConfig.currentMeetId into the owner's fields, then fills the owner's
 * views from them.
 */
class MeetingInfoLoadTask extends AsyncTask {

	/**
	 * Stays -1 for an empty response or malformed JSON, and otherwise holds the server's result.
	 * Only 1 makes showResult update the views.
	 */
	private int result = -1;
	final MeetingGuideFragment owner;

	MeetingInfoLoadTask(MeetingGuideFragment k) {
		this.owner = k;
	}

	protected Void loadData(Void... paramArrayOfParams) {

		String url = ApiUrls.hccMeetGuideUrl;

		List<NameValuePair> reqParams = new ArrayList<NameValuePair>();
		reqParams.add(new BasicNameValuePair("meetid", AppConfig.currentMeetId));

		DebugLog.debug(url + "?" + reqParams.toString());
		String response = CommonUtils.postForm(url, reqParams);
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jsonObj = new JSONObject(response);
				result = jsonObj.getInt("result");
				if (result == 1) {

					// pic, address, phone and email are required. A missing one throws
					// JSONException, which sets result to -1 even though earlier fields are
					// already written to the owner.
					owner.picUrl = jsonObj.getString("pic");
					owner.address = jsonObj.getString("address");
					owner.phone = jsonObj.getString("phone");
					owner.email = jsonObj.getString("email");
					// howcome is optional. If it is missing, howComeHtml keeps its previous value,
					// which is null on a first load.
					try {
						owner.howComeHtml = jsonObj.getString("howcome");
					} catch (Exception e) {

					}
				}
			} catch (JSONException e) {
				result = -1;
				e.printStackTrace();
			}

		}
		return null;
	}

	protected void showResult(Void paramVoid) {

		super.onPostExecute(paramVoid);

		// Dismisses the loading indicator that onPreExecute showed, whatever the result.
		CommonUtils.dismissProgress();

		int resultType = result;

		try {
			if (1 == resultType) {

				// HTML directions are rendered with an image getter from the owner's helper, bound
				// to howToView. Without them, a fixed text is shown.
				if (!TextUtils.isEmpty(owner.howComeHtml)) {

					Html.ImageGetter imageGetter = owner.imageGetterHelper.a(0, owner.howComeHtml, owner.howToView);
					owner.howToView.setText(Html.fromHtml(owner.howComeHtml, imageGetter, null));
				} else {
					owner.howToView.setText("1.\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03683\ufffd\ufffd\ufffd\u07e3\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u057e\ufffd\u03f3\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u3db4\ufffd\ufffd\ufffd\uda4e\udf33\ufffd\ufffd\ufffd21\u057e\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u00b7\ufffd\ufffd\u057e\ufffd\ufffd3\ufffd\u017f\u06b3\ufffd\ufffd\ufffd\ufffd\u00b3\ufffd\ufffd\ufffd\ufffd\ufffd465\u00b7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0763\ufffd\ufffd\u00b3\ufffd\ufffd\ufffd140\ufffd\u05fc\ufffd\ufffd\ufffd\ufffd\ufffd\n2.\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03683\ufffd\ufffd\ufffd\u07e3\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u057e\ufffd\u03f3\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u3db4\ufffd\ufffd\ufffd\uda4e\udf33\ufffd\ufffd\ufffd20\u057e\ufffd\ufffd\u0163\ufffd\ufffd\ufffd\ufffd\u057e\ufffd\ufffd\ufffd\u02f9\ufffd\ufffd\ufffd\ufffd\u03682\ufffd\ufffd\ufffd\u07f5\ufffd\ufffd\u067d\ufffd\ufffd\ufffd\u057e\ufffd\ufffdB\ufffd\u06b3\ufffd\ufffd\ufffd\ufffd\u00b3\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd650\ufffd\u05fc\ufffd\ufffd\ufffd\ufffd\ufffd\n3.\ufffd\uda8f\udd63\ufffd\ufffd\ufffd\ufffd\ufffd\u053c\u03aa50\u052a\ufffd\ufffd\ufffd\u04a1\ufffd");
				}

				// Each contact field falls back to fixed text when the server sent an empty
				// string.
				if (!TextUtils.isEmpty(owner.address)) {
					owner.addressView.setText(owner.address);
				} else {
					owner.addressView.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u00b7235\ufffd\ufffdJW\ufffd\ufffd\ufffd\ufffd\u01b5\ufffd");
				}

				if (!TextUtils.isEmpty(owner.phone)) {
					owner.phoneView.setText(owner.phone);
				} else {
					owner.phoneView.setText("+86 00 0000 0000 ");
				}

				if (!TextUtils.isEmpty(owner.email)) {
					owner.emailView.setText(owner.email);
				} else {
					owner.emailView.setText("info@venue.example");
				}
				
				// The map gets the default drawable on every successful load.
				owner.mapView.setBackgroundResource(R.drawable.business_guide_default);
			}
		} catch (Exception e) {

		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast to Void[] works because the caller passes a Void[] array to execute, and that
		// array arrives here as the varargs array itself.
		return loadData((java.lang.Void[]) params);
	}

	@Override
	protected void onPostExecute(Object params) {
		showResult((java.lang.Void) params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		CommonUtils.showLoading(owner.getActivity());
	}
}
