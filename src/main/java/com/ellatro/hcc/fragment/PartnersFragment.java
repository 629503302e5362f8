/*
 * Hosts the expandable partner list. Each time its activity is created, it decides whether to
 * fetch partners over the network, load them from the cached file, or do both. Both tasks append
 * into groupData and childData, which PartnersAdapter reads.
 */
package com.ellatro.hcc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.ellatro.hcc.model.FilePaths;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PartnersFragment extends Fragment {

	ImageView noContentView;
	ExpandableListView listView;
	PartnersAdapter adapter;
	private PartnersFetchTask fetchTask = null;
	/**
	 * groupData and childData are parallel: index i holds group i's Map and the List of that
	 * group's child Maps.
	 */
	List groupData = new ArrayList();
	List childData = new ArrayList();
	/**
	 * Set to true only after a successful load. While it is false, each onActivityCreated starts a new
	 * fetch.
	 */
	boolean loaded = false;
	private PartnersCacheTask cacheTask = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.partners_layout, null);
		noContentView = (ImageView) view.findViewById(R.id.noContent_ImageView);
		listView = (ExpandableListView) view
				.findViewById(R.id.partners_listview);
		listView.setOnChildClickListener(new PartnerChildClickListener(this));
		adapter = new PartnersAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(new PartnerChildClickListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!this.loaded) {
			if (fetchTask != null) {
				fetchTask.cancel(true);
				fetchTask = null;
			}
			fetchTask = new PartnersFetchTask(this);
			fetchTask.execute();
		}
		int networkType = CommonUtils.getNetworkType(getActivity());
		// When getNetworkType returns 0 and the cache file exists, the cache task is also
		// considered. Both tasks may therefore run from one call while loaded is false.
		if (networkType == 0) {
			File file = new File(FilePaths.partnerDir);
			if (file.exists()) {
				// A held cache task is cancelled and dropped without starting another, and the
				// next call with no task held starts a new one.
				if (cacheTask != null) {
					cacheTask.cancel(true);
					cacheTask = null;
				} else {
					cacheTask = new PartnersCacheTask(this);
					cacheTask.execute();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// cancel(true) stops onPostExecute from running for a task that has not finished, so
		// neither handler touches this fragment after it is destroyed.
		if (fetchTask != null) {
			fetchTask.cancel(true);
			fetchTask = null;
		}
		if (cacheTask != null) {
			cacheTask.cancel(true);
			cacheTask = null;
		}
	}
}
