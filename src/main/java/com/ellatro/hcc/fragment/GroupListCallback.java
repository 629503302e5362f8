package com.ellatro.hcc.fragment;

import android.text.TextUtils;
import android.view.View;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Record;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a group list into owner.records, then updates the footer, the empty text and the
 * adapter. result stays -1 when the body is empty or is not valid JSON.
 */
class GroupListCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final DownloadSearchFragment owner;
	private final int mode;
	private int result = -1;

	GroupListCallback(DownloadSearchFragment owner, int mode) {
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.showLoading(owner.getActivity()); // 显示缓冲框
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		DebugLog.debug("\ufffd\ufffd\u03e2\ufffd\u0431\ufffd" + content);
		if (!TextUtils.isEmpty(content)) {
			// In loadFirst mode the list is cleared before parsing, so a body that fails to
			// parse still leaves it empty.
			if (mode == AppConfig.loadFirst)
				owner.records.clear();
			try {
				JSONObject object = new JSONObject(content);
				result = object.getInt("result");
				switch (result) {
				case 1:
					// loadRefresh clears only on a result of 1, so old rows survive any other
					// result.
					if (mode == AppConfig.loadRefresh)
						owner.records.clear();
					JSONArray jsonObject2 = object.getJSONArray("list");
					if (jsonObject2.length() == owner.pageSize) {
						owner.messageList.setCanLoadMore(false);
						owner.messageList.showFooter();
					} else {
						owner.messageList.setCanLoadMore(false);
						owner.messageList.hideFooter();
					}
					if (jsonObject2.length() > 0) {
						for (int i = 0; i < jsonObject2.length(); i++) {
							JSONObject jsonObject = jsonObject2
									.getJSONObject(i);
							Record record = new Record();
							// The group id goes into the title and the group name into the image
							// field of each Record.
							record.setTitle(jsonObject.getString("groupid"));
							record.setImage(jsonObject.getString("groupname"));
						
							owner.records.add(record);
						}
					}
					break;
				}
			} catch (JSONException e) {
				result = -1;
				e.printStackTrace();
			}
		} else {
			result = -1;
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		DebugLog.debug("error content = " + content);
		if (mode == AppConfig.loadFirst) {
		} else if (mode == AppConfig.loadRefresh)

			owner.messageList.onRefreshComplete();
		else
			owner.messageList.onLoadMoreComplete();
	}

	@Override
	public void onFinish() {
		CommonUtils.dismissProgress();// 加载完成后消失缓冲框
		super.onFinish();
		if (mode == AppConfig.loadFirst) {
		} else if (mode == AppConfig.loadRefresh)
			owner.messageList.onRefreshComplete();
		else
			owner.messageList.onLoadMoreComplete();
		// The empty text is shown whenever no groups are held.
		if (owner.records.size() != 0 && owner.records != null) {
			owner.emptyText.setVisibility(View.GONE);
		} else {
			owner.emptyText.setVisibility(View.VISIBLE);
		}

		switch (result) {
		case 0:
			owner.adapter.notifyDataSetChanged();
			// Only a result of 0 in loadMore mode advances owner.page.
			if (mode == AppConfig.loadMore)
				owner.page++;
			break;
		case -1:
			break;
		case 1:
			owner.messageList.setCanLoadMore(false);
			owner.messageList.hideFooter();
			owner.adapter.notifyDataSetChanged();
			break;
		}
	}

}
