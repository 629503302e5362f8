/*
 * Sends a private message from the current user to the user held by an OtherDataActivity, doing
 * the network post in the background while a progress dialog shows. onPreExecute shows the dialog,
 * doInBackground hands off to sendMessage, which posts the form and records a result code, and
 * onPostExecute dismisses the dialog. The caller must set activity and content before execute,
 * because both the dialog and the form read them.
 */
package com.ellatro.hcc.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class SendMessageTask extends AsyncTask {
    private String responseBody;
    /**
     * The response's integer "result" field, or -1 when the response is empty or its JSON cannot
     * be read.
     */
    private int result;
    OtherDataActivity activity;
    String content;
    private ProgressDialog progressDialog;

    SendMessageTask() {
        super();
    }

    protected Void sendMessage(Void... as) {
        String s = ApiUrls.pushPmsgsUrl;
        List list = new ArrayList();
        list.add(new BasicNameValuePair("content", content));
        list.add(new BasicNameValuePair("senduid", AppConfig.currentUserId));
        list.add(new BasicNameValuePair("receiveuid", activity.userId));
        responseBody = CommonUtils.postForm(s, list);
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

    protected void hideProgress(Void void1) {
        // The dialog exists here because onPreExecute always runs before onPostExecute.
        progressDialog.dismiss();
        super.onPostExecute(void1);
    }

    @Override
    protected Object doInBackground(Object... aobj) {
        return sendMessage((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        hideProgress((Void) obj);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.sending));
        progressDialog.show();
        super.onPreExecute();
    }
}
