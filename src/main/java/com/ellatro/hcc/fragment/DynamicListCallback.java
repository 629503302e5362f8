package com.ellatro.hcc.fragment;

import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Session;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses feedInfoList into Session rows on owner.items, then updates paging and the adapter.
 * result stays -1 for an empty body. A JSON error after result is read leaves it at 1, so rows
 * parsed before the error are still shown.
 */
class DynamicListCallback extends com.e.a.a.f {
	final DynamicFragment owner;
	private final int mode;
	private int result = -1;

	DynamicListCallback(DynamicFragment owner, int mode) {
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public void a() {
		super.a();
		CommonUtils.showLoading(owner.b()); // 显示缓冲框
	}

	@Override
	public void a(String content) {
		super.a(content);
		DebugLog.debug("content = " + content);
		if (!TextUtils.isEmpty(content)) {
			if (mode == AppConfig.uploadState)
				owner.items.clear();
			try {
				JSONObject object = new JSONObject(content);
				result = object.getInt("result");
				switch (result) {
				case 1:
					JSONArray jsonArray = object.getJSONArray("feedInfoList");
					// A full page (pageSize rows, 10 by default) means more may exist. Any shorter
					// page turns paging off.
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
						// Server fields land in Session members with different names, e.g. userid
						// goes to parentName, feedid to joinName and meetid to content.
						session.companyId = jsonObject.getString("id");
						session.joinImage = "http://pic.feedserver.example/"
								+ jsonObject.getString("headimage");
						session.introduction = jsonObject.getString("content");
						session.itemType = 1;
						session.parentCompanyId = jsonObject
								.getString("commentcount");
						session.member = jsonObject.getString("username");
						session.content = jsonObject.getString("meetid");
						session.time = jsonObject.getString("timeline");
						session.joinName = jsonObject.getString("feedid");
						session.parentName = jsonObject.getString("userid");
						session.depth = jsonObject.getInt("fromway");
						session.memberCount = jsonObject
								.getString("companyname");
						session.customXpath = jsonObject.getString("position");
						// isPraise, title and pmax are optional. When one is missing it falls back
						// to false, "" or "0" respectively.
						try {
							int isPraise = jsonObject.getInt("isPraise");
							if (isPraise == 1)
								session.isNew = true;
							else
								session.isNew = false;
						} catch (Exception e) {
							session.isNew = false;
							DebugLog.error("noisPraise");
						}
						try {
							session.joinFlag = jsonObject.getString("title");
						} catch (Exception e) {
							DebugLog.error("notitle");
							session.joinFlag = "";
						}
						try {
							session.joinMember = jsonObject
									.getString("pmax");
						} catch (Exception e) {
							DebugLog.error("nopraisetotal");
							session.joinMember = "0";
						}
						// picurl is required. An empty value or the literal "null" leaves picUrl
						// unset.
						String picurl = jsonObject.getString("picurl");
						if (!TextUtils.isEmpty(picurl)
								&& !"null".equals(picurl)) {
							String pic = "http://pic.feedserver.example/"
									+ picurl;
							session.picUrl = pic;
						}
						try {
							// A nonzero puserid adds a nested Session holding puserid, pusername
							// and pcontent. Any error there is logged and the row is still added.
							int topUserId = jsonObject.getInt("puserid");
							if (topUserId != 0) {
								session.topBean = new Session();
								session.topBean.parentName = jsonObject
										.getString("puserid");
								session.topBean.member = jsonObject
										.getString("pusername");
								session.topBean.introduction = jsonObject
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
	public void a(Throwable error, String content) {
		super.a(error);
		DebugLog.debug("error content = " + content);
		// Progress is dismissed on failure as well as on completion.
		CommonUtils.dismissProgress();// 加载完成后消失缓冲框
		if (mode == AppConfig.uploadState) {

		} else if (mode == AppConfig.stateReady)
			owner.listView.onRefreshComplete();
		else
			owner.listView.onLoadMoreComplete();
	}

	@Override
	public void b() {
		super.b();
		CommonUtils.dismissProgress();// 加载完成后消失缓冲框
		if (mode == AppConfig.uploadState) {

		} else if (mode == AppConfig.stateReady)
			owner.listView.onRefreshComplete();
		else
			owner.listView.onLoadMoreComplete();
		// Only result 1 refreshes the adapter and, for stateBusy, advances page. Any other result
		// turns paging off.
		switch (result) {
		case 1:
			owner.adapter.notifyDataSetChanged();
			if (mode == AppConfig.stateBusy)
				owner.page++;
			break;
		default:
			owner.listView.setCanLoadMore(false);
			owner.listView.hideFooter();
			break;
		}
	}

}
