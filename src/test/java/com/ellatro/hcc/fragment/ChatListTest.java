/*
 * Checks the side menu's notices and the conversation list for a logged-in user. Notices load from
 * the server; private messages are written straight into ChatDao, and the list must pick them up,
 * grouped by sender and newest first, each with an unread count. Pinning, unpinning and deleting
 * go through the long-press menu, driven here by calling the list's listener directly.
 */
package com.ellatro.hcc.fragment;

import static com.ellatro.hcc.fragment.MeetingScreens.content;
import static com.ellatro.hcc.fragment.MeetingScreens.openFromMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.ellatro.hcc.activity.EhuiChatActivity;
import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.activity.PartnersDetailActivity;
import com.ellatro.hcc.db.ChatDao;
import com.ellatro.hcc.model.MediaItem;
import com.ellatro.hcc.testing.Accounts;
import com.ellatro.hcc.testing.AppTestRunner;
import com.ellatro.hcc.testing.Ui;
import com.hdll.toutiao.R;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

/** The side menu's notices and the conversations list: unread counts, open, pin, unpin and delete. */
@RunWith(AppTestRunner.class)
public class ChatListTest {

	@Before
	public void setUp() {
		Accounts.fresh();
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
	}

	@Test
	public void noticesFromSideMenu() {
		MainActivity main = openFromMenu(10);
		MessageFragment notices = (MessageFragment) content(main);
		assertTrue(Ui.waitFor(() -> Ui.text(notices.listView).contains("Your seat for Electric buses in practice is confirmed.")));
		assertEquals(3, notices.messages.size());
		// Position 2 is the third notice, whose link arrives in the linkurl extra.
		notices.listView.performItemClick(null, 2, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(PartnersDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://meeting.example/notice.html?uid=101", next.getStringExtra("linkurl"));

		// logged out, the row asks to log in instead
		Accounts.logout();
		MainActivity again = openFromMenu(10);
		// Logged out, the notices screen is not shown and a dialog offers a login instead.
		assertTrue(!(content(again) instanceof MessageFragment));
		assertTrue(Ui.text(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView())
				.contains(again.getString(R.string.login_now)));
	}

	/** A private message from another user as the chat service stores it. */
	static MediaItem message(int id, int from, String name, String text, String time) {
		// Receiver and owner are both 101, the logged-in account, and the peer is the sender, so
		// the list groups messages by sender.
		MediaItem m = new MediaItem();
		m.setId(id);
		m.setSendUid(from);
		m.setReceiveUid(101);
		m.setPeerId(from);
		m.setOwnerUid(101);
		m.setHeadImage("head/" + from + ".jpg");
		m.setHeadName(name);
		m.setContent(text);
		m.setChatType(0);
		m.setMessageType(0);
		m.setCreateTime(time);
		return m;
	}

	static String row(ChatListFragment chats, int i) {
		// Builds a new row view from the adapter, so the text can be read whatever the list has
		// laid out.
		return Ui.text(chats.chatAdapter.getView(i, null, chats.chatListView));
	}

	static void menuItem(ChatListFragment chats, int row, int item) {
		// Calling the long-click listener directly opens the row's menu, and clickOnItem then
		// picks an entry by its index.
		chats.chatListView.getOnItemLongClickListener().onItemLongClick(chats.chatListView, null, row, 0);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(item);
	}

	@Test
	public void conversationsCountOpenPinUnpinDelete() {
		MainActivity main = openFromMenu(9);
		MeetingInfoFragment cards = (MeetingInfoFragment) content(main);
		ChatListFragment chats = (ChatListFragment) cards.pages.get(0);
		// The list fragment builds its view later, so the wait comes before any field is read.
		assertTrue(Ui.waitFor(() -> chats.chatListView != null));
		assertEquals(View.VISIBLE, chats.emptyTipView.getVisibility());

		ChatDao store = new ChatDao(main);
		// Two messages from 102 and one from 103: the newest overall is the second one from 102,
		// so that conversation comes first with 2 unread, and 103 comes second with 1.
		store.saveChatMessage(message(9001, 102, "Wang Fang", "Hi", "2015-06-10 09:00:00"));
		store.saveChatMessage(message(9002, 102, "Wang Fang", "Lunch?", "2015-06-10 11:00:00"));
		store.saveChatMessage(message(9003, 103, "Zhao Lei", "Hello", "2015-06-10 10:00:00"));
		// newest first, each with its unread count
		assertTrue(Ui.waitFor(() -> chats.chatList.size() == 2 && row(chats, 0).contains("Wang Fang")
				&& row(chats, 0).contains("Lunch?") && row(chats, 0).contains("2\n")));
		assertTrue(row(chats, 1), row(chats, 1).contains("Zhao Lei") && row(chats, 1).contains("1\n"));

		// opening a conversation clears its count
		chats.chatListView.performItemClick(null, 1, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(EhuiChatActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("102", open.getStringExtra("CHAT_ID"));
		assertEquals("Wang Fang", open.getStringExtra("CHAT_NAME"));
		assertTrue(Ui.waitFor(() -> !row(chats, 0).contains("2\n")));

		// pin the older one on top, then unpin it
		menuItem(chats, 2, 0);
		assertTrue(Ui.waitFor(() -> row(chats, 0).contains("Zhao Lei")));
		menuItem(chats, 1, 0);
		assertTrue(Ui.waitFor(() -> row(chats, 0).contains("Wang Fang")));

		// delete a conversation with its messages
		menuItem(chats, 1, 1);
		assertTrue(Ui.waitFor(() -> chats.chatList.size() == 1 && row(chats, 0).contains("Zhao Lei")));
		// The delete also removes that peer's messages from the store, not only the row.
		assertEquals(0, store.getPrivateMessages("102", 10).size());
	}
}
