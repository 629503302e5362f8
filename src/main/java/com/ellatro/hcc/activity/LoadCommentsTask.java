/*
 * Loads one page of comments for NoticeActivity and swaps them into its message list. onPreExecute
 * opens a progress dialog. The background step posts the page request, parses each comment into a
 * TreeNodeBean kept in a private list, and sets result. onPostExecute closes the dialog and acts
 * on result: 1 replaces the messages and refreshes the adapter, 0 means no data, and -1 means a
 * network or parse failure.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.TreeNodeBean;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadCommentsTask extends AsyncTask {
    final NoticeActivity activity;
    private List comments = new ArrayList();
    private String responseBody = "";
    private int result = -1;
    /**
     * Sent as currentpage, while the activity's pageSize is sent as maxresult; for example, page 2
     * with pageSize 10 asks for the second block of ten.
     */
    private int page;

    public LoadCommentsTask(NoticeActivity noticeactivity, int i) {
        super();
        activity = noticeactivity;
        page = i;
    }

    protected Void fetchComments(Void... as) {
        String s = ApiUrls.findReportCommentByIdUrl;
        List list = new ArrayList();
        list.add(new BasicNameValuePair("userid", AppConfig.currentUserId));
        // Both userid and rid carry the current user's id.
        list.add(new BasicNameValuePair("rid", AppConfig.currentUserId));
        list.add(new BasicNameValuePair("currentpage", String.valueOf(page)));
        list.add(new BasicNameValuePair("maxresult", String.valueOf(activity.pageSize)));
        responseBody = CommonUtils.postForm(s, list);
        if (!TextUtils.isEmpty(responseBody)) {
            try {
                JSONObject jsonobject = new JSONObject(responseBody);
                result = jsonobject.getInt("result");
                if (result == 1) {
                    JSONArray jsonarray = jsonobject.getJSONArray("reportcomment");
                    // An empty array is stored as result 0, so the UI takes the no-data path
                    // instead of clearing the list.
                    if (jsonarray.length() > 0) {
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                            TreeNodeBean treenodebean = new TreeNodeBean();
                            // Bean fields are reused for comment data. code holds the avatar URL
                            // (headimage after a fixed prefix), title the text, description the
                            // author id, url the author name and summary the creation time.
                            // Whatever reads messages depends on this mapping.
                            treenodebean.code = (new StringBuilder("http://pic.photos.example/")).append(jsonobject1.getString("headimage")).toString();
                            treenodebean.title = jsonobject1.getString("content");
                            treenodebean.description = jsonobject1.getString("userid");
                            treenodebean.url = jsonobject1.getString("username");
                            treenodebean.summary = jsonobject1.getString("createtime");
                            comments.add(treenodebean);
                        }

                    } else {
                        result = 0;
                    }
                } else {
                    result = 0;
                }
            } catch (JSONException jsonexception) {
                // A missing key in any entry fails the whole page with -1; entries already parsed
                // into comments are not shown.
                result = -1;
                jsonexception.printStackTrace();
            }
        } else {
            result = -1;
        }
        return null;
    }

    protected void showComments(Void void1) {
        activity.dismissProgressDialog();
        if (result == 1) {
            // Clearing before addAll makes each page replace the list rather than append to it.
            activity.messages.clear();
            activity.messages.addAll(comments);
            comments.clear();
            comments = null;
            activity.messageAdapter.notifyDataSetChanged();
        } else if (result == 0) {
            // 8 is View.GONE. Toast duration 1 is Toast.LENGTH_LONG.
            activity.emptyImage.setVisibility(8);
            comments.clear();
            comments = null;
            Toast.makeText(activity, activity.getString(R.string.tem_no_data), 1).show();
        } else {
            // On -1 the message list is left as it was.
            Toast.makeText(activity, activity.getString(R.string.network_error_try_later), 1).show();
        }
    }

    @Override
    protected Object doInBackground(Object... aobj) {
        // execute() hands over an Object[], which is no Void[]; the task takes no arguments.
        return fetchComments();
    }

    @Override
    protected void onPostExecute(Object obj) {
        showComments((Void) obj);
    }

    @Override
    protected void onPreExecute() {
        activity.showProgressDialog();
        super.onPreExecute();
    }
}
