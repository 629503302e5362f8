package com.ellatro.hcc.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ellatro.hcc.model.AgendaBean;
import com.ellatro.hcc.model.AgendaSubBean;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.FilePaths;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.BundleHttpUtil;
import com.ellatro.hcc.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads the partner groups for meeting AppConfig.currentMeetId and appends them to owner.groupData
 * and owner.childData.
 */
class PartnersFetchTask extends AsyncTask<Void, Integer, Void> {
	final PartnersFragment owner;
	private int resultCode = -1;
	/**
	 * Parsed groups and their child lists. They reach the owner's lists on the UI thread: the
	 * list view reads those lists, which must not change under it.
	 */
	private final List groups = new ArrayList();
	private final List children = new ArrayList();
	private String message = "";

	PartnersFetchTask(PartnersFragment fragment) {
		owner = fragment;
	}

	@Override
	protected void onPreExecute() {
		CommonUtils.showLoading(owner.getActivity());
		super.onPreExecute();
	};

	protected Void fetchPartners(Void... params) {
		final String requestUrl = ApiUrls.findPartnerListUrl;
		Bundle bundle = new Bundle();
		bundle.putString("meetid", AppConfig.currentMeetId);
		try {
			String responseBody = BundleHttpUtil.openUrl(requestUrl, "GET", bundle);
			if (!TextUtils.isEmpty(responseBody)) {
				// kept for PartnersCacheTask, which reads it when offline
				try {
					new File(FilePaths.cacheDir).mkdirs();
					CommonUtils.writeTextToFile(responseBody, new File(FilePaths.partnerDir));
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					JSONObject jsonObject = new JSONObject(responseBody);
					// Code 1 fills the lists. Any other server code is turned into 0, which shows
					// the no-content image.
					resultCode = jsonObject.getInt("result");
					if (1 == resultCode) {
						JSONArray jsonArray = jsonObject
								.getJSONArray("partnerlist");
						// An empty partnerlist is treated like a non-1 code and returns 0.
						if (jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								jsonObject = jsonArray.getJSONObject(i);
								AgendaBean agendaBean = new AgendaBean();
								agendaBean.setTitle(jsonObject
										.getString("groupname"));
								Map groupMap = new HashMap();
								groupMap.put("GROUP_TITLE", agendaBean);

								// 加载友友列表数据
								List childLists = new ArrayList();
								JSONArray jsonPartners = jsonObject
										.getJSONArray("partners");
								// A group with no partners still gets an empty child list, which
								// keeps the two lists aligned.
								for (int j = 0; j < jsonPartners.length(); j++) {
									jsonObject = jsonPartners.getJSONObject(j);
									AgendaSubBean agendaSubBean = new AgendaSubBean();
									agendaSubBean
											.setId(jsonObject.getInt("id"));
									agendaSubBean.setMeetId(jsonObject
											.getInt("meetid"));
									agendaSubBean
											.setCompanyName(jsonObject
													.getString("companyname"));
									agendaSubBean.setGroupName(jsonObject
											.getString("groupname"));
									agendaSubBean.setLinkUrl(jsonObject
											.getString("linkurl"));
									agendaSubBean.setSummary(jsonObject.getString("summary"));
									jsonObject.getString("logo");
									String logo = "http://pic.eventimages.example/"
											+ jsonObject.getString("logo");
									// The logo is stored as a full URL, the host prefix plus the
									// file name from the JSON.
									agendaSubBean
											.setLogo("http://pic.eventimages.example/"
													+ jsonObject
															.getString("logo"));
									Map childMap = new HashMap();
									childMap.put("CHILD_TITLE", agendaSubBean);
									childLists.add(childMap);
								}
								// The group Map and its child list are appended together once the
								// group has parsed, so index i in groups and children describes the
								// same group. The owner's lists are appended to, not cleared. Groups
								// already parsed stay in place if a later entry throws a JSONException.
								groups.add(groupMap);
								children.add(childLists);
							}
						} else {
							resultCode = 0;
							return null;
						}
					} else {
						resultCode = 0;
						return null;
					}

				} catch (JSONException e) {
					resultCode = -1;
					e.printStackTrace();
				}
			} else {
				// An empty body is treated as an error. An IOException leaves the code at its
				// initial -1.
				resultCode = -1;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void handlePartnersResult(Void result) {
		CommonUtils.dismissProgress();
		owner.groupData.addAll(groups);
		owner.childData.addAll(children);
		if (1 == resultCode) {
			// Marks the data as loaded so that onActivityCreated does not fetch again.
			owner.loaded = true;
			owner.adapter.notifyDataSetChanged();
			// The count is read once before the loop, so expanding groups does not move the loop
			// bound.
			int total = owner.listView.getCount();
			if (total > 0) {
				for (int i = 0; i < total; i++) {
					owner.listView.expandGroup(i);
				}
			}
		} else if (resultCode == 0) {
			owner.noContentView.setVisibility(View.VISIBLE);
		} else {
			// On an error, loaded is reset so the next onActivityCreated retries the fetch.
			owner.noContentView.setVisibility(View.VISIBLE);
			owner.loaded = false;
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return fetchPartners(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handlePartnersResult(result);

	}

}
