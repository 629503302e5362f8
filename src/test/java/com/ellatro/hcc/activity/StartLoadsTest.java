package com.ellatro.hcc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ellatro.hcc.testing.Accounts;
import com.ellatro.hcc.testing.AppTestRunner;
import com.ellatro.hcc.testing.Ui;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.view.CustomListView;
import com.hdll.toutiao.R;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * What the start loads: the version check of the main screen and the first loads of the NEWS, FEED, FIND and ME tabs.
 * Seed (stubs/server/data.json): project "yongchang" at version 1 (the installed versionCode), meeting 1 with 11
 * reports and 3 headlines, 3 named and 2 anonymous posts, 15 partners.
 */
@RunWith(AppTestRunner.class)
public class StartLoadsTest {

	@Before
	public void setUp() {
		// Runs before every test, so each one starts with nobody logged in; the first check of
		// meTabShowsTheUserOnlyWhenLoggedIn depends on this.
		Accounts.fresh();
	}

	/**
	 * Reads the expected text from the app's own resources, so the assertions follow the strings
	 * the screens actually use.
	 */
	private static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static int rows(ListView list) {
		// Counts data rows only, because the adapter also counts header and footer views: with one
		// header and one footer, an adapter count of 12 gives 10 rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Scrolls a list to its end and returns the tappable part of its load-more footer. */
	private static View footer(ListView list) {
		// the footer itself is not selectable: select the last row, the footer comes into view below it
		list.setSelection(list.getCount() - 2);
		// Lets the selection lay out before the children are read; without this the child list
		// would still reflect the old scroll position.
		ShadowLooper.idleMainLooper();
		// The last laid-out child is the footer row, and its first child is the view that takes
		// the click.
		return ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);
	}

	/** How many update offers (the alert dialogs that are not the loading dialog) were shown so far. */
	private static int updateDialogs() {
		// getShownDialogs keeps every dialog shown during the test, dismissed ones included, so
		// this count covers all starts so far. ProgressDialog is an AlertDialog, so the loading
		// dialog is excluded explicitly.
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog)) {
				n++;
			}
		}
		return n;
	}

	/** The update offer now on screen, or null. */
	private static AlertDialog latestUpdateDialog() {
		AlertDialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Unlike updateDialogs, only dialogs still showing count, and the loop keeps the last
			// match, which is the one shown most recently.
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
				found = (AlertDialog) d;
			}
		}
		return found;
	}

	@Test
	public void updateIsOfferedOnlyWhenTheServerHoldsANewerVersion() {
		// the server's version equals the installed one: the reply is read, no offer
		GjzMainActivity same = AppStartTest.startApp();
		// The first start uses the seeded version, which equals the installed one; the count of 1
		// below proves that this start showed no offer.
		assertTrue(Ui.waitFor(() -> same.selectedTab == 1));

		// Puts a newer version on the server for the next start; the call with 3 and 1 below is
		// the forced case.
		StandInServer.setVersion("yongchang", 2, 0);
		GjzMainActivity main = AppStartTest.startApp();
		assertTrue(Ui.waitFor(() -> latestUpdateDialog() != null));
		// one offer in all: the first start showed none
		assertEquals(1, updateDialogs());
		AlertDialog offer = latestUpdateDialog();
		assertEquals(str(R.string.new_version_update), shadowOf(offer).getTitle().toString());
		assertEquals("Bug fixes and a faster news list", shadowOf(offer).getMessage().toString());
		// "later" only closes the offer
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(offer.isShowing());
		// No activity was started and the main screen stays open, so the negative button only
		// dismisses the offer.
		assertNull(shadowOf((Activity) main).getNextStartedActivity());
		assertFalse(main.isFinishing());

		// a forced update: "update now" opens the download address the server gave and closes the main screen
		StandInServer.setVersion("yongchang", 3, 1);
		GjzMainActivity forced = AppStartTest.startApp();
		assertTrue(Ui.waitFor(() -> forced.selectedTab == 3 && latestUpdateDialog() != null));
		latestUpdateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent download = shadowOf((Activity) forced).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://127.0.0.1:" + AppTestRunner.PORT + "/11.apk", download.getDataString());
		assertTrue(forced.isFinishing());
	}

	@Test
	public void newsTabShowsReportsAndBannerLoadsMoreAndRefreshes() {
		GjzMainActivity main = AppStartTest.startApp();
		GjzNewsActivity news = (GjzNewsActivity) main.getCurrentActivity();
		CustomListView list = news.listView;
		// the first page: the ten newest reports, newest first, and a footer offering more
		assertTrue(Ui.waitFor(() -> Ui.text(list).startsWith(str(R.string.pull_to_refresh)
				+ "\nClosing ceremony and awards\nForum News\n2015-06-11 17:30:00\n8\n0\nEnergy summit announced\n")));
		// The seed holds 11 reports and a page holds ten, so the first page shows 10 rows.
		assertEquals(10, rows(list));
		// the banner: a page per headline, a dot per page beyond the first
		assertEquals(3, news.bannerPager.getAdapter().getCount());
		assertTrue(news.bannerPager.isShown());
		assertEquals(View.VISIBLE, news.thirdPointButton.getVisibility());
		assertEquals(View.GONE, news.fourthPointButton.getVisibility());

		// load more: page 2 holds the oldest report; the page after it is empty and ends paging
		assertEquals(str(R.string.load_more), Ui.text(footer(list)).trim());
		footer(list).performClick();
		// The second page adds the one remaining report: 10 + 1 = 11.
		assertTrue(Ui.waitFor(() -> rows(list) == 11));
		assertTrue(Ui.text(list).contains("Media accreditation open"));
		footer(list).performClick();
		// The empty third page switches the footer to the no-more-data text and adds no rows.
		assertTrue(Ui.waitFor(() -> Ui.text(footer(list)).trim().equals(str(R.string.no_more_data))));
		assertEquals(11, rows(list));

		// pull to refresh: page 1 again, paging back on
		list.startRefresh();
		// A refresh replaces the rows instead of appending to them, so the count falls from 11
		// back to 10.
		assertTrue(Ui.waitFor(() -> rows(list) == 10));
		assertEquals(str(R.string.load_more), Ui.text(footer(list)).trim());
		assertEquals(3, news.bannerPager.getAdapter().getCount());
	}

	@Test
	public void feedTabShowsTheNamedAndTheAnonymousPosts() {
		GjzMainActivity main = AppStartTest.startApp();
		main.findViewById(R.id.gjzFeedLayout).performClick();
		// Lets the tab switch finish before the current activity is read.
		ShadowLooper.idleMainLooper();
		GjzFeedActivity feed = (GjzFeedActivity) main.getCurrentActivity();
		// Both fragments use the same list id, so each list is looked up inside its own fragment's
		// view.
		ListView named = (ListView) ((Fragment) feed.fragments.get(0)).getView().findViewById(R.id.lv_dynamic);
		ListView anonymous = (ListView) ((Fragment) feed.fragments.get(1)).getView().findViewById(R.id.lv_dynamic);
		assertTrue(Ui.waitFor(() -> rows(named) == 3 && rows(anonymous) == 2));
		String shown = Ui.text(named);
		assertTrue(shown.contains("Wang Fang\nCity Lab\nWorth reading."));
		// The word appears only in an anonymous post, so its absence shows the two lists are kept
		// apart.
		assertFalse(shown.contains("coffee"));
		shown = Ui.text(anonymous);
		assertTrue(shown.contains("Who else is at the energy summit?"));
		assertTrue(shown.contains("The coffee queue is too long."));
		assertFalse(shown.contains("Worth reading."));
	}

	@Test
	public void findTabShowsPartnerTilesAndNews() {
		GjzMainActivity main = AppStartTest.startApp();
		main.findViewById(R.id.gjzFindLayout).performClick();
		GjzFindActivity find = (GjzFindActivity) main.getCurrentActivity();
		// The tiles and the news list come from separate loads, so the wait needs both the last
		// tile title and ten news rows.
		assertTrue(Ui.waitFor(() -> find.itemTitle11.getText().length() > 0 && rows(find.newsList) == 10));
		// partners of all groups in server order: the first two fill the banner images, the next twelve the tiles
		assertEquals(15, find.bannerItems.size());
		assertEquals("City Lab", find.itemTitle0.getText().toString());
		assertEquals("Urban Media", find.itemTitle2.getText().toString());
		assertEquals("Fresh Air", find.itemTitle11.getText().toString());
		// the news list below the tiles: the meeting's first page
		find.newsList.setSelection(find.newsList.getHeaderViewsCount());
		ShadowLooper.idleMainLooper();
		assertTrue(Ui.text(find.newsList).startsWith("Closing ceremony and awards\n"));
	}

	@Test
	public void meTabShowsTheUserOnlyWhenLoggedIn() {
		GjzMainActivity main = AppStartTest.startApp();
		main.findViewById(R.id.gjzMeLayout).performClick();
		View me = AppStartTest.currentTab(main);
		assertEquals(str(R.string.gjz_me_nologin), Ui.text(me.findViewById(R.id.user_name)).trim());

		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		// Logging in takes effect only on a new start, so a second main screen is opened instead
		// of reusing the first.
		main = AppStartTest.startApp();
		main.findViewById(R.id.gjzMeLayout).performClick();
		me = AppStartTest.currentTab(main);
		assertEquals("Li Ming", Ui.text(me.findViewById(R.id.user_name)).trim());
	}

	@Test
	public void startWithTheServerUnreachable() throws Exception {
		// Keeps the original URLs so the finally block can restore these shared static fields for
		// later tests.
		String newsUrl = ApiUrls.findHomeReportListUrl, versionUrl = ApiUrls.checkUpVersionForProjectUrl;
		int closed;
		// Port 0 asks the system for a free port; once the socket closes, nothing listens on it
		// and connections are refused.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		String deadBase = "http://127.0.0.1:" + closed + "/app/api/mobile/";
		ApiUrls.findHomeReportListUrl = newsUrl.replace(ApiUrls.baseUrl, deadBase);
		ApiUrls.checkUpVersionForProjectUrl = versionUrl.replace(ApiUrls.baseUrl, deadBase);
		try {
			GjzMainActivity main = AppStartTest.startApp();
			GjzNewsActivity news = (GjzNewsActivity) main.getCurrentActivity();
			// the failed load hides the banner, adds no rows and closes the loading dialog
			assertTrue(Ui.waitFor(() -> news.bannerPager.getVisibility() == View.GONE));
			assertEquals(0, rows(news.listView));
			// The latest dialog is the loading dialog, which the failed load must close.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			ApiUrls.findHomeReportListUrl = newsUrl;
			ApiUrls.checkUpVersionForProjectUrl = versionUrl;
		}
	}
}
