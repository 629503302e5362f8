/*
 * Checks the home dashboard of the meeting screen: its banner, hot news, interaction ticker, tiles
 * and unread-message icon. Each test starts logged out and ends by closing the screens that
 * MeetingScreens opened. Several tiles must show a login prompt while logged out and open their
 * screen once a user is logged in. The unread icon is checked by running UnreadCountRunnable once
 * directly instead of waiting for its timer.
 */
package com.ellatro.hcc.fragment;

import static com.ellatro.hcc.fragment.MeetingScreens.content;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.ellatro.hcc.activity.DynamicDeailActivity;
import com.ellatro.hcc.activity.LoginActivity;
import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.activity.NewsDetailActivity;
import com.ellatro.hcc.model.Session;
import com.ellatro.hcc.testing.Accounts;
import com.ellatro.hcc.testing.AppTestRunner;
import com.ellatro.hcc.testing.Ui;
import com.ellatro.hcc.util.ApiUrls;
import com.hdll.toutiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The home dashboard of the meeting screen: banner, hot news, interaction ticker, tiles, unread indicator. */
@RunWith(AppTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() {
		Accounts.fresh();
		MeetingScreens.reset();
	}

	@After
	public void tearDown() {
		MeetingScreens.close();
	}

	static HomeFragment home(MainActivity main) {
		return (HomeFragment) content(main);
	}

	static Intent next(MainActivity main) {
		// getNextStartedActivity returns the next started screen only once, and null means no
		// screen was opened.
		Intent i = shadowOf(main).getNextStartedActivity();
		assertNotNull("no screen was opened", i);
		return i;
	}

	static void assertLoginAsked(MainActivity main) {
		Dialog d = MeetingScreens.prompt();
		assertNotNull("no prompt", d);
		assertEquals(main.getString(R.string.login_now),
				((TextView) d.findViewById(R.id.back_homepage)).getText().toString());
		// The prompt's button must start the login screen.
		d.findViewById(R.id.back_homepage).performClick();
		assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
	}

	@Test
	public void dashboardShowsBannerHotNewsAndTicker() {
		MainActivity main = MeetingScreens.open();
		HomeFragment home = home(main);
		// three banners of the meeting, with their dots
		assertEquals(3, home.bannerPager.getAdapter().getCount());
		assertEquals(View.VISIBLE, home.bannerPager.getVisibility());
		// The weather image is the fallback and stays hidden while banners are loaded.
		assertEquals(View.GONE, home.weatherImage.getVisibility());
		assertEquals(View.VISIBLE, home.pointButton3.getVisibility());
		// hot news, most read first
		assertEquals(5, home.newsAdapter.getCount());
		String shown = Ui.text(home.getView());
		assertTrue(shown, shown.contains("Forum opens with record attendance\nForum News"));
		// the ticker runs through the meeting's posts, newest first
		assertEquals(3, home.dynamicPager.getAdapter().getCount());
		// getLocation carries the post text here; the first item is the newest post.
		assertEquals("Worth reading.", ((Session) home.interactionItems.get(0)).getLocation());
		// The ticker can move on by itself, so the check reads whichever page is current.
		String post = ((Session) home.interactionItems.get(home.dynamicPager.getCurrentItem())).getLocation();
		assertTrue(shown, Ui.text(home.dynamicPager).contains(post));
	}

	@Test
	public void fallbackImageWhenTheServerCannotBeReached() {
		String url = ApiUrls.findHomePageSettingUrl;
		ApiUrls.findHomePageSettingUrl = "http://127.0.0.1:1/";
		// setup() runs the whole lifecycle while the unreachable URL is in place; finally restores
		// the URL and destroys the screen.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		try {
			MainActivity main = screen.get();
			assertTrue(Ui.waitFor(() -> home(main).weatherImage.getVisibility() == View.VISIBLE));
			assertEquals(View.GONE, home(main).bannerPager.getVisibility());
		} finally {
			ApiUrls.findHomePageSettingUrl = url;
			screen.pause().stop().destroy();
		}
	}

	@Test
	public void tilesOpenTheirScreensOrAskToLogIn() {
		MainActivity main = MeetingScreens.open();
		HomeFragment home = home(main);
		// documents, online feed, a hot news and the ticker need a login
		main.findViewById(R.id.fl_consultant).performClick();
		assertLoginAsked(main);
		main.findViewById(R.id.fl_feed).performClick();
		assertLoginAsked(main);
		home.hotListView.performItemClick(null, 0, 0);
		assertLoginAsked(main);
		home.dynamicPager.getChildAt(0).performClick();
		assertLoginAsked(main);
		// guests and the venue guide are open to all; the title bar's back button returns home
		main.findViewById(R.id.login_fl).performClick();
		Ui.waitFor(() -> true);
		assertTrue(content(main) instanceof GuestListFragment);
		assertEquals(main.getString(R.string.guest), Ui.text(main.findViewById(R.id.ehui_topbar_title_TextView)).trim());
		main.findViewById(R.id.back_Button).performClick();
		Ui.waitFor(() -> true);
		assertTrue(content(main) instanceof HomeFragment);
		main.findViewById(R.id.fl_guide).performClick();
		Ui.waitFor(() -> true);
		assertTrue(content(main) instanceof BusinessGuideFragment);
		// Closed before logging in, so a new screen is built with the user logged in.
		MeetingScreens.close();

		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		main = MeetingScreens.open();
		home = home(main);
		home.hotListView.performItemClick(null, 0, 0);
		Intent news = next(main);
		assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("1", news.getStringExtra("newid"));
		home.dynamicPager.getChildAt(0).performClick();
		Intent post = next(main);
		assertEquals(DynamicDeailActivity.class.getName(), post.getComponent().getClassName());
		assertNotNull((Session) post.getSerializableExtra("bean"));
		// Builds the details screen from the same intent to check what it shows.
		DynamicDeailActivity detail = Robolectric.buildActivity(DynamicDeailActivity.class, post).setup().get();
		// the post opens with its poster and time
		assertTrue(Ui.text(detail.findViewById(R.id.dynamic_detail_header)).startsWith("Wang Fang\n2015-06-10 12:10:00\n"));
		main.findViewById(R.id.fl_consultant).performClick();
		Ui.waitFor(() -> true);
		assertTrue(content(main) instanceof DownloadSearchFragment);
		main.findViewById(R.id.back_Button).performClick();
		Ui.waitFor(() -> true);
		main.findViewById(R.id.fl_feed).performClick();
		Ui.waitFor(() -> true);
		assertTrue(content(main) instanceof InteractionFragment);
	}

	static int unreadIcon(HomeFragment home) {
		// Index 1 of the compound drawables is the top one, which carries the unread state.
		Drawable top = home.unreadView.getCompoundDrawables()[1];
		return shadowOf(top).getCreatedFromResId();
	}

	@Test
	public void unreadIndicatorFollowsTheUnreadMessagesOnItsTimer() {
		// user 105 has no unread message
		Accounts.loginAs(Accounts.INCOMPLETE_PHONE, Accounts.INCOMPLETE_PASSWORD);
		HomeFragment home = home(MeetingScreens.open());
		// Runs the timer's task once directly, so the test does not wait for the timer.
		new UnreadCountRunnable(home).run();
		Ui.waitFor(() -> true);
		assertEquals(0, home.unreadCount);
		assertEquals(R.drawable.homepage_media, unreadIcon(home));
		MeetingScreens.close();

		// user 101 has one
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		HomeFragment home2 = home(MeetingScreens.open());
		new UnreadCountRunnable(home2).run();
		// The count arrives asynchronously, so the test waits for the icon to switch to its unread
		// version.
		assertTrue(Ui.waitFor(() -> unreadIcon(home2) == R.drawable.homepage_media_unread));
		assertEquals(1, home2.unreadCount);
	}
}
