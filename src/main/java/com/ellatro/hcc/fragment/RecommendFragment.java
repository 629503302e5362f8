/*
 * Shows the recommended hotel list for the current meeting. createView builds the list and
 * empty-text views, and initData starts a LoadHotelTask that fills hotels and binds hotelAdapter
 * to listView. createView must therefore run before the load finishes. A pending load is cancelled
 * when the fragment is destroyed.
 */
package com.ellatro.hcc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.view.CustomListView;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Filled by LoadHotelTask on its background thread, then handed to a new HotelAdapter.
	 */
	List hotels = new ArrayList();
	com.ellatro.hcc.adapter.HotelAdapter hotelAdapter;
	CustomListView listView;
	private LoadHotelTask loadTask = null;
	
	TextView emptyView;

	@Override
	public void initData(Bundle savedInstanceState) {
		// A running load is cancelled before a new one starts, so only the latest load reaches
		// onPostExecute and binds the list.
		if (null != loadTask) {
			loadTask.cancel(true);
			loadTask = null;
		}
		loadTask = new LoadHotelTask(this);
		loadTask.execute(new Void[0]);
		
	}


	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.hotel__recommend_layout, null);
		//首页标题栏显示调整
		RelativeLayout top_toutiao = (RelativeLayout) view.findViewById(R.id.top_bar_down);
		top_toutiao.setVisibility(View.GONE);
		MainActivity.hideTabBar();
		TextView title = (TextView) view.findViewById(R.id.pub_topbar_title);
		title.setText(getString(R.string.hotel_recommend));
		//推荐酒店存控件调整
		listView = (CustomListView) view.findViewById(R.id.lv_hotel); 
		emptyView = (TextView)view.findViewById(R.id.text_no_info);
		listView.setOnItemClickListener(new RecommendItemClickListener(this));
		return view;
	} 

	@Override
	public void onDestroy() {
		// Stops a pending load before super.onDestroy(), so a cancelled task does not reach onPostExecute
		// for this fragment.
		if (null != loadTask) {
			loadTask.cancel(true);
			loadTask = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// No id is handled; every click ends at the break.
		switch (v.getId()) {
		case 0:
		default:
			break;
		}
	}
}
