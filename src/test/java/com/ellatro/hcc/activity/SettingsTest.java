/*
 * Robolectric tests that drive the settings, personal and meeting settings screens end to end.
 * Each test starts from the account and notice state set in setUp, may log in through Accounts,
 * and opens an activity or the meeting screen's fragment. It then clicks rows by view id and
 * checks what follows: the started intent, a stopped or started NewsPushService, a preference, a
 * toast or a static AppConfig flag. Static state such as AppConfig fields,
 * MainActivity.currentTab, the default Locale, preferences and ChatConnection outlives a test, so
 * setUp and tearDown put the shared parts back. Work done in the background is awaited with
 * Ui.waitFor instead of being checked right after a click.
 */
package com.ellatro.hcc.activity;

import static com.ellatro.hcc.activity.AccountTest.clickText;
import static com.ellatro.hcc.activity.AccountTest.follow;
import static com.ellatro.hcc.activity.AccountTest.open;
import static com.ellatro.hcc.activity.AccountTest.toastShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chat.service.ChatConnection;
import com.ellatro.hcc.fragment.SettingFragment;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.service.NewsPushService;
import com.ellatro.hcc.testing.Accounts;
import com.ellatro.hcc.testing.AppTestRunner;
import com.ellatro.hcc.testing.Ui;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.LanguageManager;
import com.hdll.toutiao.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Settings jobs and the ME tab: push notices, reminder, language, about/contact/terms/version, log out. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

	/**
	 * The Robolectric application, used for string lookups, preferences and the shadow that
	 * records started and stopped services and broadcasts.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Captured when the test instance is built, so tearDown can put back the default Locale even
	 * if a language test changed it.
	 */
	private final Locale locale = Locale.getDefault();

	@Before
	public void setUp() {
		// Every test starts logged out with notices enabled in the preference and in both
		// AppConfig flags; pushNoticesOffAndOnInSettings relies on this when it expects the switch
		// to show on first.
		Accounts.fresh();
		// Clears earlier toasts so toastShows and getTextOfLatestToast only see toasts raised by
		// this test.
		ShadowToast.reset();
		CommonUtils.putBooleanPref(app, "notice", true);
		AppConfig.sReceiveNotice = true;
		AppConfig.noticesOn = true;
	}

	@After
	public void tearDown() {
		Locale.setDefault(locale);
		// currentTab is static, so a tab picked in one test would otherwise carry into the next
		// MainActivity built.
		MainActivity.currentTab = 1;
	}

	/**
	 * Fails with a message naming the screen that was clicked when no activity was started, and
	 * otherwise returns the started component's class name. getNextStartedActivity removes the
	 * intent it returns, so each call consumes exactly one start.
	 */
	private static String opened(Class<?> from, Intent next) {
		assertNotNull(from.getSimpleName() + " opened nothing", next);
		return next.getComponent().getClassName();
	}

	@Test
	public void meTabRowsNeedLogin() {
		// gated and screens are parallel arrays: once logged in, row gated[i] must open
		// screens[i]; logged out, every row in gated opens LoginActivity instead.
		int[] gated = { R.id.my_info_rl, R.id.relative_feed, R.id.relative_collect, R.id.relative_message,
				R.id.relative_setting };
		Class<?>[] screens = { EditInfoActivity.class, GjzMyFeedActivity.class, GjzMyCollectNewsActivity.class,
				NoticeActivity.class, SettingAcitvity.class };
		GjzMeActivity me = open(GjzMeActivity.class);
		assertEquals(app.getString(R.string.gjz_me_nologin), ((TextView) me.findViewById(R.id.user_name)).getText());
		// Each click queues one intent and the check pops it, so every assertion sees only the
		// start caused by its own click.
		for (int row : gated) {
			me.findViewById(row).performClick();
			assertEquals(LoginActivity.class.getName(), opened(GjzMeActivity.class, shadowOf(me).getNextStartedActivity()));
		}
		// Feedback and contact are outside the gated set and open their screens without a login;
		// contact goes to the web page screen with its link in an extra.
		me.findViewById(R.id.relative_feedback).performClick();
		assertEquals(FanKuiActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
		me.findViewById(R.id.relative_contact).performClick();
		Intent contact = shadowOf(me).getNextStartedActivity();
		assertEquals(PartnersDetailActivity.class.getName(), contact.getComponent().getClassName());
		assertEquals("http://news.example/h5/about/contact_us.html", contact.getStringExtra(PartnersDetailActivity.EXTRA_LINK_URL));

		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		// A new GjzMeActivity is opened because the earlier one was filled in while logged out.
		me = open(GjzMeActivity.class);
		assertEquals("Li Ming", ((TextView) me.findViewById(R.id.user_name)).getText().toString());
		for (int i = 0; i < gated.length; i++) {
			me.findViewById(gated[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void pushNoticesOffAndOnInSettings() {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		SettingAcitvity settings = open(SettingAcitvity.class);
		View switchView = settings.findViewById(R.id.notice_set_tv);
		// getCreatedFromResId shows which drawable the switch background was inflated from, which
		// is how the on or off state is read.
		assertEquals(R.drawable.swich_on, shadowOf(switchView.getBackground()).getCreatedFromResId());
		// Clicking the whole row, not the switch view, toggles the stored notice preference and
		// swaps the background.
		settings.findViewById(R.id.notice_set_layout).performClick();
		assertFalse(CommonUtils.getBooleanPref(app, "notice"));
		assertEquals(R.drawable.swich_off, shadowOf(switchView.getBackground()).getCreatedFromResId());
		// the service stays stopped while the screen comes back with notices off
		settings = Robolectric.buildActivity(SettingAcitvity.class).setup().get();
		assertEquals(NewsPushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// A second click turns the preference back on, so the toggle works in both directions.
		settings.findViewById(R.id.notice_set_layout).performClick();
		assertTrue(CommonUtils.getBooleanPref(app, "notice"));
	}

	/**
	 * Reads every notification posted so far from the shadow NotificationManager; each call builds
	 * a fresh list, so the waitFor lambda polls current state.
	 */
	private static List<Notification> notifications() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications();
	}

	@Test
	public void pushServiceShowsTheUsersNoticesOnce() {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		// Only create() is called; the notices are fetched and posted in the background, so the
		// test waits until exactly three notifications exist.
		ServiceController<NewsPushService> service = Robolectric.buildService(NewsPushService.class).create();
		assertTrue(Ui.waitFor(() -> notifications().size() == 3));
		StringBuilder texts = new StringBuilder();
		for (Notification n : notifications()) {
			// The notification texts are joined with newlines so a single contains check finds the
			// expected notice among the three.
			texts.append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
		}
		assertTrue(texts.toString().contains("Your seat for Electric buses in practice is confirmed."));
		service.destroy();
		// the server pushes each notice once
		String again = CommonUtils.postForm(ApiUrls.findAndroidPromptMessagesUrl,
				Arrays.asList(new BasicNameValuePair("userid", "101"), new BasicNameValuePair("meetid", "1")));
		// The raw response is passed as the failure message, so a failing run shows what the
		// server returned; an empty promptlist shows the notices were consumed by the service's
		// fetch.
		assertTrue(again, again.contains("\"promptlist\":[]"));
	}

	@Test
	public void reminderIntervalIsStoredAndSent() {
		SetHuoDongRemindActivity remind = open(SetHuoDongRemindActivity.class);
		// Clicking a choice while logged out makes the server call fail: a failure toast shows and
		// the screen stays open.
		clickText(remind, app.getString(R.string.The_day_before));
		// logged out: the server knows no such user
		assertTrue(toastShows(R.string.dofail_try_later));
		assertFalse(remind.isFinishing());
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		remind = open(SetHuoDongRemindActivity.class);
		assertEquals(View.VISIBLE, remind.findViewById(R.id.right_check_mark_day).getVisibility());
		clickText(remind, app.getString(R.string.a_week_before));
		// Picking a week before stores 3 under eventRemindType; the 1 passed in is only the
		// default returned when the key is absent.
		assertEquals(3, CommonUtils.getIntPref(app, "eventRemindType", 1));
		assertEquals(View.VISIBLE, remind.findViewById(R.id.right_check_mark_week).getVisibility());
		assertEquals(View.GONE, remind.findViewById(R.id.right_check_mark_day).getVisibility());
		// The screen finishes only after its server call returns, so the test polls instead of
		// checking at once.
		assertTrue(Ui.waitFor(remind::isFinishing));
	}

	@Test
	public void languageChoiceIsStoredAndRestartsTheApp() {
		SetLanguageActivity lang = open(SetLanguageActivity.class);
		// The current language is saved before the click so the finally block can restore it for
		// the tests that follow.
		String before = LanguageManager.getInstance().getLanguage();
		try {
			clickText(lang, app.getString(R.string.English));
			assertEquals("en", LanguageManager.getInstance().getLanguage());
			// English is stored as index 2 in both the languageType preference and
			// AppConfig.languageIndex.
			assertEquals(2, CommonUtils.getIntPref(app, "languageType", 1));
			assertEquals(2, AppConfig.languageIndex);
			assertTrue(lang.isFinishing());
			// The first broadcast sent carries the extra "update" with the same value, which other
			// screens can use to refresh.
			assertEquals("update", shadowOf(app).getBroadcastIntents().get(0).getStringExtra("update"));
			// The language change restarts the app at Welcome rather than just finishing the
			// screen.
			assertEquals(Welcome.class.getName(), shadowOf(lang).getNextStartedActivity().getComponent().getClassName());
		} finally {
			// the next tests see the language of before
			LanguageManager.getInstance().saveLanguage(before);
			// Index 1 is reset by hand because saveLanguage is only shown restoring the language
			// code.
			AppConfig.languageIndex = 1;
		}
	}

	@Test
	public void aboutVersionAndTerms() {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		SettingAcitvity settings = open(SettingAcitvity.class);
		settings.findViewById(R.id.about_set_layout).performClick();
		Intent about = shadowOf(settings).getNextStartedActivity();
		assertEquals(app.getString(R.string.about), about.getStringExtra(PartnersDetailActivity.EXTRA_TITLE));
		assertEquals("http://about.events.example/h5/about/about_us.html", about.getStringExtra(PartnersDetailActivity.EXTRA_LINK_URL));
		// The version check ends in a toast saying the build is up to date, not in a new screen.
		settings.findViewById(R.id.check_version_set_layout).performClick();
		assertEquals(app.getString(R.string.gjz_new_version), ShadowToast.getTextOfLatestToast());
		// The terms screen is opened directly; its decor view text must contain the clause string,
		// and its back button finishes it.
		ClauseAcitivty terms = open(ClauseAcitivty.class);
		assertTrue(Ui.text(terms.getWindow().getDecorView()).contains(app.getString(R.string.detail_clause)));
		terms.findViewById(R.id.ehui_back_Button).performClick();
		assertTrue(terms.isFinishing());
	}

	@Test
	public void logOutFromSettings() {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		SettingAcitvity settings = open(SettingAcitvity.class);
		settings.findViewById(R.id.exit_btn).performClick();
		Intent main = shadowOf(settings).getNextStartedActivity();
		assertEquals(GjzMainActivity.class.getName(), main.getComponent().getClassName());
		// Masking with FLAG_ACTIVITY_CLEAR_TOP checks that this flag is set whatever other flags
		// the intent carries.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertEquals(NewsPushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(app.getString(R.string.login_out_now), ShadowToast.getTextOfLatestToast());
		assertFalse(AppConfig.loggedIn);
		// The preference under key "1" keeps its value after logout.
		assertEquals("1204", CommonUtils.getStringPref(app, "1"));
		// Building GjzMainActivity from the logout intent reads that preference back into
		// AppConfig.currentUserId.
		Robolectric.buildActivity(GjzMainActivity.class, main).setup();
		assertEquals("1204", AppConfig.currentUserId);
		// After logout, the settings row is gated again and leads to LoginActivity.
		GjzMeActivity me = open(GjzMeActivity.class);
		me.findViewById(R.id.relative_setting).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
	}

	/** The meeting screen's settings page (left menu, last row). */
	private static SettingFragment openSettingPage(MainActivity main) {
		ListView menu = (ListView) main.findViewById(android.R.id.list);
		// Position 11 of the left menu list is clicked with a null view; idling the main looper
		// lets the fragment transaction commit before findFragmentById looks it up.
		menu.performItemClick(null, 11, 11);
		ShadowLooper.idleMainLooper();
		return (SettingFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	@Test
	public void meetingSettingsPageRowsNoticeAndLogout() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SettingFragment page = openSettingPage(main);
		View root = page.getView();
		// Logged out, the exit button and the reminder row are present but INVISIBLE, while
		// language and password rows still open their screens.
		assertEquals(View.INVISIBLE, root.findViewById(R.id.exit_btn).getVisibility());
		assertEquals(View.INVISIBLE, root.findViewById(R.id.huodong_tixing_layout).getVisibility());
		root.findViewById(R.id.languagetype_layout).performClick();
		assertEquals(SetLanguageActivity.class.getName(), opened(MainActivity.class, shadowOf(main).getNextStartedActivity()));
		root.findViewById(R.id.huodong_xiugai_layout).performClick();
		assertEquals(PasswordActivity.class.getName(), opened(MainActivity.class, shadowOf(main).getNextStartedActivity()));
		// The logged-out activity is finished before a new one is built for the logged-in half.
		main.finish();

		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waiting for an authenticated chat connection makes the later check that logout
		// disconnects it meaningful.
		assertTrue(Ui.waitFor(() -> ChatConnection.connection != null && ChatConnection.connection.isAuthenticated()));
		root = openSettingPage(main).getView();
		// With no stored reminder choice, the reminder row shows the an-hour-before text.
		assertEquals(app.getString(R.string.an_hour_before), ((TextView) root.findViewById(R.id.huodong_time_tv)).getText());
		root.findViewById(R.id.huodong_tixing_layout).performClick();
		assertEquals(SetHuoDongRemindActivity.class.getName(), opened(MainActivity.class, shadowOf(main).getNextStartedActivity()));
		// Services started while the screen came up are cleared, so getNextStartedService below
		// sees only the start caused by re-enabling notices.
		shadowOf(app).clearStartedServices();
		root.findViewById(R.id.notice_set_layout).performClick();
		assertFalse(CommonUtils.getBooleanPref(app, "notice"));
		assertEquals(NewsPushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		root.findViewById(R.id.notice_set_layout).performClick();
		assertTrue(CommonUtils.getBooleanPref(app, "notice"));
		assertEquals(NewsPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		root.findViewById(R.id.exit_btn).performClick();
		assertFalse(AppConfig.loggedIn);
		assertFalse(ChatConnection.connection.isConnected()); // the next user's chat starts anew
		// Logging out from the fragment restarts MainActivity instead of opening the login screen.
		assertEquals(MainActivity.class.getName(), opened(MainActivity.class, shadowOf(main).getNextStartedActivity()));
	}

	@Test
	public void personalPageShowsMeAndOpensMyScreens() {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		// Set again here, not only in tearDown, so this test does not depend on the order tests
		// run in.
		MainActivity.currentTab = 1;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn4_personal).performClick();
		// Idling lets the tab's fragment transaction commit before content_frame is looked up.
		ShadowLooper.idleMainLooper();
		View root = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
		// The user name is filled in by background work, so the test polls until it appears.
		assertTrue(Ui.waitFor(() -> "Li Ming".equals(((TextView) root.findViewById(R.id.person_username)).getText().toString())));
		// rows and screens are parallel arrays; row i must open screens[i].
		int[] rows = { R.id.RelativeLayout03, R.id.RelativeLayout04, R.id.RelativeLayout05, R.id.RelativeLayout06,
				R.id.RelativeLayout08, R.id.RelativeLayout01, R.id.RelativeLayout02, R.id.RelativeLayout09 };
		Class<?>[] screens = { ChangePasswordActivity.class, MyfriendActivity.class, FavActivity.class,
				MyColletionActivity.class, TwoDimCodeActivity.class, FriendDetailActivity.class, QRcodeActivity.class,
				SettingAcitvity.class };
		for (int i = 0; i < rows.length; i++) {
			root.findViewById(rows[i]).performClick();
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), opened(MainActivity.class, next));
			// Only the friend detail row carries the user id extra, and it must be the logged-in
			// user's id, 101.
			if (screens[i] == FriendDetailActivity.class) {
				assertEquals("101", next.getStringExtra("userid"));
			}
		}
	}

	@Test
	public void loggedInElsewhereLogsOut() {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(Ui.waitFor(() -> ChatConnection.connection != null && ChatConnection.connection.isAuthenticated()));
		// The broadcast action is what the meeting screen listens for; idling the main looper lets
		// its receiver run and show the alert dialog.
		app.sendBroadcast(new Intent("com.ellatro.otherlogin"));
		ShadowLooper.idleMainLooper();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.isonline), shadowOf(alert).getTitle());
		// Confirming the dialog finishes the meeting screen, logs out, keeps the stored preference
		// under key "1" and opens LoginActivity.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.isFinishing());
		assertFalse(AppConfig.loggedIn);
		assertEquals("1204", CommonUtils.getStringPref(app, "1"));
		assertEquals(LoginActivity.class.getName(), opened(MainActivity.class, shadowOf(main).getNextStartedActivity()));
	}
}
