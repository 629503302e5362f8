/*
 * Robolectric tests for the side menu's "Conference" screen (MeetingInfoFragment2), whose pager
 * holds an introduction page and a partner list. The MeetingScreens helpers open MainActivity,
 * select menu rows and read the content fragment; setUp resets them and tearDown closes them.
 * openInfo waits until both pages show data, because the pages fill in after the screen appears.
 * Tests that change the static AppConfig.currentMeetId or the ApiUrls addresses put the old values
 * back in finally blocks, so later tests see the originals.
 */
package com.ellatro.hcc.fragment;

import static com.ellatro.hcc.fragment.MeetingScreens.content;
import static com.ellatro.hcc.fragment.MeetingScreens.menuRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.activity.PartnersDetailActivity;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.testing.Accounts;
import com.ellatro.hcc.testing.AppTestRunner;
import com.ellatro.hcc.testing.Ui;
import com.ellatro.hcc.util.ApiUrls;
import com.hdll.toutiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The conference information (side menu "Conference"): introduction and partners, online and from their cache. */
@RunWith(AppTestRunner.class)
public class MeetingInfoTest {

	@Before
	public void setUp() {
		Accounts.fresh();
		MeetingScreens.reset();
	}

	@After
	public void tearDown() {
		MeetingScreens.close();
	}

	/** Opens "Conference" from the side menu and waits for both pages to show their data. */
	static MeetingInfoFragment2 openInfo(MainActivity main) {
		menuRow(main, 1);
		MeetingInfoFragment2 info = (MeetingInfoFragment2) content(main);
		// pages and the introduction's view can both be null at first, so they are checked before
		// the page text is read.
		assertTrue(Ui.waitFor(() -> info.pages != null && intro(info).getView() != null
				&& Ui.text(intro(info).getView()).contains("Future Cities Forum 2015")
				&& partners(info).listView.getCount() > 0));
		return info;
	}

	static MeetingIntroduceFragment intro(MeetingInfoFragment2 info) {
		// Page 0 is the introduction and page 1 the partner list; a different order breaks both
		// casts.
		return (MeetingIntroduceFragment) info.pages.get(0);
	}

	static PartnersFragment partners(MeetingInfoFragment2 info) {
		return (PartnersFragment) info.pages.get(1);
	}

	@Test
	public void introductionShowsTheMeetingEachTimeItIsOpened() {
		MainActivity main = MeetingScreens.open();
		// Two rounds show that reopening the screen displays the data again. menuRow(main, 0) at
		// 314 leaves the screen between rounds.
		for (int i = 0; i < 2; i++) {
			String shown = Ui.text(intro(openInfo(main)).getView());
			assertTrue(shown, shown.contains("Future Cities Forum 2015\n2015-06-10 09:00:00 - 2015-06-11 18:00:00\n"
					+ "International Convention Center, Hall 1\nTwo days of keynotes, panels and workshops on smart cities."));
			menuRow(main, 0);
		}
	}

	@Test
	public void partnersAreGroupedAndOpenTheirPage() {
		MainActivity main = MeetingScreens.open();
		MeetingInfoFragment2 info = openInfo(main);
		main.findViewById(R.id.partnersInfo).performClick();
		PartnersFragment partners = partners(info);
		assertTrue(partners.getView().isShown());
		String shown = Ui.text(partners.listView);
		// The first row is a group header, not a partner.
		assertTrue(shown, shown.startsWith("Strategic partners\n"));
		assertEquals(3, partners.groupData.size());
		// flat position 2: the second partner of the first group
		partners.listView.performItemClick(null, 2, 2);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(PartnersDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Harbour Tech", detail.getStringExtra("title"));
		assertEquals("http://partners.example/p2.html", detail.getStringExtra("linkurl"));
		assertEquals(2, detail.getIntExtra("id", 0));
		assertTrue(detail.getStringExtra("summary").endsWith("logo/p2.png'width='320' height='240'>City software."));
	}

	@Test
	public void aMeetingWithoutPartnersShowsTheEmptyImage() {
		String meeting = AppConfig.currentMeetId;
		// The test data holds no partners for meeting 1402. The finally block restores the
		// previous id.
		AppConfig.currentMeetId = "1402";
		try {
			MainActivity main = MeetingScreens.open();
			menuRow(main, 1);
			MeetingInfoFragment2 info = (MeetingInfoFragment2) content(main);
			// Waits for the empty-state image rather than for rows, since no rows ever arrive.
			assertTrue(Ui.waitFor(() -> info.pages != null && partners(info).noContentView.getVisibility() == View.VISIBLE));
			assertEquals(0, partners(info).listView.getCount());
		} finally {
			AppConfig.currentMeetId = meeting;
		}
	}

	@Test
	public void offlineTheLastLoadedIntroductionAndPartnersAreShown() {
		MainActivity main = MeetingScreens.open();
		// Loaded once while online, so there is a copy to fall back on.
		openInfo(main);
		menuRow(main, 0);
		// no network and no server
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the connectivity manager reports that the device is offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		String introUrl = ApiUrls.detailMeetByIdUrl, partnersUrl = ApiUrls.findPartnerListUrl;
		// Port 1 on the loopback address has no server behind it, so a request that still goes out
		// fails. The original addresses are kept at 361 and restored in finally.
		ApiUrls.detailMeetByIdUrl = ApiUrls.findPartnerListUrl = "http://127.0.0.1:1/";
		try {
			MeetingInfoFragment2 info = openInfo(main);
			// the cached copy shows the meeting's summary
			String shown = Ui.text(intro(info).getView());
			assertTrue(shown, shown.contains("Future Cities Forum 2015\n2015-06-10 09:00:00 - 2015-06-11 18:00:00\n"
					+ "International Convention Center, Hall 1\nTwo days of talks on smart cities."));
			// The failed load still shows a toast on top of the cached data.
			assertEquals(main.getString(R.string.network_error_try_later), ShadowToast.getTextOfLatestToast());
			// The partner groups also come from the cache: three, as when online.
			assertEquals(3, partners(info).groupData.size());
			// the page makes its view again, as when the pager gives it back: the cache fills it too
			MeetingIntroduceFragment page = intro(info);
			main.getSupportFragmentManager().beginTransaction().detach(page).commit();
			// executePendingTransactions makes the detach happen now, so the view is destroyed
			// before the attach below recreates it.
			main.getSupportFragmentManager().executePendingTransactions();
			main.getSupportFragmentManager().beginTransaction().attach(page).commit();
			main.getSupportFragmentManager().executePendingTransactions();
			assertTrue(Ui.waitFor(() -> Ui.text(page.getView()).contains("Two days of talks on smart cities.")));
		} finally {
			ApiUrls.detailMeetByIdUrl = introUrl;
			ApiUrls.findPartnerListUrl = partnersUrl;
		}
	}
}
