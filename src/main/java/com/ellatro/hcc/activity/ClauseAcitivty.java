/*
 * Shows the detailed clause text from clause2_layout under a localized title, with a back label
 * that finishes the activity; no other click is handled.
 */
package com.ellatro.hcc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hdll.toutiao.R;

public class ClauseAcitivty extends Activity implements View.OnClickListener {
	private TextView backButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clause2_layout);
		backButton = (TextView) findViewById(R.id.ehui_back_Button);
		titleView = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
		titleView.setText(getResources().getString(R.string.detail_clause));
		backButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ehui_back_Button:
			finish();
			break;
		}

	}

}
