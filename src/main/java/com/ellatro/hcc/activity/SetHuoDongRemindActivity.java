/*
 * Lets the user pick one of four event-reminder intervals, stored as 1 to 4 in the
 * "eventRemindType" int preference. onResume reads that preference and shows only the matching
 * check mark. Each set*Event handler writes its value, updates the marks, copies the value into
 * the static remindType and starts a SetRemindTask. Each handler cancels the task started by the
 * previous tap, so the field tracks only the latest one.
 */
package com.ellatro.hcc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

public class SetHuoDongRemindActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleText;
	private TextView backButton;
	private ImageView hourCheck, dayCheck, weekCheck, neverCheck;
	/**
	 * Latest task started by a set*Event handler; it is replaced on every selection.
	 */
	private SetRemindTask remindTask = null;

	/**
	 * Static, so it is shared by all instances. It holds the last value chosen here, 1 to 4, and
	 * is set only by the handlers, not by onResume.
	 */
	static int remindType;

	public void initViews() {
		hourCheck = (ImageView) findViewById(R.id.right_check_mark_hour);
		dayCheck = (ImageView) findViewById(R.id.right_check_mark_day);
		weekCheck = (ImageView) findViewById(R.id.right_check_mark_week);
		neverCheck = (ImageView) findViewById(R.id.right_check_mark_never);
		backButton = (TextView) findViewById(R.id.ehui_back_Button);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
		titleText.setText(getResources().getString(R.string.EventNotice));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sethuodong_layout);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Falls back to 1 when nothing is stored. A stored value outside 1 to 4 matches no case
		// and leaves the marks as the layout set them.
		switch (CommonUtils.getIntPref(this, "eventRemindType", 1)) {// 默认一个小时
		case 1:
			hourCheck.setVisibility(View.VISIBLE);
			dayCheck.setVisibility(View.GONE);
			weekCheck.setVisibility(View.GONE);
			neverCheck.setVisibility(View.GONE);
			break;
		case 2:
			hourCheck.setVisibility(View.GONE);
			dayCheck.setVisibility(View.VISIBLE);
			weekCheck.setVisibility(View.GONE);
			neverCheck.setVisibility(View.GONE);
			break;
		case 3:
			hourCheck.setVisibility(View.GONE);
			dayCheck.setVisibility(View.GONE);
			weekCheck.setVisibility(View.VISIBLE);
			neverCheck.setVisibility(View.GONE);
			break;
		case 4:
			hourCheck.setVisibility(View.GONE);
			dayCheck.setVisibility(View.GONE);
			weekCheck.setVisibility(View.GONE);
			neverCheck.setVisibility(View.VISIBLE);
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
	 * All four handlers follow the same order: write the preference, update the marks, set
	 * remindType, cancel the old task, start a new one. The preference is written before the task
	 * runs, so the choice stays marked whatever the task does. Each passes 0 as the task's second
	 * argument; only remindType differs between choices.
	 */
	public void setHourEvent(View view) {
		CommonUtils.putIntPref(this, "eventRemindType", 1);
		hourCheck.setVisibility(View.VISIBLE);
		dayCheck.setVisibility(View.GONE);
		weekCheck.setVisibility(View.GONE);
		neverCheck.setVisibility(View.GONE);
		remindType = 1;
		if (remindTask != null) {
			// Stops the task from an earlier tap before one is started for the new choice.
			remindTask.cancel(true);
			remindTask = null;
		}
		remindTask = new SetRemindTask(this, 0);
		remindTask.execute();
	}

	public void setDayEvent(View view) {
		CommonUtils.putIntPref(this, "eventRemindType", 2);
		hourCheck.setVisibility(View.GONE);
		dayCheck.setVisibility(View.VISIBLE);
		weekCheck.setVisibility(View.GONE);
		neverCheck.setVisibility(View.GONE);
		remindType = 2;
		if (remindTask != null) {
			remindTask.cancel(true);
			remindTask = null;
		}
		remindTask = new SetRemindTask(this, 0);
		remindTask.execute();
	}

	public void setWeekEvent(View view) {
		CommonUtils.putIntPref(this, "eventRemindType", 3);
		hourCheck.setVisibility(View.GONE);
		dayCheck.setVisibility(View.GONE);
		weekCheck.setVisibility(View.VISIBLE);
		neverCheck.setVisibility(View.GONE);
		remindType = 3;
		if (remindTask != null) {
			remindTask.cancel(true);
			remindTask = null;
		}
		remindTask = new SetRemindTask(this, 0);
		remindTask.execute();
	}

	public void setNeverEvent(View view) {
		CommonUtils.putIntPref(this, "eventRemindType", 4);
		hourCheck.setVisibility(View.GONE);
		dayCheck.setVisibility(View.GONE);
		weekCheck.setVisibility(View.GONE);
		neverCheck.setVisibility(View.VISIBLE);
		remindType = 4;
		if (remindTask != null) {
			remindTask.cancel(true);
			remindTask = null;
		}
		remindTask = new SetRemindTask(this, 0);
		remindTask.execute();
	}
}
