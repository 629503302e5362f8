/*
 * Posts one notification setting for the current user to userSettingUrl in the background and
 * records the server's "result" code. Every request carries uid and authKey, and the type given at
 * construction picks which extra field is sent, with its value read from SettingFragment.tempIndex
 * when the task runs. Nothing in the UI changes on either outcome.
 */
package com.ellatro.hcc.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交提醒设置
 * 
 */
   class PromptCountTask extends AsyncTask<Void, Void, Void> {
    	/**
    	 * Set by the constructor; values outside 0 to 2 add no extra field to the request.
    	 */
    	private int type = -1;
    	//标记服务器返回的执行结果
    	private int result = -1;
    	final SettingFragment outer;
		
		public PromptCountTask(SettingFragment paramPraiseCallback, int type) {
			this.outer = paramPraiseCallback;
			this.type = type;
		}

		/**
		 * tempIndex is read here on the background thread, so the value it holds at run time, not
		 * at construction, is what gets posted.
		 */
		protected Void fetchPromptCount(Void[] paramArrayOfVoid) {
			String url = ApiUrls.userSettingUrl;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("uid", AppConfig.currentUserId));
			params.add(new BasicNameValuePair("authKey",
							AppConfig.deviceToken));
			//配置提醒开关
			switch (type) {
			// Type 0 sends prompt_meet as tempIndex, type 1 sends prompt_topic as tempIndex + 1,
			// and type 2 sends isNotice as 2. Any other type posts only uid and authKey.
			case 0:
				params
						.add(new BasicNameValuePair("prompt_meet",
								String.valueOf(SettingFragment.tempIndex)));
				break;

			case 1:
				params.add(new BasicNameValuePair("prompt_topic",
								String.valueOf(SettingFragment.tempIndex + 1)));
				break;
				case 2:
					params.add(new BasicNameValuePair("isNotice",
									String.valueOf(2)));
					break;
				}
			
			String rsltStr = CommonUtils.postForm(url, params);
			// An empty response and unparseable JSON both leave result at -1; a JSON object
			// without a "result" key also lands in the catch.
			if (!TextUtils.isEmpty(rsltStr)) {
				try {
					JSONObject json = new JSONObject(rsltStr);
					result = json.getInt("result");
				} catch (JSONException e) {
					result = -1;
					e.printStackTrace();
				}
			} else {
				result = -1;
			}
			return null;
		}

		protected void showResult(Void param) {
			super.onPostExecute(param);
			if (1 == result) {
				switch(type) {
				case 0:
				case 1:
				case 2:
					break;
				}
			}
			cancel(true);
		}

		protected Void doInBackground(Void... params) {
			return fetchPromptCount(params);
		}

		protected void onPostExecute(Void param) {
			showResult(param);
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}
    }
