/*
 * Drives MainActivity, the meeting screen, under Robolectric through the MeetingScreens helpers:
 * reset before each test, open to build the screen and close after each test. prompt and alert
 * return the dialog that is currently shown. Tests tap side-menu rows with menuRow, tap bottom
 * tabs by id and press the back key, then read the content fragment with content and started
 * intents with next. answerPrompt checks a gate dialog's text, taps its button, and expects the
 * dialog closed and the given screen started. Some tests close and reopen the screen to change the
 * installed version or the login state between runs.
 */
package com.ellatro.hcc.activity;

import static com.ellatro.hcc.fragment.MeetingScreens.content;
import static com.ellatro.hcc.fragment.MeetingScreens.menuRow;
import static com.ellatro.hcc.fragment.MeetingScreens.menuShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chat.service.ChatConnection;
import com.ellatro.hcc.fragment.AgendaFragment;
import com.ellatro.hcc.fragment.DataTabFragment;
import com.ellatro.hcc.fragment.DownloadSearchFragment;
import com.ellatro.hcc.fragment.GuestListFragment;
import com.ellatro.hcc.fragment.HomeFragment;
import com.ellatro.hcc.fragment.InteractionFragment;
import com.ellatro.hcc.fragment.MeetingInfoFragment;
import com.ellatro.hcc.fragment.MeetingInfoFragment2;
import com.ellatro.hcc.fragment.MeetingScreens;
import com.ellatro.hcc.fragment.MessageFragment;
import com.ellatro.hcc.fragment.NewsFragment;
import com.ellatro.hcc.fragment.PersonalFragment;
import com.ellatro.hcc.fragment.SettingFragment;
import com.ellatro.hcc.fragment.SubjectWebFragment;
import com.ellatro.hcc.fragment.SwingWebFragment;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.testing.Accounts;
import com.ellatro.hcc.testing.AppTestRunner;
import com.ellatro.hcc.testing.Ui;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The meeting screen (MainActivity): its side menu, bottom tabs, login gates, version check, the "logged in
 * elsewhere" notice, and the screens that lead back to it.
 */
@RunWith(AppTestRunner.class)
public class MeetingScreenTest {

	@Before
	public void setUp() {
		// Accounts.fresh leaves no user logged in, which the gate tests rely on. Tests that need a
		// user log in before they open the screen.
		Accounts.fresh();
		MeetingScreens.reset();
	}

	@After
	public void tearDown() {
		// Closing after every test, failed ones included, keeps a screen from one test from
		// running into the next.
		MeetingScreens.close();
	}

	static Intent next(Activity a) {
		// Pops the next started intent, so each call consumes one. The non-null assertion turns a
		// missing navigation into a clear message.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertNotNull("no screen was opened", i);
		return i;
	}

	static void assertOpens(Activity a, Class<?> screen) {
		assertEquals(screen.getName(), next(a).getComponent().getClassName());
	}

	/** The login / complete-profile prompt: its text, and its button opens the screen. */
	static void answerPrompt(Activity a, String text, Class<?> screen) {
		Dialog d = MeetingScreens.prompt();
		assertNotNull("no prompt", d);
		assertEquals(text, ((TextView) d.findViewById(R.id.dialog_tip_content)).getText().toString());
		// The prompt must close when its button is tapped, and the target screen is checked
		// through next, which consumes the started intent.
		d.findViewById(R.id.back_homepage).performClick();
		assertFalse(d.isShowing());
		assertOpens(a, screen);
	}

	/**
	 * The meeting screen's own launcher entry, found as a launcher finds it, opens MainActivity with its home
	 * dashboard from the server. Run alone (README's second start command) it prints what the screen shows.
	 */
	@Test
	public void meetingLauncherEntryOpensHomeDashboard() {
		Application app = RuntimeEnvironment.getApplication();
		// The launcher query is limited to this package. Only the entry whose label equals
		// meeting_app_name sets the component, and if several match, the last one wins.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		for (ResolveInfo r : app.getPackageManager().queryIntentActivities(launch, 0)) {
			if (app.getString(R.string.meeting_app_name).equals(r.loadLabel(app.getPackageManager()).toString())) {
				launch.setClassName(r.activityInfo.packageName, r.activityInfo.name);
			}
		}
		assertNotNull("no launcher entry of the meeting screen", launch.getComponent());
		// The launcher entry resolves to an activity alias whose targetActivity is MainActivity.
		assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(launch, 0).activityInfo.targetActivity);
		MainActivity main = MeetingScreens.open(launch);
		assertTrue(Ui.shows(main.findViewById(R.id.content_frame), "Forum opens with record attendance"));
		// Opening the screen leaves the notice preference set to true.
		assertTrue(CommonUtils.getBooleanPref(app, "notice"));
		ListView menu = (ListView) main.findViewById(android.R.id.list);
		StringBuilder rows = new StringBuilder();
		// Each menu row is rendered straight from the adapter, so rows outside the visible area
		// are included in the printout.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			rows.append(Ui.text(menu.getAdapter().getView(i, null, menu)));
		}
		// This output is only printed; nothing asserts on it.
		System.out.println("== meeting screen: home dashboard ==\n" + Ui.text(main.findViewById(R.id.content_frame))
				+ "== side menu ==\n" + rows);
	}

	@Test
	public void sideMenuOpensClosesAndSwitchesTheContent() {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		MainActivity main = MeetingScreens.open();
		TextView menuButton = (TextView) main.findViewById(R.id.ehui_back_Button);
		// The menu button toggles the side menu: hidden, then shown, then hidden again.
		assertFalse(menuShown(main));
		menuButton.performClick();
		assertTrue(menuShown(main));
		menuButton.performClick();
		assertFalse(menuShown(main));

		// Entry i is the fragment expected for menu row i, in the order of R.array.homepage_item.
		// Row 0 takes meet_title as its title instead of the array's first entry.
		Class<?>[] screens = { HomeFragment.class, MeetingInfoFragment2.class, GuestListFragment.class,
				NewsFragment.class, DownloadSearchFragment.class, InteractionFragment.class, AttendListFragment.class,
				SubjectWebFragment.class, SwingWebFragment.class, MeetingInfoFragment.class, MessageFragment.class,
				SettingFragment.class };
		String[] titles = main.getResources().getStringArray(R.array.homepage_item);
		// The app's HTTP client thread pool is read by reflection, so the loop can wait until
		// every submitted request has completed.
		ThreadPoolExecutor requests = ReflectionHelpers.getField(EhuiComApplication.httpClient, "threadPool");
		for (int row = 0; row < screens.length; row++) {
			menuRow(main, row);
			// the screen's loads end before the next row is tapped, as when the user looks at it
			Ui.waitFor(() -> requests.getCompletedTaskCount() == requests.getTaskCount());
			// Idling the main looper then runs the work the finished requests posted to the UI
			// thread, before the content is checked.
			ShadowLooper.idleMainLooper();
			// Every row must also close the menu and set the top bar title.
			assertTrue(row + " opens " + content(main), screens[row].isInstance(content(main)));
			assertFalse(menuShown(main));
			String title = row == 0 ? main.getString(R.string.meet_title) : titles[row];
			assertEquals(title, ((TextView) main.findViewById(R.id.ehui_topbar_title_TextView)).getText().toString());
		}
	}

	@Test
	public void loginGatesOfMenuRowsAndTabs() {
		MainActivity main = MeetingScreens.open();
		String login = main.getString(R.string.hw_tips_login_dialog);
		// While logged out, rows 4 to 10 keep the home content and raise the login prompt.
		for (int row = 4; row <= 10; row++) {
			menuRow(main, row);
			assertTrue(content(main) instanceof HomeFragment);
			answerPrompt(main, login, LoginActivity.class);
		}
		// The data tab and the personal tab are gated the same way, and the content stays on home.
		main.findViewById(R.id.btn2_dahui).performClick();
		answerPrompt(main, login, LoginActivity.class);
		main.findViewById(R.id.btn4_personal).performClick();
		answerPrompt(main, login, LoginActivity.class);
		assertTrue(content(main) instanceof HomeFragment);
		// the agenda is open to everyone
		main.findViewById(R.id.btn3_news).performClick();
		Ui.waitFor(() -> true);
		assertTrue(content(main) instanceof AgendaFragment);
		// the complete-profile prompt leads to the profile form
		main.showLoginDialog(2);
		answerPrompt(main, main.getString(R.string.hw_master_perfectinfo_dialog), PerfectUserInfoActivity.class);
	}

	@Test
	public void bottomTabsSwitchScreensAndBackKeyReturnsHome() {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		MainActivity main = MeetingScreens.open();
		// tabs and screens pair by index. The last tab returns home and leaves btn1_homepage
		// checked.
		int[] tabs = { R.id.btn2_dahui, R.id.btn3_news, R.id.btn4_personal, R.id.btn1_homepage };
		Class<?>[] screens = { DataTabFragment.class, AgendaFragment.class, PersonalFragment.class,
				HomeFragment.class };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			Ui.waitFor(() -> true);
			assertTrue(screens[i].isInstance(content(main)));
		}
		assertTrue(((RadioButton) main.findViewById(R.id.btn1_homepage)).isChecked());
		// back from a menu screen goes home; at home the first back warns, the second leaves
		menuRow(main, 1);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Ui.waitFor(() -> true);
		assertTrue(content(main) instanceof HomeFragment);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// At home the first back only shows the exit_alert toast, and the second back finishes the
		// activity.
		assertEquals(main.getString(R.string.exit_alert), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void versionCheckOffersANewerVersion() {
		Application app = RuntimeEnvironment.getApplication();
		MainActivity same = MeetingScreens.open();
		// The test waits for pendingTab to become 1 before looking for the alert. With the
		// installed version equal to the server's, no update alert appears.
		assertTrue(Ui.waitFor(() -> same.pendingTab == 1));
		Ui.waitFor(() -> true);
		assertNull("same version: no update offered", MeetingScreens.alert(same.getString(R.string.new_version_update)));
		MeetingScreens.close();

		// an older app installed: the server's version 1 is offered
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		MainActivity main = MeetingScreens.open();
		String title = main.getString(R.string.new_version_update);
		assertTrue(Ui.waitFor(() -> MeetingScreens.alert(title) != null));
		AlertDialog dialog = MeetingScreens.alert(title);
		assertEquals("Agenda booking improvements", shadowOf(dialog).getMessage().toString());
		// Accepting the update starts an ACTION_VIEW intent for the server's package file on the
		// local test server.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Ui.waitFor(() -> true);
		Intent download = next(main);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString(), download.getDataString().matches("http://127\\.0\\.0\\.1:\\d+/11\\.apk"));
	}

	@Test
	public void loggedInElsewhereNoticeLogsOut() {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		MainActivity main = MeetingScreens.open();
		// The broadcast is sent only after the chat connection has authenticated.
		assertTrue(Ui.waitFor(() -> ChatConnection.connection != null && ChatConnection.connection.isAuthenticated()));
		// This broadcast raises a non-cancelable isonline alert. Confirming it logs the user out,
		// finishes the screen and starts LoginActivity with CLEAR_TOP.
		main.sendBroadcast(new Intent("com.ellatro.otherlogin"));
		String title = main.getString(R.string.isonline);
		assertTrue(Ui.waitFor(() -> MeetingScreens.alert(title) != null));
		AlertDialog dialog = MeetingScreens.alert(title);
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Ui.waitFor(() -> main.isFinishing()));
		Intent login = next(main);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertFalse(AppConfig.loggedIn);
		assertEquals("1204", CommonUtils.getStringPref(main, "1"));
	}

	@Test
	public void settingsLogoutTopicScreenAndChatNoticeLeadBackToTheMeetingScreen() throws Exception {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		MainActivity main = MeetingScreens.open();
		// Row 11 opens the settings screen, whose exit button logs out, shows a toast and restarts
		// MainActivity with CLEAR_TOP.
		menuRow(main, 11);
		main.findViewById(R.id.exit_btn).performClick();
		Intent back = next(main);
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertEquals(main.getString(R.string.login_out_now), ShadowToast.getTextOfLatestToast());
		// The old screen is closed and the restart intent is built into a new one. That screen is
		// logged out, so the personal tab raises the login prompt.
		MeetingScreens.close();
		main = MeetingScreens.open(back);
		assertFalse(AppConfig.loggedIn);
		main.findViewById(R.id.btn4_personal).performClick();
		assertNotNull(MeetingScreens.prompt());

		// a topic opened from a notice goes back to the meeting screen
		Intent topic = new Intent(main, AdvanceAgendaSubActivity.class).putExtra("topicid", "401")
				.putExtra("FromNotice", true);
		// With FromNotice set, backEvent finishes the topic screen and starts MainActivity with
		// CLEAR_TOP.
		AdvanceAgendaSubActivity sub = Robolectric.buildActivity(AdvanceAgendaSubActivity.class, topic).setup().get();
		sub.backEvent(null);
		assertTrue(sub.isFinishing());
		Intent fromTopic = next(sub);
		assertEquals(MainActivity.class.getName(), fromTopic.getComponent().getClassName());
		assertTrue((fromTopic.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// a chat notice of no special kind opens the meeting screen
		AppConfig.noticesOn = true;
		new ChatConnection(main).showNotification(new JSONObject(), "0", "Hello");
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notice = shadowOf(nm).getAllNotifications().get(0);
		Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
		// The old screen is closed, and the notification's intent is used to open a new one, which
		// must not throw.
		MeetingScreens.close();
		MeetingScreens.open(opens);
	}
}
