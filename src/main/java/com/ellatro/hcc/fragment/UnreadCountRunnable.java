package com.ellatro.hcc.fragment;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;

public class UnreadCountRunnable implements Runnable{
	
	public UnreadCountRunnable(HomeFragment home){
		this.home=home;
	}

	
	final HomeFragment home;
	@Override
	public void run() {
		String url=ApiUrls.homePageUrl;
		
		List params=new ArrayList();
		params.add(new BasicNameValuePair("meetid", AppConfig.currentMeetId));
		if(TextUtils.isEmpty(AppConfig.currentUserId))
			params.add(new BasicNameValuePair("userid", "0"));
		else
			params.add(new BasicNameValuePair("userid", AppConfig.currentUserId));
		
		DebugLog.debug(url+"?"+params.toString());
		String jsonText=CommonUtils.postForm(url, params);
		if(!TextUtils.isEmpty(jsonText)){
			JSONObject root;
			try {
				root = new JSONObject(jsonText);			
				
				int unreadCount=root.getInt("msgRead");
				home.unreadCount=unreadCount;
				if(unreadCount!=0){
					home.iconHandler.obtainMessage().sendToTarget();
				}		
				
			} catch (JSONException e) {
				e.printStackTrace();
			}	
			
		}
	}

}
