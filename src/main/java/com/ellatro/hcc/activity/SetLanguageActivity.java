/*
 * Switches the app language among the codes "ch", "ko" and "en" and then relaunches the app. Each
 * set*Event handler saves a code through LanguageManager, applies it, records a number in
 * AppConfig.languageIndex and in the "languageType" preference, then finishes, broadcasts and
 * relaunches. onResume reads "languageType" to mark the current choice. onCreate calls
 * LanguageManager.init before getInstance, and the handlers use the instance it stores.
 */
package com.ellatro.hcc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.LanguageManager;
import com.hdll.toutiao.R;

public class SetLanguageActivity extends Activity implements View.OnClickListener {

	private TextView titleText;
	private TextView backButton;
	private ImageView chCheck;
	private ImageView enCheck;
	private LanguageManager languageManager;

	private void initViews() {
		chCheck = (ImageView) findViewById(R.id.right_check_mark_cn);
		enCheck = (ImageView) findViewById(R.id.right_check_mark_en);
		backButton = (TextView) findViewById(R.id.ehui_back_Button);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
		titleText.setText(getResources().getString(R.string.Language));
	}

	/**
	 * Sends a broadcast with this action and an "update" extra, so any receiver registered for the
	 * action can refresh.
	 */
	private void sendUpdateBroadcast() {
		Intent localIntent = new Intent();
		localIntent
				.setAction("com.ellatro.common.activities.action.UpdateHeadPicReciver");
		localIntent.putExtra("update", "update");
		this.sendBroadcast(localIntent);
	}

	/**
	 * Starts the package's launch activity again with FLAG_ACTIVITY_CLEAR_TASK added, so screens
	 * are created again under the applied language.
	 */
	private void restartApp() {
		Intent intent = getPackageManager().getLaunchIntentForPackage(
				getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setlaguage_layout);
		initViews();
		LanguageManager.init(this);
		languageManager = LanguageManager.getInstance();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Type 3, written by setKOEvent, matches no case, so neither mark is touched.
		int languageType = CommonUtils.getIntPref(this, "languageType", 1);// 默认中文
		switch (languageType) {
		case 1:
			chCheck.setVisibility(View.VISIBLE);
			enCheck.setVisibility(View.GONE);
			break;
		case 2:
			chCheck.setVisibility(View.GONE);
			enCheck.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ehui_back_Button:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Re-applies whatever language LanguageManager currently holds, without saving a new code.
	 */
	public void saveEvent(View view) {
		LanguageManager.getInstance().applyLanguage();
	}

	/**
	 * The language is saved and applied before the type is persisted and the app restarts.
	 * languageIndex becomes 1 for "ch" and "ko" and 2 for "en".
	 */
	public void setChEvent(View view) {
		chCheck.setVisibility(View.VISIBLE);
		enCheck.setVisibility(View.GONE);
		titleText.setVisibility(View.GONE);
		languageManager.saveLanguage("ch");
		LanguageManager.getInstance().applyLanguage();
		AppConfig.languageIndex = 1;
		CommonUtils.putIntPref(this, "languageType", 1);
		resetTitle();
		// finish only schedules the close, so the broadcast and relaunch below still run.
		finish();
		sendUpdateBroadcast();
		restartApp();
	}
	
	public void setKOEvent(View view) {
		chCheck.setVisibility(View.VISIBLE);
		enCheck.setVisibility(View.GONE);
		titleText.setVisibility(View.GONE);
		languageManager.saveLanguage("ko");
		LanguageManager.getInstance().applyLanguage();
		AppConfig.languageIndex = 1;
		// Stores 3 in the preference, a value that onResume maps to neither check mark.
		CommonUtils.putIntPref(this, "languageType", 3);
		resetTitle();
		finish();
		sendUpdateBroadcast();
		restartApp();
	}

	public void setENEvent(View view) {
		enCheck.setVisibility(View.VISIBLE);
		chCheck.setVisibility(View.GONE);
		titleText.setVisibility(View.GONE);
		languageManager.saveLanguage("en");
		LanguageManager.getInstance().applyLanguage();
		AppConfig.languageIndex = 2;
		CommonUtils.putIntPref(this, "languageType", 2);
		resetTitle();
		finish();
		sendUpdateBroadcast();
		restartApp();
	}
	
	/**
	 * Puts the settings title string back into the title view.
	 */
	public void resetTitle() {
		titleText.setText(getString(R.string.Set));
	}
}
