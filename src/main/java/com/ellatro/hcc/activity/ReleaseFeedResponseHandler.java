/*
 * Handles the response to one page request for the user's released feeds. onStart shows a loading
 * indicator. onSuccess parses feedInfoList into Session objects appended to activity.feedItems and
 * records the result code. onFailure and onFinish dismiss the indicator and end the refresh or
 * load-more state for loads other than the first. In this library onFinish runs after either
 * callback, and only there is the adapter notified, so feedItems changes in onSuccess before the
 * list is told of it.
 */
package com.ellatro.hcc.activity;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Session;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReleaseFeedResponseHandler extends AsyncHttpResponseHandler {
	final GjzMyReleaseFeedActivity activity;

	/**
	 * loadMode is one of the AppConfig load modes; loadType 1 selects the real-name adapter and
	 * any other value the anonymous one.
	 */
	private final int loadMode;

	private final int loadType;

	/**
	 * Stays -1 when the request fails or the body is empty, which makes onFinish turn off load
	 * more.
	 */
	private int result = -1;

	ReleaseFeedResponseHandler(final GjzMyReleaseFeedActivity activity,
			int loadMode, int loadType) {
		this.activity = activity;

		this.loadMode = loadMode;
		this.loadType = loadType;
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.showLoading(activity);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		DebugLog.debug("content = " + content);

		if (!TextUtils.isEmpty(content)) {
			if (loadMode == AppConfig.loadFirst) {
				activity.feedItems.clear();
			}

			try {
				JSONObject json = new JSONObject(content);

				result = json.getInt("result");
				if (result == 1) {
					JSONArray list = json.getJSONArray("feedInfoList");

					// A full page keeps load more on; with pageSize 10, a page of 7 items hides
					// the footer.
					if (list.length() == activity.pageSize) {
						// 设定加载是否完成
						activity.listView.setCanLoadMore(true);
						activity.listView.showLoadMoreFooter();
					} else {
						activity.listView.setCanLoadMore(false);
						activity.listView.hideLoadMoreFooter();
					}

					for (int k = 0; k < list.length(); k++) {
						JSONObject item = list.getJSONObject(k);

						// 以"session"为事件信息的介质
						Session session = new Session();
						// Session fields are reused as carriers here, e.g. startTime holds the
						// feed id, endTime the avatar URL and date the author id.
						session.startTime = item.getString("id");
						session.endTime = "http://pic.newsapp.example/"
								+ item.getString("headimage");
						session.location = item.getString("content");
						session.sortIndex = 1;
						session.speaker = item.getString("commentcount");
						session.hostName = item.getString("username");
						session.category = item.getString("meetid");
						session.sortKey = item.getString("timeline");
						session.title = item.getString("feedid");
						session.date = item.getString("userid");
						session.depth = item.getInt("fromway");
						session.description = item.getString("companyname");
						session.remark = item.getString("position");
						// Optional fields get defaults: no isPraise means not praised, no title
						// gives an empty string and no pmax gives "0".
						try {
							if (item.getInt("isPraise") == 1) {
								session.isFavoriteFlag = true;
							} else {
								session.isFavoriteFlag = false;
							}
						} catch (Exception e) {
							session.isFavoriteFlag = false;
							DebugLog.error("noisPraise");
						}
						
						try {
							session.imageUrl = item.getString("title");
						} catch (Exception e) {
							DebugLog.error("notitle");
							session.imageUrl = "";
						}
						try {
							session.subtitle = item.getString("pmax");
						} catch (Exception e) {
							DebugLog.error("nopraisetotal");
							session.subtitle = "0";
						}

						String pic = item.getString("picurl");
						// room is left unset when picurl is empty or the text "null".
						if (!TextUtils.isEmpty(pic) && !"null".equals(pic)) {
							session.room = "http://pic.newsapp.example/" + pic;
						}
						try {
							// A nonzero puserid marks a reply, whose quoted post is stored as a
							// parent Session.
							if(item.getInt("puserid")!=0){
								session.parent=new Session();
								session.parent.date=item.getString("puserid");
								session.parent.hostName=item.getString("pusername");
								session.parent.location=item.getString("pcontent");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						activity.feedItems.add(session);

					}
				}
			} catch (JSONException e) {
				// A missing required field throws and ends the loop. Items already added stay in
				// feedItems, and result keeps the value already read.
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

		CommonUtils.dismissProgress();

		if (loadMode != AppConfig.loadFirst) {
			if (loadMode == AppConfig.loadRefresh) {
				activity.listView.onRefreshComplete();
			} else {
				activity.listView.onLoadMoreComplete();
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();

		CommonUtils.dismissProgress();

		if (loadMode != AppConfig.loadFirst) {
			if (loadMode == AppConfig.loadRefresh) {
				activity.listView.onRefreshComplete();
			} else {
				activity.listView.onLoadMoreComplete();
			}
		}

		switch (result) {
		case 1:
			if (loadType == 1) {
				activity.realnameAdapter.notifyDataSetChanged();
			} else {
				activity.anonymousAdapter.notifyDataSetChanged();
			}
			// On success only a load-more advances currentPage, so the next load-more asks for the
			// following page.
			if (loadMode == AppConfig.loadMore) {
				activity.currentPage++;
			}
			break;
		default:
			activity.listView.setCanLoadMore(false);
			activity.listView.hideLoadMoreFooter();
			break;
		}
	}
}
