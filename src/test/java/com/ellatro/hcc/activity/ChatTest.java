package com.ellatro.hcc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.chat.service.ChatConnection;
import com.chat.service.ChatServiceTest;
import com.ellatro.hcc.db.ChatDao;
import com.ellatro.hcc.model.CardUser;
import com.ellatro.hcc.model.MediaItem;
import com.ellatro.hcc.testing.Accounts;
import com.ellatro.hcc.testing.AppTestRunner;
import com.ellatro.hcc.testing.Ui;
import com.hdll.toutiao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Notices, my messages, private chat over HTTP and the chat screen with its text, picture, card and voice messages. */
@RunWith(AppTestRunner.class)
public class ChatTest {

	@Before
	public void setUp() {
		Accounts.fresh();
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
	}

	@Test
	public void noticesListAndOpenLinkedOne() {
		MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
		assertTrue(Ui.shows(screen.messageList, "Your seat for Electric buses in practice is confirmed."));
		assertEquals(3, screen.messages.size());
		String shown = Ui.text(screen.messageList);
		assertTrue(shown, shown.contains("Forum Office"));
		// a linked notice "title,link" shows its title only and opens the link with the user id
		assertTrue(shown, shown.contains("Agenda update\n"));
		assertFalse(shown, shown.contains("meeting.example"));
		screen.messageList.performItemClick(null, 2, 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(PartnersDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Agenda update", next.getStringExtra("title"));
		assertEquals("http://meeting.example/notice.html?uid=101", next.getStringExtra("linkurl"));
		// a plain notice opens nothing
		screen.messageList.performItemClick(null, 1, 0);
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void myMessagesShowCommentsLeftForMe() {
		NoticeActivity screen = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		assertTrue(Ui.shows(screen.findViewById(R.id.sixin_list), "Could we meet after the panel?"));
		String shown = Ui.text(screen.findViewById(R.id.sixin_list));
		assertEquals(1, screen.messages.size());
		assertTrue(shown, shown.contains("Chen Jing"));
	}

	@Test
	public void privateChatHistoryAndSend() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
				.putExtra("receiveuid", "102").putExtra("receivename", "Wang Fang");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		assertTrue(Ui.waitFor(() -> chat.messages.size() == 3));
		assertEquals("Hi, are you at the forum?", chat.chatAdapter.getChatItem(0).title);
		assertEquals("Lunch at noon?", chat.chatAdapter.getChatItem(2).title);
		assertEquals(1, chat.chatAdapter.getChatItem(1).sort); // sent by me

		chat.<android.widget.EditText>findViewById(R.id.text_editor).setText("  Yes, see you there  ");
		chat.findViewById(R.id.send_button).performClick();
		// after the send the first page is read again and the new message comes last, once
		assertTrue(Ui.waitFor(() -> chat.messages.size() == 4));
		assertEquals("Yes, see you there", chat.chatAdapter.getChatItem(3).title);
		assertEquals(1, chat.chatAdapter.getChatItem(3).sort);

		// blank text is not sent
		chat.<android.widget.EditText>findViewById(R.id.text_editor).setText("   ");
		chat.findViewById(R.id.send_button).performClick();
		assertEquals(chat.getString(R.string.content_not_null), ShadowToast.getTextOfLatestToast());
	}

	private static EhuiChatActivity openChat() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), EhuiChatActivity.class)
				.putExtra("CHAT_NAME", "Wang Fang").putExtra("CHAT_ID", "102")
				.putExtra("chat_user_headicon", "head/102.jpg");
		return Robolectric.buildActivity(EhuiChatActivity.class, open).setup().get();
	}

	/** Waits until the screen shows n messages read back from the local store after the server took the last. */
	private static MediaItem lastStored(EhuiChatActivity chat, int n) {
		assertTrue(Ui.waitFor(() -> chat.chatDao.getPrivateMessages("102", 10).size() == n
				&& chat.messageListView.getAdapter().getCount() >= n));
		List<?> stored = chat.chatDao.getPrivateMessages("102", 10);
		return (MediaItem) stored.get(n - 1);
	}

	/** What row i of the chat list shows. */
	private static String row(EhuiChatActivity chat, int i) {
		return Ui.text(chat.chatAdapter.getView(i, null, chat.messageListView));
	}

	/** Sends a picture picked from the gallery. */
	private static void sendPicture(EhuiChatActivity chat) throws Exception {
		chat.findViewById(R.id.ehui_chat_more_function_ImageView).performClick();
		((android.widget.GridView) chat.findViewById(R.id.ehui_msg_more_GridView)).performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
	}

	@Test
	public void chatSendsTextPictureAndCard() throws Exception {
		EhuiChatActivity chat = openChat();
		chat.inputEditText.setText("See you at noon");
		chat.sendImageView.performClick();
		MediaItem text = lastStored(chat, 1);
		assertEquals("See you at noon", text.getPath());
		assertEquals(0, text.getScore());
		assertTrue(row(chat, 0).contains("See you at noon"));
		// long-press the message (row 0 is the list's header) and send it again
		chat.onItemLongClick(chat.messageListView, chat.messageListView, 1, 1);
		ReflectionHelpers.<View>getField(chat, "resendButton").performClick();
		assertEquals("See you at noon", lastStored(chat, 2).getPath());
		assertFalse(ReflectionHelpers.<PopupWindow>getField(chat, "popupWindow").isShowing());

		// a gallery answer the screen cannot read sends nothing
		chat.findViewById(R.id.ehui_chat_more_function_ImageView).performClick();
		((android.widget.GridView) chat.findViewById(R.id.ehui_msg_more_GridView)).performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		int shown = chat.messages.size();
		shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://gone.example/images/1")));
		assertEquals(shown, chat.messages.size());

		sendPicture(chat);
		MediaItem picture = lastStored(chat, 3);
		assertEquals(1, picture.getScore());
		assertTrue(picture.getPath(), picture.getPath().matches("chat/\\d+\\.jpg")); // the file the server keeps

		// a card handed back to the chat
		CardUser card = new CardUser();
		card.setUserId("103");
		card.setUserName("Zhao Lei");
		set(card, "gender", "1");
		set(card, "headImage", "http://media.example/head/103.jpg");
		chat.onActivityResult(10003, Activity.RESULT_OK, new Intent().putExtra("cardUserBean", card));
		MediaItem sent = lastStored(chat, 4);
		assertEquals(2, sent.getScore());
		assertTrue(sent.getPath(), sent.getPath().contains("\"headimage\":\"head\\/103.jpg\""));
		assertTrue(row(chat, 3).contains("Zhao Lei"));
		// the more panel's location row joins the list
		((android.widget.GridView) chat.findViewById(R.id.ehui_msg_more_GridView)).performItemClick(null, 2, 2);
		chat.messageListView.layout(0, 0, 481, 801);
		assertEquals(3, ((MediaItem) chat.messages.get(chat.messages.size() - 1)).getScore());

		// a chat screen that closes stops watching the message store
		ContentResolver store = chat.getContentResolver();
		int watching = shadowOf(store).getContentObservers(ChatDao.chatShowUri).size();
		Robolectric.buildActivity(EhuiChatActivity.class, chat.getIntent()).setup().destroy();
		assertEquals(watching, shadowOf(store).getContentObservers(ChatDao.chatShowUri).size());
	}

	private static void set(Object o, String field, String value) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(field);
		f.setAccessible(true);
		f.set(o, value);
	}

	private static void touch(View v, int action, float y) {
		MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Holds back the messages reaching the chat connection (its listeners run one at a time) until the gate opens. */
	private static CountDownLatch holdIncoming() throws InterruptedException {
		XMPPConnection phone = ChatConnection.connection;
		CountDownLatch held = new CountDownLatch(1), gate = new CountDownLatch(1);
		phone.addPacketListener(p -> {
			held.countDown();
			try {
				gate.await(30, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}, new MessageTypeFilter(Message.Type.headline));
		phone.sendPacket(new Message(phone.getUser(), Message.Type.headline));
		assertTrue(held.await(10, TimeUnit.SECONDS));
		return gate;
	}

	/** Talks into the hold-to-talk button for over a second. */
	private static void recordVoice(EhuiChatActivity chat) throws Exception {
		View talk = chat.findViewById(R.id.tv_voice);
		touch(talk, MotionEvent.ACTION_DOWN, 300);
		try (FileOutputStream out = new FileOutputStream(chat.getRecordFilePath())) {
			out.write("#!AMR\n voice".getBytes()); // what the microphone gives
		}
		assertTrue(Ui.waitFor(() -> chat.recordLength >= 1.2f));
		touch(talk, MotionEvent.ACTION_UP, 300);
	}

	@Test
	public void textVoiceAndPictureReachTheOtherPhone() throws Exception {
		// the other phone: Wang Fang's main screen, logged in to the chat server
		ChatServiceTest.clearOffline("102");
		Accounts.loginAs("13800000002", "abc123");
		MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(Ui.waitFor(() -> ChatConnection.connection != null && ChatConnection.connection.isAuthenticated()));
		ChatDao inbox = new ChatDao(other);
		inbox.getChatList("102"); // the local store is made before a message arrives on another thread
		// this app stands in for both phones: what reaches Wang Fang waits while Li Ming sends
		CountDownLatch gate = holdIncoming();
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		EhuiChatActivity chat = openChat();
		chat.inputEditText.setText("See you at noon");
		chat.sendImageView.performClick();
		MediaItem text = lastStored(chat, 1);
		chat.sendImageView.performClick();
		recordVoice(chat);
		MediaItem voice = lastStored(chat, 2);
		sendPicture(chat);
		MediaItem picture = lastStored(chat, 3);
		// the phones share this app's store, where a message id is stored once: Li Ming's rows leave it
		chat.chatDao.deletePrivateMessage(text.getPosition());
		chat.chatDao.deletePrivateMessage(voice.getPosition());
		chat.chatDao.deletePrivateMessage(picture.getPosition());

		Accounts.loginAs("13800000002", "abc123");
		gate.countDown();
		assertTrue(Ui.waitFor(() -> inbox.getPrivateMessages("101", 10).size() == 3));
		String got = "";
		for (Object m : inbox.getPrivateMessages("101", 10)) {
			got += ((MediaItem) m).getPath() + "\n";
		}
		assertTrue(got, got.contains("See you at noon\n"));
		assertTrue(got, got.matches("(?s).*chat/\\d+\\.mp3;\\d+\n.*")); // the recording, kept by the server
		assertTrue(got, got.matches("(?s).*chat/\\d+\\.jpg\n.*"));
		MediaItem conversation = (MediaItem) inbox.getChatList("102").get(0);
		assertEquals("Li Ming", conversation.getUrl());
		assertEquals(3, conversation.getLevel()); // unread
	}

	@Test
	public void chatRecordsAndSendsVoice() throws Exception {
		EhuiChatActivity chat = openChat();
		// the send button with no text switches to the hold-to-talk button
		chat.sendImageView.performClick();
		View talk = chat.findViewById(R.id.tv_voice);
		assertEquals(View.VISIBLE, talk.getVisibility());

		// released at once: too short, nothing is sent
		touch(talk, MotionEvent.ACTION_DOWN, 300);
		touch(talk, MotionEvent.ACTION_UP, 300);
		assertTrue(Ui.text(ShadowToast.getLatestToast().getView()).contains(chat.getString(R.string.record_too_short)));
		// slid up before release: cancelled
		touch(talk, MotionEvent.ACTION_DOWN, 300);
		assertTrue(Ui.waitFor(() -> chat.recordLength >= 1.2f));
		touch(talk, MotionEvent.ACTION_MOVE, 100);
		touch(talk, MotionEvent.ACTION_UP, 100);
		assertTrue(chat.messages.isEmpty());

		// held for over a second: sent as "file;seconds"
		recordVoice(chat);
		MediaItem voice = lastStored(chat, 1);
		assertEquals(5, voice.getScore());
		String[] fileAndSeconds = voice.getPath().split(";");
		assertTrue(fileAndSeconds[0].endsWith("WifiChat/voiceRecord/record0033.mp3"));
		assertTrue(Integer.parseInt(fileAndSeconds[1]) >= 1);
		assertTrue(row(chat, 0).contains(fileAndSeconds[1] + "''"));
		// a tap plays the clip, a second tap stops it
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		View clip = chat.chatAdapter.getView(0, null, chat.messageListView).findViewById(R.id.sounds_ll);
		clip.performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(ReflectionHelpers.<MediaPlayer>getField(chat.chatAdapter, "player").isPlaying());
		clip.performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(ReflectionHelpers.<Boolean>getField(chat.chatAdapter, "playing"));
	}
}
