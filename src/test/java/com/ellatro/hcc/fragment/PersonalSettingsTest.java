/*
 * Checks the personal page reached from the bottom tab and the settings page reached from side
 * menu row 11, for logged-in and logged-out accounts. Each test opens MainActivity through
 * MeetingScreens, clicks layout rows and reads the activity each click started through next, which
 * fails with a message when none was started. The rows and screens arrays are parallel: index i
 * pairs a row id with the activity its click must open, so they must be reordered together.
 * tearDown closes whichever screen open started last.
 */
package com.ellatro.hcc.fragment;

import static com.ellatro.hcc.fragment.MeetingScreens.content;
import static com.ellatro.hcc.fragment.MeetingScreens.menuRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellatro.hcc.activity.ChangePasswordActivity;
import com.ellatro.hcc.activity.FavActivity;
import com.ellatro.hcc.activity.FriendDetailActivity;
import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.activity.MyColletionActivity;
import com.ellatro.hcc.activity.MyfriendActivity;
import com.ellatro.hcc.activity.PasswordActivity;
import com.ellatro.hcc.activity.QRcodeActivity;
import com.ellatro.hcc.activity.SetHuoDongRemindActivity;
import com.ellatro.hcc.activity.SetLanguageActivity;
import com.ellatro.hcc.activity.SettingAcitvity;
import com.ellatro.hcc.activity.TwoDimCodeActivity;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.service.NewsPushService;
import com.ellatro.hcc.testing.Accounts;
import com.ellatro.hcc.testing.AppTestRunner;
import com.ellatro.hcc.testing.Ui;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The personal page (bottom tab "Me") and the settings (side menu), which open the account screens. */
@RunWith(AppTestRunner.class)
public class PersonalSettingsTest {

	@Before
	public void setUp() {
		Accounts.fresh();
		MeetingScreens.reset();
	}

	@After
	public void tearDown() {
		MeetingScreens.close();
	}

	static Intent next(MainActivity main) {
		// Taking the intent consumes it, so each click is checked against the intent it started
		// and not an earlier one.
		Intent i = shadowOf(main).getNextStartedActivity();
		assertNotNull("no screen was opened", i);
		return i;
	}

	@Test
	public void personalPageShowsTheProfileAndOpensThePersonalScreens() {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		// The stored user name is blanked so the name shown can only come from the server's
		// profile.
		AppConfig.userName = "";
		MainActivity main = MeetingScreens.open();
		// The tab switch is left to run before the content fragment is read.
		main.findViewById(R.id.btn4_personal).performClick();
		Ui.waitFor(() -> true);
		PersonalFragment personal = (PersonalFragment) content(main);
		// the name comes from the server's profile
		assertTrue(Ui.waitFor(() -> "Li Ming".equals(personal.usernameView.getText().toString())));
		int[] rows = { R.id.RelativeLayout02, R.id.RelativeLayout03, R.id.RelativeLayout04, R.id.RelativeLayout05,
				R.id.RelativeLayout06, R.id.RelativeLayout08, R.id.RelativeLayout09, R.id.RelativeLayout01 };
		Class<?>[] screens = { QRcodeActivity.class, ChangePasswordActivity.class, MyfriendActivity.class,
				FavActivity.class, MyColletionActivity.class, TwoDimCodeActivity.class, SettingAcitvity.class,
				FriendDetailActivity.class };
		Intent opened = null;
		// Each click's intent is taken right after it; the last pair opens FriendDetailActivity,
		// whose intent is checked below.
		for (int i = 0; i < rows.length; i++) {
			personal.getView().findViewById(rows[i]).performClick();
			opened = next(main);
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
		}
		// my own card
		assertEquals(1, opened.getIntExtra("type", 0));
		assertEquals("101", opened.getStringExtra("userid"));
		// my agenda opens inside the meeting screen
		personal.getView().findViewById(R.id.RelativeLayout07).performClick();
		Ui.waitFor(() -> true);
		// The agenda replaces the content frame instead of starting an activity, and the title bar
		// shows personal_item entry 6.
		assertTrue(content(main) instanceof AgendaListFragment);
		assertEquals(main.getResources().getStringArray(R.array.personal_item)[6],
				((TextView) main.findViewById(R.id.ehui_topbar_title_TextView)).getText().toString());
	}

	@Test
	public void settingsSwitchNoticesAndOpenTheAccountScreens() {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		// Notices start on, so the first click below turns them off.
		AppConfig.noticesOn = true;
		MainActivity main = MeetingScreens.open();
		menuRow(main, 11);
		View page = content(main).getView();
		String shown = Ui.text(page);
		// The page shows the ch language string and the an_hour_before reminder setting.
		assertTrue(shown, shown.contains(main.getString(R.string.ch)) && shown.contains(main.getString(R.string.an_hour_before)));
		// notices off: stored, the push service stopped
		page.findViewById(R.id.notice_set_layout).performClick();
		// Turning notices off updates AppConfig and the notice preference and stops
		// NewsPushService.
		assertFalse(AppConfig.noticesOn);
		assertFalse(CommonUtils.getBooleanPref(main, "notice"));
		assertEquals(NewsPushService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
		// and on again: the service started
		page.findViewById(R.id.notice_set_layout).performClick();
		assertTrue(CommonUtils.getBooleanPref(main, "notice"));
		assertEquals(NewsPushService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
		int[] rows = { R.id.languagetype_layout, R.id.huodong_tixing_layout, R.id.huodong_xiugai_layout };
		Class<?>[] screens = { SetLanguageActivity.class, SetHuoDongRemindActivity.class, PasswordActivity.class };
		for (int i = 0; i < rows.length; i++) {
			page.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
		}
		// This screen is closed before the logged-out one is opened, since close only ends the
		// screen open started last.
		MeetingScreens.close();

		// logged out: no logout button, no reminder row
		Accounts.logout();
		main = MeetingScreens.open();
		menuRow(main, 11);
		page = content(main).getView();
		// Logged out, the exit button and the reminder row are INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, page.findViewById(R.id.exit_btn).getVisibility());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.huodong_tixing_layout).getVisibility());
	}
}
