/*
 * Loads one page of private-message history into the activity's messages list. onStart sets
 * isLoading and, on page 1, binds a new ChatAdapter and scrolls to the last message. onSuccess
 * turns each msglist entry into a Choice and adds it only if the list does not already contain an
 * equal one. onFinish closes the progress dialog and ends the pull-to-refresh.
 */
package com.ellatro.hcc.activity;

import java.util.ArrayList;

import com.ellatro.hcc.model.Choice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChatHistoryHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final ChatActivity chatActivity;
	/**
	 * A value of 1 sends new messages through addMessage; any other value sends them through
	 * prependMessage.
	 */
	int prepend = 0;

	public ChatHistoryHandler(ChatActivity chatActivity, int prepend) {
		super();
		this.chatActivity = chatActivity;
		this.prepend = prepend;
	}

	@Override
	public void onStart() {
		chatActivity.isLoading = true;
		// Page 1 always gets a fresh adapter over the same messages list, which is how the reload
		// after a sent message starts.
		if (chatActivity.pageIndex == 1) {
			chatActivity.chatAdapter = new ChatAdapter(chatActivity, chatActivity);
			chatActivity.chatListView.setAdapter(chatActivity.chatAdapter);
			chatActivity.chatListView.setSelection(chatActivity.messages.size() - 1);
		}
	}

	@Override
	public void onFailure(Throwable throwable) {
		chatActivity.showNetworkError();
		chatActivity.isLoading = false;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONArray jsonArray = response.getJSONArray("msglist");
			int length = jsonArray.length();
			if (length > 0) {
				new ArrayList<Choice>();
				for (int i = 0; i < length; i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Choice choiceBean = new Choice();
					// Type 2 becomes sort 1 with the receiver's head image, which the click
					// listener treats as the user's own message. Every other type becomes sort 0
					// with the sender's head image.
					if (jsonObject.getInt("type") == 2) {
						choiceBean.sort = 1;
						choiceBean.subtitle = "http://pic.activityhub.example/" + jsonObject.getString("receiveheadimage");
						// Set only once: it takes the receiver image URL of the first type 2 entry
						// seen while userId is still null.
						if (null == chatActivity.userId) {
							chatActivity.userId = "http://pic.activityhub.example/" + jsonObject.getString("receiveheadimage");
						}
					} else {
						choiceBean.sort = 0;
						choiceBean.subtitle = "http://pic.activityhub.example/" + jsonObject.getString("sendheadimage");
					}
					choiceBean.key = jsonObject.getString("id");
					choiceBean.title = jsonObject.getString("content");
					choiceBean.remark = jsonObject.getString("sendtime");
					// Duplicates are judged by Choice's equals, so a page that overlaps earlier
					// pages does not repeat rows.
					if (!chatActivity.messages.contains(choiceBean)) {
						if (prepend == 1) {
							chatActivity.addMessage(choiceBean);
						} else {
							chatActivity.prependMessage(choiceBean);
						}
					}
				}
				// The adapter is refreshed only when the page had entries. If a JSONException
				// stops the loop, the entries added before it stay in the list but no refresh is
				// requested here.
				chatActivity.chatAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			chatActivity.isLoading = false;
		}
	}

	@Override
	public void onFinish() {
		if (chatActivity.pageIndex == 1) {
			chatActivity.dismissProgressDialog();
		} else {
			chatActivity.chatListView.onRefreshComplete();
		}
		chatActivity.isLoading = false;
		chatActivity.dismissProgressDialog();
		chatActivity.chatListView.onRefreshComplete();
	}

}
