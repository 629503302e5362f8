/*
 * Profile tab showing the head image and name from AppConfig, plus rows that route to other
 * screens. onCreate sets the layout and calls initViews, which binds the seven rows to this
 * listener and fills the header once. onResume refreshes the name and image each time the screen
 * returns, so changes made on other screens show up. onKeyDown turns the back key into a two-press
 * exit that ends the whole process.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

/**
 * Profile tab. Every row except feedback and contact opens LoginActivity unless
 * AppConfig.loggedIn is true.
 */
public class GjzMeActivity extends BaseActivity implements View.OnClickListener {
	
	private RelativeLayout myInfoLayout,feedLayout,collectLayout,messageLayout,feedbackLayout,contactLayout,settingLayout;
	private WebImageView headImage;
	private TextView userName;
	// 双击退出应用
	private long lastBackPressTime = 0;
	public void initViews() {
		headImage = (WebImageView) findViewById(R.id.head_image);
		userName = (TextView)findViewById(R.id.user_name);
		// Loads the image at headIconUrl into the head view, passing user_default_headimage as the
		// fallback drawable.
		headImage.loadImage(this,AppConfig.headIconUrl, R.drawable.user_default_headimage, 1,	true);
		// equals is called before the null test, so AppConfig.userName must be non-null here. When
		// it is empty, the layout's own text stays until onResume runs.
		if(!AppConfig.userName.equals("")&&AppConfig.userName!=null)
		userName.setText(AppConfig.userName);
		
		feedLayout = (RelativeLayout)findViewById(R.id.relative_feed);
		feedLayout.setOnClickListener(this);
		
		collectLayout = (RelativeLayout)findViewById(R.id.relative_collect);
		collectLayout.setOnClickListener(this);
		
		messageLayout = (RelativeLayout)findViewById(R.id.relative_message);
		messageLayout.setOnClickListener(this);
		
		feedbackLayout = (RelativeLayout)findViewById(R.id.relative_feedback);
		feedbackLayout.setOnClickListener(this);
		
		contactLayout = (RelativeLayout)findViewById(R.id.relative_contact);
		contactLayout.setOnClickListener(this);
		
		settingLayout = (RelativeLayout)findViewById(R.id.relative_setting);
		settingLayout.setOnClickListener(this);
		
		myInfoLayout = (RelativeLayout)findViewById(R.id.my_info_rl);
		myInfoLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Each case assigns intent before startActivity, so no case reads an unassigned value.
		Intent intent;
		switch (v.getId()) {
		case R.id.my_info_rl:
			// When AppConfig.loggedIn is false, this row and the ones below that check it open
			// LoginActivity instead of their own screen.
			if(AppConfig.loggedIn)
			intent = new Intent(this, EditInfoActivity.class);
			else
				intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.relative_feed:
			if(AppConfig.loggedIn)
			intent = new Intent(this, GjzMyFeedActivity.class);
			else
				intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.relative_collect:
			if(AppConfig.loggedIn)
			intent = new Intent(this, GjzMyCollectNewsActivity.class);
			else
				intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.relative_message:
			if(AppConfig.loggedIn)
			intent = new Intent(this, NoticeActivity.class);
			else
				intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.relative_feedback:
			// Feedback and contact open without the loggedIn check.
			intent = new Intent(this, FanKuiActivity.class);
			startActivity(intent);
			break;
		case R.id.relative_contact:
			intent = new Intent(this, PartnersDetailActivity.class);
			// The contact screen gets its title and a fixed page address as extras, using the key
			// constants declared by PartnersDetailActivity.
			intent.putExtra(PartnersDetailActivity.EXTRA_TITLE,getResources().getString(R.string.gjz_me_contact));
			intent.putExtra(PartnersDetailActivity.EXTRA_LINK_URL,"http://news.example/h5/about/contact_us.html");
			startActivity(intent);
			break;
		case R.id.relative_setting:
			if(AppConfig.loggedIn)
			intent = new Intent(this, SettingAcitvity.class);
			else
				intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gjz_activity_me_layout);
		// initViews needs the views from setContentView above, and onResume later dereferences
		// userName and headImage that it assigns.
		initViews();
	}

	// 双击返回退出界面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the BACK key's ACTION_DOWN is handled. For example, a press at 0 ms shows the toast
		// and records the time. A second press at 1500 ms is within 2000 ms, so the screen
		// finishes and exits. A press at 2500 ms would show the toast again and restart the
		// window.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.gjz_exit_tips),Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
				// System.exit(0) ends the whole process, not just this screen, so the other tabs
				// go with it.
				System.exit(0);
			}
			// Returning true consumes the key, so the first press does not fall through to the
			// default back behaviour that would finish the activity.
			return true;
		} else{
			return super.onKeyDown(keyCode, event);
		}


	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A non-empty userName, applied below, overwrites this text even when loggedIn is
		// false and the "not logged in" string was just set.
		if(AppConfig.loggedIn){
		// userName is a field set in initViews, which onCreate runs before the first onResume.
		userName.setText(AppConfig.userName);
		}else{
			userName.setText(getResources().getString(R.string.gjz_me_nologin));		
		}
		if(!AppConfig.userName.equals("")&&AppConfig.userName!=null)
		userName.setText(AppConfig.userName);
		// Reloaded on every resume so a changed headIconUrl appears without recreating the
		// activity.
		headImage.loadImage(this,AppConfig.headIconUrl, R.drawable.user_default_headimage, 1,	true);
	}
}
