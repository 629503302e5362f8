/*
 * Toggles a topic subscription for AdvanceAgendaSubActivity. The background step posts the topic
 * id, the current meeting id and the current user id to the URL the caller passes, then reads the
 * integer "result". On the UI thread, a result of 1 flips activity.useAltUrl and redraws
 * orderAgendaTv as on or off with a matching toast. Any other value, including -1 for no reply or
 * bad JSON, shows a retry toast.
 */
package com.ellatro.hcc.activity;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the topic, meeting and user ids to the given URL. Only a server result of 1 changes the
 * switch state.
 */
class FavTopicTask extends AsyncTask<Void, Void, Void> {
	private String url = "";
	/**
	 * Written in doInBackground and read in onPostExecute, which AsyncTask runs after it.
	 */
	private int result = -1;
	final AdvanceAgendaSubActivity activity;

	public FavTopicTask(AdvanceAgendaSubActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	protected Void doInBackground(Void... params) {
		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		// topicId is read from the activity when the task runs, not when it is built.
		paramList.add(new BasicNameValuePair("topicid", activity.topicId));
		paramList.add(new BasicNameValuePair("meetid", AppConfig.currentMeetId));
		paramList.add(new BasicNameValuePair("userid", AppConfig.currentUserId));
		// postForm runs on the background thread. A null or empty reply takes the else branch and
		// leaves result at -1.
		String response = CommonUtils.postForm(url, paramList);
		if (!TextUtils.isEmpty(response)) {
			DebugLog.debug("\ufffd\ufffd\ufffd\ufffd" + response);
			try {
				JSONObject dataObject = new JSONObject(response);
				// getInt also throws JSONException when "result" is missing or not a number, which
				// ends in the catch with -1.
				result = dataObject.getInt("result");
			} catch (JSONException e) {
				result = -1;
				e.printStackTrace();
			}
		} else {
			result = -1;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result2) {
		super.onPostExecute(result2);
		if (1 == result) {
			// useAltUrl flips only on success. Afterwards, false shows the off switch with the
			// subscribe text, and true shows the on switch with the subscribed text.
			if (activity.useAltUrl) {
				activity.useAltUrl = false;
				Drawable off = activity.context.getResources().getDrawable(R.drawable.swich_off);
				// Bounds must be set because setCompoundDrawables draws nothing for a drawable
				// without bounds.
				off.setBounds(0, 0, off.getMinimumWidth(), off.getMinimumHeight());
				activity.orderAgendaTv.setCompoundDrawables(null, null, off, null);
				activity.orderAgendaTv.setText(activity.getString(R.string.agenda_subscribe));
				ToastUtil.show(activity, activity.getString(R.string.agenda_subscribe));
			} else {
				activity.useAltUrl = true;
				Drawable off = activity.context.getResources().getDrawable(R.drawable.swich_on);
				off.setBounds(0, 0, off.getMinimumWidth(), off.getMinimumHeight());
				activity.orderAgendaTv.setCompoundDrawables(null, null, off, null);
				activity.orderAgendaTv.setText(activity.getString(R.string.agenda_subscribed));
				ToastUtil.show(activity, activity.getString(R.string.agenda_subscribed));
			}
		} else {
			// On failure, useAltUrl and the switch are left unchanged.
			Toast.makeText(activity, activity.getString(R.string.dofail_try_later), Toast.LENGTH_SHORT).show();
		}

	}

}
