/*
 * Handles the response of an avatar upload for ExtraDynamicFragment. onStart shows a loading
 * dialog and onSuccess records the result code. onFinish dismisses the dialog and reports by code:
 * result 1 shows the pending bitmap and a success toast, 0 shows nothing, and any other code shows
 * a failure toast.
 */
package com.ellatro.hcc.fragment;

import android.text.TextUtils;

import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

import org.json.JSONException;
import org.json.JSONObject;

class UploadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final ExtraDynamicFragment host;
    /**
     * -1 unless onSuccess(String) parsed "result". A JSON error or an empty body resets it to -1, which
     * gives the failure toast in onFinish().
     */
    private int resultCode = -1;
    /**
     * Read from "userfeedimage" on result 1 and kept only in this handler.
     */
    private String userFeedImage;

    UploadHandler(ExtraDynamicFragment host) {
        this.host = host;
    }

    @Override
    public void onStart() {
        super.onStart();
        CommonUtils.showLoading(host.context);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        DebugLog.debug("back" + content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                resultCode = jsonObject.getInt("result");
                if (resultCode == 1) {
                    // getString throws if the key is absent; the catch resets resultCode to -1,
                    // which gives the failure toast.
                    userFeedImage = jsonObject.getString("userfeedimage");
                }
            } catch (JSONException e) {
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
        CommonUtils.dismissProgress();
        switch (resultCode) {
            case 1:
                // The avatar view is set again from pendingBitmap, the bitmap AvatarCallback
                // stored before the upload.
                host.avatarView.setImageBitmap(host.pendingBitmap);
                ToastUtil.showToast(host.getHostActivity(),
                        host.getResources().getString(R.string.success_upload));
                break;
            case 0:
                break;
            default:
                ToastUtil.showErrorToast(host.getHostActivity(),
                        host.getResources().getString(R.string.perfect_information_failure));
                break;
        }
    }
}
