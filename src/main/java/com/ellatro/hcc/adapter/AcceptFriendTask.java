/*
 * Runs one accept request for a row of NameCardAdapter2 off the main thread. onPreExecute shows
 * the loading indicator, doInBackground hands off to doRequest, which posts the form and reads the
 * integer result, and onPostExecute hands off to applyResult, which hides the indicator and
 * updates the row. result and position carry state from the background phase to the main-thread
 * phase. DialogYesListener calls cancel(true) on any earlier task held in the adapter's acceptTask
 * before it starts a new one.
 */
package com.ellatro.hcc.adapter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.UserBean;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接受好友
 */
class AcceptFriendTask extends AsyncTask<Void, Void, Void> {

    /**
     * Sends an accept request for one pending row of NameCardAdapter2, with AppConfig.currentMeetId as
     * meetid. On result 1 the row's age becomes 2 (accepted); every other outcome shows the
     * failure toast.
     */
    final NameCardAdapter2 outer;
    private String response = "";
    /**
     * Stays -1 unless the reply parses and holds an integer result, so applyResult counts every
     * other outcome as a failure.
     */
    private int result = -1;
    private ArrayList unusedItems = new ArrayList<>();
    private String friendId;
    //被点击的列表项位置
    private int position = -1;

    /**
     * friendId is sent as friendid. position indexes outer.items and is read again only in
     * applyResult, so it must still point at the same row when the reply arrives.
     */
    public AcceptFriendTask(NameCardAdapter2 outer, String friendId, int position) {
        super();
        this.outer = outer;
        this.friendId = friendId;
        this.position = position;
    }

    @Override
    protected void onPreExecute() {
        // Paired with dismissProgress in applyResult, which runs only if the task reaches
        // onPostExecute.
        CommonUtils.showLoading(outer.context);
        super.onPreExecute();
    }

    /**
     * Runs on the background thread and always returns null; the outcome is kept only in result.
     * Example: a reply {"result":1} sets result to 1. An empty reply, text that is not JSON, or an
     * object without an integer result all set result to -1.
     */
    protected Void doRequest(Void... arg0) {
        String url = ApiUrls.exchangeSuccessNameCardUrl;
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("friendid", friendId)); //好友id
        nvps.add(new BasicNameValuePair("userid", AppConfig.currentUserId));//my id
        nvps.add(new BasicNameValuePair("meetid", AppConfig.currentMeetId));
        DebugLog.debug(url + "?" + nvps.toString());
        // Blocks until the server answers; an empty reply is handled below as a failure.
        response = CommonUtils.postForm(url, nvps);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject job = new JSONObject(response);
                result = job.getInt("result");
            } catch (JSONException e) {
                result = -1;
                e.printStackTrace();
            }
        } else {
            result = -1;
        }
        return null;
    }

    /**
     * Runs on the main thread, called from onPostExecute. Under AsyncTask's rules a cancelled task
     * does not reach onPostExecute, so a replaced task never applies its result. The cast needs a
     * UserBean at position.
     */
    protected void applyResult(Void unused) {
        super.onPostExecute(unused);
        CommonUtils.dismissProgress();
        if (result == 1) {
            ToastUtil.showToast(outer.context, outer.context.getString(R.string.accepted));
            ((UserBean) outer.items.get(position)).setAge(2);
            // Makes getView rebind the row, which now takes the age 2 branch.
            outer.notifyDataSetChanged();
        } else {
            ToastUtil.showToast(outer.context, outer.context.getString(R.string.accept_fail));
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return doRequest(params);
    }

    @Override
    protected void onPostExecute(Void unused) {
        applyResult(unused);
    }
}
