/*
 * Handles the response to one message-list request, with requestType saying whether it is a first
 * load, a refresh or a further page. onSuccess parses noticelist into Record objects appended to
 * activity.messages and turns load-more on only for a full page. resultCode carries the outcome to
 * onFinish. onFinish stops the refresh or load-more indicator, switches between the empty text and
 * the list, notifies the adapter, and advances currentPage after a successful loadMore.
 */
package com.ellatro.hcc.activity;

import android.text.TextUtils;
import android.view.View;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Record;
import com.ellatro.hcc.util.DebugLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageResponseHandler extends AsyncHttpResponseHandler {

	final MessageActivity activity;
	private final int requestType;
	/**
	 * Starts at -1, so a request that never reaches onSuccess falls into the default branch in
	 * onFinish.
	 */
	private int resultCode = -1;
	
	MessageResponseHandler(MessageActivity activtiy, int type) {
		this.activity = activtiy;
		requestType = type;
	}
	
	// request started
	@Override
	public void onStart() { 
		super.onStart();
	}
	
	// request succeeded with the response body
	@Override
	public void onSuccess(String result) { 
		super.onSuccess(result); 
		DebugLog.debug("\ufffd\ufffd\u03e2\ufffd\u0431\ufffd" + result);
		if (TextUtils.isEmpty(result) == false) {
			// loadFirst clears the list before parsing, even when the result turns out not to be
			// 1.
			if (requestType == AppConfig.loadFirst)
				activity.messages.clear();
			try {
				JSONObject obj  = new JSONObject(result);
				resultCode = obj.getInt("result");
				if(resultCode == 1) {
					// A refresh clears the list only after the server reports 1, so a failed
					// refresh keeps the old messages.
					if (requestType == AppConfig.loadRefresh) {
						activity.messages.clear();
					}

					JSONArray jsonArray  = obj.getJSONArray("noticelist");
					// A full page suggests more rows exist: with pageSize 10, ten rows show the
					// footer and seven hide it.
					if (jsonArray.length()==activity.pageSize) {
						activity.messageList.setCanLoadMore(true);
						activity.messageList.showFooterView();
					} else {
						activity.messageList.setCanLoadMore(false);
						activity.messageList.hideFooterView();
					}
						
					if(jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {				
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							Record model = new Record();
							model.setId(jsonObject.getString("id"));
							model.setSubtitle(jsonObject.getString("content"));
							model.setCreateTime(jsonObject.getString("createtime"));
							model.setUserName(jsonObject.getString("username"));
							model.setHeadImage(jsonObject.getString("headimage"));
							activity.messages.add(model);
						}
					}
				}
			} catch (JSONException e) {
				resultCode = -1;
				e.printStackTrace();
			}
		} else {
			resultCode = -1;
		}
	}
	
	// request failed
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		DebugLog.debug("error content = " + content);
		// Stops whichever indicator started the request; loadFirst requests have none.
		if (requestType != AppConfig.loadFirst) {
			if (requestType == AppConfig.loadRefresh)
				activity.messageList.onRefreshComplete();
			else activity.messageList.onLoadMoreComplete();
		}
	}
	
	// request finished
	@Override
	public void onFinish() {
		super.onFinish();
		// onFinish stops the same indicator again, after a success as well as a failure.
		if (requestType != AppConfig.loadFirst) {
			if (requestType == AppConfig.loadRefresh)
				activity.messageList.onRefreshComplete();
			else activity.messageList.onLoadMoreComplete();
		}
		if(activity.messages.size() < 1) {
			activity.emptyText.setVisibility(View.VISIBLE);
			activity.messageList.setVisibility(View.GONE);
		} else {
			activity.emptyText.setVisibility(View.GONE);
			activity.messageList.setVisibility(View.VISIBLE);
		}
		// Code 1 notifies the adapter and, for loadMore, advances currentPage even when the page
		// came back empty. Code 0 changes nothing. Code -1 or any other code turns load-more off.
		switch (resultCode) {
			case 1:
				activity.messageAdapter.notifyDataSetChanged();
				if (requestType == AppConfig.loadMore)
					activity.currentPage++;
				break;
			case 0:
				break;
			default:
				activity.messageList.setCanLoadMore(false);
				activity.messageList.hideFooterView();
				activity.messageAdapter.notifyDataSetChanged();
				break;
		}
	}

}
