/*
 * Loads incoming friend requests from the namecardlist response for NewFriendsAcitity. During
 * onSuccess, parsed entries are buffered in requestItems. onFinish moves them into requests only
 * when result is 1 and then clears the buffer. onFinish also stops both the refresh and load-more
 * indicators and shows either the list or the empty tip, depending on whether requests holds
 * anything.
 */
package com.ellatro.hcc.activity;

import android.text.TextUtils;
import android.view.View;

import com.ellatro.hcc.model.UserBean;
import com.ellatro.hcc.util.DebugLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewFriendsCallback extends AsyncHttpResponseHandler {

	final NewFriendsAcitity activity;
	private int resultCode = -1;
	
	NewFriendsCallback(NewFriendsAcitity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String string) {
		super.onSuccess(string);
		DebugLog.debug(""+string);
		if (!TextUtils.isEmpty(string)) {
			try {
				JSONObject object = new JSONObject(string);
				resultCode = object.getInt("result");
				if(resultCode == 1){
					JSONArray objArray = object.getJSONArray("namecardlist");
					// An empty page ends paging by turning off load-more.
					if(objArray.length() == 0){
						activity.requestListView.setCanLoadMore(false);
					}
					for (int i = 0; i < objArray.length(); i++) {
						JSONObject object2 = objArray.getJSONObject(i);
						int status = object2.getInt("status");
						JSONObject object3 = object2.getJSONObject("user");
						String position = object3.getString("position");
						String companyname = object3.getString("companyname");
						UserBean userBean = new UserBean();
						// UserBean fields are reused: id goes into name, username into code,
						// position into phone, company name into email, the image URL into title
						// and status into age.
						userBean.name = object3.getString("id");
						userBean.code = object3.getString("username");
						// An empty value and the literal text "null" both become an empty string.
						if (!TextUtils.isEmpty(position) && !"null".equals(position)) {
							userBean.phone = position;
						}else{
							userBean.phone = "";
						}
						if(!TextUtils.isEmpty(companyname) && !"null".equals(companyname)){
							userBean.email = companyname;
						}else{
							userBean.email = "";
						}
						userBean.title = "http://images.example/" +object3.getString("headimage");
						userBean.age = status;
						// Entries go into the buffer here, and onFinish copies them into requests
						// only when result is 1.
						activity.requestItems.add(userBean);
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
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		DebugLog.debug("error content = "+content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Both indicators are stopped, since this one callback serves refresh and load-more alike.
		activity.requestListView.stopRefresh();
		activity.requestListView.stopLoadMore();
		switch (resultCode) {
        case 1:
        	activity.requests.addAll(activity.requestItems);
        	if(activity.requests.size() > 0){
        		activity.emptyTip.setVisibility(View.GONE);
        		activity.requestListView.setVisibility(View.VISIBLE);
        	}else{
        		activity.emptyTip.setVisibility(View.VISIBLE);
        		activity.requestListView.setVisibility(View.GONE);
        	}
        	activity.requestItems.clear();
        	activity.requestAdapter.notifyDataSetChanged();
            break;
        // Case 0 falls through to default, which only updates visibility and leaves the buffer and
        // adapter untouched.
        case 0:
            
        default:
        	if(activity.requests.size() > 0){
        		activity.emptyTip.setVisibility(View.GONE);
        		activity.requestListView.setVisibility(View.VISIBLE);
        	}else{
        		activity.emptyTip.setVisibility(View.VISIBLE);
        		activity.requestListView.setVisibility(View.GONE);
        	}
            break;
		}
	}
}
