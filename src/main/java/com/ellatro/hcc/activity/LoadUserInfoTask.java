/*
 * Loads another user's details for OtherDataActivity and writes them straight onto the activity's
 * fields from the worker thread. The request is keyed by the activity's userId and the current
 * meeting. The request and the raw response are both logged through DebugLog. onPostExecute closes
 * the progress dialog, passes result to OtherDataActivity.dispatchResult and hides specLayout.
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

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class LoadUserInfoTask extends AsyncTask {
    final OtherDataActivity activity;
    private String responseBody;
    private int result;
    private int unusedResult;

    LoadUserInfoTask(OtherDataActivity otherdataactivity) {
        super();
        responseBody = "";
        result = -1;
        unusedResult = -1;
        activity = otherdataactivity;
    }

    protected Void fetchUserInfo(Void... as) {
        String s = ApiUrls.userInfoUrl;
        List list = new ArrayList();
        list.add(new BasicNameValuePair("id", activity.userId));
        list.add(new BasicNameValuePair("meetid", AppConfig.currentMeetId));
        DebugLog.debug((new StringBuilder("request ")).append(s).append("?").append(list.toString()).toString());
        responseBody = CommonUtils.postForm(s, list);
        DebugLog.debug((new StringBuilder("userinfo ")).append(responseBody).toString());
        if (!TextUtils.isEmpty(responseBody)) {
            try {
                JSONObject jsonobject = new JSONObject(responseBody);
                result = jsonobject.getInt("result");
                if (1 == result) {
                    // This inner catch swallows any failure while the fields are copied, so result
                    // stays 1 even if only some fields were set.
                    try {
                        JSONObject jsonobject1 = jsonobject.getJSONObject("user");
                        activity.realName = jsonobject1.getString("username");
                        activity.unusedTextB = jsonobject1.getString("email");
                        activity.unusedTextA = jsonobject1.getString("mobilenum");
                        activity.position = jsonobject1.getString("position");
                        activity.corporation = jsonobject1.getString("companyname");
                        // The autograph value is what lands in phoneNumber.
                        activity.phoneNumber = jsonobject1.getString("autograph");
                        String s1 = jsonobject1.getString("headimage");
                        // An empty headimage leaves iconUrl as it was, rather than setting it to
                        // the bare prefix.
                        if (!TextUtils.isEmpty(s1)) {
                            activity.iconUrl = (new StringBuilder("http://pic.photos.example/")).append(s1).toString();
                        }
                    } catch (Exception exception) {
                    }
                }
            } catch (JSONException jsonexception) {
                // result keeps its constructor value -1 here, because getInt is the last call that
                // can throw into this catch.
                jsonexception.printStackTrace();
            }
        } else {
            result = -1;
        }
        return null;
    }

    protected void showUserInfo(Void void1) {
        activity.dismissProgressDialog();
        OtherDataActivity.dispatchResult(activity, result);
        // 8 is View.GONE; specLayout is hidden whatever the result.
        activity.specLayout.setVisibility(8);
        super.onPostExecute(void1);
    }

    @Override
    protected Object doInBackground(Object... aobj) {
        return fetchUserInfo();
    }

    @Override
    protected void onPostExecute(Object obj) {
        showUserInfo((Void) obj);
    }

    @Override
    protected void onPreExecute() {
        activity.showProgressDialog();
        super.onPreExecute();
    }

}
