/*
 * HTTP response handler for one attendee page request made by AttendListFragment. onStart shows
 * the loading indicator, and onSuccess parses the JSON into UserBean rows and sets the paging
 * footer. onFinish runs after either success or failure: it ends the list's refresh or load-more
 * state and updates the adapter according to result. The fragment's contacts, listView, adapter,
 * emptyView, pageSize and pageIndex are shared with it and changed in place.
 */
package com.ellatro.hcc.activity;

import android.text.TextUtils;
import android.view.View;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.UserBean;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one page of attendees into fragment.contacts. requestType chooses the behaviour:
 * loadRefresh replaces the list, loadMore appends, and loadFirst clears it first.
 */
class AttendeeListResponseHandler extends AsyncHttpResponseHandler{
	AttendeeListResponseHandler(AttendListFragment fragment,int requestType){
		this.fragment=fragment;
		this.requestType=requestType;
	}
	final AttendListFragment fragment;
	/**
	 * Server "result" value, or -1 when the body is empty, is not JSON or never arrived; onFinish
	 * treats 0 and 1 specially and every other value as a failure.
	 */
	private int result=-1;
	private final int requestType;
	@Override
	public void onStart() {
		super.onStart();
		// Closed again by CommonUtils.dismissProgress in onFailure and onFinish.
		CommonUtils.showLoading(fragment.getActivity());
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		DebugLog.debug("\ufffd\u03bb\ufffd\ufffd\ufffd\ufffd\u0431\ufffd"+content);
		if (!TextUtils.isEmpty(content)) {
			JSONObject responseJson;
			// For loadFirst the list is emptied before parsing, even if the result turns out not
			// to be 1.
			if(requestType==AppConfig.loadFirst){
				fragment.contacts.clear();
			}
			try {
				responseJson = new JSONObject(content);
				// 提交成功或失败
				result = responseJson.getInt("result");
				// Any result other than 1 adds no rows, and the list keeps what it held, except
				// for loadFirst, which was already cleared.
				if (1==result) {
					// A refresh clears only once the result is confirmed, so a failed refresh
					// keeps the old rows on screen.
					if(requestType==AppConfig.loadRefresh){
						fragment.contacts.clear();
					}
					UserBean userBean;
					JSONObject userJson;
					JSONArray userArray=responseJson.getJSONArray("userlist");
					// A page of exactly pageSize rows means more may follow; a shorter page ends
					// paging. With pageSize 20, 20 rows keep the footer and 19 hide it.
					if(userArray.length()==fragment.pageSize){
						fragment.listView.setCanLoadMore(true);
						fragment.listView.showLoadMoreFooter();
					}else{
						fragment.listView.setCanLoadMore(false);
						fragment.listView.hideLoadMoreFooter();
					}
					if(userArray.length()>0){
						for(int i=0;i<userArray.length();i++){
							userJson=userArray.getJSONObject(i);
							userBean=new UserBean();
							// Each JSON key lands in a UserBean field of a different name: id to
							// name, username to code, the head image URL to title, company to
							// email, position to phone and flag to age.
							userBean.name=userJson.getString("id");
							// A missing id makes getString throw here; the outer catch then sets
							// result to -1 and leaves the rows already added in contacts.
							try {
								userBean.code = userJson.getString("username");
							} catch (Exception e) {
								// Users without a username key are skipped entirely.
								continue;
							}
							// The server sends the text "null" for empty values. Such users are
							// skipped, and a "null" company or position becomes an empty string.
							if(!userBean.code.equals("null")){
								userBean.code=userJson.getString("username");
								// The head image file name is appended to a fixed URL prefix.
								userBean.title="http://pic.eventsapp.example/"+userJson.getString("headimage");
								try {
									userBean.email=userJson.getString("companyname");
								} catch (Exception e) {
									userBean.email="";
								}
								if(userBean.email.equals("null")){
									userBean.email="";
								}
								
								try {
									userBean.phone=userJson.getString("position");	
								} catch (Exception e) {
									userBean.phone="";
								}
								if(userBean.phone.equals("null")){
									userBean.phone="";
								}
								
								try {
									userBean.age=userJson.getInt("flag");
								} catch (Exception e) {
									// A missing flag defaults to 0.
									userBean.age=0;
								}
								fragment.contacts.add(userBean);
							}
						}
					}else{
						// emptyView is made visible here and on result 0, never hidden.
						fragment.emptyView.setVisibility(View.VISIBLE);
					}
					
				}
			} catch (JSONException e) {
				// Any parse error, even one part way through the list, sends onFinish into the
				// default branch.
				result = -1;
				e.printStackTrace();
			}
		} else {
			// An empty body is handled like a parse failure.
			result = -1;
		}
	}
	

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		DebugLog.debug("error content = "+content);
		CommonUtils.dismissProgress();
		// For loadFirst nothing is completed on the list; any requestType that is neither
		// loadFirst nor loadRefresh is treated as load-more.
		if(requestType!=AppConfig.loadFirst){
			if(requestType==AppConfig.loadRefresh){
				fragment.listView.onRefreshComplete();
			}else{
				fragment.listView.onLoadMoreComplete();
			}
		}
	}

	/**
	 * onFinish follows both onSuccess and onFailure. After a failure result is still -1, which
	 * falls into default and turns paging off.
	 */
	@Override
	public void onFinish() {
		super.onFinish();

		CommonUtils.dismissProgress();
		if(requestType!=AppConfig.loadFirst){
			if(requestType==AppConfig.loadRefresh){
				fragment.listView.onRefreshComplete();
			}else{
				fragment.listView.onLoadMoreComplete();
			}
		}
		switch (result) {
		case 0:
			// No hit: the list, emptied above for loadFirst, is shown empty with the empty view.
			fragment.adapter.notifyDataSetChanged();
			fragment.emptyView.setVisibility(View.VISIBLE);
			break;
		case 1:
			fragment.adapter.notifyDataSetChanged();
			// Only a load-more success advances pageIndex; a refresh has already reset it to 1.
			if(requestType==AppConfig.loadMore)
			fragment.pageIndex=fragment.pageIndex+1;
			break;
		default:
			fragment.listView.setCanLoadMore(false);
			fragment.listView.hideLoadMoreFooter();
			// The adapter is still notified, so rows added before a mid-list parse error are
			// shown.
			fragment.adapter.notifyDataSetChanged();
			break;
		}
	}
	
	
}
