/*
 * Applies the server reply to a like or unlike request on a feed item. onSuccess turns the body's
 * integer result into resultCode, and onFinish then updates the Session at the captured position.
 * A result of 1 flips isFavoriteFlag and moves the count by one. A result of 0 changes nothing and
 * shows nothing. Any other code shows a failure toast, including the -1 from an empty body,
 * invalid JSON or a failed request.
 */
package com.ellatro.hcc.adapter;

import android.text.TextUtils;

import com.ellatro.hcc.model.Session;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

import org.json.JSONException;
import org.json.JSONObject;

class PraiseCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FeedAdapter outer;
    /**
     * The item's favourite state when the request was made; true means this reply removes an
     * existing like.
     */
    private final boolean wasLiked;
    private final int position;
    /**
     * Stays -1 unless onSuccess parses a result, so a failed request reaches the failure toast.
     */
    private int resultCode = -1;

    PraiseCallback(FeedAdapter outer, boolean wasLiked, int position) {
        super();
        this.outer = outer;
        this.wasLiked = wasLiked;
        this.position = position;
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
            case 0:
                break;
            case 1:
                // The subtitle holds the count as decimal text. With wasLiked false and subtitle
                // 7, the item becomes flagged, shows 8 and a toast appears. With wasLiked true, 7
                // becomes 6 with no toast. A non-numeric subtitle throws NumberFormatException.
                // The position is looked up now, not when the request was sent.
                if (wasLiked) {
                    ((Session) outer.items.get(position)).isFavoriteFlag = false;
                    ((Session) outer.items.get(position)).setSubtitle(Integer.parseInt(((Session) outer.items.get(position)).getSubtitle()) - 1 + "");
                } else {
                    ((Session) outer.items.get(position)).isFavoriteFlag = true;
                    ((Session) outer.items.get(position)).setSubtitle(Integer.parseInt(((Session) outer.items.get(position)).getSubtitle()) + 1 + "");
                    ToastUtil.show(outer.context, outer.context.getResources().getString(R.string.isliked));
                }
                outer.notifyDataSetChanged();
                break;
            default:
                ToastUtil.show(outer.context, outer.context.getResources().getString(R.string.hw_praise_fail));
                break;
        }
    }
}
