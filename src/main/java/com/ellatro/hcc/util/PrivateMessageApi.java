package com.ellatro.hcc.util;

import com.e.a.a.HttpClient2;
import com.e.a.a.HttpResponseHandler;
import com.e.a.a.RequestParams;

public class PrivateMessageApi {
	protected HttpClient2 client;
	private static volatile PrivateMessageApi instance = null;

	private PrivateMessageApi() {
		client = new HttpClient2();

	}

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
			String currentpage, HttpResponseHandler responseHandler) {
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
			String content, HttpResponseHandler responseHandler) {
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
