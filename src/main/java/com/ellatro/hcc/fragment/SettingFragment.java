/*
 * Runs the settings screen: language, event reminder, notice push, a password entry and logout.
 * createView binds the labels and initData wires up the rows. Each onResume rereads the stored
 * preferences to redraw the labels, and starts or stops NewsPushService to match the stored notice
 * flag. Taps change the notice flag and the service together, open the setting activities, or log
 * the user out.
 */
package com.ellatro.hcc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chat.service.ChatConnection;
import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.activity.PasswordActivity;
import com.ellatro.hcc.activity.SetHuoDongRemindActivity;
import com.ellatro.hcc.activity.SetLanguageActivity;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.service.NewsPushService;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.LanguageManager;
import com.ellatro.hcc.util.ToastUtil;
import com.ellatro.hcc.util.UserSession;
import com.hdll.toutiao.R;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

	private LanguageManager dataManager;
	RelativeLayout languageLayout;
	RelativeLayout reminderLayout;
	RelativeLayout updateLayout;
	LinearLayout noticeLayout;
	private Button exitButton;
	private TextView languageText;//语言类型
	private TextView reminderText;
	/**
	 * Its background drawable, swich_on or swich_off, is the visible state of the notice switch.
	 */
	private TextView noticeSwitchView;
	private String[] homeItems;
	static int tempIndex = 0;
	private PromptCountTask noticeTask = null;

	/**
	 * Reads rootView, which createView assigns, so createView must have run first. INVISIBLE keeps
	 * the space of the logout button and the reminder row in the layout when no user is logged in.
	 */
	private void initViews() {
		languageLayout = (RelativeLayout) rootView.findViewById(R.id.languagetype_layout);
		languageLayout.setOnClickListener(this);
		reminderLayout=(RelativeLayout) rootView.findViewById(R.id.huodong_tixing_layout);
		reminderLayout.setOnClickListener(this);
		updateLayout = (RelativeLayout) rootView.findViewById(R.id.huodong_xiugai_layout);
		updateLayout.setOnClickListener(this);
		
		noticeLayout = (LinearLayout) rootView.findViewById(R.id.notice_set_layout);
		noticeLayout.setOnClickListener(this);
		exitButton = (Button) rootView.findViewById(R.id.exit_btn);
		exitButton.setOnClickListener(this);
		if(!AppConfig.loggedIn){
			exitButton.setVisibility(View.INVISIBLE);
			reminderLayout.setVisibility(View.INVISIBLE);
		}
	}

	public void openLanguageSetting() {
		Intent intent=new Intent();
		intent.setClass(context, SetLanguageActivity.class);
		startActivity(intent);
	}
	public void openReminderSetting() {
		Intent intent=new Intent();
		intent.setClass(context, SetHuoDongRemindActivity.class);
		startActivity(intent);
	}
	
	public void toggleNotice() {
		
		// noticesOn is the in-memory flag, and the "notice" preference persists it. Both change
		// together so the preference read in onResume matches the switch.
		if (AppConfig.noticesOn) {
			CommonUtils.putBooleanPref(getActivity(), "notice", false);
			AppConfig.noticesOn = false;
			noticeSwitchView.setBackgroundResource(R.drawable.swich_off);
			getActivity().stopService(new Intent(getActivity(),NewsPushService.class));
			// Turning notices off sends a PromptCountTask with 2 after the service stops. Turning
			// them on sends it with 1 before the service starts.
			this.noticeTask = new PromptCountTask(this, 2);
	        this.noticeTask.execute();	
	        
		}else{
			CommonUtils.putBooleanPref(getActivity(), "notice", true);
			AppConfig.noticesOn = true;
			noticeSwitchView.setBackgroundResource(R.drawable.swich_on);				
			this.noticeTask = new PromptCountTask(this, 1);
	        this.noticeTask.execute();	
			getActivity().startService(new Intent(getActivity(),NewsPushService.class));	
	
		}
	}
	
	public void logout() {
		// The chat and the session end first. FLAG_ACTIVITY_CLEAR_TOP then removes activities above an
		// existing MainActivity.
		if (ChatConnection.connection != null)
			ChatConnection.connection.disconnect();
		UserSession.clearUser(getActivity());
		Intent intent = new Intent(getActivity(), MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		// After the restart intent, the push service stops, a logout toast shows, and the static
		// MainActivity.currentTab goes back to 1.
		getActivity().stopService(new Intent(getActivity(), NewsPushService.class));
		ToastUtil.showToast(getActivity(), getResources().getString(R.string.login_out_now));
		MainActivity localMainActivity = new MainActivity();
	    MainActivity.currentTab = 1;
	}
	
	
	@Override
	public View createView(LayoutInflater inflater) {
		rootView=inflater.inflate(R.layout.setting_activity, null);
	    languageText = (TextView) rootView.findViewById(R.id.languagetype_tv);
	    reminderText=(TextView) rootView.findViewById(R.id.huodong_time_tv);
		noticeSwitchView = (TextView) rootView.findViewById(R.id.notice_set_tv);
		homeItems = getResources().getStringArray(R.array.homepage_item);
		LanguageManager.init(getActivity());
		dataManager = LanguageManager.getInstance();
		MainActivity.hideCommonRightButton();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		
	
		// An unset languageType counts as 1, Chinese. A stored value other than 1 or 2 leaves the
		// label as it was.
		switch (CommonUtils.getIntPref(getActivity(), "languageType",1)) {
		case 1:
			languageText.setText(getResources().getString(R.string.ch));
			break;
		case 2:
			languageText.setText(getResources().getString(R.string.English));
			break;
		}
		// eventRemindType also defaults to 1. Values 1 to 4 map to an hour before, the day before,
		// a week before and never; any other value leaves the label unchanged.
		switch (CommonUtils.getIntPref(getActivity(), "eventRemindType",1)) {
		case 1:
			reminderText.setText(getResources().getString(R.string.an_hour_before));
			break;
		case 2:
			reminderText.setText(getResources().getString(R.string.The_day_before));
			break;
		case 3:
			reminderText.setText(getResources().getString(R.string.a_week_before));
			break;
		case 4:
			reminderText.setText(getResources().getString(R.string.never));
			break;
		}
		
	// Both the switch drawing and the service follow the stored flag on each resume, so a value
	// saved by toggleNotice is applied again on returning to this screen.
	boolean isNotice = CommonUtils.getBooleanPref(getActivity(), "notice");
		if (isNotice) {
			noticeSwitchView.setBackgroundResource(R.drawable.swich_on);
			getActivity().startService(new Intent(getActivity(),NewsPushService.class));
		} else {
			getActivity().stopService(new Intent(getActivity(),NewsPushService.class));
			noticeSwitchView.setBackgroundResource(R.drawable.swich_off);
		}
	
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		initViews();
		// This screen hides MainActivity's tab bar; PersonalFragment shows it again in its
		// onActivityCreated.
		MainActivity.hideTabBar();
	}

	@Override
	public void onClick(View view) {
		int viewId=view.getId();
		switch (viewId) {
		case R.id.notice_set_layout:
			toggleNotice();
			break;
		case R.id.huodong_tixing_layout:
			openReminderSetting();
			break;
		
		case R.id.languagetype_layout:
			openLanguageSetting();
			break;
		case R.id.huodong_xiugai_layout:
			// huodong_xiugai_layout opens PasswordActivity.
			Intent intent=new Intent();
			intent.setClass(context, PasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.exit_btn:
			logout();
			break;
		}
	}

}
