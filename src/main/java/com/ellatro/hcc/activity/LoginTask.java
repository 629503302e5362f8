/*
 * Sends the email held in AppConfig, with an MD5 hash of the activity's password, to
 * ApiUrls.changePasswordByEmailUrl and reports the server's answer. PasswordActivity sets password
 * before it executes the task. onPreExecute shows the progress dialog and the background step
 * stores the result code. onPostExecute closes the dialog; on 1 it shows a success toast and
 * finishes the activity, and otherwise it shows a failure toast.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class LoginTask extends AsyncTask {
    final PasswordActivity activity;
    private String responseBody;
    private int result;

    LoginTask(PasswordActivity loginactivity) {
        super();
        responseBody = "";
        result = -1;
        activity = loginactivity;
    }

    protected Void login(Void... as) {
        String s = ApiUrls.changePasswordByEmailUrl;
        List list = new ArrayList();
        list.add(new BasicNameValuePair("email", AppConfig.emailAddress));
        // password is read from the activity on the worker thread, so it must be set before
        // execute().
        list.add(new BasicNameValuePair("md5pwd", CommonUtils.md5(activity.password)));
        // the parameters hold the password hash, so only the URL is logged
        DebugLog.debug(s);
        responseBody = CommonUtils.postForm(s, list);
        // An empty body and a parse error both give -1, which ends in the failure toast.
        if (!TextUtils.isEmpty(responseBody)) {
            try {
                JSONObject jsonobject = new JSONObject(responseBody);
                result = jsonobject.getInt("result");
            } catch (JSONException jsonexception) {
                result = -1;
                jsonexception.printStackTrace();
            }
        } else {

            result = -1;
        }
        return null;
    }

    protected void showLoginResult(Void void1) {
        activity.dismissProgressDialog();
        // The raw code is printed to standard output before the branch.
        System.out.println(result);
        if (result == 1) {
            ToastUtil.showMessage(activity.getApplicationContext(), activity.getString(R.string.hw_praise_success));
            // Finishing only on success keeps the form open so the user can try again.
            activity.finish();
        } else
            ToastUtil.showMessage(activity.getApplicationContext(), activity.getString(R.string.result0));
    }

    @Override
    protected Object doInBackground(Object... aobj) {
        return login((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showLoginResult((Void) obj);
    }

    @Override
    protected void onPreExecute() {
        activity.showProgressDialog();
        super.onPreExecute();
    }
}
