/*
 * Fetches the partner list for the current meeting with a GET through BundleHttpUtil and shows the
 * first fourteen partners in GjzFindActivity. doInBackground flattens the server's partner groups
 * into the activity's bannerItems list and sets resultCode. onPostExecute, back on the UI thread,
 * closes the progress dialog and reads bannerItems by fixed index. onPreExecute opens the progress
 * dialog, so every run pairs one show with one dismiss.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ellatro.hcc.model.AgendaSubBean;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.BundleHttpUtil;
import com.ellatro.hcc.util.CommonUtils;

/**
 * Loads the partner list and fills the two header images and the twelve grid images and titles
 * from it.
 */
class PartnerListTask extends AsyncTask<Void, Void, Void> {
	final GjzFindActivity activity;
	private String status = "";
	/**
	 * Set only in doInBackground and read in onPostExecute; -1 also covers an empty reply and a
	 * JSONException.
	 */
	private int resultCode = -1;

	PartnerListTask(GjzFindActivity gjzfindactivity) {
		activity = gjzfindactivity;
	}

	@Override
	protected Void doInBackground(Void avoid[]) {
		String s = ApiUrls.findPartnerListUrl;
		Bundle bundle = new Bundle();
		bundle.putString("meetid", AppConfig.currentMeetId);

		String s1;
		try {
			s1 = BundleHttpUtil.openUrl(s, "GET", bundle);
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
			// On a network error, resultCode keeps its initial -1, so onPostExecute changes
			// nothing on screen.
			return null;
		}
		if (TextUtils.isEmpty(s1)) {
			resultCode = -1;
			return null;
		}

		try {
			JSONObject jsonobject = new JSONObject(s1);
			// getInt throws if result is missing or not numeric, so such a reply ends in the catch
			// with -1.
			resultCode = jsonobject.getInt("result");
			// resultCode stays 1 only for result 1 with a non-empty partnerlist. Any other result,
			// or an empty list, sets it to 0.
			if (1 == resultCode) {
				// The list is cleared only after a result of 1, so a reply with any other result
				// leaves the earlier partners in place; bannerItems is written here on the worker
				// thread and read later in onPostExecute.
				activity.bannerItems.clear();
				JSONArray jsonarray = jsonobject.getJSONArray("partnerlist");
				if (jsonarray.length() > 0) {
					// Partner groups are flattened in server order, so a partner's index in
					// bannerItems is its position across all groups together.
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject jsonobject2 = jsonarray.getJSONObject(i);
						// Each group must hold a partners array; a group without one throws
						// JSONException, which the catch turns into -1.
						JSONArray jsonArray2 = jsonobject2
								.getJSONArray("partners");
						for (int j = 0; j < jsonArray2.length(); j++) {
							JSONObject jsonobject3 = jsonArray2
									.getJSONObject(j);
							AgendaSubBean bean = new AgendaSubBean();
							// Every key is required: a missing key, or an id or meetid that is not
							// numeric, throws and ends parsing.
							bean.setId(jsonobject3.getInt("id"));
							bean.setMeetId(jsonobject3.getInt("meetid"));
							bean.setCompanyName(jsonobject3
									.getString("companyname"));
							bean.setGroupName(jsonobject3.getString("groupname"));
							bean.setLinkUrl(jsonobject3.getString("linkurl"));
							bean.setSummary(jsonobject3.getString("summary"));

							String str = jsonobject3.getString("logo");

							// The logo is stored as a full URL by putting the image host in front
							// of the path the server returns.
							bean.setLogo("http://pic.newsapp.example/"
									+ jsonobject3.getString("logo"));
							String logoUrl = "http://pic.newsapp.example/"
									+ jsonobject3.getString("logo");

							// Example: groups of 3 and 12 partners give 15 entries, with the first
							// group at indexes 0 to 2 and the second at 3 to 14.
							activity.bannerItems.add(bean);
						}
					}

				} else {
					resultCode = 0;
				}
			} else {
				resultCode = 0;
			}
		} catch (JSONException jsonexception) {
			resultCode = -1;
			jsonexception.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {

		// The progress dialog is dismissed whatever the result was.
		CommonUtils.dismissProgress();

		// Fills the views only when there are at least 14 partners. Indexes 0 and 1 feed the header images and 2 to 13 feed
		// the grid, and each grid title comes from the same index as its image.
		if (1 == resultCode && activity.bannerItems.size() >= 14) {
			// With exactly 14 partners every index from 0 to 13 is used; with 13 or fewer nothing
			// is loaded and the views keep what they showed before.
			activity.gridImage0.loadImage(activity, activity.bannerItems.get(0)
					.getLogo(), 0);
			activity.gridImage1.loadImage(activity, activity.bannerItems.get(1)
					.getLogo(), 0);

			activity.gridImage2.loadImage(activity, activity.bannerItems.get(2)
					.getLogo(), 0);
			activity.gridImage3.loadImage(activity, activity.bannerItems.get(3)
					.getLogo(), 0);
			activity.gridImage4.loadImage(activity, activity.bannerItems.get(4)
					.getLogo(), 0);
			activity.gridImage5.loadImage(activity, activity.bannerItems.get(5)
					.getLogo(), 0);
			activity.gridImage6.loadImage(activity, activity.bannerItems.get(6)
					.getLogo(), 0);
			activity.gridImage7.loadImage(activity, activity.bannerItems.get(7)
					.getLogo(), 0);
			activity.gridImage8.loadImage(activity, activity.bannerItems.get(8)
					.getLogo(), 0);
			activity.gridImage9.loadImage(activity, activity.bannerItems.get(9)
					.getLogo(), 0);
			activity.gridImage10.loadImage(activity, activity.bannerItems.get(10)
					.getLogo(), 0);
			activity.gridImage11.loadImage(activity, activity.bannerItems.get(11)
					.getLogo(), 0);
			activity.gridImage12.loadImage(activity, activity.bannerItems.get(12)
					.getLogo(), 0);
			activity.gridImage13.loadImage(activity, activity.bannerItems.get(13)
					.getLogo(), 0);

			// itemTitleN takes index N plus 2, so itemTitle0 matches gridImage2 and itemTitle11
			// matches gridImage13, while the header images at 0 and 1 get no title.
			activity.itemTitle0.setText(activity.bannerItems.get(2)
					.getCompanyName());
			activity.itemTitle1.setText(activity.bannerItems.get(3)
					.getCompanyName());
			activity.itemTitle2.setText(activity.bannerItems.get(4)
					.getCompanyName());
			activity.itemTitle3.setText(activity.bannerItems.get(5)
					.getCompanyName());
			activity.itemTitle4.setText(activity.bannerItems.get(6)
					.getCompanyName());
			activity.itemTitle5.setText(activity.bannerItems.get(7)
					.getCompanyName());
			activity.itemTitle6.setText(activity.bannerItems.get(8)
					.getCompanyName());
			activity.itemTitle7.setText(activity.bannerItems.get(9)
					.getCompanyName());
			activity.itemTitle8.setText(activity.bannerItems.get(10)
					.getCompanyName());
			activity.itemTitle9.setText(activity.bannerItems.get(11)
					.getCompanyName());
			activity.itemTitle10.setText(activity.bannerItems.get(12)
					.getCompanyName());
			activity.itemTitle11.setText(activity.bannerItems.get(13)
					.getCompanyName());

		}
	}

	@Override
	protected void onPreExecute() {
		// Shown on the UI thread before doInBackground starts.
		CommonUtils.showLoading(activity);
		super.onPreExecute();
	}

}
