/*
 * Rebuilds the partner groups from the reply that PartnersFetchTask saved to FilePaths.partnerDir,
 * so the list can be filled without a network call. doInBackground parses the file into task-local
 * groups and children and sets resultCode. onPostExecute appends them to the fragment's lists,
 * then either refreshes and expands the list or shows a toast. The group and child Maps have the
 * same layout as those of PartnersFetchTask, so PartnersAdapter can read the output of either
 * task.
 */
package com.ellatro.hcc.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellatro.hcc.model.AgendaBean;
import com.ellatro.hcc.model.AgendaSubBean;
import com.ellatro.hcc.model.FilePaths;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PartnersCacheTask extends AsyncTask<Void, Integer, Void> {
	final PartnersFragment owner;
	/**
	 * Holds the outcome: 1 means loaded, and 0 means no data (a missing file, a result other than
	 * 1, or an empty partnerlist). -1 means an empty file or a parse failure.
	 */
	private int resultCode = -1;
	/**
	 * Parsed groups and their child lists. They reach the owner's lists on the UI thread: the
	 * list view reads those lists, which must not change under it.
	 */
	private final List groups = new ArrayList();
	private final List children = new ArrayList();
	private ArrayList items = new ArrayList();

	PartnersCacheTask(PartnersFragment fragment) {
		owner = fragment;
	}

	protected Void loadPartnersFromCache(Void... params) {
		try {
			InputStream inputStream = new FileInputStream(new File(FilePaths.partnerDir));
			String cachedData = CommonUtils.readStreamToString(inputStream);
			if(!TextUtils.isEmpty(cachedData)){
				try {
					JSONObject jsonObject = new JSONObject(cachedData);
					resultCode = jsonObject.getInt("result");
					// A result other than 1 returns early with code 0, so groups stays empty.
					if(1 == resultCode){
						JSONArray jsonArray = jsonObject.getJSONArray("partnerlist");
						// An empty partnerlist is treated as no data rather than as a successful
						// empty load.
						if (jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								jsonObject = jsonArray.getJSONObject(i);
								AgendaBean agendaBean = new AgendaBean();
								agendaBean.setTitle(jsonObject.getString("groupname"));
								Map groupMap = new HashMap();
								groupMap.put("GROUP_TITLE", agendaBean);
								
								//加载友友列表数据
								List childLists = new ArrayList();
								JSONArray jsonPartners = jsonObject.getJSONArray("partners");
								for (int j = 0; j < jsonPartners.length(); j++) {
									jsonObject = jsonPartners.getJSONObject(j);
									AgendaSubBean agendaSubBean = new AgendaSubBean();
									// A missing key in any partner makes getInt or getString
									// throw. That drops the whole group being built, along with
									// every group after it.
									agendaSubBean.setId(jsonObject.getInt("id"));
									agendaSubBean.setMeetId(jsonObject.getInt("meetid"));
									agendaSubBean.setCompanyName(jsonObject.getString("companyname"));
									agendaSubBean.setGroupName(jsonObject.getString("groupname"));
									agendaSubBean.setLinkUrl(jsonObject.getString("linkurl"));
									agendaSubBean.setSummary(jsonObject.getString("summary"));
									jsonObject.getString("logo");
									// The logo is stored as a fixed image host prefix followed by
									// the logo value.
									String logo = "http://pic.eventimages.example/"
											+ jsonObject.getString("logo");
									agendaSubBean.setLogo("http://pic.eventimages.example/"
											+ jsonObject.getString("logo"));
									Map childMap = new HashMap();
									childMap.put("CHILD_TITLE", agendaSubBean);
									childLists.add(childMap);
								}
								// The group Map and its child list are added together once the
								// group has parsed, keeping index i aligned in groups and children.
								// The owner's lists are appended to, not replaced. Groups parsed
								// before a JSONException stay in them.
								groups.add(groupMap);
								children.add(childLists);
							}
						}else{
							resultCode = 0;
							return null;
						}
					}else{
						resultCode = 0;
						return null;
					}
				} catch (JSONException e) {
					resultCode = -1;
					e.printStackTrace();
				}
			}else{
				resultCode = -1;
			}
		} catch (FileNotFoundException e) {
			resultCode = 0;
			e.printStackTrace();
		}
		return null;
	}

	protected void handleCacheResult(Void result) {
		super.onPostExecute(result);
		// Appending happens here on the UI thread, before the outcome is checked, whatever
		// resultCode is.
		owner.groupData.addAll(groups);
		owner.childData.addAll(children);
		if (1 == resultCode) {
			// After a successful cache load, loaded is true, and onActivityCreated then skips the network fetch.
			owner.loaded = true;
			owner.adapter.notifyDataSetChanged();
			int total = owner.listView.getCount();
			if (total > 0) {
				// Every index below listView.getCount() is passed to expandGroup, so the groups
				// open after loading.
				for (int i = 0; i < total; i++) {
					owner.listView.expandGroup(i);
				}
			}
		} else if (resultCode == 0) {
			// isAdded guards getString and getActivity, since the fragment may have been detached
			// while the file was read.
			if (owner.isAdded()) {
				Toast.makeText(owner.getActivity(),
						owner.getString(R.string.tem_no_data), Toast.LENGTH_LONG).show();
			}
		} else{
			if (owner.isAdded()) {
				Toast.makeText(owner.getActivity(),
						owner.getString(R.string.network_error_try_later), Toast.LENGTH_LONG).show();
			}
			// Only the error path clears loaded, and a code of 0 leaves it as it was.
			owner.loaded = false;
		}

	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadPartnersFromCache(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleCacheResult(result);

	}

}
