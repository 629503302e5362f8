/*
 * Serves loopj client callbacks for one loadGuests request. onSuccess parses users into the
 * fragment's staging list and records the result code. onFinish then completes both list
 * indicators and applies that code.
 */
package com.ellatro.hcc.fragment;

import android.text.TextUtils;

import com.ellatro.hcc.model.UserBean;
import com.ellatro.hcc.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one page of the meeting's user list. Parsed users are staged in pendingGuests and moved
 * into guests in onFinish() only when the result is 1.
 */
class GuestListCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final GuestListFragment host;
    /**
     * -1 until "result" is parsed; an empty body or a JSON error resets it to -1.
     */
    private int resultCode = -1;

    GuestListCallback(GuestListFragment host) {
        this.host = host;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        DebugLog.debug("\ufffd\u03b1\ufffd\ufffd\u0431\ufffd" + content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                resultCode = jsonObject.getInt("result");
                if (resultCode == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray("userlist");
                    // A page exactly pageSize long (10 by default) means more users may follow, so
                    // load-more and its footer are enabled. A shorter page disables them.
                    if (jsonArray.length() == host.pageSize) {
                        host.listView.setCanLoadMore(true);
                        host.listView.showLoadFooter();
                    } else {
                        host.listView.setCanLoadMore(false);
                        host.listView.hideLoadFooter();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        String position = json.getString("position");
                        String companyName = json.getString("companyname");
                        UserBean bean = new UserBean();
                        bean.name = json.getString("id");
                        bean.code = json.getString("username");
                        // Blank or literal "null" position and company text become empty strings.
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
                        // The head image path gets the fixed image host prefix.
                        bean.title = "http://pic.eventsapp.example/" + json.getString("headimage");
                        host.pendingGuests.add(bean);
                    }
                }
            } catch (JSONException e) {
                // Users added before the parse error stay in pendingGuests, because it is cleared
                // only in the result-1 branch of onFinish.
                resultCode = -1;
                e.printStackTrace();
            }
        } else {
            resultCode = -1;
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        DebugLog.debug("error content = " + content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Both indicators are completed because this callback serves the first load, refresh and
        // load-more alike.
        host.listView.refreshComplete();
        host.listView.loadComplete();
        switch (resultCode) {
            case 1:
                host.guests.addAll(host.pendingGuests);
                host.pendingGuests.clear();
                host.guestAdapter.notifyDataSetChanged();
                // The count shown is the number of guests loaded so far, for example 20 after two
                // full pages.
                host.guestCountView.setText(host.guests.size() + "");
                break;
            default:
                // Other codes hide the footer without changing setCanLoadMore.
                host.listView.hideLoadFooter();
        }
    }
}
