/*
 * Hosts the app's four-tab bottom navigation. onCreate loads the user session, builds one Intent
 * per tab screen, and registers them on the static TabHost under the tags NEWS, FEED, FIND and ME.
 * It then binds the custom bottom-bar views and posts a version check. The visible selection state
 * is drawn by onClick on the custom bar layouts: it resets all four icon and text pairs,
 * highlights the clicked one and switches the TabHost by tag. The order in onCreate matters
 * because the intents must exist before addTabs, and addTabs assigns the tabHost that selectTab
 * reads.
 */
package com.ellatro.hcc.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.UserSession;
import com.hdll.toutiao.R;

public class GjzMainActivity extends TabActivity implements View.OnClickListener{
	
	/**
	 * Static, and assigned in addTabs. The static selectTab reads it, so it is null until an
	 * instance has run addTabs, and each later instance replaces it.
	 */
	public static TabHost tabHost;
	
	private static final int unselectedColor = Color.parseColor("#9a9a9a"); //默认导航底栏文字颜色
	private static final int selectedColor = Color.parseColor("#028ce6"); //导航底栏选择状态的文字颜色
	
	private Intent newsIntent,feedIntent,findIntent,meIntent;

	private LinearLayout newsLayout,feedLayout,findLayout,meLayout;
	private ImageView newsImageView,feedImageView,findImageView,meImageView;//底栏icon图
	private TextView ehuiTextView,meetingFriendTextView,dynamicTextView,settingTextView;//底栏文字
	
	//默认和选中的icon图
	private final int[] unselectedIcons = new int[]{R.drawable.ehui_main_bottom_bar_home_unsel,R.drawable.ehui_main_bottom_bar_ehui_unsel,R.drawable.ehui_main_bottom_bar_dynamic_unsel,R.drawable.ehui_main_bottom_bar_me_unsel};
	/**
	 * Both icon arrays share the tab order used in addTabs and onClick: index 0 NEWS, 1 FEED, 2
	 * FIND, 3 ME.
	 */
	private final int[] selectedIcons = new int[]{R.drawable.ehui_main_bottom_bar_home_sel,R.drawable.ehui_main_bottom_bar_ehui_sel,R.drawable.ehui_main_bottom_bar_dynamic_sel,R.drawable.ehui_main_bottom_bar_me_sel};
	
	/**
	 * The application-wide client, read once when this activity is constructed.
	 */
	public com.loopj.android.http.AsyncHttpClient requestClient = EhuiComApplication.httpClient;
	int selectedTab = -1;
	private int defaultTab = 1;
	
	/**
	 * 创建一个导航底栏选项
	 */
	private TabHost.TabSpec createTabSpec(String tabSpecTag, int titleResId,int iconId, Intent intent) {

		// The tag set here is the one selectTab later passes to setCurrentTabByTag, so the strings
		// in addTabs and onClick must match exactly.
		return tabHost.newTabSpec(tabSpecTag)
				.setIndicator(getString(titleResId),
						getResources().getDrawable(iconId)) //可添加icon img
				.setContent(intent);
	}
	
	/**
	 * 初始化每一个options activity
	 * 
	 */
	private void initIntents() {
		newsIntent = new Intent(this, GjzNewsActivity.class);
		feedIntent = new Intent(this, GjzFeedActivity.class);
		findIntent = new Intent(this, GjzFindActivity.class);
		meIntent = new Intent(this, GjzMeActivity.class);
	}
	
	/**
	 * Read once at construction from the system property update.url, falling back to the built-in
	 * default when the property is unset.
	 */
	String updateUrl = System.getProperty("update.url", "http://203.0.113.10/11.apk");
	String updateNote = "";
	boolean forceUpdate = false;
	/**
	 * Sends clientType 1 and the project name to the version-check URL. versionCode is not sent;
	 * it goes to UpdateCheckCallback together with this activity, so the comparison happens when
	 * the response arrives. The post is asynchronous and this method returns at once.
	 */
	private void requestClientConfig(final int versionCode) {
		String baseUrl = ApiUrls.checkUpVersionForProjectUrl; //指定项目的版本检查接口
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("clientType", "1");
		params.put("project", "yongchang");
		
		requestClient.post(baseUrl, params,
				new UpdateCheckCallback(GjzMainActivity.this, versionCode));
	}

	/**
	 * Needs tabHost to be set already, which addTabs does during onCreate.
	 */
	private static void selectTab(String tabSpecTag){
		tabHost.setCurrentTabByTag(tabSpecTag);
	}
	
	/**
	 * 添加每一个options tab页面
	 */
	private void addTabs() {
		//按代码顺序添加tabbar选项 
		tabHost = getTabHost();
		
		TabHost.TabSpec tabSpec = createTabSpec("NEWS", R.string.gjz_news, unselectedIcons[0], newsIntent);
		tabHost.addTab(tabSpec);//创建第1个选项
		
		tabSpec = createTabSpec("FEED", R.string.gjz_feed, unselectedIcons[1], feedIntent);
		tabHost.addTab(tabSpec);//创建第2个选项
		
		tabSpec = createTabSpec("FIND", R.string.gjz_find, unselectedIcons[2], findIntent);
		tabHost.addTab(tabSpec);//创建第3个选项
		
		tabSpec = createTabSpec("ME", R.string.gjz_me, unselectedIcons[3], meIntent);
		tabHost.addTab(tabSpec);//创建第4个选项
		
	}
	
	/**
	 * 绑定底栏控制控件
	 */
	private void bindViews(){
		// The whole bar container also reports to onClick. Its id matches no case, so a click
		// there resets all four items to unselected and leaves the current tab unchanged.
		findViewById(R.id.main_bottom_LL).setOnClickListener(this);
		
		newsLayout = (LinearLayout)findViewById(R.id.gjzNewsLayout);
		feedLayout = (LinearLayout)findViewById(R.id.gjzFeedLayout);
		findLayout = (LinearLayout)findViewById(R.id.gjzFindLayout);
		meLayout = (LinearLayout)findViewById(R.id.gjzMeLayout);
		
		newsLayout.setOnClickListener(this);
		feedLayout.setOnClickListener(this);
		findLayout.setOnClickListener(this);
		meLayout.setOnClickListener(this);
		
		newsImageView = (ImageView)findViewById(R.id.gjzNewsImageView);
		feedImageView = (ImageView)findViewById(R.id.gjzFeedImageView);
		findImageView = (ImageView)findViewById(R.id.gjzFindImageView);
		meImageView = (ImageView)findViewById(R.id.gjzMeImageView);
		ehuiTextView = (TextView)findViewById(R.id.ehuiTextView);
		meetingFriendTextView = (TextView)findViewById(R.id.meetingFriendTextView);
		dynamicTextView = (TextView)findViewById(R.id.dynamicTextView);
		settingTextView = (TextView)findViewById(R.id.settingTextView);
	}
	
	/**
	 * 底栏按钮的点击事件
	 */
	@Override
	public void onClick(View v) {
			int id = v.getId();
			// All four items are reset first so only the clicked one ends up highlighted. For
			// example, a click on gjzFindLayout resets everything, switches to FIND, sets
			// selectedIcons[2] and colours dynamicTextView.
			newsImageView.setImageResource(unselectedIcons[0]);
			feedImageView.setImageResource(unselectedIcons[1]);
			findImageView.setImageResource(unselectedIcons[2]);
			meImageView.setImageResource(unselectedIcons[3]);
			ehuiTextView.setTextColor(unselectedColor);
			meetingFriendTextView.setTextColor(unselectedColor);
			dynamicTextView.setTextColor(unselectedColor);
			settingTextView.setTextColor(unselectedColor);
		switch (id) {
		case R.id.gjzNewsLayout:
			selectTab("NEWS");
			newsImageView.setImageResource(selectedIcons[0]);
			ehuiTextView.setTextColor(selectedColor);
			break;
		case R.id.gjzFeedLayout:
			selectTab("FEED");
			feedImageView.setImageResource(selectedIcons[1]);
			meetingFriendTextView.setTextColor(selectedColor);
			break;
		case R.id.gjzFindLayout:
			selectTab("FIND");
			findImageView.setImageResource(selectedIcons[2]);
			dynamicTextView.setTextColor(selectedColor);
			break;
		case R.id.gjzMeLayout:
			selectTab("ME");
			meImageView.setImageResource(selectedIcons[3]);
			settingTextView.setTextColor(selectedColor);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bindViews looks up the bar views.
		setContentView(R.layout.gjz_activity_main);
		//初始化用户信息
		UserSession.loadUser(this);
		
		// initIntents must run before addTabs, because createTabSpec hands these intents to the
		// tab specs.
		initIntents();
		
		addTabs();
		
		bindViews();
		
		//获得int类型的版本号，用于跟后台对比判断是否有新版本
		int versionCode = CommonUtils.getVersionCodeSafe(this); //获取apk的版本号
		// The check runs only after the tabs and bar are built, so the UI is in place before the
		// asynchronous response can arrive.
		requestClientConfig(versionCode);
	}

	
}
