/*
 * Fetches the current user's profile for the current meeting and hands it to
 * PerfectUserInfoActivity to fill its form. onPreExecute opens the progress dialog. The background
 * step posts meetid and id, copies the user object into a ProfileBean and also keeps the mobile
 * number on the activity. onPostExecute closes the dialog and branches on result.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.ProfileBean;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class LoadProfileTask extends AsyncTask {
    final PerfectUserInfoActivity activity;
    private String responseBody;
    private int result;
    /**
     * Written only on the worker thread and read only in onPostExecute, which AsyncTask runs after
     * the background step has finished.
     */
    ProfileBean userInfo;

    LoadProfileTask(PerfectUserInfoActivity perfectuserinfoactivity) {
        super();
        responseBody = "";
        result = -1;
        userInfo = new ProfileBean();
        activity = perfectuserinfoactivity;
    }

    protected Void fetchUserProfile(Void... as) {
        String s = ApiUrls.userCenterUrl;
        List list = new ArrayList();
        list.add(new BasicNameValuePair("meetid", AppConfig.currentMeetId));
        list.add(new BasicNameValuePair("id", AppConfig.currentUserId));
        responseBody = CommonUtils.postForm(s, list);
        if (!TextUtils.isEmpty(responseBody)) {
            try {
                JSONObject jsonobject = new JSONObject(responseBody);
                result = jsonobject.getInt("result");
                // Any code other than 1 is stored as 0, so from here on result is only 1, 0 or -1.
                if (result == 1) {
                    JSONObject jsonobject1 = jsonobject.getJSONObject("user");
                    // Setter names do not match the keys they receive; for example, industrytype
                    // goes into the phone slot and companyname into the email slot. Changing which
                    // key goes to which setter changes what fillUserInfo receives.
                    userInfo.setName(jsonobject1.getString("username"));
                    userInfo.setPhone(jsonobject1.getString("industrytype"));
                    userInfo.setEmail(jsonobject1.getString("companyname"));
                    // 职位级别
                    userInfo.setAddress(jsonobject1.getString("position"));
                    // 公司规模
                    userInfo.setCity(jsonobject1.getString("scale"));
                    userInfo.setProvince(jsonobject1.getString("mobilenum"));
                    // The mobile number is stored a second time on the activity as
                    // emptyPhoneValue, alongside the copy in the bean.
                    activity.emptyPhoneValue = jsonobject1.getString("mobilenum");
                    userInfo.setZipCode(jsonobject1.getString("county"));
                    userInfo.setCompany(jsonobject1.getString("city"));
                    userInfo.setPosition(jsonobject1.getString("address"));
                    // 感兴趣的领域
                    userInfo.setWebsite(jsonobject1.getString("field"));
                    // 投资计划
                    userInfo.setRemark(jsonobject1.getString("investmentscale"));
                    // 饮食类型
                    userInfo.setAvatar(jsonobject1.getString("dinnerstyle"));
                } else {
                    result = 0;
                }
            } catch (JSONException jsonexception) {

                // A missing key stops filling partway through; with -1 the partly filled bean is
                // never passed on and the failure toast is shown.
                result = -1;
                jsonexception.printStackTrace();
            }
        } else {

            result = -1;
        }
        return null;
    }

    protected void onProfileFetched(Void void1) {
        activity.dismissProgressDialog();
        // 0 and -1 both fall through to the default failure toast.
        switch (result) {
            case 1:
                activity.fillUserInfo(userInfo);
                break;

            case 2:
                ToastUtil.showMessage(activity.getApplicationContext(), activity.getString(R.string.mobile_isused));
                break;

            default:
                ToastUtil.showMessage(activity.getApplicationContext(), activity.getResources().getString(R.string.perfect_information_failure));
                break;
        }
    }

    @Override
    protected Object doInBackground(Object... aobj) {
        return fetchUserProfile(); // execute() hands an Object[], not a Void[]
    }

    @Override
    protected void onPostExecute(Object obj) {
        onProfileFetched((Void) obj);
    }

    @Override
    protected void onPreExecute() {
        activity.showProgressDialog();
        super.onPreExecute();
    }
}
