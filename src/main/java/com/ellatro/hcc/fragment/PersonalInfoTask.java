/*
 * Fetches the current user's profile in the background and pushes it into AppConfig and the owning
 * PersonalFragment. onPreExecute shows the loading dialog. doInBackground posts meetid and id,
 * then copies company, position, name and head image into AppConfig. onPostExecute dismisses the
 * dialog and redraws the name and icon.
 */
package com.ellatro.hcc.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class PersonalInfoTask extends AsyncTask<Void, Void, Void>{
	
	final PersonalFragment owner;

	PersonalInfoTask(PersonalFragment paramPersonalFragment)
    {
     this.owner = paramPersonalFragment;
    }
	
	 private String response="";
	 /**
	  * Holds the server's result value, or -1 for an empty response or bad JSON. It starts at -1,
	  * so a task that never parses ends with the error toast.
	  */
	 private int resultCode=-1;
	@Override
	protected void onPreExecute() {
		CommonUtils.showLoading(owner.getActivity());
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
			String requestUrl=ApiUrls.userCenterUrl;
			List<BasicNameValuePair> params_value = new ArrayList<BasicNameValuePair>();
			params_value.add(new BasicNameValuePair("meetid",AppConfig.currentMeetId));
			params_value.add(new BasicNameValuePair("id",AppConfig.currentUserId));
			// Runs on the worker thread; the views are touched only later, in onPostExecute.
			response =CommonUtils.postForm(requestUrl,params_value);
			
		if(!TextUtils.isEmpty(response)){
			DebugLog.debug(response);
			try {
				JSONObject json=new JSONObject(response);
				// getInt throws when result is missing, which lands in the catch and sets -1.
				resultCode=json.getInt("result");
				if(resultCode==1){
					String imgURL=null;
					JSONObject userJson=json.getJSONObject("user");
					AppConfig.companyName=userJson.getString("companyname");
					AppConfig.position=userJson.getString("position");
					AppConfig.userName=userJson.getString("username");
					String headimage=userJson.getString("headimage");
					// headIconUrl is overwritten only for a non-empty headimage, so an empty value
					// keeps the previous icon.
					if(!TextUtils.isEmpty(headimage)){
						 imgURL="http://pic.example/"+headimage;
						 AppConfig.headIconUrl=imgURL;
						 Log.e("imgURL", imgURL);
						 AppConfig.headIconUrl="http://pic.example/"+headimage;
					}
					 
				}
			} catch (JSONException e) {
				resultCode=-1;
				e.printStackTrace();
			}
		}else{
			resultCode=-1;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		
		CommonUtils.dismissProgress();
		// Only 1 updates the views and only -1 shows a toast. Any other server result, such as 0,
		// just closes the dialog.
		if(resultCode==1){
			owner.usernameView.setText(AppConfig.userName); 
			if (!TextUtils.isEmpty(AppConfig.headIconUrl)) {
				String imageurl=null;
				imageurl=AppConfig.headIconUrl;
				owner.iconView.loadImage(owner.getActivity(),imageurl, R.drawable.default_person_icon, 1, true); 
			}
			
		}else if(resultCode==-1){
			Toast.makeText(owner.getActivity(), owner.getString(R.string.network_error_try_later), 0).show();
		}
		super.onPostExecute(result);
	}

}
