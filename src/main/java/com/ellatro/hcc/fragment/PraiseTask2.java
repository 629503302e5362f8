/*
 * Sends an order request for one agenda topic and marks the matching item in AgendaFragment's
 * list. onPreExecute shows a loading indicator. doInBackground runs sendPraise, which posts
 * userid, topicid and roomid to ApiUrls.orderMeetUrl and reduces the reply to resultCode.
 * onPostExecute passes control to onPraiseResult on the main thread, which dismisses the progress
 * indicator and then either updates the bean and refreshes the adapter, or shows a failure toast.
 * Results move between the two threads only through the result and resultCode fields.
 */
package com.ellatro.hcc.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellatro.hcc.model.AgendaSubBean;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class PraiseTask2 extends AsyncTask<Void, Void, Void> {

	public PraiseTask2(AgendaFragment fragment, String roomId, String topicId
			, int group,int child,int mode ) {
		this.activity = fragment;
		this.roomId = roomId;
		this.topicId = topicId;
		this.groupPosition = group;
		this.childPosition = child;
		this.mode =mode;
	}

	protected Void sendPraise(Void... params) {
		String url = "";
		url = ApiUrls.orderMeetUrl;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("userid",
				AppConfig.currentUserId));
		pairs.add(new BasicNameValuePair("topicid", topicId));
		pairs.add(new BasicNameValuePair("roomid", roomId));
		result = CommonUtils.postForm(url, pairs);

		// resultCode ends up as 1 on success, 0 when the server returned any other result, and -1
		// when the reply is empty or not valid JSON. For example, {"result":2} gives 0.
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject jsonobject = new JSONObject(result);
				// A missing "result" key makes getInt throw, which is caught below and gives -1.
				resultCode = jsonobject.getInt("result");
				if (resultCode != 1) {
					resultCode = 0;
				}
			} catch (JSONException jsonexception) {
				resultCode = -1;
				jsonexception.printStackTrace();
			}
		} else {
			resultCode = -1;
		}

		return null;
	}

	/**
	 * A resultCode of -1 only dismisses the progress indicator and shows no message.
	 */
	protected void onPraiseResult(Void v) {
		CommonUtils.dismissProgress();
		if (resultCode == 1) {
			
			// The item is found at children[groupPosition][childPosition] under the CHILD_TITLE
			// key. Mode 0 sets isMyOrder, and any other mode sets isMyOrderSub.
			if(mode==0){
				((AgendaSubBean) ((Map) ((List) activity.children
						.get(groupPosition)).get(childPosition)).get("CHILD_TITLE"))
						.setIsMyOrder(1);
			}else{
				((AgendaSubBean) ((Map) ((List) activity.children
						.get(groupPosition)).get(childPosition)).get("CHILD_TITLE"))
						.setIsMyOrderSub(1);
			}
			
			
			activity.adapter.notifyDataSetChanged();
		} else if (resultCode == 0 && activity.getActivity() != null) {
			ToastUtil.showToastMessage(activity.getActivity(), activity.getActivity()
					.getResources().getString(R.string.hw_praise_fail));
		} 
	}

	@Override
	protected void onPreExecute() {
		CommonUtils.showLoading(activity.getActivity());
		super.onPreExecute();

	}

	@Override
	protected Void doInBackground(Void... params) {
		// The return value is not used, because results pass to onPostExecute through fields.
		sendPraise(params);
		return null;
	}

	final AgendaFragment activity;
	private String roomId;
	private int groupPosition;
	private int childPosition;
	private int mode;
	private String topicId;
	private String result = "";
	/**
	 * Starts at -1, so a task that never set it counts as a failure with no toast.
	 */
	private int resultCode = -1;

    @Override
    protected void onPostExecute(Void x0) {
        onPraiseResult(x0);
    }
}
