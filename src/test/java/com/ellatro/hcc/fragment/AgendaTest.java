/*
 * Robolectric tests for two screens: the agenda tab of MainActivity (an AgendaFragment) and the
 * agenda list reached from the personal tab (an AgendaListFragment). The tests tap views and then
 * wait with Ui.waitFor until the screen text shows the expected result. setUp resets the accounts
 * and logs in a user with a complete profile. The helpers open a tab, find a list row by the text
 * it shows, tap a button inside that row, and check the tip dialog that refuses an action. Several
 * tests log out or switch users partway through, so they depend on each tap reading whoever is
 * logged in at that moment.
 */
package com.ellatro.hcc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ellatro.hcc.activity.AdvanceAgendaSubActivity;
import com.ellatro.hcc.activity.ApplyTicketActivity;
import com.ellatro.hcc.activity.LoginActivity;
import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.activity.PerfectUserInfoActivity;
import com.ellatro.hcc.testing.Accounts;
import com.ellatro.hcc.testing.AppTestRunner;
import com.ellatro.hcc.testing.Ui;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Agenda by track (the main screen's agenda tab), booking a room seat or a session with its checks, and the personal
 * agenda opened from the personal tab.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AgendaTest {
	/**
	 * Set by openMain; assertTipDialog reads strings and started activities from it, so openMain
	 * must run first.
	 */
	private MainActivity main;

	@Before
	public void setUp() {
		// Resets the accounts before logging in, so bookings made by an earlier test do not change
		// the counts and labels these tests expect.
		Accounts.fresh();
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		// A static field keeps its value between tests, so it is set again before each one.
		MainActivity.currentTab = 1;
	}

	/** The main screen with one bottom tab tapped (before the screen shows, so the home page never loads). */
	private void openMain(int tab) {
		// Only create() runs here, so the activity exists and findViewById works while start and
		// resume are still to come.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
		main = c.get();
		main.findViewById(tab).performClick();
		// The null argument gives postCreate no saved state, as on a first launch.
		c.start().postCreate(null).resume().visible();
	}

	/** The agenda tab, showing its first track (the main meeting's programme). */
	private AgendaFragment openAgenda() {
		openMain(R.id.btn3_news);
		// The cast assumes the tapped tab put an AgendaFragment into content_frame; any other
		// fragment there ends the test with a ClassCastException.
		AgendaFragment a = (AgendaFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// The keynote row is the sign that the first track has finished loading; assertTrue fails
		// if waitFor gives up first.
		assertTrue(Ui.waitFor(() -> Ui.text(a.getView()).contains("09:30 Keynote: Cities in 2030")));
		return a;
	}

	/** The personal tab's "my agenda" row, showing its first tab (my subscribed topics). */
	private AgendaListFragment openPersonalAgenda() {
		openMain(R.id.btn4_personal);
		PersonalFragment p = (PersonalFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		p.getView().findViewById(R.id.RelativeLayout07).performClick();
		// The row tap does not swap the fragment at once, so the test waits for the new one and
		// only then reads it.
		assertTrue(Ui.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AgendaListFragment));
		AgendaListFragment f = (AgendaListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(Ui.waitFor(() -> Ui.text(f.getView()).contains("Electric buses in practice")));
		return f;
	}

	/** Taps a track or list tab and waits until the list shows the given text. */
	private static void tab(View screen, int id, String shows) {
		screen.findViewById(id).performClick();
		// The expected text is the failure message, so a failed wait names the row that never
		// appeared.
		assertTrue(shows, Ui.waitFor(() -> Ui.text(screen).contains(shows)));
	}

	/** The flat list position of the shown row holding the text. */
	private static int row(ExpandableListView list, String text) {
		// Only rows laid out as child views are searched, and the class's h2000dp height gives the
		// list room for more of them. The child index k is counted from the first visible row;
		// adding getFirstVisiblePosition turns it into a flat position. For example, first visible
		// 3 and a match at child 2 give 5.
		for (int k = 0; k < list.getChildCount(); k++) {
			if (Ui.text(list.getChildAt(k)).contains(text)) {
				return list.getFirstVisiblePosition() + k;
			}
		}
		// The message includes the whole list text, so a failure shows which rows were actually on
		// screen.
		throw new AssertionError("no row shows " + text + " in\n" + Ui.text(list));
	}

	private static View rowView(ExpandableListView list, String text) {
		// Reverses the offset added in row to get the child view. tapInRow calls this on every
		// poll, so a row view that was rebound after a refresh is found again.
		return list.getChildAt(row(list, text) - list.getFirstVisiblePosition());
	}

	/** Taps a button of the row holding the text, then waits until that row shows {@code after}. */
	private static void tapInRow(ExpandableListView list, String text, int button, String after) {
		rowView(list, text).findViewById(button).performClick();
		assertTrue(after, Ui.waitFor(() -> Ui.text(rowView(list, text)).contains(after)));
	}

	/** The tip dialog shows the text; its button opens the screen. */
	private void assertTipDialog(int text, Class<?> opens) {
		// Takes the most recently shown dialog, so it must be called right after the tap that
		// raised the dialog.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(main.getString(text), ((TextView) d.findViewById(R.id.dialog_tip_content)).getText().toString());
		d.findViewById(R.id.back_homepage).performClick();
		// getNextStartedActivity removes the intent it returns, so a later call sees only
		// activities started after this one.
		assertEquals(opens.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The button must also close the dialog, not only start the next screen.
		assertTrue(!d.isShowing());
	}

	@Test
	public void agendaTabShowsEachTrack() {
		AgendaFragment a = openAgenda();
		tab(a.getView(), R.id.operator_assembly_tv, "Bike sharing workshop");
		String shown = Ui.text(a.getView());
		// "Keynote" must be absent, which shows that switching track replaces the list rather than
		// adding to it.
		assertTrue(shown, shown.contains("Smart mobility track") && shown.contains("Electric buses in practice")
				&& shown.contains("09:00~10:00") && shown.contains("0/200") && !shown.contains("Keynote"));
		tab(a.getView(), R.id.industry_forum_tv, "Open data for transport");
		shown = Ui.text(a.getView());
		assertTrue(shown, shown.contains("Data track") && shown.contains("Wang Fang,Zhao Lei") && shown.contains("Hall B"));
		tab(a.getView(), R.id.theme_meeting_tv, "16:00 Closing remarks");
		tab(a.getView(), R.id.carrier_session_tv, "Design a smart street");
		tab(a.getView(), R.id.parallel_session_tv, "Startups pitch");
	}

	@Test
	public void sessionTapOpensItsDetails() {
		AgendaFragment a = openAgenda();
		tab(a.getView(), R.id.operator_assembly_tv, "Electric buses in practice");
		ExpandableListView list = a.expandableListView;
		// Passes no view and id 0; only the flat position found by row picks the session.
		list.performItemClick(null, row(list, "Electric buses in practice"), 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(AdvanceAgendaSubActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("401", next.getStringExtra("topicid"));
		assertEquals("Hall A", next.getStringExtra("agendaaddress"));
	}

	@Test
	public void loggedOutUserIsAskedToLogInForParallelSessionsAndDetails() {
		// Logged out before the screen opens, so the agenda loads for a guest.
		Accounts.logout();
		AgendaFragment a = openAgenda();
		a.getView().findViewById(R.id.parallel_session_tv).performClick();
		// Runs the pending main-thread work so that the empty group list is checked after the
		// refusal has settled, not before any loading.
		ShadowLooper.idleMainLooper();
		// The parallel track loads nothing for a guest.
		assertEquals(0, a.groups.size());
		assertTipDialog(R.string.hw_tips_login_dialog, LoginActivity.class);

		// The other tracks still load for a guest; only opening a session's details asks for a
		// login.
		tab(a.getView(), R.id.operator_assembly_tv, "Electric buses in practice");
		a.expandableListView.performItemClick(null, row(a.expandableListView, "Electric buses in practice"), 0);
		assertTipDialog(R.string.hw_tips_login_dialog, LoginActivity.class);
	}

	@Test
	public void bookAndCancelARoomSeatAndASession() {
		AgendaFragment a = openAgenda();
		tab(a.getView(), R.id.operator_assembly_tv, "Electric buses in practice");
		ExpandableListView list = a.expandableListView;
		// the user holds the session's seat already (seed), not the room's
		tapInRow(list, "Electric buses in practice", R.id.agenda_order_fl, "Room seat booked");
		// Tapping the booked frame cancels the session booking, and the row then shows the
		// "Session:" label instead of "Session booked".
		tapInRow(list, "Electric buses in practice", R.id.agenda_sub_order__success_fl, "Session:");
		// the server kept both: the room's count is up, the session's seat is free again
		tab(a.getView(), R.id.operator_assembly_tv, "0/100");
		assertTrue(Ui.text(rowView(list, "Electric buses in practice")).contains("Room seat booked"));

		// The room seat is cancelled and the session booked again, which brings back the seeded
		// state that the reload at 169 checks.
		tapInRow(list, "Electric buses in practice", R.id.agenda_order__success_fl, "Room seat:");
		tapInRow(list, "Electric buses in practice", R.id.agenda_sub_order_fl, "Session booked");
		tab(a.getView(), R.id.operator_assembly_tv, "0/200");
		assertTrue(Ui.text(rowView(list, "Electric buses in practice")).contains("Session booked"));
	}

	@Test
	public void bookingAsksForLoginProfileAndTicketAndRefusesAFullRoom() {
		Accounts.logout();
		AgendaFragment a = openAgenda();
		tab(a.getView(), R.id.operator_assembly_tv, "Electric buses in practice");
		ExpandableListView list = a.expandableListView;
		// The same button view is reused for the next three taps, so each refusal depends on the
		// account logged in at tap time, not at load time.
		View book = rowView(list, "Electric buses in practice").findViewById(R.id.agenda_order_fl);
		// The button is checked to be visible first, so the click reaches a control a user could
		// actually press.
		assertTrue(book.isShown());
		book.performClick();
		assertTipDialog(R.string.hw_tips_login_dialog, LoginActivity.class);

		Accounts.loginAs(Accounts.INCOMPLETE_PHONE, Accounts.INCOMPLETE_PASSWORD);
		book.performClick();
		assertTipDialog(R.string.hw_master_perfectinfo_dialog, PerfectUserInfoActivity.class);

		Accounts.logout();
		Accounts.loginAs("13800000003", "pass103"); // complete profile, no ticket
		book.performClick();
		assertTipDialog(R.string.order_tips1, ApplyTicketActivity.class);

		// the data track's room has one seat, taken: no request goes out
		Accounts.logout();
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		tab(a.getView(), R.id.industry_forum_tv, "Open data for transport");
		// The row's button changes to the filled label, and the toast at 198 shows the same text.
		tapInRow(list, "Open data for transport", R.id.agenda_order_fl, main.getString(R.string.filled));
		assertEquals(main.getString(R.string.filled), ShadowToast.getTextOfLatestToast());
		// The count stays 1/1, matching the comment above that no booking request is sent.
		assertTrue(Ui.text(rowView(list, "Open data for transport")).contains("1/1"));
		// the topic's own seats (0/80) are still open
		assertEquals(main.getString(R.string.order), ((TextView) rowView(list, "Open data for transport")
				.findViewById(R.id.agenda_sub_order_tv1)).getText().toString());
		// A full room does not block the topic's own seats, which can still be booked.
		tapInRow(list, "Open data for transport", R.id.agenda_sub_order_fl, "Session booked");
		tab(a.getView(), R.id.operator_assembly_tv, "0/200");
	}

	@Test
	public void personalAgendaListsMyTopicsAndOpensOne() {
		AgendaListFragment f = openPersonalAgenda();
		// The first tab does not list topic 403 until the theme tab at 212 is opened.
		assertTrue(!Ui.text(f.getView()).contains("Open data for transport"));

		tab(f.getView(), R.id.theme_meeting_tv, "Open data for transport");
		// its room is full, its own seats are not
		tapInRow(f.expandableList, "Open data for transport", R.id.agenda_sub_order_fl, "Session booked");
		// Opening the row passes topicid and the "tuijian" extra. It also adds the id to the
		// browsedAgendas preference string, which 220 checks with contains.
		f.expandableList.performItemClick(null, row(f.expandableList, "Open data for transport"), 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(AdvanceAgendaSubActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("403", next.getStringExtra("topicid"));
		assertEquals("tuijian", next.getStringExtra("tuijian"));
		assertTrue(CommonUtils.getStringPref(main, "browsedAgendas").contains("403"));
	}

	@Test
	public void personalAgendaCancelsAndBooksASession() {
		AgendaListFragment f = openPersonalAgenda();
		// The parallel tab starts with the session the seeded user has booked.
		tab(f.getView(), R.id.parallel_session_tv, "Session booked");
		ExpandableListView list = f.expandableList;
		tapInRow(list, "Electric buses in practice", R.id.agenda_sub_order__success_fl, "Session:");
		// After the cancellation the tab is empty and shows its placeholder text.
		tab(f.getView(), R.id.parallel_session_tv, "No agenda yet");
		tab(f.getView(), R.id.theme_meeting_tv, "Electric buses in practice");
		tapInRow(list, "Electric buses in practice", R.id.agenda_sub_order_fl, "Session booked");
		// Booking from the theme tab puts the session back on the parallel tab.
		tab(f.getView(), R.id.parallel_session_tv, "Electric buses in practice");

		// Logged out while the list is still showing, so the room seat button is tapped on a
		// screen that was loaded for a logged-in user.
		Accounts.logout();
		View seat = rowView(list, "Electric buses in practice").findViewById(R.id.agenda_order_fl);
		assertTrue(seat.isShown());
		seat.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.hw_tips_login_dialog),
				((TextView) d.findViewById(R.id.dialog_tip_content)).getText().toString());
		d.findViewById(R.id.back_homepage).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
