/*
 * Handles the response for one page of the user's favourited reports, parsing the favreportlist
 * array into NewsBean rows appended to the activity's collections list. listType selects first
 * load, pull-to-refresh or load-more, and that decides when the list is cleared, which list
 * indicator is stopped and whether pageNo advances. onSuccess only parses the page and records
 * resultCode. onFinish, which the library runs after either success or failure, dismisses the
 * progress dialog, stops the refresh or load-more indicator and refreshes the adapter according to
 * that code.
 */
package com.ellatro.hcc.activity;

import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.NewsBean;
import com.ellatro.hcc.util.DebugLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CollectionListCallback extends AsyncHttpResponseHandler {

	final MyColletionActivity activity;
	private int resultCode = -1;
	/**
	 * One of AppConfig.loadFirst, loadRefresh or loadMore; any other value is handled like
	 * loadMore when the list indicators are stopped.
	 */
	private final int listType;
	
	CollectionListCallback(MyColletionActivity activity, int listType){
		this.activity = activity;
		this.listType = listType;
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
			// A first load clears the list before parsing, whatever the result. A refresh clears
			// it only once result is 1, so a failed refresh keeps the old rows.
			if(listType == AppConfig.loadFirst){
				activity.collections.clear();
			}
			try {
				JSONObject object = new JSONObject(string);
				resultCode = object.getInt("result");
				if(resultCode == 1){
					if(listType == AppConfig.loadRefresh){
						activity.collections.clear();
					}
					JSONArray objArray = object.getJSONArray("favreportlist");
					// A full page means more may follow. With pageSize 10, a page of 10 items
					// keeps the footer and load-more on, while a page of 7 hides the footer and
					// turns load-more off.
					if (objArray.length() == activity.pageSize) {
						activity.collectionList.setCanLoadMore(true);
						activity.collectionList.showFooter();
					} else {
						activity.collectionList.setCanLoadMore(false);
						activity.collectionList.hideFooter();
					}
					if(objArray.length()>0){
						for(int i=0; i<objArray.length(); i++){
							JSONObject jsonObject = objArray.getJSONObject(i);
							String id = jsonObject.getString("id");
							String title = jsonObject.getString("title");
							String headImage = jsonObject.getString("headimage");
							String createTime = jsonObject.getString("createtime");
							String watchNum = jsonObject.getString("watchnum");
							int praiseNum = jsonObject.getInt("praisenum");
							NewsBean newsBean = new NewsBean();
							newsBean.setId(id);
							newsBean.setHeadImage(headImage);
							newsBean.setCreateTime(createTime);
							newsBean.setTitle(title);
							newsBean.setPraiseCount(praiseNum);
							// The watchnum text is stored as the comments count.
							newsBean.setCommentsCount(watchNum);
							activity.collections.add(newsBean);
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

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		DebugLog.debug("error content = " + content);
		if(listType == AppConfig.loadFirst){
			activity.dismissProgressDialog();
		}else if(listType == AppConfig.loadRefresh){
			activity.collectionList.stopRefresh();
		}else{
			activity.collectionList.stopLoadMore();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.dismissProgressDialog();
		if(listType != AppConfig.loadFirst){
			if(listType == AppConfig.loadRefresh){
				activity.collectionList.stopRefresh();
			}else{
				activity.collectionList.stopLoadMore();
			}
		}
		switch (resultCode) {
        case 1:
        	activity.collectionAdapter.notifyDataSetChanged();
        	if(listType == AppConfig.loadMore){
        		// pageNo advances only after a successful load-more, so a failed load-more
        		// requests the same page again.
        		++activity.pageNo;
        	}
            break;
        case 0:
            break;
        // An empty body, a parse error or any unexpected result code lands here and turns off
        // further load-more.
        default:
            activity.collectionList.setCanLoadMore(false);
            activity.collectionList.hideFooter();
            activity.collectionAdapter.notifyDataSetChanged();
            break;
    }
	}

}
