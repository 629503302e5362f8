package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ellatro.hcc.model.AgendaBean;
import com.ellatro.hcc.model.AgendaSubBean;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.FilePaths;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the meeting's documents, caches the raw reply for ZiliaoDownloadTask, and builds one group
 * per keyword with its documents as children. result is 1 when loaded, 0 when there is no data,
 * and -1 on network or parse failure.
 */
class ZiliaoLoadTask extends AsyncTask<Void, Void, Void> {
	final ZiliaoActivity activity;
	private AgendaBean currentGroup;
	private int result = -1;
	private ArrayList<AgendaBean> groups = new ArrayList<AgendaBean>();
	private final List<Map<String, Object>> groupMaps = new ArrayList<Map<String, Object>>();
	private final List<List<Map<String, Object>>> childLists = new ArrayList<List<Map<String, Object>>>();

	ZiliaoLoadTask(ZiliaoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		String uri = ApiUrls.showAllKeywordUrl;
		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		paramList.add(new BasicNameValuePair("meetid", AppConfig.currentMeetId));
		String response = CommonUtils.postForm(uri, paramList);
		if (!TextUtils.isEmpty(response)) {
			try {

				// cache the response for offline loading
				try {
					// Any failure while writing the cache is ignored, so parsing still runs on the
					// fresh reply.
					File oldFile = new File(FilePaths.dataDownloadDir);
					if (oldFile.exists()) {
						oldFile.delete();
						CommonUtils.writeTextToFile(response, oldFile);
					} else {
						File cacheDir = new File(FilePaths.cacheDir);
						if (!cacheDir.exists()) {
							cacheDir.mkdirs();
						}
						try {
							oldFile.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
						CommonUtils.writeTextToFile(response, oldFile);
					}
				} catch (Exception e) {
					
				}
				JSONObject dataResult = new JSONObject(response);
				result = dataResult.getInt("result");
				if (1 == result) {
					JSONArray docArray = dataResult.getJSONArray("doclist");
					if (docArray.length() > 0) {
						for (int i = 0; i < docArray.length(); i++) {
							JSONObject dataObj = docArray.getJSONObject(i);
							// A missing or malformed keyword does not drop the group. The group
							// gets a fallback title instead.
							try {
								JSONObject keywordObj = dataObj.getJSONObject("keyword");
								currentGroup = new AgendaBean();
								currentGroup.setTitle(keywordObj.getString("keyword"));
							} catch (Exception e) {
								currentGroup = new AgendaBean();
								currentGroup.setTitle("\ufffd\ufffd\ufffd\ufffd");
							}
							groups.add(currentGroup);

							Map<String, Object> curGroupMap = new HashMap<String, Object>();
							// Each pass adds exactly one group map and one child list, so index i
							// in groupItems matches index i in childItems.
							groupMaps.add(curGroupMap);
							curGroupMap.put("GROUP_TITLE", currentGroup);
							List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
							JSONArray docs = dataObj.getJSONArray("docs");
							for (int j = 0; j < docs.length(); j++) {
								JSONObject subDataObj = docs.getJSONObject(j);
								AgendaSubBean agendaSubBean = new AgendaSubBean();
								// A missing document field throws and turns the whole load into
								// -1. Groups added before that stay in the lists.
								agendaSubBean.setId(subDataObj.getInt("id"));
								agendaSubBean.setDocPaths(subDataObj.getString("filepath"));
								agendaSubBean.setTitle(subDataObj.getString("filetitle"));
								Map<String, Object> curChildMap = new HashMap<String, Object>();
								children.add(curChildMap);
								curChildMap.put("CHILD_TITLE", agendaSubBean);
							}
							childLists.add(children);
						}
					} else {
						// An empty doclist and a result other than 1 are both reported as no data.
						result = 0;
					}
				} else {
					result = 0;
				}
			} catch (JSONException e) {
				result = -1;
				e.printStackTrace();
			}
		} else {
			result = -1;
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result2) {
		super.onPostExecute(result2);
		activity.groupItems.addAll(groupMaps);
		activity.childItems.addAll(childLists);
		activity.adapter.notifyDataSetChanged();
		activity.hideLoading();
		if (1 == result) {
			activity.loaded = true;
			activity.adapter.notifyDataSetChanged();
			// groups counts only this run's groups, so only those indexes are expanded.
			for (int i = 0; i < groups.size(); i++) {
				activity.downloadList.expandGroup(i);
			}
		} else if (result == 0) {
			activity.emptyImage.setVisibility(View.VISIBLE);
			activity.emptyImage.setImageResource(R.drawable.no_content_img);
			Toast.makeText(activity, activity.getString(R.string.tem_no_data),Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, activity.getString(R.string.network_error_try_later), Toast.LENGTH_LONG).show();
			// loaded is left false after a failure, unlike the no-data case, which leaves it
			// unchanged.
			activity.loaded = false;
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLoading();
	}

}
