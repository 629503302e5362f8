/*
 * Posts a follow request for one row of AddFriendAdapter on a background thread. When the server
 * answers with result 1, it sets that row's count to 1 and refreshes the list. onPreExecute shows
 * the loading indicator, doInBackground hands off to doRequest, and onPostExecute hands off to
 * applyResult, which hides it. result and position carry state between the two phases.
 */
package com.ellatro.hcc.adapter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.UserBean;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class AttentionTask extends AsyncTask<Void, Void, Void> {
    final AddFriendAdapter adapter;
    private String response = "";
    private int result = -1;
    private ArrayList unusedItems = new ArrayList<>();
    private String friendId;
    //被点击的列表项位置
    private int position = -1;

    /**
     * position indexes adapter.friends and is read only when the reply arrives, so the list must
     * still hold the same row at that index.
     */
    public AttentionTask(AddFriendAdapter addFriendAdapter, String friendId, int position) {
        super();
        this.adapter = addFriendAdapter;
        this.friendId = friendId;
        this.position = position;
    }

    @Override
    protected void onPreExecute() {
        CommonUtils.showLoading(adapter.context);
        super.onPreExecute();
    }

    /**
     * Sends only friendid and userid, with no meetid. Example: a reply {"result":1} sets result to
     * 1. An empty reply, non-JSON text, or an object missing an integer result sets -1.
     */
    protected Void doRequest(Void... arg0) {
        String url = ApiUrls.exchangeNameCardUrl;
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
     * Only result 1 changes anything. Any other value leaves the row as it was and shows no
     * message. The cast needs a UserBean at position.
     */
    protected void applyResult(Void unused) {
        super.onPostExecute(unused);
        CommonUtils.dismissProgress();
        if (result == 1) {
            ((UserBean) adapter.friends.get(position)).setCount(1);
            adapter.notifyDataSetChanged();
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
