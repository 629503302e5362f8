/*
 * Receives the server reply to a feed-item delete made through FeedAdapter. The constructor
 * captures the item itself from the adapter's list. onSuccess turns the body's integer result into
 * resultCode, and onFinish acts on it: 1 shows a success toast, removes the captured item and
 * refreshes the list. Any other code shows a try-later toast, including the -1 left by an empty
 * body, invalid JSON or a failed request.
 */
package com.ellatro.hcc.adapter;

import android.text.TextUtils;

import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the delete reply. The result code is parsed in onSuccess(String) and acted on in onFinish().
 */
class DeleteCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FeedAdapter outer;
    private final Object item;
    /**
     * Starts at -1, so a request that never reaches onSuccess ends in the try-later branch.
     */
    private int resultCode = -1;

    DeleteCallback(FeedAdapter outer, int position) {
        super();
        this.outer = outer;
        // The item is captured now, so a position outside the list throws here, before any request
        // handling.
        this.item = outer.items.get(position);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        DebugLog.debug("content = " + content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                resultCode = jsonObject.getInt("result");
            } catch (JSONException e) {
                resultCode = -1;
                e.printStackTrace();
            }
        } else {
            resultCode = -1;
        }
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        switch (resultCode) {
            case 1:
                ToastUtil.show(outer.context, outer.context.getResources().getString(R.string.delete_success));
                // The row is removed by identity, so a list that shifted since the request still
                // loses the right row.
                outer.items.remove(item);
                outer.notifyDataSetChanged();
                break;
            case 0:
            default:
                ToastUtil.show(outer.context, outer.context.getResources().getString(R.string.dofail_try_later));
        }
    }
}
