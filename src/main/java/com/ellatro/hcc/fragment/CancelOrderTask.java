/*
 * Cancels a booking. The background step posts userid, topicid and roomid to the cancel endpoint.
 * On the UI thread, a result of 1 clears the booked flag on the bean at the stored group and child
 * positions of the owner's children list, then rebinds the adapter. mode picks the flag: 0 for
 * isMyOrder, the room booking, and 1 for isMyOrderSub, the topic booking. Callers pass an empty
 * string for whichever id does not apply.
 */
package com.ellatro.hcc.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.hdll.toutiao.R;
import com.ellatro.hcc.model.AgendaSubBean;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消预约
 *
 */
class CancelOrderTask extends AsyncTask<Void, Void, Void> {
    private String roomId;
    private String topicId;
    private String response = "";
    /**
     * 1 means cancelled, 0 a different server result, -1 an empty reply or unreadable JSON.
     */
    private int resultCode = -1;

    private int groupIndex, childIndex, mode;

    final AgendaFragment owner;

    public CancelOrderTask(AgendaFragment owner, String roomId, String topicId, int groupIndex, int childIndex, int mode) {
        this.owner = owner;
        this.roomId = roomId;
        this.topicId = topicId;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.mode = mode;
    }

    @Override
    protected void onPreExecute() {
        CommonUtils.showLoading(owner.getActivity());
        super.onPreExecute();
    }

    protected Void requestCancel(Void... params) {
        String url = ApiUrls.unOrderMeetUrl;
        List<NameValuePair> paras = new ArrayList<NameValuePair>();
        paras.add(new BasicNameValuePair("userid", AppConfig.currentUserId));
        paras.add(new BasicNameValuePair("topicid", topicId));
        paras.add(new BasicNameValuePair("roomid", roomId));
        response = CommonUtils.postForm(url, paras);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                resultCode = json.getInt("result");
                if (1 != resultCode) {
                    resultCode = 0;
                }
            } catch (JSONException e) {
                resultCode = -1;
                e.printStackTrace();
            }
        } else {
            // An empty reply is handled like a parse failure, which shows no message.
            resultCode = -1;
        }
        return null;
    }

    protected void showCancelResult(Void result) {
        CommonUtils.dismissProgress();
        // The flag is cleared locally rather than reloaded, so after notifyDataSetChanged the row
        // flips back to its order frame; the positions are those captured when the button was
        // bound.
        if (1 == resultCode) {
            if (mode == 0) {
                ((AgendaSubBean) (((Map) ((List) owner.children.get(groupIndex)).get(childIndex)).get("CHILD_TITLE")))
                        .setIsMyOrder(0);
            } else {
                ((AgendaSubBean) (((Map) ((List) owner.children.get(groupIndex)).get(childIndex)).get("CHILD_TITLE")))
                        .setIsMyOrderSub(0);
            }
            owner.adapter.notifyDataSetChanged();
        } else if (0 == resultCode && owner.getActivity() != null) {
            ToastUtil.showToast(owner.getActivity(), owner.getActivity().getResources().getString(R.string.hw_praise_fail));
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return requestCancel(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showCancelResult(result);
    }

}
