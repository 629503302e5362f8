/*
 * Posts a user, topic and room to the unorder URL in the background, then on the UI thread clears
 * an order flag on one child row of AgendaListFragment. groupIndex and childIndex locate that row
 * in the fragment's childList, and praiseMode picks which flag is cleared. A loading indicator is
 * shown in onPreExecute and dismissed when the result is handled.
 */
package com.ellatro.hcc.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellatro.hcc.model.AgendaSubBean;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class AgendaOrderTask extends AsyncTask {
    private String response = "";
    /**
     * Ends as 1 on success, 0 for any other result value from the server, or -1 for an empty body
     * or unparsable JSON. A result of -1 shows nothing to the user.
     */
    private int resultCode = -1;
    private String roomId;
    private String topicId;
    private int groupIndex;
    private int childIndex;
    private int praiseMode;

    final AgendaListFragment owner;

    public AgendaOrderTask(AgendaListFragment fragment, String roomId, String topicId,
                           int groupindex, int childIndex, int praiseMode) {
        this.owner = fragment;
        this.roomId = roomId;
        this.topicId = topicId;
        this.groupIndex = groupindex;
        this.childIndex = childIndex;
        this.praiseMode = praiseMode;
    }

    /**
     * Runs on the background thread through doInBackground and only fills response and resultCode.
     * All UI work waits for showPraiseResult. For example, a reply of {"result":2} leaves
     * resultCode at 0.
     */
    protected Void requestPraise(Void... params) {
        String url = ApiUrls.unOrderMeetUrl;
        List dataList = new ArrayList();
        dataList.add(new BasicNameValuePair("userid", AppConfig.currentUserId));
        dataList.add(new BasicNameValuePair("topicid", topicId));
        dataList.add(new BasicNameValuePair("roomid", roomId));
        response = CommonUtils.postForm(url, dataList);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                resultCode = json.getInt("result");
                if (resultCode != 1) {
                    resultCode = 0;
                }

            } catch (JSONException e) {
                resultCode = -1;
                e.printStackTrace();
            }
        } else {
            resultCode = -1;
        }
        return null;
    }

    protected void showPraiseResult(Void result) {
        CommonUtils.dismissProgress();
        if (resultCode == 1) {
            // 更新预约状态
            if (praiseMode == 0) {
                AgendaSubBean subBean = (AgendaSubBean) ((Map) ((List) owner.childList
                        .get(groupIndex)).get(childIndex))
                        .get("CHILD_TITLE");
                subBean.setIsMyOrder(0);
            } else {
                AgendaSubBean subBean = (AgendaSubBean) ((Map) ((List) owner.childList
                        .get(groupIndex)).get(childIndex))
                        .get("CHILD_TITLE");
                subBean.setIsMyOrderSub(0);
            }
            owner.adapter.notifyDataSetChanged();
        } else if (resultCode == 0 && owner.getActivity() != null) {
            ToastUtil.showToast(owner.getActivity(), owner.getActivity().getResources()
                    .getString(R.string.hw_praise_fail));
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestPraise((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showPraiseResult((Void) result);
    }

    @Override
    protected void onPreExecute() {
        CommonUtils.showLoading(owner.getActivity());
        super.onPreExecute();
    }
}
