/*
 * Drives the venue guide with Robolectric against the backend that AppTestRunner starts. Each test
 * begins from reloaded seed data with nobody logged in, and MeetingScreens.close runs after it.
 * The guide tests open the main screen, click the guide tile and reach each page through the
 * guide's pages list: 0 is the venue page, 1 the room maps and 2 the hotels. They poll with
 * Ui.waitFor until the answers are drawn. The other tests build one venue activity directly and
 * check what it shows and which intent a click starts, read back through next.
 */
package com.ellatro.hcc.fragment;

import static com.ellatro.hcc.fragment.MeetingScreens.content;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellatro.hcc.activity.BusActivity;
import com.ellatro.hcc.activity.HotelRecommendActivity;
import com.ellatro.hcc.activity.ImageActivity;
import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.activity.MeetingMap;
import com.ellatro.hcc.activity.MeetingRoomMap;
import com.ellatro.hcc.activity.TrafficGuideActivity;
import com.ellatro.hcc.testing.Accounts;
import com.ellatro.hcc.testing.AppTestRunner;
import com.ellatro.hcc.testing.Ui;
import com.hdll.toutiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The venue guide (home tile "Venue guide") with its room maps and hotels, and the venue screens it opens. */
@RunWith(AppTestRunner.class)
public class VenueGuideTest {

	@Before
	public void setUp() {
		Accounts.fresh();
		MeetingScreens.reset();
	}

	@After
	public void tearDown() {
		MeetingScreens.close();
	}

	/**
	 * Takes the next intent that the shadow recorded as started by a, and fails the test if there
	 * is none. Each call removes the intent it returns, so calls in a row see successive starts.
	 */
	static Intent next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertNotNull("no screen was opened", i);
		return i;
	}

	/** Opens the venue guide from its home tile and waits for its first page. */
	static BusinessGuideFragment openGuide(MainActivity main) {
		main.findViewById(R.id.fl_guide).performClick();
		// A condition that is already true still idles the main looper once, so the fragment
		// switch posted by the click has run before content reads it.
		Ui.waitFor(() -> true);
		BusinessGuideFragment guide = (BusinessGuideFragment) content(main);
		// The first page fills its address only after later looper turns, so this polls until the
		// address view exists and shows the seeded address, and fails after waitFor's limit.
		assertTrue(Ui.waitFor(() -> ((MeetingGuideFragment) guide.pages.get(0)).addressView != null
				&& "88 Harbour Road".equals(((MeetingGuideFragment) guide.pages.get(0)).addressView.getText().toString())));
		return guide;
	}

	@Test
	public void guideShowsTheVenueAndOpensBusHotelsRoomsAndDialler() {
		MainActivity main = MeetingScreens.open();
		MeetingGuideFragment page = (MeetingGuideFragment) openGuide(main).pages.get(0);
		String shown = Ui.text(page.getView());
		// Ui.text puts each visible TextView on its own line, so this checks that the address,
		// phone and email lines follow one another directly.
		assertTrue(shown, shown.contains("88 Harbour Road\n010-12345678\ninfo@forum.example\n"));
		assertTrue(shown, shown.contains("Metro line 2 to Harbour Station, exit B."));
		View v = page.getView();
		// The address click runs first so that the phone click below can be seen to change
		// telLayout from GONE to VISIBLE.
		v.findViewById(R.id.meeting_address_tv).performClick();
		assertEquals(View.GONE, page.telLayout.getVisibility());
		v.findViewById(R.id.meeting_tel_tv).performClick();
		assertEquals(View.VISIBLE, page.telLayout.getVisibility());
		v.findViewById(R.id.contact_image1).performClick();
		Intent dial = next(main);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + main.getString(R.string.meeting_tel_num), dial.getDataString());
		// rows and screens are parallel arrays: a click on rows[i] must start screens[i], and next
		// consumes each start, so every click is checked against its own intent.
		int[] rows = { R.id.bus_ll, R.id.hotel_recommend_ll, R.id.meeting_distribution_ll };
		Class<?>[] screens = { BusActivity.class, HotelRecommendActivity.class, MeetingRoomMap.class };
		for (int i = 0; i < rows.length; i++) {
			v.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
		}
	}

	@Test
	public void roomMapsTabListsTheRoomsAndOpensAPicture() {
		MainActivity main = MeetingScreens.open();
		BusinessGuideFragment guide = openGuide(main);
		// This tab click is expected to bring up the room maps, read below as pages.get(1).
		main.findViewById(R.id.weixin_live_tv).performClick();
		MeetingMapFragment maps = (MeetingMapFragment) guide.pages.get(1);
		assertTrue(Ui.waitFor(() -> maps.adapter != null && maps.roomList.getCount() > 0));
		// One more looper turn lets any later load finish, so the size check below catches rooms
		// that were added twice.
		Ui.waitFor(() -> true);
		// loaded on start and on resume, listed once
		assertEquals(3, maps.rooms.size());
		assertTrue(Ui.text(maps.roomList).startsWith("Hall A\n"));
		// With only group 1 expanded, the flat positions are 0 for group 0, 1 for group 1, and 2
		// and 3 for group 1's first two children.
		maps.roomList.expandGroup(1);
		// flat position 3: the picture of the second room
		maps.roomList.performItemClick(null, 3, 3);
		Intent picture = next(main);
		assertEquals(ImageActivity.class.getName(), picture.getComponent().getClassName());
		assertEquals("http://images.example/map/hall_b.jpg", picture.getStringExtra("url"));
	}

	@Test
	public void hotelsTabListsTheRecommendedHotels() {
		MainActivity main = MeetingScreens.open();
		BusinessGuideFragment guide = openGuide(main);
		main.findViewById(R.id.weibo_live_tv).performClick();
		// Idles once so that the tab switch is carried out before the hotels page is read.
		Ui.waitFor(() -> true);
		RecommendFragment hotels = (RecommendFragment) guide.pages.get(2);
		// getChildCount counts rows that were laid out, so this waits until at least one hotel is
		// drawn and not only until the data has arrived.
		assertTrue(Ui.waitFor(() -> hotels.hotelAdapter != null && hotels.listView.getChildCount() > 0));
		assertEquals(3, hotels.hotels.size());
		String shown = Ui.text(hotels.listView);
		assertTrue(shown, shown.contains("Harbour Hotel\n2 Harbour Road\n010-11112222\n"));
	}

	@Test
	public void hotelScreenListsHotelsAndOpensTheBookingSite() {
		// setup() runs create, start, postCreate, resume and visible, so the hotel request is
		// already under way when the activity is returned.
		HotelRecommendActivity a = Robolectric.buildActivity(HotelRecommendActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lv_hotel);
		assertTrue(Ui.waitFor(() -> Ui.text(list).contains("Harbour Hotel")));
		String shown = Ui.text(list);
		assertTrue(shown, shown.contains("Visit the booking site for more hotels.\n"
				+ "Harbour Hotel\n2 Harbour Road\n010-11112222\nFive minutes on foot."));
		// row 1, below the pull-down header: the booking site line
		list.performItemClick(null, 1, 1);
		// ACTION_VIEW with the hotel_linkurl string as its data is how this row hands the booking
		// site to a browser.
		Intent site = next(a);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals(a.getString(R.string.hotel_linkurl), site.getDataString());
	}

	@Test
	public void roomLayoutScreenListsRoomsAndOpensAPicture() {
		MeetingRoomMap a = Robolectric.buildActivity(MeetingRoomMap.class).setup().get();
		ExpandableListView list = (ExpandableListView) a.findViewById(R.id.room_listview);
		// The adapter is set only after the rooms arrive, so its presence shows that the list has
		// loaded.
		assertTrue(Ui.waitFor(() -> list.getExpandableListAdapter() != null));
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		list.expandGroup(0);
		// Lets the expanded children lay out before the text is read.
		Ui.waitFor(() -> true);
		assertTrue(Ui.text(list).startsWith("Hall A\nGround floor, east wing\nHall B\n"));
		// With group 0 expanded, position 0 is Hall A and position 1 is its first child. That
		// child row opens the picture and carries its url extra.
		list.performItemClick(null, 1, 1);
		assertEquals("http://pic.images.example/map/hall_a.jpg", next(a).getStringExtra("url"));
	}

	@Test
	public void busScheduleShowsItsTwoLines() {
		BusActivity a = Robolectric.buildActivity(BusActivity.class).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
		// One pager page per bus line; the interaction_question click below must switch to the
		// second page, index 1.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(a.getString(R.string.shuttle_shchedule), ((TextView) a.findViewById(R.id.pub_topbar_title)).getText().toString());
		a.findViewById(R.id.interaction_question).performClick();
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void venueMapsShowOneDotPerMap() {
		MeetingMap a = Robolectric.buildActivity(MeetingMap.class).setup().get();
		assertTrue(Ui.waitFor(() -> ((ViewPager) a.findViewById(R.id.viewPages)).getAdapter() != null));
		assertEquals(2, ((ViewPager) a.findViewById(R.id.viewPages)).getAdapter().getCount());
		// The dots container gets one child per map page, so its count must equal the adapter's
		// count.
		assertEquals(2, ((android.view.ViewGroup) a.findViewById(R.id.dots)).getChildCount());
	}

	@Test
	public void trafficGuideShowsTheDirectionsItIsGiven() {
		// The activity takes its title and HTML body from the title and linkurl extras; the test
		// checks that both reach the top bar and the WebView unchanged.
		Intent intent = new Intent().putExtra("title", "Getting here").putExtra("linkurl", "<p>Metro line 2</p>");
		TrafficGuideActivity a = Robolectric.buildActivity(TrafficGuideActivity.class, intent).setup().get();
		assertEquals("Getting here", ((TextView) a.findViewById(R.id.pub_topbar_title)).getText().toString());
		WebView web = (WebView) a.findViewById(R.id.traffic_guide_wv);
		// The shadow records the last loadDataWithBaseURL call, so this shows the HTML was loaded
		// as data rather than opened as a URL.
		assertEquals("<p>Metro line 2</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
	}
}
