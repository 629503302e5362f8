/*
 * Handles the reply to submitting a consultant question. onStart shows loading and onSuccess
 * stores the integer result field. onFinish hides loading and shows either a success toast
 * followed by finishing the activity, or a failure toast. onFailure hides loading and shows a
 * generic operation-failed toast.
 */
package com.ellatro.hcc.activity;

import android.text.TextUtils;

import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

import org.json.JSONException;
import org.json.JSONObject;

class ConsultantEditHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ConsultantEditActivity activity;
    /**
     * Defaults to -1, so a failed request with no onSuccess call ends in the failure toast in
     * onFinish. An empty reply or one without a numeric result is also set to -1.
     */
    private int resultCode = -1;

    ConsultantEditHandler(ConsultantEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        DebugLog.debug("content = " + content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                resultCode = json.getInt("result");
            } catch (JSONException e) {
                resultCode = -1;
                e.printStackTrace();
            }
        } else {
            resultCode = -1;
        }
    }

    @Override
    public void onFailure(Throwable e) {
        super.onFailure(e);
        activity.dismissLoading();
        ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.hw_operation_fail));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.dismissLoading();
        // Only a result of exactly 1 counts as success; 0, -1 and any other value show the
        // tiwen_fail text.
        switch (resultCode) {
            case 1:
                ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.tiwen_success));
                activity.finish();
                break;

            case -1:
            default:
                ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.tiwen_fail));
                break;
        }
    }
}
