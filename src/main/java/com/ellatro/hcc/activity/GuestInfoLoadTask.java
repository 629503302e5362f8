/*
 * Fetches a guest's profile from showUserInfoUrl using the current user and the guest's id. Each
 * "list" entry becomes a MeetingBean, and "autograph" is stored on the activity. doInBackground
 * delegates to fetchAgendas and onPostExecute to updateViews, so the network and parsing work runs
 * off the UI thread while list, progress and autograph updates run on it. The loading view shown
 * in onPreExecute is hidden by updateViews.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.MeetingBean;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a guest's agenda entries and "autograph" into GuestInfoActivity, then refreshes the list.
 */
class GuestInfoLoadTask extends AsyncTask<Void, Void, Void> {
    private String response = "";
    private int status = -1;
    /**
     * Filled off the UI thread and handed to activity.guests only in updateViews, so the adapter's
     * list is never touched from the background.
     */
    private final List<MeetingBean> loaded = new ArrayList<MeetingBean>();
    final GuestInfoActivity activity;

    GuestInfoLoadTask(GuestInfoActivity activity) {
        this.activity = activity;
    }

    protected Void fetchAgendas(Void... params) {
        String url = ApiUrls.showUserInfoUrl;
        List xs = new ArrayList();
        xs.add(new BasicNameValuePair("userid", AppConfig.currentUserId));
        // The guest's id is taken from guestBean.name.
        xs.add(new BasicNameValuePair("friendid", this.activity.guestBean.name));
        DebugLog.debug(new StringBuilder(String.valueOf(url)).append("?").append(xs.toString()).toString());
        this.response = CommonUtils.postForm(url, xs);
        // A null or empty reply leaves loaded empty. updateViews still runs and adds nothing.
        if (!TextUtils.isEmpty(this.response)) {
            try {
                JSONObject obj = new JSONObject(this.response);
                // status becomes 1 as soon as the reply is valid JSON, so the block below always
                // runs for a parsed reply.
                this.status = 1;
                if (1 == this.status) {
                    try {
                        // A bad entry ends the loop but keeps the entries added before it.
                        // "autograph" is still read below.
                        JSONArray array = obj.getJSONArray("list");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            JSONObject mt = jsonObject.getJSONObject("meetTopic");
                            String roomname = jsonObject.getString("address");
                            int userno = jsonObject.getInt("mark");
                            MeetingBean bean = new MeetingBean();
                            // MeetingBean fields are reused: remark takes the topic title, title
                            // the content, address the begin time, speaker the end time, roomName
                            // the entry's address and orderCount its mark.
                            bean.setRemark(mt.getString("title"));
                            bean.setTitle(mt.getString("content"));
                            bean.setAddress(mt.getString("begintime"));
                            bean.setSpeaker(mt.getString("endtime"));
                            // The topic id goes into seatCount. GuestItemClickListener reads
                            // it back for the "topicid" extra.
                            bean.setSeatCount(mt.getInt("id"));
                            bean.setRoomName(roomname);
                            bean.setOrderCount(userno);
                            this.loaded.add(bean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // A missing "autograph" leaves activity.autograph as it was.
                        this.activity.autograph = obj.getString("autograph");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            } catch (JSONException e3) {
                // A reply that is not valid JSON leaves status at -1 and adds no entries.
                e3.printStackTrace();
            }
        } else {
            this.status = -1;
        }
        return null;
    }

    protected void onPreExecute() {
        this.activity.showLoading();
        super.onPreExecute();
    }

    /**
     * Runs whatever the outcome, because status is not checked here.
     */
    protected void updateViews(Void v) {
        // guests is appended to and never cleared here, so each run adds its entries to what is
        // there.
        this.activity.guests.addAll(this.loaded);
        this.activity.hideProgress();
        // initList runs before the adapter is notified on every completion, even when nothing was
        // loaded.
        this.activity.initList();
        this.activity.guestAdapter.notifyDataSetChanged();
        this.activity.showAutograph();
        // super.onPostExecute is called here because onPostExecute only delegates to this method.
        super.onPostExecute(v);
    }

    protected Void doInBackground(Void... params) {
        return fetchAgendas(params);
    }

    protected void onPostExecute(Void v) {
        updateViews(v);
    }
}
