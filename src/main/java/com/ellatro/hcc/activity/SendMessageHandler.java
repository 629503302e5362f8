/*
 * Handles the reply to sending a private message. Both the success and failure paths go through
 * showResult. A result of 1 resets the chat to page 1, reloads history with a ChatHistoryHandler
 * in append mode, and toasts success. Anything else toasts failure.
 */
package com.ellatro.hcc.activity;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.PrivateMessageApi;
import com.hdll.toutiao.R;

import org.json.JSONException;
import org.json.JSONObject;

class SendMessageHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final ChatActivity chatActivity;
    /**
     * Starts at 0, so a network failure or a reply without a numeric result ends in the failure
     * toast.
     */
    int sendResult = 0;

    SendMessageHandler(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onFailure(Throwable throwable) {
        // The network error and the "send failed" toast both appear, because sendResult is still 0
        // here.
        chatActivity.showNetworkError();
        showResult();
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            sendResult = response.getInt("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showResult();
    }

    /**
     * Runs once the reply is known. This library parses the reply on another thread, so onFinish
     * may come before onSuccess; the result is therefore acted on here.
     */
    private void showResult() {
        if (sendResult == 1) {
            // Resetting to page 1 makes ChatHistoryHandler rebind a fresh adapter and scroll to
            // the last message. Passing 1 makes it append new messages through addMessage.
            chatActivity.pageIndex = 1;
            // 送成功之后，总是获取第一页的消息记录。
            PrivateMessageApi.getInstance()
                    .loadPrivateMessages(AppConfig.currentUserId, chatActivity.receiveUid, chatActivity.pageIndex + "",
                            new ChatHistoryHandler(chatActivity, 1));
            chatActivity.showToast(chatActivity.getResources().getString(R.string.send_success));
        } else {
            chatActivity.showToast(chatActivity.getResources().getString(R.string.send_fail_try_later));
        }
    }

}
