/*
 * Fetches the shared-document list for the download activity. onSuccess clears the activity's
 * files and, when result is 1, refills it with one Pair per doclist entry. onFinish then either
 * shows the empty view or binds a new MeetingDownloadAdapter over that list.
 */
package com.ellatro.hcc.activity;

import android.text.TextUtils;
import android.view.View;

import com.ellatro.hcc.adapter.MeetingDownloadAdapter;
import com.ellatro.hcc.model.Pair;
import com.ellatro.hcc.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取文档列表
 */
class DocListHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final DataDownloadActivity activity;
	private int resultCode = -1;
	
	DocListHandler(DataDownloadActivity paramDownloadActivity) {
		super();
		this.activity = paramDownloadActivity;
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
			// Cleared before parsing, so a reply with a result other than 1 still leaves the list
			// empty.
			activity.files.clear();
			try {
				JSONObject json = new JSONObject(content);
				resultCode = json.getInt("result");
				if (resultCode == 1){
					JSONArray doclist = json.getJSONArray("doclist");
					if (doclist.length() > 0)
					{
						for (int i = 0; i < doclist.length(); i++) {
							JSONObject _doc = doclist.getJSONObject(i);
							//组装共享文档
							Pair shareDoc = new Pair();
							shareDoc.setFirst(_doc.getString("filetitle"));
							shareDoc.setSecond(_doc.getString("filepath"));
							shareDoc.setRank(_doc.getInt("id"));
							activity.files.add(shareDoc);
						}
					}
				}
			} catch (JSONException e) {
				// If an entry fails to parse, entries added before it stay in files, but the -1
				// result means onFinish leaves the screen untouched.
				resultCode = -1;
				e.printStackTrace();
			}
		} else {
			resultCode = -1;
		}
	}

	@Override
	public void onFailure(Throwable e, String content) {
		super.onFailure(e, content);
		DebugLog.debug("error content = " + content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// 1 shows either the empty view or a new adapter, 0 refreshes the adapter already set, and
		// -1 or any other value changes nothing.
		switch (resultCode) {
		case 1:
			if(activity.files.size() == 0 || null == activity.files){
				activity.emptyView.setVisibility(View.VISIBLE);
			}else{
				activity.emptyView.setVisibility(View.GONE);
				activity.fileAdapter = new MeetingDownloadAdapter(activity.files,activity);
				activity.fileList.setAdapter(activity.fileAdapter);
			}
			break;
		case 0:
			activity.fileAdapter.notifyDataSetChanged();
			break;
		case -1:
			break;
		}
	}
}
