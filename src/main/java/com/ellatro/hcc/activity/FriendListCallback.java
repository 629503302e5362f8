/*
 * Loads the user's friend cards from the namecardlist response into the activity's cards list,
 * sorts them by a name sort key and then rebuilds the activity's index map. CommonUtils shows the
 * loading indicator in onStart and hides it in onFailure and onFinish. onFinish toggles the
 * no-chat tip depending on whether any cards exist, and it refreshes the adapter only when result
 * was 1.
 */
package com.ellatro.hcc.activity;

import android.text.TextUtils;
import android.view.View;

import com.ellatro.hcc.model.PersonBean;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.StringHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendListCallback extends AsyncHttpResponseHandler {
	
	private int resultCode = -1;
	final MyfriendActivity activity;
	
	FriendListCallback(MyfriendActivity activity){
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.showLoading(activity);
	}

	@Override
	public void onSuccess(String string) {
		super.onSuccess(string);
		DebugLog.debug("content = " + string);
		if (!TextUtils.isEmpty(string)) {
			try {
				JSONObject object = new JSONObject(string);
				resultCode = object.getInt("result");
				if(resultCode == 1){
					JSONArray objArray = object.getJSONArray("namecardlist");
					for (int i = 0; i < objArray.length(); i++) {
						JSONObject object2 = (JSONObject) objArray.opt(i);
						// Each entry has its own try, so one malformed entry is skipped while the
						// rest still load.
						try {
							PersonBean personBean = new PersonBean();
							int status = object2.getInt("status");
							// Fields are reused: status goes into age, username into avatar, the
							// username's sort key into remark, the user id into level and the
							// image URL into name.
							personBean.setAge(status);
							JSONObject user = object2.getJSONObject("user");
							String username = user.getString("username");
							personBean.setAvatar(username);
							personBean.setRemark(StringHelper.getSortKey(username));
							personBean.setLevel(user.getInt("id"));
							String image= user.getString("headimage");
							// A headimage holding the literal text "null" leaves the name field
							// unset, so no image URL is built.
							if(!image.equals("null")){
								personBean.setName("http://images.example/"+image);
							}
							activity.cards.add(personBean);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					FriendNameComparator friendNameComparator = new FriendNameComparator(activity);
			        Collections.sort(activity.cards,friendNameComparator);
			        // Called after sorting so it sees cards in their final order.
			        activity.buildIndexMap();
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
	public void onFailure(Throwable error) {
		super.onFailure(error);
		CommonUtils.dismissProgress();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		CommonUtils.dismissProgress();
		switch (resultCode) {
        case 1:
        	if(activity.cards.size() > 0){
        		activity.noChatTip.setVisibility(View.GONE);
        	}else{
        		activity.noChatTip.setVisibility(View.VISIBLE);
        	}
        	activity.friendAdapter.notifyDataSetChanged();
            break;
        // Case 0 has no break and falls through to default, which only updates the empty tip
        // without notifying the adapter.
        case 0:
            
        default:
        	if(activity.cards.size() > 0){
        		activity.noChatTip.setVisibility(View.GONE);
        	}else{
        		activity.noChatTip.setVisibility(View.VISIBLE);
        	}
        	break;
		}
	}
}
