/*
 * Shows the meeting venue guide: address, phone, email, travel directions and a map, plus rows
 * that open the bus, hotel and room-map screens or the phone dialer. onCreateView finds the views
 * and wires the clicks. onActivityCreated then starts a MeetingInfoLoadTask, which writes the
 * package-visible fields and fills these views from them, so the views and the image helper exist
 * before the task can use them. Leaving the screen cancels the task and resets
 * AppConfig.backButtonShown.
 */
package com.ellatro.hcc.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellatro.hcc.activity.BusActivity;
import com.ellatro.hcc.activity.HotelRecommendActivity;
import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.activity.MeetingRoomMap;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

public class MeetingGuideFragment extends Fragment implements View.OnClickListener {

	/**
	 * Created in onCreateView and used by MeetingInfoLoadTask to build the image getter for the
	 * directions HTML.
	 */
	lib.app.helper.ActivityHelper imageGetterHelper;

	WebImageView mapView;
	TextView addressView;
	TextView phoneView;
	TextView emailView;
	TextView howToView;

	RelativeLayout telLayout;
	
	/**
	 * Filled by MeetingInfoLoadTask on its worker thread and read back in its showResult on the UI
	 * thread.
	 */
	String picUrl;
	String address;
	String phone;
	String email;
	String howComeHtml;

	private MeetingInfoLoadTask loadTask = null;

	private void prepareDrawables(int index){
		Drawable sel = getResources().getDrawable(R.drawable.meeting_guidepage_sel);
		Drawable unsel = getResources().getDrawable(R.drawable.meeting_guidepage_unsel);
		sel.setBounds(0, 0, sel.getMinimumWidth(), sel.getMinimumHeight());
		unsel.setBounds(0, 0, unsel.getMinimumWidth(), unsel.getMinimumHeight());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.meeting_guide_layout, null);

		MainActivity.hideTabBar();

		imageGetterHelper = new lib.app.helper.ActivityHelper(getActivity());

		mapView = (WebImageView) v.findViewById(R.id.wv_map);
		addressView = (TextView) v.findViewById(R.id.text_business_guide_address);
		phoneView = (TextView) v.findViewById(R.id.text_business_guide_phone);
		emailView = (TextView) v.findViewById(R.id.text_business_guide_email);
		howToView = (TextView) v.findViewById(R.id.text_meet_way_detail);
		// The directions start as the string resource text, and a successful load replaces it.
		howToView.setText(getString(R.string.meetting_howto_guide));
		
		telLayout = (RelativeLayout) v.findViewById(R.id.meeting_tel_ll);
		// A layout's onClick would go to the activity, so the rows report to this fragment.
		int[] clickableIds = { R.id.bus_ll, R.id.hotel_recommend_ll, R.id.contact_image1,
				R.id.meeting_distribution_ll, R.id.meeting_address_tv, R.id.meeting_tel_tv, R.id.meeting_line_tv };
		// Each id must exist in meeting_guide_layout; otherwise findViewById returns null and
		// setOnClickListener throws.
		for (int clickableId : clickableIds) {
			v.findViewById(clickableId).setOnClickListener(this);
		}

		// backButtonShown chooses between the back button and the search button. The common right
		// button is hidden either way.
		if (AppConfig.backButtonShown) {
			MainActivity.showNavBackButton();
			MainActivity.hideCommonRightButton();
		}else{
			MainActivity.hideNavBackButton();
			MainActivity.hideCommonRightButton();
			MainActivity.showSearchRightButton();
		}

		return v;
	}

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);

		// Cancelling any earlier task first keeps a single loader writing the guide fields.
		if (this.loadTask != null) {
			this.loadTask.cancel(true);
			this.loadTask = null;
		}

		this.loadTask = new MeetingInfoLoadTask(this);

		this.loadTask.execute(new Void[0]);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (this.loadTask != null) {
			this.loadTask.cancel(true);
			this.loadTask = null;
		}
		
		// The flag is reset so the next screen opens without the back button. Because it is now
		// false, the check below hides the nav back button.
		AppConfig.backButtonShown = false;
        if (AppConfig.backButtonShown) {
            MainActivity.showNavBackButton();
        } else {
            MainActivity.hideNavBackButton();
        }
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.bus_ll:
			Intent intent = new Intent();
			intent.setClass(getActivity(), BusActivity.class);
			startActivity(intent);
			break;

		case R.id.hotel_recommend_ll:
			Intent intent2 = new Intent();
			intent2.setClass(getActivity(), HotelRecommendActivity.class);
			startActivity(intent2);
			break;

		case R.id.contact_image1:
			// ACTION_DIAL only opens the dialer with the meeting_tel_num number filled in; the
			// user still places the call.
			Intent intent4 = new Intent(Intent.ACTION_DIAL);
			intent4.setData(Uri.parse("tel:" + getResources().getString(R.string.meeting_tel_num)));    
			startActivity(intent4);
			break;
			
		case R.id.meeting_distribution_ll:
			Intent intent3 = new Intent(getActivity(), MeetingRoomMap.class);        
			startActivity(intent3);
			break;

		// The address, phone and line rows act as tabs, and only the phone row shows telLayout.
		case R.id.meeting_address_tv:
			telLayout.setVisibility(View.GONE);
			prepareDrawables(1);
			break;

		case R.id.meeting_tel_tv:
			telLayout.setVisibility(View.VISIBLE);
			prepareDrawables(0);
			break;
			
		case R.id.meeting_line_tv:
			telLayout.setVisibility(View.GONE);
			prepareDrawables(2);
			break;

		default:
			break;
		}

	}
}
