/*
 * Loads one news report with its comments and fills the detail screen. onSuccess replaces the
 * comment rows in articles and reads the praise and favourite status. It copies the report fields
 * into a NewsBean appended to articleList, and also into activity fields used by sharing and the
 * header. onFinish runs after success or failure. It binds the article, sets the praise and
 * favourite icons, the read count and the time, and scrolls the comment list. When webUrl is set,
 * it shows the web page in place of the head image.
 */
package com.ellatro.hcc.activity;

import android.text.TextUtils;
import android.view.View;

import com.ellatro.hcc.model.Meta;
import com.ellatro.hcc.model.NewsBean;
import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewsDetailLoadCallback2 extends AsyncHttpResponseHandler{

	final NewsDetailActivity activity;
	
	NewsDetailLoadCallback2(NewsDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showProgressDialog();
	}

	@Override
	public void onSuccess(String string) {
		super.onSuccess(string);
		DebugLog.debug(""+string);
		if (!TextUtils.isEmpty(string)) {
			// Comments are cleared before parsing, so a parse error can leave the list empty or
			// only partly filled.
			activity.articles.clear();
			try {
				JSONObject object = new JSONObject(string);
				activity.praiseStatus = object.getInt("praisestatus");
				activity.favStatus = object.getInt("favstatus");
				JSONArray objArray = object.getJSONArray("reportcomment");
				if (objArray.length() > 0) {
					for (int i = 0; i < objArray.length(); i++) {
						JSONObject object2 = objArray.getJSONObject(i);
						// Meta fields are reused: content goes into type, createtime into key,
						// headimage into extra and username into value.
						Meta meta = new Meta();
						String content = object2.getString("content");//content
						meta.setType(content);
						String createTime = object2.getString("createtime");//createTime
						meta.setKey(createTime);
						String headimg = object2.getString("headimage");//headimage
						meta.setExtra(headimg);
						String name = object2.getString("username");//username
						meta.setValue(name);
						activity.articles.add(meta);
					}
				}
				JSONObject object3 = object.getJSONObject("report");
				NewsBean newsBean = new NewsBean();
				String headimage = object3.getString("headimage");//headimage
				newsBean.setHeadImage(headimage);
				
				// The report object uses the key createTime, while comment entries use createtime.
				activity.createTime = object3.getString("createTime");//createTime
				newsBean.setCreateTime(activity.createTime);
				
				activity.contentText = object3.getString("text");
				newsBean.setContent(activity.contentText);
				
				activity.shareTitle = object3.getString("title");//title
				newsBean.setTitle(activity.shareTitle);
				int praiseCount = object3.getInt("praisenum");
				newsBean.setPraiseCount(praiseCount);
				
				activity.watchNum = object3.getString("watchnum");
				newsBean.setCommentsCount(activity.watchNum);
				
				// articleList is appended to here, and onFinish binds the article whenever the
				// list holds at least one entry.
				activity.articleList.add(newsBean);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		DebugLog.debug("error content = "+content);
		activity.dismissProgressDialog();
		activity.showToast("Fail, Please try again later");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.dismissProgressDialog();
		// Every UI step sits inside one try that ignores exceptions, so a failure in one step
		// silently skips all the steps after it.
		try {
			if (activity.articleList.size() > 0) {
				activity.commentList.stopRefresh();
				activity.bindArticle();
				activity.commentsLayout.setVisibility(View.VISIBLE);
			}
			// A status other than 0 or 1 leaves the icon as it was.
			if(activity.praiseStatus == 1){
				activity.praiseIcon.setBackgroundResource(R.drawable.info_detail_praise_pressed);
			}else if(activity.praiseStatus == 0){
				activity.praiseIcon.setBackgroundResource(R.drawable.info_detail_praise_normal);
			}
			if(activity.favStatus == 1){//收藏
				activity.searchButton.setBackgroundResource(R.drawable.info_collection_pressed);
			}else if(activity.favStatus == 0){//未收藏
				activity.searchButton.setBackgroundResource(R.drawable.info_collection);
			}
			if(activity.watchNum != null){
				activity.readCountView.setText(activity.watchNum);
			}
			if(activity.createTime != null){
				activity.createTimeView.setText(activity.createTime);
			}
			activity.articleAdapter.notifyDataSetChanged();
			if (activity.commentSent) {
				//滚到最底部
				activity.commentList.setSelection(activity.commentList.getBottom());
			}
			// The feeds jump happens only once, because isFeeds is reset and later reloads keep
			// their scroll position.
			if(activity.isFeeds){
				activity.commentList.setSelectionFromTop(2, 77);
				activity.isFeeds = false;
			}
			// A non-empty webUrl switches the screen from the head image to a configured WebView
			// that loads that URL.
			if(!activity.webUrl.equals("")){
				activity.configureWebView(activity.webView);
				
				activity.headImage.setVisibility(View.GONE);
				activity.webView.setVisibility(View.VISIBLE);
				activity.webView.loadUrl(activity.webUrl);
			}
		}catch (Exception e) {
		}
	}
	
}
