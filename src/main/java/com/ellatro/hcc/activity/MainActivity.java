/*
 * Hosts the app's main screen: a sliding left menu beside a content frame whose fragment is
 * swapped by the bottom tab bar, the top bar buttons and the back key, with the chosen tab held in
 * the static currentTab. onCreate sets up the image loader, the other-login receiver, a version
 * check, the chat content observer and a chat reconnect check, then builds the views and commits
 * the first fragment. onDestroy removes the observer and the receiver. Static helpers let other
 * classes show or hide the top bar buttons and tab bar through views kept in static fields. It
 * also passes ShareCallback requests to the Weibo, WeChat and Umeng share APIs, and camera or
 * gallery pictures to a BitmapCallback.
 */
package com.ellatro.hcc.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.LruCache;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.ellatro.hcc.db.ChatDao;
import com.ellatro.hcc.listener.BitmapCallback;
import com.ellatro.hcc.model.FilePaths;
import com.ellatro.hcc.fragment.AgendaFragment;
import com.ellatro.hcc.fragment.DataTabFragment;
import com.ellatro.hcc.fragment.DownloadSearchFragment;
import com.ellatro.hcc.fragment.HomeFragment;
import com.ellatro.hcc.fragment.LeftMenuFragment;
import com.ellatro.hcc.fragment.NewsFragment;
import com.ellatro.hcc.fragment.PersonalFragment;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.ShareCallback;
import com.ellatro.hcc.model.Tag;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.UserSession;
import com.hdll.toutiao.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.sina.weibo.sdk.api.TextObject;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.umeng.socialize.linkedin.media.LinkedInShareContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity implements
		View.OnClickListener, ShareCallback, IWXAPIEventHandler {

	private LeftMenuFragment leftMenuFragment;
	private SlidingMenu slidingMenu;
	/**
	 * Static so the static show/hide helpers can reach it; it is set in initViews, so those
	 * helpers throw NullPointerException if called before the first onCreate, and afterwards they
	 * act on the views of the most recently created instance.
	 */
	private static RelativeLayout tabButtonLayout;
	private static TextView backButton;
	public static TextView commonRightButton;
	private static TextView searchRightButton;
	private static TextView backHomeButton;
	private TextView topbarTitle;
	private com.sina.weibo.sdk.api.share.IWeiboShareAPI weiboApi;
	private com.tencent.mm.sdk.openapi.IWXAPI wxApi;

	private final com.umeng.socialize.b.f umengController = com.umeng.socialize.b.e
			.a("com.umeng.share");
	private com.umeng.socialize.bean.i shareMedia = com.umeng.socialize.bean.i.LINKEDIN;

	String[] rightPopItems;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first such
	 * press always show it.
	 */
	private long lastBackTime = 0;

	private List rightPopList = new ArrayList();
	/**
	 * Shared by all instances; 1 to 4 match the four tab radio buttons, 6 sends the back key and
	 * back_Button to the personal tab (4), and other values above 4 send the back key home.
	 */
	public static int currentTab = 1;
	int pendingTab = -1;
	private int defaultTab = 1;
	private Fragment currentFragment;

	ChatDao dataProvider;
	/**
	 * Registered on ChatDao.chatShowUri in onCreate and unregistered in onDestroy.
	 */
	private ContentChangeObserver settingsObserver;

	String shareTitle = "";
	private String shareContent;
	String pendingUrl = "";
	String updateInfo = "";
	boolean loginPending = false;

	BroadcastReceiver otherLoginReceiver = new RefreshReceiver(this);
	/** Loads the chat list's avatars. */
	public ImageLoader imageLoader;
	/**
	 * Set by openCamera or openGallery and read in onActivityResult; a later call replaces it, so
	 * only the latest requester gets the picture.
	 */
	private BitmapCallback photoCallback;

	private TextObject buildShareText() {
		TextObject textObject = new TextObject();
		// Reads shareContent, so onShareAction must set it before any share path calls this.
		textObject.text = shareContent;
		return textObject;
	}

	private void shareToLinkedIn() {
		new com.umeng.socialize.linkedin.a.a_2(this).f();
		LinkedInShareContent linkedInShareContent = new LinkedInShareContent();
		linkedInShareContent.a(shareContent);
		umengController.a(linkedInShareContent);
	}

	private void authorizeUmeng() {
		umengController.b(this, shareMedia, new ShareListener(this));
	}

	private void fetchUserData(int version) {
		// The version passed in is not sent; only fixed client type and project values go in the
		// request, and the version travels to VersionCheckCallback with the response.
		String url = ApiUrls.checkUpVersionForProjectUrl;
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("clientType", "1");
		params.put("project", "hcc2014");
		EhuiComApplication.httpClient.post(url, params, new VersionCheckCallback(this, version));
	}

	public static void showNavBackButton() {
		backButton.setVisibility(View.GONE);
		backHomeButton.setVisibility(View.VISIBLE);
	}

	public static void hideNavBackButton() {
		backButton.setVisibility(View.VISIBLE);
		backHomeButton.setVisibility(View.GONE);
	}

	public static void showCommonRightButton() {
		commonRightButton.setVisibility(View.VISIBLE);
	}

	public static void showSearchRightButton() {
		searchRightButton.setVisibility(View.VISIBLE);
	}

	public static void hideCommonRightButton() {
		commonRightButton.setVisibility(View.GONE);
	}

	public static void hideSearchRightButton() {
		searchRightButton.setVisibility(View.GONE);
	}

	public static void hideRightButtons() {
		searchRightButton.setVisibility(View.GONE);
		commonRightButton.setVisibility(View.GONE);
	}

	/** Opens the camera; the photo goes to callback. */
	public void openCamera(BitmapCallback callback) {
		photoCallback = callback;
		// EXTRA_OUTPUT makes the camera write the photo to this fixed path, and mkdirs creates its
		// folder first; onActivityResult reads the same path back.
		File file = new File(FilePaths.cameraImagePath);
		file.getParentFile().mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, BaseActivity.REQUEST_CAMERA);
	}

	/** Opens the gallery; the chosen picture goes to callback. */
	public void openGallery(BitmapCallback callback) {
		photoCallback = callback;
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
				BaseActivity.REQUEST_GALLERY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result with no waiting callback, is dropped.
		if (resultCode != RESULT_OK || photoCallback == null) {
			return;
		}
		// With EXTRA_OUTPUT the camera's result Intent may carry no data, so the camera case
		// rebuilds the Uri from the fixed path; any other request code is read as a gallery pick
		// from the returned Intent, and a null Intent leads to no callback.
		Uri uri = requestCode == BaseActivity.REQUEST_CAMERA ? Uri.fromFile(new File(FilePaths.cameraImagePath))
				: data == null ? null : data.getData();
		if (uri != null) {
			photoCallback.onBitmapLoaded(BaseActivity.decodePhoto(this, uri));
		}
	}

	public static void hideTabBar() {
		tabButtonLayout.setVisibility(View.GONE);
	}

	public static void showTabBar() {
		tabButtonLayout.setVisibility(View.VISIBLE);
	}

	private void initViews() {

		// Stores the static top bar views; setTopbarTitle below needs topbarTitle assigned first.
		backButton = (TextView) findViewById(R.id.ehui_back_Button);
		topbarTitle = (TextView) findViewById(R.id.ehui_topbar_title_TextView);

		commonRightButton = ((TextView) findViewById(R.id.ehui_common_right_Button));
		searchRightButton = (TextView) findViewById(R.id.ehui_search_right_Button);

		backButton.setOnClickListener(this);
		commonRightButton.setOnClickListener(this);
		searchRightButton.setOnClickListener(this);

		backHomeButton = (TextView) findViewById(R.id.back_Button);
		setTopbarTitle(getResources().getString(R.string.meet_title));
		tabButtonLayout = (RelativeLayout) findViewById(R.id.tab_button);

		// The right pop-up list takes the first two strings of right_pop_item, so the array needs
		// at least two entries; index 0 goes with the QR icon and index 1 with the chat icon.
		rightPopItems = getResources().getStringArray(R.array.right_pop_item);
		Tag tag1 = new Tag();
		tag1.iconResId = R.drawable.right_icon_qr;
		tag1.title = rightPopItems[0];
		rightPopList.add(tag1);
		Tag tag2 = new Tag();
		tag2.iconResId = R.drawable.right_icon_chat;
		tag2.title = rightPopItems[1];
		rightPopList.add(tag2);

	}

	private void setupSlidingMenu() {
		leftMenuFragment = new LeftMenuFragment();
		slidingMenu = getSlidingMenu();
		slidingMenu.setMode(0);
		slidingMenu.setBehindWidthRes(R.dimen.left_menu_width);
		slidingMenu.setShadowWidth(0);
		slidingMenu.setTouchModeAbove(1);

		// Commits currentFragment into the content frame, so onCreate must set it before this
		// runs; the left menu fragment goes into R.id.leftMenu only after setBehindContentView has
		// installed left_menu_layout.
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, currentFragment);
		transaction.commit();

		setBehindContentView(R.layout.left_menu_layout);
		android.support.v4.app.FragmentTransaction leftMenuTransaction = getSupportFragmentManager().beginTransaction();

		leftMenuTransaction.replace(R.id.leftMenu, leftMenuFragment);
		leftMenuTransaction.commit();
	}

	private void sendWeiboMessage() {
		com.sina.weibo.sdk.api.WeiboMessage message = new com.sina.weibo.sdk.api.WeiboMessage();
		message.mediaObject = buildShareText();
		com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest request = new com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest();
		// Each request is tagged with the current time in milliseconds as its transaction.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = message;
		weiboApi.sendRequest(request);
	}

	public void showLoginDialog(int accountType) {
		LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
		View view = inflater.inflate(R.layout.dialog_define_layout2, null);

		TextView alertTipContent = (TextView) view
				.findViewById(R.id.dialog_tip_content);
		TextView loginOrPerfectInfo = (TextView) view
				.findViewById(R.id.back_homepage);
		// accountType 1 shows the login prompt and button text; any other value shows the
		// hw_master_perfectinfo texts instead.
		if (accountType == 1) {
			alertTipContent.setText(getResources().getString(
					R.string.hw_tips_login_dialog));
			loginOrPerfectInfo.setText(getResources().getString(
					R.string.login_now));
		} else {
			alertTipContent.setText(getResources().getString(
					R.string.hw_master_perfectinfo_dialog));
			loginOrPerfectInfo.setText(getResources().getString(
					R.string.hw_master_perfectinfo_now));
		}

		Dialog dialog = new Dialog(this,
				R.style.DialogStyle);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// The listener is given the dialog and accountType; tapping outside the dialog cancels it
		// without reaching the listener.
		loginOrPerfectInfo
				.setOnClickListener(new LoginOrPerfectInfoClickListener(this,
						accountType, dialog));
	}

	@Override
	public void onShareAction(int shareType, int myAccountWebId, String message) {
		// Stored first because every share path reads shareContent instead of taking it as an
		// argument. Type 2 calls shareToWeChat(1) and type 3 shareToWeChat(2); type 4 sets the
		// LinkedIn content, then starts the Umeng flow with ShareListener; values outside 0 to 4
		// do nothing.
		shareContent = message;
		switch (shareType) {
		case 0:
			shareToWeibo();
			break;
		case 1:
			shareToQQ();
			break;
		case 2:
			shareToWeChat(1);
			break;
		case 3:
			shareToWeChat(2);
			break;
		case 4:
			shareToLinkedIn();
			authorizeUmeng();
			break;
		}
	}

	public void showOnlineAlert(Activity context) {
		// Built on the given context but with this activity's resources; setCancelable(false)
		// leaves the OK button and its LogoutClickListener as the only way to close it.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context)
				.setTitle(getResources().getString(R.string.isonline))
				.setCancelable(false)
				.setPositiveButton(R.string.ok, new LogoutClickListener(this));
		alertDialog.show();
	}

	public void switchFragment(Fragment targetFragment, boolean shouldAddToBackStack) {
		// Recorded before the transaction so the rest of the activity sees the new fragment;
		// replace drops whatever was in content_frame, and 4097 is
		// FragmentTransaction.TRANSIT_FRAGMENT_OPEN.
		currentFragment = targetFragment;
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content_frame, targetFragment);
		transaction.setTransition(4097);
		transaction.commit();
		// showContent closes the sliding menu if it is open, and the touch mode goes back to the
		// value setupSlidingMenu uses.
		getSlidingMenu().showContent();
		getSlidingMenu().setTouchModeAbove(1);
	}

	public void back_Button(View view) {
		// From 6 it goes to the personal tab and sets currentTab to 4; from any other value it
		// shows home without changing currentTab.
		if (currentTab == 6) {
			currentTab = 4;
			switchFragment(new PersonalFragment(), false);
		} else {
			switchFragment(new HomeFragment(), false);
		}
	}

	public void shareToWeChat(int scene) {
		// The WeChat API object is made once and kept, while registerApp runs on every call. scene
		// 2 (share type 3) sets the request's scene to 1; any other value leaves the Req's default
		// scene.
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(this,
					"YOUR_WECHAT_APP_ID", true);
		}
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		WXTextObject textObject = new WXTextObject();
		textObject.text = shareContent;
		WXMediaMessage wxMessage = new WXMediaMessage();
		wxMessage.mediaObject = textObject;
		wxMessage.description = shareContent;
		SendMessageToWX.Req request = new SendMessageToWX.Req();
		request.transaction = String.valueOf(System.currentTimeMillis());
		if (scene == 2)
			request.scene = 1;
		request.message = wxMessage;
		wxApi.sendReq(request);
	}

	public void setTopbarTitle(String title) {
		topbarTitle.setText(title);
	}

	public void updateTabSelection() {
		// Only 1 to 4 have a radio button; any other value leaves the current check as it is.
		switch (currentTab) {
		case 1:
			((RadioButton) findViewById(R.id.btn1_homepage)).setChecked(true);
			break;
		case 2:
			((RadioButton) findViewById(R.id.btn2_dahui)).setChecked(true);
			break;
		case 3:
			((RadioButton) findViewById(R.id.btn3_news)).setChecked(true);
			break;
		case 4:
			((RadioButton) findViewById(R.id.btn4_personal)).setChecked(true);
			break;
		}
	}

	public void shareToWeibo() {
		// A new Weibo API object is made on each share; sendWeiboMessage uses this field, so it
		// must be assigned first. When the Weibo app is not installed, a download listener is
		// registered before registerApp.
		weiboApi = com.sina.weibo.sdk.api.share.WeiboShareSDK.createWeiboAPI(this,
				"YOUR_WEIBO_APP_KEY");
		final boolean isSupportWeibo = weiboApi.isWeiboAppInstalled();
		weiboApi.getWeiboAppSupportAPI();
		if (!isSupportWeibo) {
			weiboApi.registerWeiboDownloadListener(new WeiboAuthListener(this));
		}
		weiboApi.registerApp();
		sendWeiboMessage();
	}

	public void shareToQQ() {

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.ehui_back_Button:
			// With AppConfig.backButtonShown set, the back button returns home; otherwise it opens
			// or closes the sliding menu.
			if (AppConfig.backButtonShown) {
				switchFragment(new HomeFragment(), false);
			} else {
				toggle();
			}
			break;
		case R.id.ehui_search_right_Button:
			// Shows the search panel of whichever fragment holds a non-null static reference,
			// possibly both, then hides the search button until the common right button shows it
			// again.
			if (DownloadSearchFragment.searchPanel != null)
				DownloadSearchFragment.searchPanel.setVisibility(View.VISIBLE);

			if (NewsFragment.searchLayout != null)
				NewsFragment.searchLayout.setVisibility(View.VISIBLE);

			searchRightButton.setVisibility(View.GONE);

			break;
		// Of the views initViews registers, only the common right button lands here.
		default:
			searchRightButton.setVisibility(View.VISIBLE);
			break;

		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_main);
		imageLoader = new ImageLoader(Volley.newRequestQueue(this), new ImageLoader.ImageCache() {
			// LruCache's default size counts entries, so at most 40 bitmaps stay cached whatever
			// their size; keys are the image URLs.
			private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(40);

			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
		// Registered once per instance, matching the unregisterReceiver call in onDestroy.
		registerOtherLoginReceiver();

		fetchUserData(CommonUtils.getVersionCodeSafe(this));

		UserSession.loadUser(this);
		// Started from its own launcher entry, without the splash: notices are on at start, as the splash sets them.
		if (Intent.ACTION_MAIN.equals(getIntent().getAction()))
			CommonUtils.putBooleanPref(this, "notice", true);

		dataProvider = new ChatDao(this);
		settingsObserver = new ContentChangeObserver(this, new Handler());
		getContentResolver().registerContentObserver(ChatDao.chatShowUri,
				true, settingsObserver);

		// A DefaultPasswordThread starts only when AppConfig says the user is logged in and the
		// chat connection is missing or not connected.
		if (AppConfig.loggedIn && (com.chat.service.ChatConnection.connection == null || !com.chat.service.ChatConnection.connection.isConnected())) {
			new DefaultPasswordThread(MainActivity.this).start();
		}

		initViews();

		// setupSlidingMenu commits currentFragment, so it must be non-null before that call; home
		// is the first screen.
		if (currentFragment == null)
			currentFragment = new HomeFragment();

		setupSlidingMenu();
	}

	@Override
	protected void onDestroy() {

		// Both were registered in onCreate; removing them here stops callbacks into a destroyed
		// activity.
		unregisterReceiver(otherLoginReceiver);
		getContentResolver().unregisterContentObserver(settingsObserver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is KeyEvent.KEYCODE_BACK.
		if (keyCode == 4) {
			// Page 6 and other values above 4 are handled before the exit logic, so back from
			// those pages never leaves the app.
			if (currentTab == 6) {
				currentTab = 4;
				Fragment personalFragment = new PersonalFragment();
				switchFragment(personalFragment, false);
				return true;
			}
			if (currentTab > 4) {
				switchFragment(new HomeFragment(), false);
				return true;
			}
			// With an empty back stack, leaving takes two presses within 2000 ms. Example: a press
			// at t=10000 ms is 10000 ms after lastBackTime 0, so the toast shows and lastBackTime
			// becomes 10000; a press at 11500 is 1500 ms later and finishes; one at 13000 would be
			// 3000 ms later and show the toast again. With back stack entries, super.onKeyDown
			// gets the key.
			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				if (System.currentTimeMillis() - lastBackTime > 2000L) {
					Toast.makeText(this,
							getResources().getString(R.string.exit_alert), 0)
							.show();
					lastBackTime = System.currentTimeMillis();
					return true;
				}
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Tapping the tab that is already current does nothing. Tabs 2 and 4 need AppConfig.loggedIn;
	 * without it they show the login dialog and currentTab stays the same. Tab 3 opens the agenda
	 * in both branches.
	 */
	public void tab_buttom(View view) {
		// A null name with flag 1 (POP_BACK_STACK_INCLUSIVE) pops every back stack entry before
		// the new tab's fragment goes in.
		getSupportFragmentManager()
				.popBackStack(null, 1);
		switch (view.getId()) {
		case R.id.btn1_homepage:
			if (currentTab != 1) {
				currentTab = 1;
				switchFragment(new HomeFragment(), true);
			}
			break;
		case R.id.btn4_personal:
			if (currentTab != 4) {
				if (!AppConfig.loggedIn) {
					showLoginDialog(1);
				} else {
					currentTab = 4;
					switchFragment(new PersonalFragment(), true);
				}
			}
			break;

		case R.id.btn3_news:
			if (currentTab != 3) {
				if (!AppConfig.loggedIn) {
					currentTab = 3;
					switchFragment(new AgendaFragment(), true);
				} else {
					currentTab = 3;
					switchFragment(new AgendaFragment(), true);
				}
			}
			break;

		case R.id.btn2_dahui:
			if (currentTab != 2) {
				if (!AppConfig.loggedIn) {
					showLoginDialog(1);
				} else {
					currentTab = 2;
					switchFragment(new DataTabFragment(), true);
				}
			}
			break;

		}

	}

	/**
	 * Listens for the "com.ellatro.otherlogin" action. The receiver is unregistered in onDestroy, so
	 * it must be registered exactly once per instance.
	 */
	public void registerOtherLoginReceiver() {
		IntentFilter filter = new IntentFilter("com.ellatro.otherlogin");
		// Android 14 wants a receiver to say whether other apps may send to it (flag from
		// Android 13); this one hears the app only.
		if (android.os.Build.VERSION.SDK_INT >= 33) {
			registerReceiver(otherLoginReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(otherLoginReceiver, filter);
		}
	}

}
