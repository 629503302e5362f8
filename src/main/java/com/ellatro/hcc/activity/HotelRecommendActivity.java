/*
 * Shows a list of recommended hotels under a header with underlined link text. onCreate calls
 * initViews, which sets the title, builds the header, binds HotelAdapter to hotels and adds the
 * item click listener, then starts a HotelLoadTask that onDestroy cancels.
 */
package com.ellatro.hcc.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellatro.hcc.adapter.HotelAdapter;
import com.ellatro.hcc.view.CustomListView;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class HotelRecommendActivity extends BaseActivity{

	CustomListView listView;
	HotelAdapter hotelAdapter;
	private TextView linkText ;
	/**
	 * Given to HotelAdapter in initViews, so both hold the same list object.
	 */
	List hotels = new ArrayList();
	private HotelLoadTask loadTask = null;
	private void initViews(){
		((TextView)findViewById(R.id.pub_topbar_title)).setText(getString(R.string.hotel_recommend));
		listView = (CustomListView)findViewById(R.id.lv_hotel);
		View view = LayoutInflater.from(this).inflate(R.layout.hotel_head, null);
		linkText = (TextView)view.findViewById(R.id.tv_hotel_link);
		// The header is three strings joined, with the middle one underlined and coloured through
		// HTML tags.
		linkText.setText(Html.fromHtml(this.getString(R.string.hotel_head) + "<u><font color=\"#3f9ee6\">" + this.getString(R.string.hotel_content) + "</font></u>" + this.getString(R.string.hotel_footer)));
		hotelAdapter = new HotelAdapter(this,hotels);
		listView.addHeaderView(view);
		listView.setAdapter(hotelAdapter);
		listView.setOnItemClickListener(new HotelItemClickListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel__recommend_layout);
		this.initViews();
		// On a new instance loadTask is still null here, so a single load task is started.
		if (this.loadTask != null) {
			this.loadTask.cancel(true);
			this.loadTask = null;
		}
		this.loadTask = new HotelLoadTask(this);
		this.loadTask.execute(new Void[0]);
	}
	public void backEvent(View v){
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The task is cancelled and the field cleared once the activity is destroyed.
		if (this.loadTask != null) {
			this.loadTask.cancel(true);
			this.loadTask = null;
		}
	}

}
