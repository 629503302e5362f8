/*
 * Singleton wrapper around one shared AsyncHttpClient that posts private-message requests to
 * endpoints in ApiUrls, handing each result to the caller's response handler.
 */
package com.ellatro.hcc.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class PrivateMessageApi {
	protected AsyncHttpClient client;
	private static volatile PrivateMessageApi instance = null;

	private PrivateMessageApi() {
		client = new AsyncHttpClient();

	}

	/**
	 * Double-checked locking; the volatile field keeps other threads from seeing a partly built
	 * instance.
	 */
	public static PrivateMessageApi getInstance() {
		if (instance == null) {
			synchronized (PrivateMessageApi.class) {
				if (instance == null) {
					instance = new PrivateMessageApi();
				}
			}
		}
		return instance;
	}

	public void loadPrivateMessages(String userId, String firendId,
			String currentpage, AsyncHttpResponseHandler responseHandler) {
		// A null user or friend id returns without sending a request, so the handler is never
		// called and the caller gets no callback.
		if (userId == null || firendId == null) {
			return;
		}

		RequestParams params = new RequestParams();
		params.put("userid", userId);
		params.put("friendid", firendId);
		params.put("currentpage", currentpage);
		String url = ApiUrls.findPrivateMsgsUrl;
		client.post(url, params, responseHandler);

	}

	public void sendPrivateMessage(String senderId, String receiverId,
			String content, AsyncHttpResponseHandler responseHandler) {
		// The same rule applies to senders and receivers; content itself is not checked.
		if (senderId == null || receiverId == null) {
			return;
		}
		RequestParams param = new RequestParams();
		param.put("senduid", senderId);
		param.put("receiveuid", receiverId);
		param.put("content", content);
		String url = ApiUrls.pushPmsgsUrl;
		client.post(url, param, responseHandler);
	}
}
