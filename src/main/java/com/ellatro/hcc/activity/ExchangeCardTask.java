/*
 * Posts a card-exchange request that pairs the current user with the user shown in
 * OtherDataActivity, then reports the outcome as a toast. doInBackground runs fetchExchangeResult,
 * which stores the server's code in result. onPostExecute then reads that field on the UI thread
 * in showExchangeResult. The constructor takes no arguments, so activity must be assigned before
 * execute(); both phases read it.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class ExchangeCardTask extends AsyncTask {
    private String responseBody;
    private int result;
    OtherDataActivity activity;

    ExchangeCardTask() {
        super();
    }

    protected Void fetchExchangeResult(Void... as) {
        String s = "";
        List list = new ArrayList();
        list.add(new BasicNameValuePair("userid", AppConfig.currentUserId));
        list.add(new BasicNameValuePair("friendid", activity.userId));
        responseBody = CommonUtils.postForm(s, list);
        // A null or empty body counts as a failed request and gives -1.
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

    protected void showExchangeResult(Void void1) {
        // 1 means the request went out and waits for the other side to confirm. 0 gets the
        // exchange-failed text. Anything else, including -1 from an empty or unparsable reply,
        // gets the try-later text.
        if (1 == result) {
            // The confirmation text is built from two string resources with the other user's
            // realName between them; duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, (new StringBuilder(String.valueOf(activity.getString(R.string.you_have_already)))).append(activity.realName).append(activity.getString(R.string.exchange_card_wait_for_confirm)).toString(), 0).show();
        } else if (result == 0) {
            Toast.makeText(activity, activity.getString(R.string.exchange_fail), 0).show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.dofail_try_later), 0).show();
        }
        super.onPostExecute(void1);
    }

    @Override
    protected Object doInBackground(Object... aobj) {
        return fetchExchangeResult((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showExchangeResult((Void) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
