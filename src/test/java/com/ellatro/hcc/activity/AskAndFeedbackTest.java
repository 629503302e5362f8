/*
 * Covers asking a question, reading a question with its answers, sending feedback and leaving a
 * note for another user, all through screens built with Robolectric. Every test first calls
 * Accounts.fresh and logs in as the complete account. openQuestion opens the detail screen for an
 * id passed in the int extra "questionid". rows renders every adapter row and joins their text, so
 * assertions see what the list would draw. Send flows are judged by the latest toast and by
 * whether the screen finished: success finishes it, and a refusal leaves it open.
 */
package com.ellatro.hcc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellatro.hcc.testing.Accounts;
import com.ellatro.hcc.testing.AppTestRunner;
import com.ellatro.hcc.testing.Ui;
import com.hdll.toutiao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Asking a question and reading one with its answers; feedback to the organisers and a note to another user. */
@RunWith(AppTestRunner.class)
public class AskAndFeedbackTest {

	@Before
	public void setUp() {
		Accounts.fresh();
		// With the login after fresh, every screen in these tests opens as the complete account
		// unless a test switches.
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
	}

	static ConsultantQuestionDetailActivity openQuestion(int id) {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ConsultantQuestionDetailActivity.class)
				.putExtra("questionid", id);
		return Robolectric.buildActivity(ConsultantQuestionDetailActivity.class, open).setup().get();
	}

	static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		// Passing null as convertView makes the adapter inflate a new row for each position, so
		// rows can be read even if the ListView never laid them out.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.append(Ui.text(list.getAdapter().getView(i, null, list)));
		}
		return out.toString();
	}

	@Test
	public void readAQuestionAndItsAnswers() {
		ConsultantQuestionDetailActivity detail = openQuestion(1);
		ListView list = detail.findViewById(R.id.lv_card_holder);
		// Waiting on the answers list covers the asynchronous load; in the expected text each
		// shown line ends with a newline, question first and then the answer.
		assertTrue(Ui.waitFor(() -> detail.answers.size() == 2));
		// The rows text doubles as the assertion message, so a failure prints what the list
		// actually showed.
		assertTrue(rows(list), rows(list).contains("Where can I get the slides?\nAll slides are in the documents section.\n"));
	}

	@Test
	public void askAQuestionThenReadIt() {
		ConsultantEditActivity ask = Robolectric.buildActivity(ConsultantEditActivity.class).setup().get();
		// nothing typed: the server refuses and the screen stays
		ask.findViewById(R.id.tiwen_text).performClick();
		// The refusal comes back from the server asynchronously, so the toast is polled instead of
		// read once.
		assertTrue(Ui.waitFor(() -> ask.getString(R.string.tiwen_fail).equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(ask.isFinishing());

		((EditText) ask.findViewById(R.id.et_rel_content)).setText("  Is there Wi-Fi in Hall 2?  ");
		ask.findViewById(R.id.tiwen_text).performClick();
		assertTrue(Ui.waitFor(ask::isFinishing));
		assertEquals(ask.getString(R.string.tiwen_success), ShadowToast.getTextOfLatestToast());

		// the server keeps it as the next question (ids of new rows start at 10000)
		ConsultantQuestionDetailActivity detail = openQuestion(10000);
		ListView list = detail.findViewById(R.id.lv_card_holder);
		// For a new question the answers list holds a single entry, against two for question 1.
		assertTrue(Ui.waitFor(() -> detail.answers.size() == 1));
		assertTrue(rows(list), rows(list).contains("Is there Wi-Fi in Hall 2?\n"));
	}

	@Test
	public void sendFeedback() {
		FanKuiActivity feedback = Robolectric.buildActivity(FanKuiActivity.class).setup().get();
		assertEquals("Feedback", ((TextView) feedback.findViewById(R.id.pub_topbar_title)).getText().toString());
		// Empty feedback is refused without waiting, so the empty check runs on the click, before
		// any request.
		feedback.findViewById(R.id.tv_release).performClick();
		assertEquals(feedback.getString(R.string.content_not_null), ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.et_rel_content)).setText("More power sockets, please.");
		feedback.findViewById(R.id.tv_release).performClick();
		assertTrue(Ui.waitFor(feedback::isFinishing));
		assertEquals(feedback.getString(R.string.thankyours), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leaveANoteForAnotherUserWhoReadsItInMyMessages() {
		// The "otherid" extra turns the feedback screen into a note to that user: its title
		// changes, while the button and the empty check stay the same.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), FanKuiActivity.class).putExtra("otherid", "102");
		FanKuiActivity note = Robolectric.buildActivity(FanKuiActivity.class, open).setup().get();
		assertEquals(note.getString(R.string.gjz_me_give_other_message),
				((TextView) note.findViewById(R.id.pub_topbar_title)).getText().toString());
		note.findViewById(R.id.tv_release).performClick();
		assertEquals(note.getString(R.string.content_not_null), ShadowToast.getTextOfLatestToast());
		((EditText) note.findViewById(R.id.et_rel_content)).setText("Enjoyed your talk!");
		note.findViewById(R.id.tv_release).performClick();
		assertTrue(Ui.waitFor(note::isFinishing));
		// A sent note shows the same success text as a question, unlike the thank-you shown for
		// feedback.
		assertEquals(note.getString(R.string.tiwen_success), ShadowToast.getTextOfLatestToast());

		// Wang Fang finds it among her messages
		Accounts.loginAs("13800000002", "abc123");
		NoticeActivity messages = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		// Exactly one message is expected, the note just sent.
		assertTrue(Ui.waitFor(() -> messages.messages.size() == 1));
		assertTrue(Ui.shows(messages.findViewById(R.id.sixin_list), "Enjoyed your talk!"));
		// The row also names the sender, so the recipient sees who wrote the note.
		assertTrue(Ui.text(messages.findViewById(R.id.sixin_list)).contains("Li Ming"));
	}

	@Test
	public void aFailedSendKeepsTheScreen() {
		// a note to someone the server does not know is refused
		Intent open = new Intent(RuntimeEnvironment.getApplication(), FanKuiActivity.class).putExtra("otherid", "999");
		FanKuiActivity note = Robolectric.buildActivity(FanKuiActivity.class, open).setup().get();
		((EditText) note.findViewById(R.id.et_rel_content)).setText("Hello?");
		note.findViewById(R.id.tv_release).performClick();
		assertTrue(Ui.waitFor(() -> note.getString(R.string.tiwen_fail).equals(ShadowToast.getTextOfLatestToast())));
		// A refused send leaves the typed text on an open screen, ready to be sent again.
		assertFalse(note.isFinishing());
	}
}
