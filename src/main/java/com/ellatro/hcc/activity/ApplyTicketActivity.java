/*
 * Lets the user switch between an invitation-code panel and a no-code panel, and submit an
 * invitation code. initViews binds the views and turns part of the tip into a link to
 * ApiUrls.applyTicketInfoUrl. onClick then closes the screen, flips the panels, or stores the
 * trimmed code and starts SubmitInviteCodeTask with this activity.
 */
package com.ellatro.hcc.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellatro.hcc.util.ApiUrls;
import com.hdll.toutiao.R;

public class ApplyTicketActivity extends BaseActivity implements View.OnClickListener {
	private TextView backBtn;
	private TextView titleTv;
	private TextView switchTv;
	Drawable switchDrawable;
	/**
	 * Starts true, and each tap of the switch flips it, so the first tap shows the code panel and
	 * the next one the no-code panel.
	 */
	private boolean isSwitchOn = true;
	LinearLayout existTicketLayout, inexistTicketLayout;
	private TextView noInvitationTip;
	EditText codeEdit;
	private Button submitBtn;
	int ticketType;
	String inviteCode;

	public void initViews() {
		backBtn = (TextView) findViewById(R.id.ehui_back_Button);
		titleTv = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
		titleTv.setText(getResources().getString(R.string.apply_ticket));
		backBtn.setOnClickListener(this);
		switchTv = (TextView) findViewById(R.id.ticket_switch_tv);
		switchTv.setOnClickListener(this);
		existTicketLayout = (LinearLayout) findViewById(R.id.exist_ticket_content_ll);
		inexistTicketLayout = (LinearLayout) findViewById(R.id.inexist_ticket_content_ll);
		noInvitationTip = (TextView) findViewById(R.id.no_invitation_code_tip_tv);
		String originalString = getResources().getString(
				R.string.no_invitation_code_tip);
		SpannableString spanUrl = new SpannableString(originalString);
		URLSpan urlLinkSpan = new URLSpan(ApiUrls.applyTicketInfoUrl);
		// The link covers characters 32 up to but not including 41 of the tip string, which must
		// therefore be at least 41 characters long or setSpan throws.
		spanUrl.setSpan(urlLinkSpan, 32, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		noInvitationTip.setText(spanUrl);
		// Without this movement method the span would not respond to taps.
		noInvitationTip.setMovementMethod(LinkMovementMethod.getInstance());// 设置url
		codeEdit = (EditText) findViewById(R.id.invest_code_et);
		submitBtn = (Button) findViewById(R.id.submit_code_btn);
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ehui_back_Button:
			finish();
			break;

		case R.id.ticket_switch_tv:
			if (isSwitchOn) {
				switchTv.setText(getResources().getString(R.string.exist));
				switchDrawable = getResources()
						.getDrawable(R.drawable.swich_on);
				// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
				switchDrawable.setBounds(0, 0,
						switchDrawable.getMinimumWidth(),
						switchDrawable.getMinimumHeight());
				switchTv.setCompoundDrawables(null, null, switchDrawable, null);
				isSwitchOn = false;
				existTicketLayout.setVisibility(View.VISIBLE);
				inexistTicketLayout.setVisibility(View.GONE);
			} else {
				switchTv.setText(getResources().getString(R.string.inexistence));
				switchDrawable = getResources().getDrawable(
						R.drawable.swich_off);
				switchDrawable.setBounds(0, 0,
						switchDrawable.getMinimumWidth(),
						switchDrawable.getMinimumHeight());
				switchTv.setCompoundDrawables(null, null, switchDrawable, null);
				isSwitchOn = true;
				existTicketLayout.setVisibility(View.GONE);
				inexistTicketLayout.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.submit_code_btn:
			// The code is kept in a field rather than passed to the task, and an empty field gives
			// an empty code.
			inviteCode = codeEdit.getText().toString().trim();
			SubmitInviteCodeTask task = new SubmitInviteCodeTask(
					this);
			// A new task is created on each tap, so repeated taps send repeated submissions.
			task.execute();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_ticket);
		initViews();
	}

}
