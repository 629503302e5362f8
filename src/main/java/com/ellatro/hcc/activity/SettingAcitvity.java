/*
 * Settings screen with a notice switch, password change, version message, about page and logout.
 * onClick sends each row to its action. The notice state is kept both in the "notice" boolean
 * preference and in the static AppConfig.sReceiveNotice. Each toggle also starts a SettingTask
 * with 1 for on or 2 for off. onResume redraws the switch from the preference and stops
 * NewsPushService when notices are off.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chat.service.ChatConnection;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.service.NewsPushService;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.LanguageManager;
import com.ellatro.hcc.util.ToastUtil;
import com.ellatro.hcc.util.UserSession;
import com.hdll.toutiao.R;

public class SettingAcitvity extends BaseActivity implements View.OnClickListener {

	private TextView languageText;
	private TextView remindText;// 提醒设置
	private TextView noticeText;
	private LanguageManager languageManager;
	private SettingTask noticeTask = null;
	private String[] homepageItems;
	private Button exitButton;

	static int flag = 0;
	LinearLayout noticeLayout, modifyPwdLayout, checkVersionLayout;
	LinearLayout aboutLayout;

	private void initViews() {
		modifyPwdLayout = (LinearLayout) findViewById(R.id.modify_pwd_set_layout);
		modifyPwdLayout.setOnClickListener(this);
		checkVersionLayout = (LinearLayout) findViewById(R.id.check_version_set_layout);
		checkVersionLayout.setOnClickListener(this);
		aboutLayout = (LinearLayout) findViewById(R.id.about_set_layout);
		aboutLayout.setOnClickListener(this);
		noticeLayout = (LinearLayout) findViewById(R.id.notice_set_layout);
		noticeLayout.setOnClickListener(this);
		exitButton = (Button) findViewById(R.id.exit_btn);
		exitButton.setOnClickListener(this);
	}

	public void backEvent(View view) {
		finish();
	}

	/**
	 * Binds the title and text views, loads the homepage item array and initialises
	 * LanguageManager, then calls initViews to attach the click listeners. onCreate relies on this
	 * one call for all view setup.
	 */
	public void initTexts() {
		TextView titleText = (TextView) findViewById(R.id.pub_topbar_title);
		titleText.setText(getString(R.string.Set));
		languageText = (TextView) findViewById(R.id.languagetype_tv);
		remindText = (TextView) findViewById(R.id.huodong_time_tv);
		noticeText = (TextView) findViewById(R.id.notice_set_tv);
		homepageItems = getResources().getStringArray(R.array.homepage_item);
		LanguageManager.init(this);
		languageManager = LanguageManager.getInstance();
		initViews();
	}

	/**
	 * The branch is chosen by AppConfig.sReceiveNotice, not by the preference, so the two must
	 * agree. Both are written before the task starts. For example, with notices on, a tap writes
	 * false, shows the off switch and runs SettingTask with 2.
	 */
	public void toggleNotice() {
		if (AppConfig.sReceiveNotice) {
			CommonUtils.putBooleanPref(this, "notice", false);
			AppConfig.sReceiveNotice = false;
			noticeText.setBackgroundResource(R.drawable.swich_off);
			noticeTask = new SettingTask(this, 2);
			noticeTask.execute();
		} else {
			CommonUtils.putBooleanPref(this, "notice", true);
			AppConfig.sReceiveNotice = true;
			noticeText.setBackgroundResource(R.drawable.swich_on);
			noticeTask = new SettingTask(this, 1);
			noticeTask.execute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity2_layout);
		initTexts();
	}

	/**
	 * Ends the chat and clears the session first, then returns to GjzMainActivity with CLEAR_TOP so activities above
	 * it in the task are finished. The push service is stopped after that.
	 */
	public void logout() {
		// the chat is connected only once a meeting screen has started it
		if (ChatConnection.connection != null)
			ChatConnection.connection.disconnect();
		UserSession.clearUser(this);
		Intent intent = new Intent(this, GjzMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		stopService(new Intent(this, NewsPushService.class));
		ToastUtil.show(
				this,
				getResources().getString(R.string.login_out_now));
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// Here the preference, not AppConfig.sReceiveNotice, decides which switch image is drawn.
		if (CommonUtils.getBooleanPref(this, "notice")) {
			noticeText.setBackgroundResource(R.drawable.swich_on);
		} else {
			// Each resume with notices off stops NewsPushService, and stopService does nothing
			// when the service is not running.
			stopService(new Intent(this, NewsPushService.class));
			noticeText.setBackgroundResource(R.drawable.swich_off);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notice_set_layout:
			toggleNotice();
			break;
		case R.id.exit_btn:
			logout();
			break;
		case R.id.modify_pwd_set_layout:
			Intent intent = new Intent();
			intent.setClass(this, ChangePasswordActivity.class);
			startActivity(intent);
			break;
		// Only shows a message string; no version lookup happens here.
		case R.id.check_version_set_layout:
			ToastUtil.show(this,
					getResources().getString(R.string.gjz_new_version));
			break;
		case R.id.about_set_layout:
			// Opens the about page in PartnersDetailActivity, passing a title and a fixed page
			// address through its extras.
			Intent intent2 = new Intent(this, 
					PartnersDetailActivity.class);
			intent2.putExtra(
					PartnersDetailActivity.EXTRA_TITLE,
					getResources().getString(R.string.about));
			intent2.putExtra(
					PartnersDetailActivity.EXTRA_LINK_URL,
					"http://about.events.example/h5/about/about_us.html");
			startActivity(intent2);
			break;
		}
	}

}
