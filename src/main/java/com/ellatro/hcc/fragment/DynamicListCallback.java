/*
 * Applies one page of feed JSON to DynamicFragment according to its mode. onSuccess turns each
 * feedInfoList entry into a Session appended to owner.items and sets load-more from the row count.
 * onFinish then ends the refresh or load-more gesture and, on result 1, refreshes the adapter. A
 * new instance per request keeps result at -1 unless a body parses.
 */
package com.ellatro.hcc.fragment;

import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Session;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DynamicListCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final DynamicFragment owner;
	private final int mode;
	private int result = -1;

	DynamicListCallback(DynamicFragment owner, int mode) {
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
		DebugLog.debug("content = " + content);
		if (!TextUtils.isEmpty(content)) {
			// The list is cleared before parsing, so a loadFirst body that fails to parse leaves
			// it empty; an empty body clears nothing.
			if (mode == AppConfig.loadFirst)
				owner.items.clear();
			try {
				JSONObject object = new JSONObject(content);
				// result is set before the rows are read, so a missing required key partway
				// through the array stops the loop, keeps the earlier rows and leaves result at 1.
				result = object.getInt("result");
				switch (result) {
				case 1:
					JSONArray jsonArray = object.getJSONArray("feedInfoList");
					// A full page, for example 10 of 10, may have more behind it, while 7 rows
					// mean the last page. A last page of exactly 10 leaves load-more on until the
					// next reply has 0 rows.
					if (jsonArray.length() == owner.pageSize) {
						owner.listView.setCanLoadMore(true);
						owner.listView.showFooter();
					} else {
						owner.listView.setCanLoadMore(false);
						owner.listView.hideFooter();
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						Session session = new Session();
						// Session fields are reused for feed values and their names do not match
						// the keys; for example, startTime holds the feed id.
						session.startTime = jsonObject.getString("id");
						session.endTime = "http://pic.feedserver.example/"
								+ jsonObject.getString("headimage");
						session.location = jsonObject.getString("content");
						session.sortIndex = 1;
						session.speaker = jsonObject
								.getString("commentcount");
						session.hostName = jsonObject.getString("username");
						session.category = jsonObject.getString("meetid");
						session.sortKey = jsonObject.getString("timeline");
						session.title = jsonObject.getString("feedid");
						session.date = jsonObject.getString("userid");
						session.depth = jsonObject.getInt("fromway");
						session.description = jsonObject
								.getString("companyname");
						session.remark = jsonObject.getString("position");
						// isPraise, title and pmax are optional: a missing one gives false, an
						// empty string and "0" respectively.
						try {
							int isPraise = jsonObject.getInt("isPraise");
							if (isPraise == 1)
								session.isFavoriteFlag = true;
							else
								session.isFavoriteFlag = false;
						} catch (Exception e) {
							session.isFavoriteFlag = false;
							DebugLog.error("noisPraise");
						}
						try {
							session.imageUrl = jsonObject.getString("title");
						} catch (Exception e) {
							DebugLog.error("notitle");
							session.imageUrl = "";
						}
						try {
							session.subtitle = jsonObject
									.getString("pmax");
						} catch (Exception e) {
							DebugLog.error("nopraisetotal");
							session.subtitle = "0";
						}
						String picurl = jsonObject.getString("picurl");
						// getString returns a JSON null as the text "null", so both that and an
						// empty value leave room unset.
						if (!TextUtils.isEmpty(picurl)
								&& !"null".equals(picurl)) {
							String pic = "http://pic.feedserver.example/"
									+ picurl;
							session.room = pic;
						}
						try {
							int topUserId = jsonObject.getInt("puserid");
							// A puserid of 0 means no parent; otherwise a parent Session holds
							// that user's id, name and content. A missing puserid is logged and
							// skipped.
							if (topUserId != 0) {
								session.parent = new Session();
								session.parent.date = jsonObject
										.getString("puserid");
								session.parent.hostName = jsonObject
										.getString("pusername");
								session.parent.location = jsonObject
										.getString("pcontent");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						owner.items.add(session);
					}
					break;
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			result = -1;
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error);
		DebugLog.debug("error content = " + content);
		CommonUtils.dismissProgress();// 加载完成后消失缓冲框
		// loadFirst has no list gesture to end, loadRefresh ends pull-to-refresh, and any other
		// mode ends load-more.
		if (mode == AppConfig.loadFirst) {

		} else if (mode == AppConfig.loadRefresh)
			owner.listView.onRefreshComplete();
		else
			owner.listView.onLoadMoreComplete();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		CommonUtils.dismissProgress();// 加载完成后消失缓冲框
		if (mode == AppConfig.loadFirst) {

		} else if (mode == AppConfig.loadRefresh)
			owner.listView.onRefreshComplete();
		else
			owner.listView.onLoadMoreComplete();
		// Only result 1 refreshes the adapter and, for loadMore, advances page. Any other result
		// turns paging off.
		switch (result) {
		case 1:
			owner.adapter.notifyDataSetChanged();
			if (mode == AppConfig.loadMore)
				owner.page++;
			break;
		default:
			owner.listView.setCanLoadMore(false);
			owner.listView.hideFooter();
			break;
		}
	}

}
