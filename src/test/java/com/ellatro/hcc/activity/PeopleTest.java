/*
 * Drives the people screens through Robolectric, starting each test with Accounts.fresh and a
 * login as the complete account, then switching accounts with loginAs where a test needs to see a
 * change from the other user's side. Helpers open an activity through its whole lifecycle, read
 * the next activity it started, render adapter rows to text and decode a shown QR bitmap with
 * ZXing. The scanner tests build an NV21 preview frame from such a bitmap and push it through the
 * camera shadow, so the scanner decodes a code another screen really drew. Within a test the step
 * order matters: a request is made as one user and then checked as another.
 */
package com.ellatro.hcc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.support.v4.app.ListFragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellatro.hcc.camera.CameraManager;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.PersonBean;
import com.ellatro.hcc.testing.Accounts;
import com.ellatro.hcc.testing.AppTestRunner;
import com.ellatro.hcc.testing.Ui;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * People screens started as activities: my friends, friend requests, a friend's or my own card,
 * another user's card, finding people to add, and showing and scanning QR codes.
 */
@RunWith(AppTestRunner.class)
public class PeopleTest {

	@Before
	public void setUp() {
		// Accounts.fresh runs before the login so that the login acts on the state it sets up.
		Accounts.fresh();
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() takes the activity through create, start, resume and visible, so loads started
		// in those callbacks are already under way; tests still wait for their results with
		// Ui.waitFor.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String started(Activity from) {
		// getNextStartedActivity removes the intent from the shadow's queue, so two calls in a row
		// return successive starts; this returns null when nothing was started.
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** The text a row of a list shows, as its adapter draws it. */
	static String row(ListView list, int position) {
		// Passing null as convertView makes the adapter build a fresh row, so the text never
		// depends on a recycled view; the expected strings in the tests show one line per text,
		// each ending in a newline.
		return Ui.text(list.getAdapter().getView(position, null, list));
	}

	/** What the QR code an image view shows says. */
	static String qrText(ImageView view) throws Exception {
		Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int[] px = new int[b.getWidth() * b.getHeight()];
		// Pixels are read row-major with the bitmap width as stride, which is the layout
		// RGBLuminanceSource expects; decode throws if no code is found, hence the throws clause.
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
	}

	@Test
	public void myFriendsAreSortedByNameAndOpenCardsAndRequests() {
		MyfriendActivity screen = open(MyfriendActivity.class, new Intent());
		// Cards arrive asynchronously, so the test polls until all three are in before reading
		// them.
		assertTrue(Ui.waitFor(() -> screen.cards.size() == 3));
		ArrayList<String> names = new ArrayList<String>();
		for (PersonBean card : screen.cards) {
			names.add(card.getAvatar());
		}
		// The alphabetical order shows the screen sorts the cards by name before showing them.
		assertEquals(Arrays.asList("Chen Jing", "Wang Fang", "Zhao Lei"), names);
		ListView list = screen.findViewById(R.id.lv_card_holder);
		// row 0 is the "new friends" header; each card shows its letter and exchange state
		assertEquals("Chen Jing\nC\nWaiting for confirmation\n", row(list, 1));
		assertEquals("Wang Fang\nW\nFollowing\n", row(list, 2));
		assertEquals("Zhao Lei\nZ\nConfirm exchange\n", row(list, 3));
		// a row reused for someone with no picture shows the placeholder, not the last avatar
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(AppTestRunner.PORT));
		try {
			View reused = screen.friendAdapter.getView(0, null, list);
			ImageView avatar = reused.findViewById(R.id.web_head_icon);
			// The test waits until a downloaded avatar has replaced the placeholder, so the reused
			// row really holds an old picture before it is recycled.
			assertTrue(Ui.waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.user_icon));
			PersonBean none = new PersonBean();
			none.setAvatar("Zoe");
			none.setRemark("Z");
			screen.cards.add(none);
			// Index 3 is the card just added, and passing the used row as convertView takes the
			// adapter's recycling path.
			screen.friendAdapter.getView(3, reused, list);
			assertEquals(R.drawable.user_icon, shadowOf(avatar.getDrawable()).getCreatedFromResId());
			// Removing the extra card restores the three-card list, which the click positions
			// below rely on.
			screen.cards.remove(none);
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}

		// List position 2 is card index 1, user 102; type 0 marks the card as someone else's.
		list.performItemClick(null, 2, 2);
		Intent card = shadowOf(screen).getNextStartedActivity();
		assertEquals(FriendDetailActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("102", card.getStringExtra("userid"));
		assertEquals(0, card.getIntExtra("type", -1));

		// The flag is set first so the assert below shows that opening the requests screen clears
		// it.
		AppConfig.newFriendRequest = true;
		list.performItemClick(null, 0, 0);
		assertEquals(NewFriendsAcitity.class.getName(), started(screen));
		assertFalse(AppConfig.newFriendRequest);

		// someone without cards sees the tip
		Accounts.loginAs("13800000006", "office106");
		// User 106 holds no cards, so the screen shows its tip instead of rows.
		MyfriendActivity empty = open(MyfriendActivity.class, new Intent());
		assertTrue(Ui.waitFor(() -> empty.noChatTip.getVisibility() == View.VISIBLE));
	}

	@Test
	public void acceptingAFriendRequestMakesUsFriends() {
		// Forum Office asks Li Ming for his card too: the newest request comes first
		Accounts.loginAs("13800000006", "office106");
		AttendListFragment attendees = attendees();
		// User 106 asks for the card from attendee row 1 and confirms; a friend status of 1 is the
		// waiting state, which the attendees test below also shows as "Waiting for confirmation".
		attendees.listView.performItemClick(null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
		assertTrue(Ui.waitFor(() -> attendees.contacts.get(0).getFriendStatus() == 1));
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		NewFriendsAcitity screen = open(NewFriendsAcitity.class, new Intent());
		// There are two requests, the new one and an older one; the newest comes first, so it sits
		// at position 1 and the older one at position 2, below the header.
		assertTrue(Ui.waitFor(() -> screen.requests.size() == 2));
		assertEquals("Zhao Lei\nAccept\n", row(screen.requestListView, 2));
		// each accept goes to the row tapped
		for (int i = 0; i < 2; i++) {
			// Each pass builds a fresh row for adapter index i and accepts it; with the header,
			// that request is drawn at list position i + 1, which the wait checks.
			screen.requestAdapter.getView(i, null, screen.requestListView).findViewById(R.id.tv_isattention).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			dialog.findViewById(R.id.dialog_yes).performClick();
			int accepted = i + 1;
			assertTrue(Ui.waitFor(() -> row(screen.requestListView, accepted).endsWith("\nAccepted\n")));
		}
		assertEquals("Forum Office\nAccepted\n", row(screen.requestListView, 1));

		// the server keeps it: the card holder now shows the exchange as done
		MyfriendActivity friends = open(MyfriendActivity.class, new Intent());
		// Accepting adds the new friend, so the card holder grows from three cards to four, and
		// the exchange that needed confirming now shows as following.
		assertTrue(Ui.waitFor(() -> friends.cards.size() == 4));
		assertEquals("Zhao Lei\nZ\nFollowing\n", row((ListView) friends.findViewById(R.id.lv_card_holder), 4));

		// nobody asked user 106: the empty tip shows instead of the list
		Accounts.loginAs("13800000006", "office106");
		NewFriendsAcitity none = open(NewFriendsAcitity.class, new Intent());
		// For user 106 the request list is hidden and the tip is shown in its place.
		assertTrue(Ui.waitFor(() -> none.emptyTip.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, none.requestListView.getVisibility());
	}

	@Test
	public void friendCardShowsDetailsAndQrCode() throws Exception {
		FriendDetailActivity screen = open(FriendDetailActivity.class,
				new Intent().putExtra("type", 0).putExtra("userid", "102"));
		TextView name = screen.findViewById(R.id.person_username);
		assertTrue(Ui.waitFor(() -> "Wang Fang".equals(name.getText().toString())));
		String shown = Ui.text(screen.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Friend info\nwangfang@mail.example\n13800000002\nCity Lab\nChief Scientist\nShanghai\nChina\n"));
		assertEquals(View.GONE, screen.findViewById(R.id.right_edit_tv).getVisibility());

		screen.findViewById(R.id.layout_qrcode).performClick();
		Intent qr = shadowOf(screen).getNextStartedActivity();
		assertEquals(QRcodeActivity.class.getName(), qr.getComponent().getClassName());
		// The QR screen is opened with the very intent the card started, so it gets the same
		// extras; the decoded code holds the user id.
		QRcodeActivity code = open(QRcodeActivity.class, qr);
		assertEquals("Wang Fang", ((TextView) code.findViewById(R.id.person_username)).getText().toString());
		assertEquals("102", qrText((ImageView) code.findViewById(R.id.imageView1)));

		screen.findViewById(R.id.send_chat_btn).performClick();
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(EhuiChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("102", chat.getStringExtra("CHAT_ID"));
		assertEquals("Wang Fang", chat.getStringExtra("CHAT_NAME"));
		// Starting the chat also finishes the card screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void ownCardOffersEditingAndShowsTheSavedCard() {
		// Type 1 with no userid opens the account's own card: the title changes, and the QR and
		// chat actions are hidden in favour of the edit action.
		FriendDetailActivity screen = open(FriendDetailActivity.class, new Intent().putExtra("type", 1));
		TextView name = screen.findViewById(R.id.person_username);
		assertTrue(Ui.waitFor(() -> "Li Ming".equals(name.getText().toString())));
		assertEquals("Personal info", ((TextView) screen.findViewById(R.id.pub_topbar_title)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.layout_qrcode).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.send_chat_btn).getVisibility());
		screen.findViewById(R.id.right_edit_tv).performClick();
		Intent edit = shadowOf(screen).getNextStartedActivity();
		EditInfoActivity form = open(EditInfoActivity.class, edit);
		EditText company = form.findViewById(R.id.company_et);
		assertTrue(Ui.waitFor(() -> "Harbour Tech".equals(company.getText().toString())));
		company.setText("Harbour Labs");
		for (int row : new int[] { R.id.user_country_ll, R.id.industry_ll, R.id.position_ll }) {
			// AccountTest.pick takes option 0 in each picker row, filling the fields the form
			// needs before it can be submitted.
			AccountTest.pick(form, row, 0);
		}
		form.findViewById(R.id.submit_btn).performClick();
		assertTrue(Ui.waitFor(form::isFinishing));
		// the saved card is shown again
		shadowOf(screen).receiveResult(edit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		assertTrue(Ui.shows(screen.getWindow().getDecorView(), "Harbour Labs"));
	}

	@Test
	public void otherUsersCardAndSendMessageByLoginState() {
		// The screen loads user 103 by the id in its extra; the send-message action passes that id
		// on as "otherid".
		OtherDataActivity card = open(OtherDataActivity.class, new Intent().putExtra("userid", "103"));
		TextView name = card.findViewById(R.id.my_real_name);
		assertTrue(Ui.waitFor(() -> "Zhao Lei".equals(name.getText().toString())));
		assertEquals("Metro Energy", ((TextView) card.findViewById(R.id.my_corporation)).getText().toString());
		assertEquals("CEO", ((TextView) card.findViewById(R.id.my_position)).getText().toString());
		card.findViewById(R.id.ll_sendmsg).performClick();
		Intent msg = shadowOf(card).getNextStartedActivity();
		assertEquals(FanKuiActivity.class.getName(), msg.getComponent().getClassName());
		assertEquals("103", msg.getStringExtra("otherid"));

		// an unknown user: the failure toast
		open(OtherDataActivity.class, new Intent().putExtra("userid", "999"));
		assertTrue(Ui.waitFor(() -> "Could not load user info, please try again later"
				.equals(ShadowToast.getTextOfLatestToast())));

		// incomplete profile: the profile editor; logged out: the login
		Accounts.logout();
		Accounts.loginAs(Accounts.INCOMPLETE_PHONE, Accounts.INCOMPLETE_PASSWORD);
		// With an incomplete profile, send-message leads to the profile editor; once logged out,
		// it leads to the login screen instead.
		OtherDataActivity incomplete = open(OtherDataActivity.class, new Intent().putExtra("userid", "103"));
		incomplete.findViewById(R.id.ll_sendmsg).performClick();
		assertEquals(EditInfoActivity.class.getName(), started(incomplete));
		Accounts.logout();
		OtherDataActivity guest = open(OtherDataActivity.class, new Intent().putExtra("userid", "103"));
		guest.findViewById(R.id.ll_sendmsg).performClick();
		assertEquals(LoginActivity.class.getName(), started(guest));
	}

	@Test
	public void findPeopleSearchAndAskForTheirCard() {
		AddfriendActivity screen = open(AddfriendActivity.class, new Intent());
		// The guest count view shows how many people were loaded, four here.
		assertTrue(Ui.waitFor(() -> "4".equals(screen.guestCountView.getText().toString())));
		assertEquals("Forum Office\nOrganiser\nForum Organising Committee\nFollow\n", row(screen.listView, 4));

		// Follow asks for a card exchange; a second tap only says it waits
		View office = screen.adapter.getView(3, null, screen.listView);
		office.findViewById(R.id.tv_add_status).performClick();
		assertTrue(Ui.waitFor(() -> row(screen.listView, 4).endsWith("Waiting for confirmation\n")));
		// A fresh row is built for the second tap, so it reflects the waiting state; tapping a
		// waiting row only shows a toast and sends no new request.
		screen.adapter.getView(3, null, screen.listView).findViewById(R.id.tv_add_status).performClick();
		assertEquals("Waiting for confirmation", ShadowToast.getTextOfLatestToast());

		// the request reached the other side
		Accounts.loginAs("13800000006", "office106");
		NewFriendsAcitity requests = open(NewFriendsAcitity.class, new Intent());
		assertTrue(Ui.waitFor(() -> requests.requests.size() == 1));
		assertEquals("Li Ming\nAccept\n", row(requests.requestListView, 1));
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);

		// search by keyword over all users; an empty keyword clears the list and asks nothing
		EditText search = screen.findViewById(R.id.search_friend_EditText);
		search.setText("energy");
		screen.findViewById(R.id.search_iv).performClick();
		// The keyword matches a single user across all users, not only the loaded list.
		assertTrue(Ui.waitFor(() -> screen.friends.size() == 1));
		assertEquals("Zhao Lei\nCEO\nMetro Energy\nFollow\n", row(screen.listView, 1));
		search.setText("  ");
		screen.findViewById(R.id.search_iv).performClick();
		// A blank keyword clears the list and sends no request, so running the main looper's
		// queued work is enough and no wait is needed.
		ShadowLooper.idleMainLooper();
		assertEquals(0, screen.friends.size());
	}

	/** The attendees page of the meeting screen (side menu row 6), loaded. */
	static AttendListFragment attendees() {
		MainActivity main = open(MainActivity.class, new Intent());
		// The side menu is the ListFragment in R.id.leftMenu; clicking row 6 swaps the content
		// fragment.
		ListFragment menu = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.leftMenu);
		menu.getListView().performItemClick(null, 6, 6);
		// The fragment transaction is only committed when the main looper runs, so it must idle
		// before findFragmentById can see the new fragment.
		ShadowLooper.idleMainLooper();
		AttendListFragment attendees = (AttendListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(Ui.waitFor(() -> attendees.contacts.size() == 4));
		return attendees;
	}

	@Test
	public void attendeesSearchAndExchangeCards() {
		AttendListFragment attendees = attendees();
		assertEquals("Wang Fang\nCity Lab\nFollowing\n", row(attendees.listView, 1));
		assertEquals("Chen Jing\nUrban Media\nWaiting for confirmation\n", row(attendees.listView, 3));
		// Someone who was never asked gets a row with no exchange state text.
		assertEquals("Forum Office\nForum Organising Committee\n", row(attendees.listView, 4));

		// asking Forum Office for a card: confirm by name, then the row waits
		attendees.listView.performItemClick(null, 4, 4);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("Forum Office", ((TextView) ask.findViewById(R.id.dialog_username)).getText().toString());
		ask.findViewById(R.id.dialog_yes).performClick();
		// Contact index 3 is list position 4, below the header; status 1 redraws the row as
		// waiting.
		assertTrue(Ui.waitFor(() -> attendees.contacts.get(3).getFriendStatus() == 1));
		assertEquals("Forum Office\nForum Organising Committee\nWaiting for confirmation\n", row(attendees.listView, 4));
		Dialog latest = ShadowDialog.getLatestDialog();
		attendees.listView.performItemClick(null, 4, 4);
		assertEquals("Waiting for confirmation", ShadowToast.getTextOfLatestToast());
		// A second tap on a waiting row only shows a toast; assertSame proves that no new dialog
		// was opened.
		assertSame(latest, ShadowDialog.getLatestDialog());

		// search by keyword from the search icon
		((EditText) attendees.getView().findViewById(R.id.search_friend_EditText)).setText("urban");
		attendees.getView().findViewById(R.id.search_iv).performClick();
		assertTrue(Ui.waitFor(() -> attendees.contacts.size() == 1));
		assertEquals("Chen Jing", attendees.contacts.get(0).getCode());
		// no hit: the rows go (pull header and footer only) and the empty view shows
		((EditText) attendees.getView().findViewById(R.id.search_friend_EditText)).setText("nobody");
		attendees.getView().findViewById(R.id.search_iv).performClick();
		assertTrue(Ui.waitFor(() -> attendees.emptyView.getVisibility() == View.VISIBLE));
		// When nothing matches, the only items left are the pull-to-refresh header and footer, so
		// the count is 2.
		assertEquals(2, attendees.listView.getCount());
	}

	/** The camera's preview frame (NV21, luminance first) with the code in its middle. */
	static byte[] frameShowing(Bitmap code, int width, int height) {
		// An NV21 frame holds width*height luminance bytes followed by half that many interleaved
		// chroma bytes, so 640x480 takes 307200 + 153600 = 460800 bytes; filling it with 0xff
		// gives a white luminance background.
		byte[] frame = new byte[width * height * 3 / 2];
		Arrays.fill(frame, (byte) 0xff);
		int[] px = new int[code.getWidth() * code.getHeight()];
		code.getPixels(px, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		// The code is centred, so with a 640-wide frame and a 300-wide code, left is 170; the code
		// must fit inside the frame or the offsets go negative or past the end.
		int left = (width - code.getWidth()) / 2, top = (height - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				// Only the low byte of each ARGB pixel, the blue channel, is kept; for a
				// black-and-white code this equals its grey level, so it serves as luminance.
				frame[(top + y) * width + left + x] = (byte) (px[y * code.getWidth() + x] & 0xff);
			}
		}
		return frame;
	}

	/** Opens the scanner and lets its preview surface come up. */
	static ActivityController<TwoDimCodeActivity> openScanner() {
		// the device's player for the beep
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		ActivityController<TwoDimCodeActivity> controller = Robolectric.buildActivity(TwoDimCodeActivity.class).setup();
		SurfaceView preview = controller.get().findViewById(R.id.preview_view);
		// Robolectric does not create the surface on its own, so the test calls surfaceCreated
		// itself; it iterates over a copy in case a callback changes the list while it runs.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(
				shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
			callback.surfaceCreated(preview.getHolder());
		}
		return controller;
	}

	/** Holds the code in front of the camera until the scanner shows its "add" dialog. */
	static void holdUp(Bitmap code, TwoDimCodeActivity scanner) {
		// The Camera lives in a private field of the CameraManager singleton; its preview size
		// decides the frame's dimensions, so the decoder reads the frame with the layout it
		// expects.
		Camera camera = ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(frameShowing(code, size.width, size.height));
		assertTrue(Ui.waitFor(() -> scanner.resultDialog != null && scanner.resultDialog.isShowing()));
	}

	static Bitmap shownCode(QRcodeActivity screen) {
		return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
	}

	@Test
	public void scanningSomeonesQrCodeAddsThemAsFriend() {
		// Li Ming shows his code
		QRcodeActivity mine = open(QRcodeActivity.class, new Intent());
		assertEquals("Li Ming", ((TextView) mine.findViewById(R.id.person_username)).getText().toString());
		Bitmap code = shownCode(mine);

		// the organiser scans it and says yes
		Accounts.loginAs("13800000006", "office106");
		ActivityController<TwoDimCodeActivity> controller = openScanner();
		TwoDimCodeActivity scanner = controller.get();
		holdUp(code, scanner);
		// The code shown by the complete account holds its user id, 101.
		assertEquals("101", scanner.resultText);
		scanner.resultDialog.findViewById(R.id.dialog_yes).performClick();
		assertTrue(Ui.waitFor(scanner::isFinishing));
		assertEquals("Added to your contacts", ShadowToast.getTextOfLatestToast());
		// The scanner's lifecycle is run to its end before the friends screen opens.
		controller.pause().stop().destroy();

		MyfriendActivity friends = open(MyfriendActivity.class, new Intent());
		// User 106 had no cards before, so after the scan it holds exactly one.
		assertTrue(Ui.waitFor(() -> friends.cards.size() == 1));
		assertEquals("Li Ming\nL\nFollowing\n", row((ListView) friends.findViewById(R.id.lv_card_holder), 1));
	}

	@Test
	public void scanAnswerNoScansOnAndMyOwnCodeIsRefused() {
		Bitmap code = shownCode(open(QRcodeActivity.class, new Intent()));
		ActivityController<TwoDimCodeActivity> controller = openScanner();
		TwoDimCodeActivity scanner = controller.get();
		holdUp(code, scanner);
		// after a decode the scanner opens a blank screen that closes at once, so it pauses and
		// resumes and the camera scans again
		assertEquals(EmptyActivity.class.getName(), started(scanner));
		scanner.resultDialog.findViewById(R.id.dialog_no).performClick();
		assertFalse(scanner.resultDialog.isShowing());
		// Answering no closes the dialog and clears resultDisplay; the pause and resume then let
		// the camera scan the same code again.
		assertNull(scanner.resultDisplay);
		controller.pause().resume();
		holdUp(code, scanner);
		scanner.resultDialog.findViewById(R.id.dialog_yes).performClick();
		// Accepting one's own code fails, so only the toast shows and the scanner stays open.
		assertTrue(Ui.waitFor(() -> "Could not accept the request".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(scanner.isFinishing());
		controller.pause().stop().destroy();
	}
}
