/*
 * Submits the edited profile from PerfectUserInfoActivity and, on success, saves the returned user
 * and closes the screen. The background step posts the activity's current field values under the
 * server's keys and reads result. On 1 it passes the whole response to
 * UserSession.saveUserFromJson. onPostExecute closes the progress dialog and picks the outcome
 * from result. Every activity field used in submitProfile must be set before execute(), because
 * they are read on the worker thread.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.ToastUtil;
import com.ellatro.hcc.util.UserSession;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class SaveProfileTask extends AsyncTask {
    final PerfectUserInfoActivity activity;
    private String responseBody;
    private int result;

    SaveProfileTask(PerfectUserInfoActivity perfectuserinfoactivity) {
        super();
        responseBody = "";
        result = -1;
        activity = perfectuserinfoactivity;
    }

    protected Void submitProfile(Void... as) {
        String s = ApiUrls.fullUserInfoUrl;
        List list = new ArrayList();
        list.add(new BasicNameValuePair("id", AppConfig.currentUserId));
        list.add(new BasicNameValuePair("username", activity.userName));
        // Industry, position, scale and country are sent as the activity's code fields, not as the
        // text shown in the form.
        list.add(new BasicNameValuePair("industrytype", activity.industryCode));
        list.add(new BasicNameValuePair("companyname", activity.company));
        list.add(new BasicNameValuePair("position", activity.positionCode));
        list.add(new BasicNameValuePair("scale", activity.scaleCode));
        list.add(new BasicNameValuePair("mobilenum", activity.telephone));
        list.add(new BasicNameValuePair("county", activity.countryCode));
        list.add(new BasicNameValuePair("city", activity.city));
        list.add(new BasicNameValuePair("address", activity.address));
        list.add(new BasicNameValuePair("field", activity.checkedInterests));
        list.add(new BasicNameValuePair("investmentscale", activity.plan));
        // dinnerstyle carries foodType, which DinnerStyleListener sets from the checked radio
        // button.
        list.add(new BasicNameValuePair("dinnerstyle", activity.foodType));
        responseBody = CommonUtils.postForm(s, list);
        if (!TextUtils.isEmpty(responseBody)) {
            try {
                JSONObject jsonobject = new JSONObject(responseBody);
                result = jsonobject.getInt("result");
                // Only result 1 saves the session; 2 and other codes are left for
                // onProfileSubmitted to report.
                if (result == 1) {
                    UserSession.saveUserFromJson(activity, responseBody);
                }
            } catch (JSONException jsonexception) {
                result = -1;
                jsonexception.printStackTrace();
                ToastUtil.showMessage(activity.getApplicationContext(), activity.getResources().getString(R.string.perfect_information_failure));
            }
        } else {

            result = -1;
        }
        return null;
    }

    protected void onProfileSubmitted(Void void1) {
        activity.dismissProgressDialog();
        switch (result) {
            case 1:
                // When userType is 1, the name, company and position code go into the intent that
                // started this screen, which is returned with result code 20001 before finishing.
                // Any other userType just finishes.
                if (activity.userType == 1) {
                    Intent intent = activity.getIntent();
                    intent.putExtra("eusername", activity.userName);
                    intent.putExtra("ecompany", activity.company);
                    intent.putExtra("eposition", activity.positionCode);
                    activity.setResult(20001, intent);
                    activity.finish();
                } else {
                    activity.finish();
                }

                break;
            // 2 shows the mobile_isused message and keeps the form open, so the number can be
            // changed and sent again.
            case 2:
                ToastUtil.showMessage(activity.getApplicationContext(), activity.getString(R.string.mobile_isused));
                break;

            // Both 0 and -1 end here.
            default:
                ToastUtil.showMessage(activity.getApplicationContext(), activity.getResources().getString(R.string.perfect_information_failure));
                break;
        }
    }

    @Override
    protected Object doInBackground(Object... aobj) {
        return submitProfile(); // execute() hands an Object[], not a Void[]
    }

    @Override
    protected void onPostExecute(Object obj) {
        onProfileSubmitted((Void) obj);
    }

    @Override
    protected void onPreExecute() {
        activity.showProgressDialog();
        super.onPreExecute();
    }
}
