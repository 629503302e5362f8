/*
 * Drives the topic screen, the subscription list and the guest card through Robolectric while
 * logged in as the complete account. Checks read shown text through Ui.text and the fields the
 * screens expose, and poll with Ui.waitFor wherever the screen waits on the server. The h2000dp
 * qualifier gives a tall screen, so list rows such as the guest card's third row are laid out as
 * children that getChildAt can reach. Persistence is checked by opening a new screen after each
 * change and reading the value back.
 */
package com.ellatro.hcc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ellatro.hcc.model.UserBean;
import com.ellatro.hcc.testing.Accounts;
import com.ellatro.hcc.testing.AppTestRunner;
import com.ellatro.hcc.testing.Ui;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Topic detail (load, subscribe, rate, document, venue map, questionnaire), my subscriptions and the guest card. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AgendaDetailTest {

	@Before
	public void setUp() {
		Accounts.fresh();
		// Logged in, subscribing and rating need no login; the one logged-out case logs out by
		// itself.
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
	}

	/** The topic screen as the agenda lists open it, once its topic has loaded. */
	private static AdvanceAgendaSubActivity openTopic(String topicId, String address) {
		Intent i = new Intent().putExtra("topicid", topicId).putExtra("agendaaddress", address);
		AdvanceAgendaSubActivity a = Robolectric.buildActivity(AdvanceAgendaSubActivity.class, i).setup().get();
		// Waits on the screen's useCache field as the sign that loading is done.
		assertTrue(Ui.waitFor(() -> a.useCache));
		return a;
	}

	private static String shown(Activity a) {
		return Ui.text(a.getWindow().getDecorView());
	}

	/** The shown view whose own text is the given one. */
	private static View withText(View v, String text) {
		// Depth-first in child order; null when nothing matches.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
				View found = withText(((ViewGroup) v).getChildAt(k), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String next(Activity a) {
		// Removes the next started intent from the queue; throws NullPointerException if no screen
		// was started.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void topicDetailShowsTheSession() {
		AdvanceAgendaSubActivity a = openTopic("401", "Hall A");
		String shown = shown(a);
		assertTrue(shown, shown.contains("Electric buses in practice") && shown.contains("06-10 09:00~ 10:00")
				&& shown.contains("Address: Hall A") && shown.contains("Speaker: Wang Fang")
				&& shown.contains("Electric buses in practice.pdf") && shown.contains("Subscribed"));
		assertEquals(4.5f, a.ratingBar.getRating(), 0.01f); // one rating of 4, shown as at least 4.5
		// Opening a topic appends a comma and its id to the browsedAgendas preference, so a single
		// opened topic reads ,401.
		assertEquals(",401", CommonUtils.getStringPref(a, "browsedAgendas"));
	}

	@Test
	public void subscribeAndUnsubscribeATopic() {
		AdvanceAgendaSubActivity a = openTopic("403", "Hall B");
		// Topic 403 starts unsubscribed; each toggle is checked on the button and then on a newly
		// opened screen, which reads the server state.
		assertEquals("Subscribe", a.orderAgendaTv.getText().toString());
		a.orderAgendaTv.performClick();
		assertTrue(Ui.waitFor(() -> "Subscribed".equals(a.orderAgendaTv.getText().toString())));
		AdvanceAgendaSubActivity again = openTopic("403", "Hall B");
		assertEquals("Subscribed", again.orderAgendaTv.getText().toString());
		again.orderAgendaTv.performClick();
		assertTrue(Ui.waitFor(() -> "Subscribe".equals(again.orderAgendaTv.getText().toString())));
		assertEquals("Subscribe", openTopic("403", "Hall B").orderAgendaTv.getText().toString());

		Accounts.logout();
		// Logged out, the subscribe button shows the login dialog instead, and its button leads to
		// LoginActivity.
		AdvanceAgendaSubActivity out = openTopic("403", "Hall B");
		out.orderAgendaTv.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(out.getString(R.string.hw_tips_login_dialog),
				((TextView) d.findViewById(R.id.dialog_tip_content)).getText().toString());
		d.findViewById(R.id.back_homepage).performClick();
		assertEquals(LoginActivity.class.getName(), next(out));
	}

	@Test
	public void rateATopic() {
		AdvanceAgendaSubActivity a = openTopic("403", "Hall B");
		a.ratingBar.setRating(5f);
		a.findViewById(R.id.guest_rank_btn).performClick();
		assertTrue(Ui.waitFor(() -> a.getString(R.string.graded_success).equals(ShadowToast.getTextOfLatestToast())));
		// A reopened screen reads the rating of 5 back from the server.
		assertEquals(5f, openTopic("403", "Hall B").ratingBar.getRating(), 0.01f);
	}

	@Test
	public void topicDocumentOpensOnThePhoneOrGoesByEmail() {
		AdvanceAgendaSubActivity a = openTopic("401", "Hall A");
		View doc = null; // the document's row
		// Finds the document's row among downloadPptLayout's children by its text; if several
		// match, the last one wins.
		for (int k = 0; k < a.downloadPptLayout.getChildCount(); k++) {
			if (Ui.text(a.downloadPptLayout.getChildAt(k)).contains("Electric buses in practice.pdf")) {
				doc = a.downloadPptLayout.getChildAt(k);
			}
		}
		doc.performClick();
		assertTrue(a.saveDialog.isShowing());
		// Saving to the phone opens the file's link with ACTION_VIEW.
		a.saveDialogView.findViewById(R.id.tv_save2phone).performClick();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://docs.conference.example/docs/601.pdf", view.getDataString());

		// The row opens the same dialog again; choosing email closes it at once, and the send
		// result arrives later as a toast.
		doc.performClick();
		a.saveDialogView.findViewById(R.id.tv_save2email).performClick();
		assertFalse(a.saveDialog.isShowing());
		assertTrue(Ui.waitFor(() -> a.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void topicVenueMapAndQuestionnaire() {
		AdvanceAgendaSubActivity a = openTopic("401", "Hall A");
		// The address row opens ImageActivity with the venue map image in the url extra.
		a.findViewById(R.id.meeting_address_rl).performClick();
		Intent map = shadowOf(a).getNextStartedActivity();
		assertEquals(ImageActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("http://pic.eventsapp.example/map/hall_a.jpg", map.getStringExtra("url"));
		// The questionnaire entry is found by the FeedbackQuestion string.
		withText(a.getWindow().getDecorView(), a.getString(R.string.FeedbackQuestion)).performClick();
		assertEquals(FeedbackQuestionnaireAcitivity.class.getName(), next(a));
	}

	@Test
	public void mySubscriptionsListTopicsAndOpenOne() {
		MyAgendaActivity a = Robolectric.buildActivity(MyAgendaActivity.class).setup().get();
		assertTrue(Ui.waitFor(() -> shown(a).contains("Electric buses in practice")));
		// The list separates start and end time with a hyphen, where the topic screen uses a
		// tilde.
		assertTrue(shown(a).contains("06-10 09:00- 10:00"));
		// Clicking row 0 opens its topic by id.
		a.agendaList.performItemClick(a.agendaList.getChildAt(0), 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(AdvanceAgendaSubActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("401", next.getStringExtra("topicid"));
	}

	@Test
	public void guestCardShowsTheGuestsTopicsAndTakesARating() {
		// the bean as the guest list builds it
		UserBean guest = new UserBean();
		// Fields are filled the way the guest list fills them, not by their names: name holds the
		// id 102, code the display name, email the organisation, phone the job title and title the
		// picture link.
		guest.name = "102";
		guest.code = "Wang Fang";
		guest.email = "City Lab";
		guest.phone = "Chief Scientist";
		guest.title = "http://pic.eventsapp.example/head/102.jpg";
		Intent i = new Intent().putExtra("userid", "102").putExtra("guestSign", 1).putExtra("bean", guest);
		GuestInfoActivity a = Robolectric.buildActivity(GuestInfoActivity.class, i).setup().get();
		assertTrue(Ui.waitFor(() -> shown(a).contains("Design a smart street")));
		String shown = shown(a);
		assertTrue(shown, shown.contains("City Lab") && shown.contains("Data makes cities smarter.")
				&& shown.contains("Electric buses in practice") && shown.contains("Open data for transport"));

		ListView list = (ListView) a.findViewById(R.id.list_guest_info);
		// With the header at position 0, position 2 is the guest's second topic, 403 in Hall B.
		list.performItemClick(list.getChildAt(2), 2, 0); // the header is row 0
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(AdvanceAgendaSubActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("403", next.getStringExtra("topicid"));
		assertEquals("Hall B", next.getStringExtra("agendaaddress"));

		((RatingBar) a.findViewById(R.id.guest_rank_bar)).setRating(4f);
		a.findViewById(R.id.guest_rank_btn).performClick();
		assertTrue(Ui.waitFor(() -> a.getString(R.string.graded_success).equals(ShadowToast.getTextOfLatestToast())));
	}
}
