/*
 * Collects a mobile number and a password entered twice, validates them, and starts a RegisterTask
 * when they pass. Clicks on the back and register views both arrive in onClick. checkForm copies
 * the trimmed inputs into the mobile, password and confirmPassword fields before the task is built
 * with this activity.
 */
package com.ellatro.hcc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set by checkForm from the trimmed inputs, so they hold the last values read even when
	 * validation failed.
	 */
	String mobile, password;

	private TextView titleText;
	private TextView backButton;
	private EditText mobileEdit, passwordEdit, confirmEdit;
	private String placeholder = "", confirmPassword;

	private Button registerButton;

	public void initViews() {
		backButton = (TextView) findViewById(R.id.ehui_back_Button);
		titleText = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
		titleText.setText(getResources().getString(R.string.hw_register));
		backButton.setOnClickListener(this);
		mobileEdit = (EditText) findViewById(R.id.tel_et);
		passwordEdit = (EditText) findViewById(R.id.password_et);
		confirmEdit = (EditText) findViewById(R.id.password_confirm_et);
		registerButton = (Button) findViewById(R.id.register_btn);
		registerButton.setOnClickListener(this);
	}

	/**
	 * Checks run in order and stop at the first failure, showing one toast: empty mobile, mobile
	 * rejected by CommonUtils.isPhoneNumber, empty password, then a mismatch with the
	 * confirmation. Because the inputs are trimmed, "  " counts as empty and "abc " matches "abc".
	 * An empty confirmation with a non-empty password fails as a mismatch.
	 */
	public boolean checkForm() {
		boolean workFlag = false;
		mobile = mobileEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		confirmPassword = confirmEdit.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(this, getString(R.string.please_input_mobile), Toast.LENGTH_LONG).show();
		} else if (!CommonUtils.isPhoneNumber(mobile)) {
			Toast.makeText(this, getString(R.string.please_input_true_mobile), Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, getString(R.string.please_input_pwd), Toast.LENGTH_LONG).show();
		} else if (!password.equals(confirmPassword)) {
			Toast.makeText(this, getString(R.string.password_is_not_same), Toast.LENGTH_LONG).show();
		} else {
			workFlag = true;
		}
		return workFlag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ehui_back_Button:
			finish();
			break;
		case R.id.register_btn:
			// A task is only created when every check passes, and each valid click starts a new
			// one.
			if (checkForm()) {
				RegisterTask registerTask = new RegisterTask(this);
				registerTask.execute();
			}
			break;
		default:
			break;
		}
	}
}
