/*
 * Signs a user in with an 11-character mobile number and a password, and offers the register
 * screen and a forgot-password dialog. A tap on login runs validateInput, which reads both fields
 * into mobile and password and stores the remember choice. Only after that does postLogin send
 * those values, so validation must always come first. The forgot-password dialog hands its OK
 * button to ConfirmClickListener. requestPasswordReset posts an email to the reset endpoint, and
 * showMessageDialog displays a reply text. Server replies go to LoginCallback and
 * ForgetPasswordCallback.
 */
package com.ellatro.hcc.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

public class LoginActivity extends BaseActivity implements OnClickListener {
	private TextView titleView;
	private TextView registerView;
	private EditText emailEdit;
	private EditText passwordEdit;
	SpannableString spannableText = null;
	private Button loginButton;
	String mobile;
	private String password;
	private CheckBox rememberCheckBox;
	/**
	 * Preference key that holds 1 when the remember box was checked at the last full validation
	 * and 0 otherwise.
	 */
	public static String rememberUserNameKey = "rememberUserName";

	/**
	 * 验证输入
	 */
	boolean validateInput(int checkType) {
		// checkType 1 stops after the mobile checks and never looks at the password or the
		// checkbox; any other value also requires a password and writes the remember flag. Length
		// is counted after trimming, so 10 or 12 characters fail while any 11 characters pass.
		boolean result = false;
		mobile = emailEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(LoginActivity.this,
					getString(R.string.please_input_mobile), Toast.LENGTH_LONG)
					.show();
		}else if(mobile.length()!=11){
			Toast.makeText(LoginActivity.this,
					getString(R.string.please_input_true_mobile), Toast.LENGTH_LONG)
					.show();
		} else if (checkType == 1) {
			result = true;
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(LoginActivity.this,
					getString(R.string.please_input_pwd), Toast.LENGTH_LONG)
					.show();
		} else {
			// The remember preference is written only after every check has passed.
			if (rememberCheckBox.isChecked()) {
				CommonUtils.putIntPref(this,
						rememberUserNameKey, 1);
			} else {
				CommonUtils.putIntPref(this,
						rememberUserNameKey, 0);
			}
			result = true;
		}
		return result;
	}

	/**
	 * 登录操作
	 */
	private void postLogin() {
		// Relies on validateInput having just set mobile and password. The password goes out
		// through CommonUtils.md5 as md5pwd, and phonemodel is always sent as 0.
		String url = ApiUrls.loginByTypeUrl;
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("mobilenum", mobile);
		params.put("md5pwd", CommonUtils.md5(password));
		params.put("meetid", AppConfig.currentMeetId);
		params.put("phonemodel", "0");

		DebugLog.debug(url);
		EhuiComApplication.httpClient.post(url, params, new LoginCallback(this));
	}

	public void backEvent(View view) {
		finish();
	}

	public void initViews() {
		titleView = (TextView) findViewById(R.id.pub_topbar_title);
		titleView.setText(getResources().getString(R.string.login));
		registerView= (TextView) findViewById(R.id.register_tv);
		registerView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		registerView.setOnClickListener(this);
		emailEdit=(EditText) findViewById(R.id.email_et);
		passwordEdit=(EditText) findViewById(R.id.password_et);
		loginButton=(Button) findViewById(R.id.login);
		loginButton.setOnClickListener(this);
		rememberCheckBox=(CheckBox) findViewById(R.id.remember_userinfo_cb);
	}

	/**
	 * Cancel only closes the dialog; OK passes control to ConfirmClickListener.
	 */
	public void forget_tv(View view) {
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.forget_password))
				.setMessage(
						getResources().getString(R.string.forget_dialog_text))
				.setPositiveButton(getResources().getString(R.string.ok),
						new ConfirmClickListener(this))
				.setNegativeButton(getResources().getString(R.string.cancel),
						null).create().show();

	}

	/**
	 * Posts the given email with the current meeting id; the reply is handled by
	 * ForgetPasswordCallback.
	 */
	void requestPasswordReset(String email) {
		String url = ApiUrls.forgetPasswordUrl;
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("email", email);
		params.put("meetid", AppConfig.currentMeetId);
		DebugLog.debug(url + "?" + params.toString());
		EhuiComApplication.httpClient.post(url, params, new ForgetPasswordCallback(this));
	}

	/**
	 * Shows the forgot-password result in a dialog with an OK button.
	 */
	void showMessageDialog(String message) {
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton(getResources().getString(R.string.ok), null).create().show();
	}

	@Override
	public void onClick(View v) {
		// Only validateInput(0) is used here, so a login always requires a non-empty password.
		switch (v.getId()) {
		case R.id.login:
			if (validateInput(0)) {
				postLogin();
			}
			break;
		case R.id.register_tv:
			Intent intent=new Intent(LoginActivity.this,RegisterActivity.class);
			this.startActivity(intent);
			break;
		}
	}

	/**
	 * Opens RegisterActivity just as the register_tv case in onClick does.
	 */
	public void register_tv(View view) {
		Intent intent = new Intent();
		intent.setClass(this, RegisterActivity.class);
		this.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		// initViews must run after setContentView, since it looks up every view in that layout.
		initViews();
	}
}
