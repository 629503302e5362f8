/*
 * Shows another user's card. onCreate reads the "userid" and "guestSign" extras, binds the views
 * and starts a LoadUserInfoTask on this activity. dispatchResult forwards a result code to
 * handleResult. handleResult either fills the name, corporation, position and avatar from the
 * fields or shows a failure toast. sendMsgEvent routes the user on by login and profile state, and
 * passes userId along when it opens the feedback screen.
 */
package com.ellatro.hcc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.MeetingBean;
import com.ellatro.hcc.util.AppActivityStack;
import com.ellatro.hcc.util.ToastUtil;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.util.ArrayList;

public class OtherDataActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Holds the running load. onCreate cancels any earlier task before replacing it, and onDestroy
	 * cancels the task and clears this reference.
	 */
	private LoadUserInfoTask loadTask = null;
	
	private Context context;
	String phoneNumber;
	/**
	 * Set from the "userid" extra in onCreate, and null when that extra is absent. sendMsgEvent
	 * forwards it as "otherid".
	 */
	String userId =null;
	String iconUrl;
	String position;
	String corporation;
	String realName = "";
	/**
	 * Mobile number and email of the loaded user; the card does not show them.
	 */
	String unusedTextA;
	String unusedTextB;
	private int SCroeCount = -1;
	private int StoneCount = -1;
	private ArrayList speckList = new ArrayList();
	private boolean attentionFlag = false;
	private boolean attentFlagInited = true;
	String speckId = "";
	String speckUrl = "";
	private ExchangeCardTask eTask = null;
	private int type = -1;
	private SendMessageTask sTask = null;
	private ArrayList listSize = new ArrayList();
	private TextView titleText;
	private TextView realNameText;
	private TextView corporationText;
	private TextView positionText;
	private TextView phoneText;
	private TextView emailText;
	private TextView labelText;
	private TextView contactsCountText;
	private TextView collectCountText;
	private TextView chatText;
	private WebImageView iconImage;
	private ProgressBar attentionProgress;
	private LinearLayout attentionLayout;
	LinearLayout specLayout;
	private LinearLayout specTitleLayout;
	private LinearLayout bottomLayout;
	private LinearLayout sendMsgLayout;
	private ImageView attentionImage;
	private TextView attentionText;
	private Button sendTelButton;
	private Button sendEmailButton;

	private void showUserInfo() {
		// Removes every child view from the title layout each time a result is shown, before the
		// text fields are written.
		specTitleLayout.removeAllViews();
		for (MeetingBean meetingBean : (ArrayList<MeetingBean>) listSize){
		}
		realNameText.setText(realName);
		corporationText.setText(corporation);
		positionText.setText(position);
		// The avatar loads only for a non-empty URL, with default_person_icon passed to the
		// loader. Any exception from loading is printed and swallowed, so the name, corporation
		// and position already set stay on screen.
		if (!TextUtils.isEmpty(iconUrl)) {
			try {
				iconImage.loadImage(this, iconUrl, R.drawable.default_person_icon, 1, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void handleResult(int resultCode) {
		// Only a result code of 1 counts as success. Any other code, 0 or negative included, shows
		// the failure toast and leaves the card unchanged.
		if (1 == resultCode) {
			showUserInfo();
		} else {
			Toast.makeText(this, getString(R.string.get_userinfo_fail_try_later),
					Toast.LENGTH_SHORT).show();
		}
	}

	// Lets the user info loading task hand its result back to this screen.
	static void dispatchResult(OtherDataActivity activity, int resultCode) {
		activity.handleResult(resultCode);
	}
	
	public void backEvent(View view){
		this.finish();
	}
	
	public void dialogueEvent(View view){
		
	}
	
	public void exchagecardEvent(View view){
		
	}

	/**
	 * Binds every view this screen writes to. It must run before showUserInfo, because that
	 * method writes into these fields.
	 */
	public void initViews() {
		bottomLayout = (LinearLayout) findViewById(R.id.other_data_bottom);
		sendMsgLayout = (LinearLayout) findViewById(R.id.ll_sendmsg);
		chatText = (TextView) findViewById(R.id.tv_bottom_chat);
		titleText = (TextView) findViewById(R.id.pub_topbar_title);
		titleText.setText(getString(R.string.other_card));
		realNameText = (TextView) findViewById(R.id.my_real_name);
		corporationText = (TextView) findViewById(R.id.my_corporation);
		positionText = (TextView) findViewById(R.id.my_position);
		phoneText = (TextView) findViewById(R.id.my_phonenumber);
		emailText = (TextView) findViewById(R.id.my_emailaddress);
		iconImage = (WebImageView) findViewById(R.id.my_custom_icon);
		labelText = (TextView) findViewById(R.id.label_tv);
		contactsCountText = (TextView) findViewById(R.id.other_contacts_count_tv);
		collectCountText = (TextView) findViewById(R.id.other_collect_count_tv);
		attentionProgress = (ProgressBar) findViewById(R.id.addAttention);
		attentionLayout = (LinearLayout) findViewById(R.id.addAttentionLayout);
		attentionText = (TextView) findViewById(R.id.addAttention_text);
		attentionImage = (ImageView) findViewById(R.id.addAttention_image);
		specTitleLayout = (LinearLayout) findViewById(R.id.specktitlelayout);
		specLayout = (LinearLayout) findViewById(R.id.myspecklayout);
		sendEmailButton = (Button) findViewById(R.id.sendemail);
		sendTelButton = (Button) findViewById(R.id.sendtel);
	}

	public void myCollectEvent(View view){
	}
	
	public void myContactsEvent(View view){
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	private int guestSign;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.other_data_interface);
		// Registers this screen with the app-wide activity stack.
		AppActivityStack.getInstance().addActivity(this);
		Intent it = getIntent();
		userId = it.getStringExtra("userid");
		// guestSign falls back to 0 when the extra is missing.
		guestSign = it.getIntExtra("guestSign",0);
		// Views are bound before the load starts, because the result path writes into them.
		initViews();
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		loadTask = new LoadUserInfoTask(this);
		loadTask.execute();
	}
	
	@Override
	protected void onDestroy() {
		// Cancels the load and drops the reference before the activity is torn down.
		if (loadTask != null){
			loadTask.cancel(true);
			loadTask = null;
		}
		super.onDestroy();
	}

	/**
	 * Routes by app state. Without AppConfig.loggedIn the user goes to login. With it and online,
	 * the feedback screen opens with this user's id as "otherid". With it but offline, the profile
	 * editor opens after a tip.
	 */
	public void sendMsgEvent(View paramView) {
		Intent intent;
		if (AppConfig.loggedIn) {
			// The branch follows AppConfig.profileComplete. A complete profile opens
			// FanKuiActivity with "otherid". An incomplete profile shows the tip and opens
			// EditInfoActivity.
			if (AppConfig.profileComplete) {
				intent = new Intent(this, FanKuiActivity.class);
				intent.putExtra("otherid", this.userId);
			}
			else {
				intent = new Intent(this, EditInfoActivity.class);
				ToastUtil.showTip(this.context, getResources().getString(R.string.live_perfect_tips));
			}	
		}else{
			// A user who is not logged in goes to LoginActivity. In each branch the chosen intent
			// is then started.
			intent = new Intent(this,LoginActivity.class);
		}
		startActivity(intent);
	}
	
	

}
