/*
 * Menu screen with two rows that both open GjzMyReleaseFeedActivity. The real-name row passes the
 * extra "moduletype" as 1 and the anonymous row passes 0; the back button finishes this screen.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdll.toutiao.R;

/**
 * 
 * 类描述：我的帖子
 */
public class GjzMyFeedActivity extends BaseActivity implements View.OnClickListener{

	private TextView backButton;
	private TextView titleText;
	private RelativeLayout realnameLayout,anonymousLayout;
	
	public void initViews() {
		backButton = (TextView) findViewById(R.id.ehui_back_Button);
		// The back button shares this class's onClick with the two rows and is told apart by view
		// id.
		backButton.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.ehui_topbar_title_TextView);
		titleText.setText(R.string.gjz_me_myfeed);
		
		realnameLayout = (RelativeLayout)findViewById(R.id.relative_realname_feed);
		realnameLayout.setOnClickListener(this);
		
		anonymousLayout = (RelativeLayout)findViewById(R.id.relative_anonymous_feed);
		anonymousLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.ehui_back_Button:
			finish();
			break;
		case R.id.relative_realname_feed:
			intent = new Intent(this, GjzMyReleaseFeedActivity.class);
			// 1 selects the real-name list in GjzMyReleaseFeedActivity, which is also its default
			// when the extra is absent; 0 selects the anonymous list.
			intent.putExtra("moduletype", 1);
			startActivity(intent);
			break;
		case R.id.relative_anonymous_feed:
			intent = new Intent(this, GjzMyReleaseFeedActivity.class);
			intent.putExtra("moduletype", 0);
			startActivity(intent);
			break;			
		default:
			break;
		}	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gjz_myfeed_layout);
		// initViews runs after setContentView because it looks up views in this layout.
		initViews();
	}
	
}
