/*
 * Response handler for a rating request sent from GuestInfoActivity. onStart shows the activity's
 * loading indicator, onSuccess turns the reply into the result field, and onFinish hides the
 * indicator and picks a toast from that field. result is the only state passed between the
 * callbacks.
 */
package com.ellatro.hcc.activity;

import android.text.TextUtils;

import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a success toast only when the reply's result is 1.
 */
class RankCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final GuestInfoActivity activity;
    /**
     * Only onSuccess assigns it, so after a failed request it is still -1 when onFinish reads it.
     */
    private int result = -1;

    RankCallback(GuestInfoActivity activity) {
        this.activity = activity;
    }

    public void onStart() {
        super.onStart();
        this.activity.showLoading();
    }

    public void onSuccess(String s) {
        super.onSuccess(s);
        DebugLog.debug("\ufffd\ufffd\ufffd\ufffd" + s);
        // An empty reply or bad JSON leaves result at -1, and b() reports that as a failure.
        if (TextUtils.isEmpty(s)) {
            this.result = -1;
            return;
        }
        try {
            // getInt throws when result is missing or not numeric, and the catch turns that into
            // -1.
            this.result = new JSONObject(s).getInt("result");
        } catch (JSONException e) {
            this.result = -1;
            e.printStackTrace();
        }
    }

    public void onFailure(Throwable t, String content) {
        super.onFailure(t, content);
        this.activity.hideProgress();
        DebugLog.debug("error content = " + content);
    }

    public void onFinish() {
        super.onFinish();
        this.activity.hideProgress();
        // Any result other than 1, including -1, shows the failure toast.
        switch (this.result) {
            case 1:
                CommonUtils.showToast(this.activity.getResources().getString(R.string.graded_success), this.activity);
                return;
            default:
                CommonUtils.showToast(this.activity.getResources().getString(R.string.tiwen_fail), this.activity);
                return;
        }
    }
}
