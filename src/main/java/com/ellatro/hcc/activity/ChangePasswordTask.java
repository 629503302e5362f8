/*
 * Changes the current user's password on the server off the UI thread and reports the outcome.
 * onPreExecute shows the activity's loading view. doInBackground delegates to
 * requestChangePassword, which posts userid, the new password and the old password as a form and
 * reduces the JSON reply to resultCode. onPostExecute hands off to onResultReceived, which hides
 * the progress view, shows a toast and, only on success, finishes the activity.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordTask extends AsyncTask<Void, Void, Void> {
    final ChangePasswordActivity activity;
    private String result = "";
    /**
     * The value is 1 on success, 0 when the server answered with any other result, and -1 when
     * there was no reply or it could not be parsed.
     */
    private int resultCode = -1;

    ChangePasswordTask(ChangePasswordActivity changepasswordactivity) {
        this.activity = changepasswordactivity;
    }

    protected Void requestChangePassword(Void... avoid) {
        String url = ApiUrls.updatePasswordUrl;
        List params = new ArrayList();
        params.add(new BasicNameValuePair("userid", AppConfig.userId));
        params.add(new BasicNameValuePair("pwd", activity.newPassword));
        params.add(new BasicNameValuePair("oldpwd", activity.oldPassword));
        result = CommonUtils.postForm(url, params);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                resultCode = jsonObject.getInt("result");
                // Any code other than 1 is folded into 0; for example a reply of {"result":2}
                // gives 0.
                if (resultCode != 1) {
                    resultCode = 0;
                }
            } catch (JSONException e) {
                // A reply that is not JSON, or that has no integer "result", counts as -1.
                resultCode = -1;
                e.printStackTrace();
            }
        } else {
            resultCode = -1;
        }
        return null;
    }

    protected void onResultReceived(Void avoid) {
        activity.hideProgress();
        // Only code 1 closes the screen. Codes 0 and -1 show the same failure toast, and the
        // activity stays open so the user can retry.
        if (resultCode == 1) {
            Toast.makeText(activity, activity.getResources().getString(R.string.hw_praise_success), Toast.LENGTH_SHORT).show();
            activity.finish();
        } else
            Toast.makeText(activity, activity.getResources().getString(R.string.dofail_try_later), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Void doInBackground(Void... avoid) {
        return requestChangePassword(avoid);
    }


    @Override
    protected void onPostExecute(Void result) {
        onResultReceived(result);
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading();
        super.onPreExecute();
    }
}
