/*
 * Covers the guest list at side menu row 2 and the card holder, the second page of row 9, for an
 * account reset and logged in before each test. row renders one adapter row through Ui.text so
 * each assertion compares a single entry. The guest tests search the list, open a guest and walk
 * the checks a tap passes: network, login and whether the guest is the user. The card test
 * confirms an exchange, then reopens the holder to show the server kept it.
 */
package com.ellatro.hcc.fragment;

import static com.ellatro.hcc.fragment.MeetingScreens.content;
import static com.ellatro.hcc.fragment.MeetingScreens.openFromMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.ellatro.hcc.activity.FriendDetailActivity;
import com.ellatro.hcc.activity.GuestInfoActivity;
import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.activity.NewFriendsAcitity;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.UserBean;
import com.ellatro.hcc.testing.Accounts;
import com.ellatro.hcc.testing.AppTestRunner;
import com.ellatro.hcc.testing.Ui;
import com.hdll.toutiao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The guest list and the card holder, opened from the main screen's side menu. */
@RunWith(AppTestRunner.class)
public class PeopleListsTest {

	@Before
	public void setUp() {
		Accounts.fresh();
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
	}

	static String row(ListView list, int position) {
		// The view is built afresh with no convert view, so its text reflects the adapter's
		// current data.
		return Ui.text(list.getAdapter().getView(position, null, list));
	}

	@Test
	public void guestListSearchAndOpenAGuest() {
		GuestListFragment guests = (GuestListFragment) content(openFromMenu(2));
		// The count view shows how many guests are listed; "2" means the server list has loaded.
		assertTrue(Ui.waitFor(() -> "2".equals(guests.guestCountView.getText().toString())));
		// Guests start at position 1, so position 0 holds something other than a guest.
		assertEquals("Wang Fang\nChief Scientist\nCity Lab\n", row(guests.listView, 1));
		assertEquals("Zhao Lei\nCEO\nMetro Energy\n", row(guests.listView, 2));

		guests.listView.performItemClick(null, 2, 2);
		Intent info = shadowOf(guests.getActivity()).getNextStartedActivity();
		assertEquals(GuestInfoActivity.class.getName(), info.getComponent().getClassName());
		// The guest info intent carries the guest's user id, a guestSign of 1 and the whole
		// UserBean.
		assertEquals("103", info.getStringExtra("userid"));
		assertEquals(1, info.getIntExtra("guestSign", 0));
		assertEquals("Zhao Lei", ((UserBean) info.getSerializableExtra("bean")).code);

		// search from the keyboard's send key; the box is emptied after a match
		guests.searchEdit.setText(" metro ");
		// The send key runs the search; the padded query still matches one guest, and after a
		// match the box is emptied.
		guests.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertTrue(Ui.waitFor(() -> "1".equals(guests.guestCountView.getText().toString())));
		assertEquals("Zhao Lei\nCEO\nMetro Energy\n", row(guests.listView, 1));
		assertEquals("", guests.searchEdit.getText().toString());

		// no match: the empty picture
		guests.searchEdit.setText("nobody");
		// The search icon runs the same search; with no match the guests list is empty and
		// emptyView shows.
		guests.getView().findViewById(R.id.search_iv).performClick();
		assertTrue(Ui.waitFor(() -> guests.emptyView.getVisibility() == View.VISIBLE));
		assertEquals(0, guests.guests.size());
	}

	@Test
	public void tappingAGuestNeedsNetworkLoginAndSomeoneElse() {
		// Wang Fang is a guest herself
		Accounts.loginAs("13800000002", "abc123");
		GuestListFragment guests = (GuestListFragment) content(openFromMenu(2));
		assertTrue(Ui.waitFor(() -> guests.guests.size() == 2));
		// The logged-in account is the guest at position 1, so tapping it only toasts and opens
		// nothing.
		guests.listView.performItemClick(null, 1, 1);
		assertEquals("This is you", ShadowToast.getTextOfLatestToast());

		Accounts.logout();
		// Logged out, a tap shows the login dialog instead of opening the guest.
		guests.listView.performItemClick(null, 2, 2);
		TextView prompt = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_content);
		assertEquals(guests.getString(R.string.hw_tips_login_dialog), prompt.getText().toString());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// Offline while still logged out, the toast is no_network and no screen opens, so the
		// network check comes before the login check.
		guests.listView.performItemClick(null, 2, 2);
		assertEquals(guests.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(guests.getActivity()).getNextStartedActivity());
	}

	/** The card holder is the second page of the business-card screen (side menu row 9). */
	static CardHolderFragment openCardHolder() {
		// Row 9 opens a MeetingInfoFragment; clicking its partnersInfo header selects the second
		// page.
		MeetingInfoFragment screen = (MeetingInfoFragment) content(openFromMenu(9));
		screen.getView().findViewById(R.id.partnersInfo).performClick();
		// Running the queued page change lets the card holder be resumed before it is returned.
		ShadowLooper.idleMainLooper();
		CardHolderFragment cards = (CardHolderFragment) screen.pages.get(1);
		assertTrue(cards.isResumed());
		return cards;
	}

	@Test
	public void cardHolderConfirmsAnExchange() {
		CardHolderFragment holder = openCardHolder();
		ListView list = holder.getView().findViewById(R.id.lv_card_holder);
		assertTrue(Ui.waitFor(() -> holder.cards.size() == 3));
		// Position 3 shows the third card, because position 0 is the header row; a pending request
		// from that person shows Confirm exchange.
		assertEquals("Zhao Lei\nZ\nConfirm exchange\n", row(list, 3));

		// Zhao Lei asked for my card: confirming the exchange makes us friends
		View zhao = list.getAdapter().getView(3, null, list);
		zhao.findViewById(R.id.tv_isattention).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Accepting the alert updates the third card, whose getAge becomes 2, and its row then
		// reads Following.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Ui.waitFor(() -> holder.cards.get(2).getAge() == 2));
		assertEquals("Zhao Lei\nZ\nFollowing\n", row(list, 3));

		// a card I asked for and one already exchanged offer nothing to confirm
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// The cards at positions 1 and 2 (one requested by this user, one already exchanged) open
		// no alert, so the latest alert is still the same object.
		list.getAdapter().getView(1, null, list).findViewById(R.id.tv_isattention).performClick();
		list.getAdapter().getView(2, null, list).findViewById(R.id.tv_isattention).performClick();
		assertSame(latest, ShadowAlertDialog.getLatestAlertDialog());

		// a card opens the friend's details; the header row the friend requests
		list.performItemClick(null, 1, 1);
		Intent card = shadowOf(holder.getActivity()).getNextStartedActivity();
		assertEquals(FriendDetailActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("104", card.getStringExtra("userid"));
		// With newFriendRequest set, tapping header row 0 opens the new friends screen and clears
		// the flag.
		AppConfig.newFriendRequest = true;
		list.performItemClick(null, 0, 0);
		assertEquals(NewFriendsAcitity.class.getName(),
				shadowOf(holder.getActivity()).getNextStartedActivity().getComponent().getClassName());
		assertFalse(AppConfig.newFriendRequest);

		// the server keeps the exchange
		CardHolderFragment again = openCardHolder();
		// A fresh holder reloads from the server and still shows the third card at 2.
		assertTrue(Ui.waitFor(() -> again.cards.size() == 3 && again.cards.get(2).getAge() == 2));
	}
}
