package com.ellatro.hcc.fragment;

import android.text.TextUtils;
import android.view.View;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Record;
import com.ellatro.hcc.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求通知列表回调监听器类
 *
 */
class NoticeResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	/**
	 * requestType is compared with AppConfig.loadFirst, loadRefresh and loadMore to decide when
	 * the list is cleared, which list indicator is finished and whether pageIndex advances.
	 */
	private final int requestType;
	/**
	 * Starts at -1 and stays there for an empty body or bad JSON, so onFinish() takes its default branch
	 * and turns load-more off.
	 */
	private int resultCode = -1;
	final MessageFragment owner;

	NoticeResponseHandler(MessageFragment fragment, int requestType) {
		this.owner = fragment;
		this.requestType = requestType;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);

		DebugLog.debug("\ufffd\ufffd\u03e2\ufffd\u0431\ufffd" + content);
		if (!TextUtils.isEmpty(content)) {
			// For loadFirst the list is cleared before parsing, whatever the result.
			if (requestType == AppConfig.loadFirst) {
				owner.messages.clear();
			}
			try {
				JSONObject json = new JSONObject(content);
				resultCode = json.getInt("result");
				if (resultCode == 1) {
					// For loadRefresh the old items are dropped only once result is 1, so a refresh
					// that fails keeps them.
					if (requestType == AppConfig.loadRefresh) {
						owner.messages.clear();
					}
					JSONArray array = json.getJSONArray("noticelist");
					// A full page (e.g. 10 items with pageSize 10) means more may follow; a short
					// one (e.g. 7) ends paging.
					if (array.length() == owner.pageSize) {
						owner.listView.setCanLoadMore(true);
						owner.listView.showFooter();
					} else {
						owner.listView.setCanLoadMore(false);
						owner.listView.hideFooter();
					}
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject bean = array.getJSONObject(i);
							Record item = new Record();
							item.setTitle(bean.getString("id"));
							item.setSubtitle(bean.getString("content"));
							item.setUrl(bean.getString("createtime"));
							item.setImage(bean.getString("username"));// 发布者的userName
							item.setTag(bean.getString("headimage"));
							owner.messages.add(item);
						}
					}
				}
			} catch (JSONException e) {
				// Items added before the bad entry stay in messages.
				resultCode = -1;
				e.printStackTrace();
			}
		} else {
			resultCode = -1;
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);

		DebugLog.debug("error content = " + content);
		// loadFirst requests finish neither the refresh nor the load-more indicator.
		if (requestType != AppConfig.loadFirst) {
			if (requestType == AppConfig.loadRefresh) {
				owner.listView.onRefreshComplete();
			} else {
				owner.listView.onLoadMoreComplete();
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();

		if (requestType != AppConfig.loadFirst) {
			if (requestType == AppConfig.loadRefresh) {
				owner.listView.onRefreshComplete();
			} else {
				owner.listView.onLoadMoreComplete();
			}
		}

		if (owner.messages.size() < 1) {
			owner.emptyView.setVisibility(View.VISIBLE);
			owner.listView.setVisibility(View.GONE);
		} else {
			owner.emptyView.setVisibility(View.GONE);
			owner.listView.setVisibility(View.VISIBLE);
		}

		switch (resultCode) {
		case 0:
			break;

		case 1:
			owner.adapter.notifyDataSetChanged();
			if (requestType == AppConfig.loadMore) {
				// Only a successful loadMore load moves pageIndex on, so a failed load-more asks
				// for the same page again.
				owner.pageIndex = owner.pageIndex + 1;
			}
			break;

		default:
			owner.listView.setCanLoadMore(false);
			owner.listView.hideFooter();
			owner.adapter.notifyDataSetChanged();
			break;
		}
	}
}
