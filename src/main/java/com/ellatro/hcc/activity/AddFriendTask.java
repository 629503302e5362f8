/*
 * Sends a name-card exchange request for one attendee in the background and, when the server
 * answers with result 1, marks that attendee's entry in the fragment's list and redraws it. A
 * loading indicator is shown before the request and dismissed afterwards. The outcome passes from
 * the worker thread to the UI thread through the result field.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class AddFriendTask extends AsyncTask<Void, Void, Void>{
	final AttendListFragment fragment;
	private String friendId;
	private String response="";
	/**
	 * Server result code: it stays -1 for an empty reply or unparseable JSON, and only 1 counts as
	 * success.
	 */
	private int result=-1;
	private int position=-1;
	public AddFriendTask(AttendListFragment fragment,String friendId,int position){
		this.fragment=fragment;
		this.friendId=friendId;
		this.position=position;
	}
	@Override
	protected Void doInBackground(Void... params) {
		return requestAddFriend(params);
	}
	@Override
	protected void onPostExecute(Void result) {
		handleAddFriendResult(result);
	}
	@Override
	protected void onPreExecute() {
		CommonUtils.showLoading(fragment.getActivity());
		super.onPreExecute();
	}
	protected Void requestAddFriend(Void... params){
		String url=ApiUrls.exchangeNameCardUrl;
		List<NameValuePair> param=new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("friendid", friendId));
		param.add(new BasicNameValuePair("meetid", AppConfig.currentMeetId));
		param.add(new BasicNameValuePair("userid", AppConfig.currentUserId));
		DebugLog.debug(url+param.toString());
		response=CommonUtils.postForm(url, param);
		if(!TextUtils.isEmpty(response)){
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(response);
				result=jsonObject.getInt("result");
			} catch (JSONException e) {
				result=-1;
				e.printStackTrace();
			}
		}else{
			result=-1;
		}
		return null;
	}
	protected void handleAddFriendResult(Void result){
		super.onPostExecute(result);
		CommonUtils.dismissProgress();
		// position must still index the same entry in fragment.contacts when this runs; setAge(1)
		// is the marker written on success, and notifyDataSetChanged makes the list show it.
		if(1==this.result){
			fragment.contacts.get(position).setAge(1);
			fragment.adapter.notifyDataSetChanged();
		}
		
	}
}
