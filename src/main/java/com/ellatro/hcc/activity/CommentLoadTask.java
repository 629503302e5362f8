/*
 * Loads the comments for one news item in the background and shows them in the comment screen's
 * list. onPreExecute shows loading. doInBackground posts the current user id and the activity's
 * newsId, then parses the reply into ContactInfo objects held in this task. onPostExecute passes
 * to updateViews, which runs on the UI thread. The result field records the outcome: 1 when
 * comments were found, 0 when the server result is not 1 or the array is empty, and -1 when the
 * reply is empty or fails to parse.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.ContactInfo;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentLoadTask extends AsyncTask<Void, Void, Void> {
    /** Comments parsed off the UI thread; updateViews puts them into activity.comments. */
    private List comments = new ArrayList();
    /**
     * Set as soon as the server result is 1, before the array is checked. A reply with result 1
     * and an empty array therefore still clears the list, while result becomes 0 and the no-data
     * toast shows.
     */
    private boolean clearFirst = false;
    private String response = "";
    final GjzNewsCommentActivity activity;
    private int result = -1;

    CommentLoadTask(GjzNewsCommentActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the background thread and writes only this task's fields, reading the activity just
     * for newsId.
     */
    protected Void fetchComments(Void... params) {
        String url = ApiUrls.findReportCommentByIdUrl;
        List list = new ArrayList();
        list.add(new BasicNameValuePair("userid", AppConfig.currentUserId));
        list.add(new BasicNameValuePair("rid", this.activity.newsId));
        this.response = CommonUtils.postForm(url, list);
        if (!TextUtils.isEmpty(this.response)) {
            try {
                JSONObject obj = new JSONObject(this.response);
                this.result = obj.getInt("result");
                if (this.result == 1) {
                    this.clearFirst = true;
                    JSONArray array = obj.getJSONArray("reportcomment");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            ContactInfo info = new ContactInfo();
                            // ContactInfo setters hold unrelated comment fields: name is the id,
                            // address the user name, phone the head image, email the content,
                            // company the creation time and title the praise count. Readers of the
                            // list must use the same mapping.
                            info.setName(jsonObject.getString("id"));
                            info.setAddress(jsonObject.getString("username"));
                            info.setPhone(jsonObject.getString("headimage"));
                            info.setEmail(jsonObject.getString("content"));
                            info.setCompany(jsonObject.getString("createtime"));
                            // A JSON null comes back from getString as the text "null", so it is
                            // stored as "0".
                            if (jsonObject.getString("praisenum") == null || "null".equals(jsonObject.getString("praisenum"))) {
                                info.setTitle("0");
                            } else {
                                info.setTitle(jsonObject.getString("praisenum"));
                            }
                            this.comments.add(info);
                        }
                    } else {
                        this.result = 0;
                    }
                } else {
                    this.result = 0;
                }
            } catch (JSONException e) {
                // An error partway through the array keeps the comments already added and
                // clearFirst, so updateViews can still show them alongside the network-error
                // toast.
                this.result = -1;
                e.printStackTrace();
            }
        } else {
            this.result = -1;
        }
        return null;
    }

    protected void onPreExecute() {
        this.activity.showLoading();
        super.onPreExecute();
    }

    /**
     * The list changes only here on the UI thread, together with its notification. Results 0 and
     * -1 each show their own long toast.
     */
    protected void updateViews(Void v) {
        this.activity.hideProgress();
        if (this.clearFirst) {
            this.activity.comments.clear();
            this.activity.comments.addAll(this.comments);
            this.activity.commentAdapter.notifyDataSetChanged();
        }
        // Result 1 shows no toast.
        if (this.result == 0) {
            Toast.makeText(this.activity, this.activity.getString(R.string.tem_no_data), 1).show();
        } else if (this.result == -1) {
            Toast.makeText(this.activity, this.activity.getString(R.string.network_error_try_later), 1).show();
        }
    }

    protected Void doInBackground(Void... params) {
        return fetchComments(params);
    }

    protected void onPostExecute(Void v) {
        updateViews(v);
    }
}
