/*
 * Shows one guest's card with a list and lets the user rate that guest. onCreate adds the activity
 * to AppActivityStack, reads the "bean" extra and starts a GuestInfoLoadTask, which onDestroy
 * cancels. initList builds a header from guestBean, a footer with a rating bar and button, and a
 * list over guests; showAutograph relies on autographText, which initList assigns, so it must come
 * after it. The footer button sends the rating through rankGuest to RankCallback.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ellatro.hcc.adapter.GuestInfoAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.UserBean;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.AppActivityStack;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.util.ArrayList;

public class GuestInfoActivity extends BaseActivity implements OnClickListener{


	private View headerView,footerView;
	private WebImageView headImage;
	private TextView titleText,nameText,companyText,positionText,autographText;
	private RatingBar ratingBar;
	private ListView listView;
	UserBean guestBean;
	String autograph;
	/**
	 * At most one load task is kept here; onDestroy cancels it and sets the field back to null.
	 */
	private GuestInfoLoadTask loadTask = null;
	GuestInfoAdapter guestAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guest_info);
		AppActivityStack.getInstance().addActivity(this);
		Intent intent = this.getIntent();
		// A failed cast is swallowed, leaving guestBean null. It is dereferenced later in
		// initList and rankGuest.
		try{
			guestBean = (UserBean)intent.getSerializableExtra("bean");
		}catch(Exception e){
			
		}
		if (this.loadTask != null) this.loadTask.cancel(true);
		this.loadTask = new GuestInfoLoadTask(this);
		this.loadTask.execute(new Void[0]);
	}
	/**
	 * Given to GuestInfoAdapter in initList, so the adapter and the activity share this list
	 * object.
	 */
	ArrayList guests = new ArrayList();
	@Override
	protected void onDestroy() {
		// Cancelling before super.onDestroy keeps the task from running on after the screen is
		// gone.
		if (this.loadTask != null) {
			this.loadTask.cancel(true);
			this.loadTask = null;
		}
		super.onDestroy();
	}
	public void backEvent(View view){
		finish();
	}

	final void initList(){

		// Header and footer are inflated with no parent and later attached to the list.
		headerView = LayoutInflater.from(this).inflate(R.layout.com_guest_info, null);
		footerView = LayoutInflater.from(this).inflate(R.layout.rank_foot, null);
		
		ratingBar = (RatingBar)footerView.findViewById(R.id.guest_rank_bar);
		((Button)footerView.findViewById(R.id.guest_rank_btn)).setOnClickListener(this);
		
		titleText = (TextView)findViewById(R.id.pub_topbar_title);
		titleText.setText(getString(R.string.guest_card));

		((ImageView)findViewById(R.id.img_ziliao_search)).setVisibility(View.GONE);
		headImage = (WebImageView)headerView.findViewById(R.id.user_head);
		nameText = (TextView)headerView.findViewById(R.id.user_name);
		companyText = (TextView)headerView.findViewById(R.id.user_company);
		positionText = (TextView)headerView.findViewById(R.id.user_position);
		autographText = (TextView)headerView.findViewById(R.id.user_autograph);
		
		
		// UserBean fields are used as the views show: code as name, email as company, phone as
		// position, title as the avatar base; rankGuest sends name as the friend id.
		nameText.setText(guestBean.code);
		companyText.setText(guestBean.email);
		positionText.setText(guestBean.phone);
		// The avatar URL is title with "@160w_95Q_1x.jpg" appended.
		headImage.load(this, this.guestBean.title + "@160w_95Q_1x.jpg",R.drawable.default_person_icon, 1, true);
			
		
		listView = (ListView)findViewById(R.id.list_guest_info);
		
		guestAdapter = new GuestInfoAdapter(guests, this);
		// Header and footer are added before setAdapter.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		listView.setAdapter(guestAdapter);
		listView.setOnItemClickListener(new GuestItemClickListener(this));
	}
	final void showAutograph(){
		
		
		// Only non-empty text is shown; for null or "" the view keeps the visibility set by the
		// layout.
		if(TextUtils.isEmpty(autograph)==false){
			autographText.setVisibility(View.VISIBLE);
			autographText.setText(autograph);
		}
	
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.guest_rank_btn:
			// The rating is read when the button is clicked, not when the bar changes.
			this.rankGuest(this.ratingBar.getRating());
			break;
		}
		
	}
	private void rankGuest(float num){
		String url = ApiUrls.userScoreUrl;
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("meetid", AppConfig.meetId);
		params.put("userid", AppConfig.userId);
		params.put("friendid", this.guestBean.name);
		// The float score goes out as text, so 3.5f is sent as "3.5".
		params.put("score", num + "");
		DebugLog.debug(url + "?" + params.toString());
		httpClient.post(url, params,new RankCallback(this));
	}
}
