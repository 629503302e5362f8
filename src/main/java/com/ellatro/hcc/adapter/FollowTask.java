/*
 * Posts a request for one row of NameCardAdapter on a background thread. It uses the address
 * AcceptFriendTask uses but sends no meetid, and on result 1 sets that row's age to 2 and
 * refreshes the list. The loading indicator is shown in onPreExecute and hidden in applyResult.
 * ConfirmClickListener creates the task, passing the row's level as the friend id.
 */
package com.ellatro.hcc.adapter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.PersonBean;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注
 *
 */

class FollowTask extends AsyncTask<Void, Void, Void> {
    final NameCardAdapter outer;
    private String response = "";
    private int result = -1;
    private ArrayList unusedItems = new ArrayList<>();
    private String friendId;
    //被点击的列表项位置
    private int position = -1;

    /**
     * position indexes outer.items and is read only in applyResult, so that row must still be at
     * this index when the reply comes.
     */
    public FollowTask(NameCardAdapter nameCardAdapter, String friendId, int position) {
        super();
        this.outer = nameCardAdapter;
        this.friendId = friendId;
        this.position = position;
    }

    @Override
    protected void onPreExecute() {
        CommonUtils.showLoading(outer.context);
        super.onPreExecute();
    }

    /**
     * Always returns null and keeps the outcome in result. Example: a reply {"result":1} gives 1.
     * An empty reply, non-JSON text, or a reply missing an integer result gives -1.
     */
    protected Void doRequest(Void... arg0) {
        String url = ApiUrls.exchangeSuccessNameCardUrl;
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("friendid", friendId)); //需要关注的好友id
        nvps.add(new BasicNameValuePair("userid", AppConfig.currentUserId));//my id
        DebugLog.debug(url + "?" + nvps.toString());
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
     * Only result 1 changes the row. Other values leave it unchanged and show no message. The cast
     * needs a PersonBean at position.
     */
    protected void applyResult(Void unused) {
        super.onPostExecute(unused);
        CommonUtils.dismissProgress();
        if (result == 1) {
            ((PersonBean) outer.items.get(position)).setAge(2);
            outer.notifyDataSetChanged();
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
