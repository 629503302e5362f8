package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ellatro.hcc.model.AgendaBean;
import com.ellatro.hcc.model.AgendaSubBean;
import com.ellatro.hcc.model.FilePaths;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rebuilds the document groups offline from the reply cached by ZiliaoLoadTask. result is 1
 * when loaded, 0 when there is no file or no data, and -1 when the file is empty or unparsable.
 */
class ZiliaoDownloadTask extends AsyncTask<Void, Void, Void> {
	final ZiliaoActivity activity;
	private AgendaBean currentGroup;
	private int result = -1;
	private ArrayList<AgendaBean> groups = new ArrayList<AgendaBean>();
	private final List<Map<String, Object>> groupMaps = new ArrayList<Map<String, Object>>();
	private final List<List<Map<String, Object>>> childLists = new ArrayList<List<Map<String, Object>>>();

	ZiliaoDownloadTask(ZiliaoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// A missing cache file raises FileNotFoundException, which is reported as no data, not
			// as an error.
			String response = CommonUtils.readStreamToString(new FileInputStream(new File(FilePaths.dataDownloadDir)));
			if (!TextUtils.isEmpty(response)) {
				try {
					JSONObject dataResult = new JSONObject(response);
					result = dataResult.getInt("result");
					if (1 == result) {
						JSONArray docArray = dataResult.getJSONArray("doclist");
						if (docArray.length() > 0) {
							for (int i = 0; i < docArray.length(); i++) {
								JSONObject dataObj = docArray.getJSONObject(i);
								// Unlike the network load, a missing keyword here throws and fails
								// the whole load with -1.
								JSONObject keywordObj = dataObj.getJSONObject("keyword");
								currentGroup = new AgendaBean();
								currentGroup.setTitle(keywordObj.getString("keyword"));
								groups.add(currentGroup);

								Map<String, Object> curGroupMap = new HashMap<String, Object>();
								// Uses the same layout as the network load: one group map and one
								// child list per doclist entry, in order.
								groupMaps.add(curGroupMap);
								curGroupMap.put("GROUP_TITLE", currentGroup);
								List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
								JSONArray docs = dataObj.getJSONArray("docs");
								for (int j = 0; j < docs.length(); j++) {
									JSONObject subDataObj = docs.getJSONObject(j);
									AgendaSubBean agendaSubBean = new AgendaSubBean();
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

		} catch (FileNotFoundException e) {
			result = 0;
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result2) {
		// No loading indicator is shown or hidden by this task.
		super.onPostExecute(result2);
		if (1 == result) {
			activity.loaded = true;
			activity.groupItems.addAll(groupMaps);
			activity.childItems.addAll(childLists);
			activity.adapter.notifyDataSetChanged();
			// Only the groups added by this run are expanded.
			for (int i = 0; i < groups.size(); i++) {
				activity.downloadList.expandGroup(i);
			}
		} else if (result == 0) {
			activity.emptyImage.setVisibility(View.VISIBLE);
			activity.emptyImage.setImageResource(R.drawable.no_content_img);
			Toast.makeText(activity, activity.getString(R.string.tem_no_data), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, activity.getString(R.string.network_error_try_later), Toast.LENGTH_LONG).show();
			activity.loaded = false;
		}
	}

}
