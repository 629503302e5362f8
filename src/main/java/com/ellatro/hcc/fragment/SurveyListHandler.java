/*
 * Handles the async response for one page of the survey list. onStart shows the loading dialog.
 * onSuccess caches page 1, appends the parsed rows to the fragment's items, and turns load-more on
 * or off. onFinish closes the dialog and either refreshes the adapter or shows a toast, based on
 * resultCode.
 */
package com.ellatro.hcc.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.ellatro.hcc.model.FilePaths;
import com.ellatro.hcc.model.TreeNodeBean;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SurveyListHandler extends com.loopj.android.http.AsyncHttpResponseHandler{
	
	final FeedbackListFragment owner;
	/**
	 * Stays -1 on failure or bad JSON; otherwise it holds the server's result, with a successful
	 * empty page turned into 0. onFinish refreshes for 1, stays quiet for 0 and shows a toast for
	 * anything else.
	 */
	private int resultCode = -1;
	 SurveyListHandler(FeedbackListFragment owner)
	{
		this.owner=owner;
	}
	
	// request started
	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.showLoading(owner.getActivity());
	}
	
	// response body received
	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		if (!TextUtils.isEmpty(content)) {
			// the first page is kept for LocalSurveyLoadTask, which reads it when offline
			if (owner.currentPage == 1) {
				try {
					new File(FilePaths.cacheDir).mkdirs();
					CommonUtils.writeTextToFile(content, new File(FilePaths.feedbackDir));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				JSONObject json = new JSONObject(content);
				resultCode = json.getInt("result");
				if(1 == resultCode){
					JSONArray jsonArray=json.getJSONArray("surveylist");
					owner.itemCount = jsonArray.length();
					// Only a full page of pageSize rows offers load-more: 10 rows show it and 7
					// hide it, since a short page is treated as the last.
					if(jsonArray.length()==owner.pageSize){
						owner.listView.setCanLoadMore(true);
						owner.listView.showLoadMore();
					}else{
						owner.listView.setCanLoadMore(false);
						owner.listView.hideLoadMore();
					}
					for(int i = 0; i < owner.itemCount; i++){
						JSONObject jsonitem=jsonArray.getJSONObject(i);
						TreeNodeBean node=new TreeNodeBean();
						node.setId(jsonitem.getString("id"));
						node.setName(jsonitem.getString("title"));
						node.color=jsonitem.getString("meetid");
						node.icon=jsonitem.getString("picture");
						node.remark=jsonitem.getString("topicid");
						owner.items.add(node);
					}
					
					// An empty successful page sets 0, so onFinish() neither refreshes the list nor shows
					// a toast.
					if(0 >= owner.itemCount){
						resultCode=0;
					}
				}
			} catch (JSONException e) {
				// Rows appended before the bad item are still drawn here, and onFinish then shows
				// the error toast.
				resultCode = -1;
				owner.adapter.notifyDataSetChanged();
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
		owner.listView.onLoadComplete();
		CommonUtils.dismissProgress();
	}
	
	// request finished
	@Override
	public void onFinish() {
		super.onFinish();
		owner.listView.onLoadComplete();
		CommonUtils.dismissProgress();
		if(1 == resultCode){
			owner.adapter.notifyDataSetChanged();
		}else if(0 != resultCode){
			Toast.makeText(owner.getActivity(), owner.getString(R.string.network_error_try_later), 0).show();
		}
	}
}
