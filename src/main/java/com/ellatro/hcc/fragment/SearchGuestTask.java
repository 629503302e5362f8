/*
 * Runs one guest search as an AsyncTask. onPreExecute empties the fragment's guests and shows a
 * loading dialog. doInBackground sends a GET with the fragment's keyword and parses matches into
 * rows. onPostExecute hands off to showResults, which adds rows to guests and sets the empty view,
 * count and list state by result code. The keyword is read from host.keyword while the request is
 * built, so searchGuests sets it before execute().
 */
package com.ellatro.hcc.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.UserBean;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.BundleHttpUtil;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchGuestTask extends AsyncTask<Void, Void, Void> {

    final GuestListFragment host;
    private String response = "";
    /**
     * Stays -1 when the request throws IOException, the body is empty or parsing fails;
     * showResults then shows the network error toast.
     */
    private int resultCode = -1;
    private String requestUrl = "";
    /**
     * Page number sent as "currentpage", fixed at construction.
     */
    private int page;
    /** Matches parsed off the UI thread; showResults puts them into host.guests. */
    private final List<UserBean> rows = new ArrayList<UserBean>();

    public SearchGuestTask(GuestListFragment host, int page) {
        this.host = host;
        this.page = page;
    }

    /**
     * Runs on the background thread through doInBackground. Matches are collected for
     * showResults.
     */
    protected Void requestGuests(Void... params) {
        Bundle data = new Bundle();
        requestUrl = ApiUrls.searchUrl;
        data.putString("meetid", AppConfig.currentMeetId);
        data.putString("keyword", host.keyword);
        data.putString("type", "1");
        data.putString("currentpage", page + "");
        // Up to 1000 matches are requested in one response, and showResults turns load-more off,
        // so a search is treated as a single page.
        data.putString("maxresult", "1000");
        try {
            response = BundleHttpUtil.request(requestUrl, "GET", data);
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    resultCode = jsonObject.getInt("result");
                    if (resultCode == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("userlist");
                        // At this point only an empty match list turns load-more off.
                        if (jsonArray.length() == 0) {
                            host.listView.setCanLoadMore(false);
                        }
                        // Same user mapping as GuestListCallback: blank or "null" position and
                        // company become empty strings, and the head image path gets the image
                        // host prefix.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            String position = json.getString("position");
                            String companyName = json.getString("companyname");
                            UserBean bean = new UserBean();
                            bean.name = json.getString("id");
                            bean.code = json.getString("username");
                            if (TextUtils.isEmpty(position) || "null".equals(position)) {
                                bean.phone = "";
                            } else {
                                bean.phone = position;
                            }
                            if (TextUtils.isEmpty(companyName) || "null".equals(companyName)) {
                                bean.email = "";
                            } else {
                                bean.email = companyName;
                            }
                            bean.title = "http://pic.eventsapp.example/" + json.getString("headimage");
                            rows.add(bean);
                        }
                    }
                } catch (JSONException e) {
                    // Users parsed before the error stay in rows, but showResults does not add
                    // them when the code is -1.
                    resultCode = -1;
                    e.printStackTrace();
                }
            } else {
                resultCode = -1;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return requestGuests(params);
    }

    protected void showResults(Void result) {
        CommonUtils.dismissProgress();
        switch (resultCode) {
            case 1:
                // host.guests changes only here on the UI thread; it is notified below.
                host.guests.addAll(rows);
                host.listView.refreshComplete();
                host.listView.setCanLoadMore(false);
                // With 10 or more guests the footer is left as it was, although load-more is
                // already off.
                if (host.guests.size() < 10) {
                    host.listView.hideLoadFooter();
                }
                // Result 1 with no matches shows the empty view and leaves the count text
                // unchanged.
                if (host.guests.size() > 0) {
                    // The search box is cleared only when there are matches, so a result-1 search
                    // with no hits keeps its text.
                    host.searchEdit.setText("");
                    host.guestAdapter.notifyDataSetChanged();
                    host.emptyView.setVisibility(View.GONE);
                    host.guestCountView.setText(host.guests.size() + "");
                } else {
                    host.emptyView.setVisibility(View.VISIBLE);
                }
                break;
            // Result 0 shows the empty view with the no-content image.
            case 0:
                host.searchEdit.setText("");
                host.emptyView.setVisibility(View.VISIBLE);
                host.emptyView.setBackgroundResource(R.drawable.no_content_img);
                break;
            default:
                host.searchEdit.setText("");
                Toast.makeText(host.getHostActivity(),
                        host.getString(R.string.network_error_try_later),
                        Toast.LENGTH_SHORT).show();
                break;
        }
        // The keyboard is hidden after every outcome.
        CommonUtils.hideKeyboard(host.context, host.searchEdit);
        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Void result) {
        showResults(result);
    }

    @Override
    protected void onPreExecute() {
        CommonUtils.showLoading(host.getHostActivity());
        // Clearing here, before the request, means a search replaces the list instead of appending
        // to it.
        host.guests.clear();
        host.guestAdapter.notifyDataSetChanged();
        super.onPreExecute();
    }
}
