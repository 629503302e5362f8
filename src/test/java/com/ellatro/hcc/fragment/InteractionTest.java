/*
 * Drives the interaction screens under the app's Robolectric runner: each test resets and logs in
 * an account, opens a side-menu row of the main screen, then follows the user's taps into survey,
 * vote and web pages. openTab switches the interaction screen to a tab and returns the fragment
 * the pager currently shows. shown flattens a list's rows into one newline-joined string for exact
 * or suffix comparison. Tests that go offline or redirect an ApiUrls field restore it in finally,
 * because those fields are static and would otherwise carry into later tests.
 */
package com.ellatro.hcc.fragment;

import static com.ellatro.hcc.fragment.MeetingScreens.content;
import static com.ellatro.hcc.fragment.MeetingScreens.openFromMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellatro.hcc.activity.FeedbackQuestionnaireAcitivity;
import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.activity.VoteActivity;
import com.ellatro.hcc.activity.VoteResultActivity;
import com.ellatro.hcc.adapter.FragmentAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.FilePaths;
import com.ellatro.hcc.testing.Accounts;
import com.ellatro.hcc.testing.AppTestRunner;
import com.ellatro.hcc.testing.Ui;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Surveys, votes and the subject / swing pages, opened from the main screen's side menu. */
@RunWith(AppTestRunner.class)
public class InteractionTest {

	@Before
	public void setUp() {
		// Reset comes before login so the login is not undone; the survey URL checked later
		// expects this account's user id to be 101.
		Accounts.fresh();
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
	}

	/** The interaction screen (side menu row 5) on the given tab: 0 surveys, 1 votes. */
	static BaseFragment openTab(int tab) {
		// Side menu row 5 is the interaction screen; content returns whatever fragment fills the
		// content frame, so the cast fails if the menu order changes.
		InteractionFragment screen = (InteractionFragment) content(openFromMenu(5));
		// The tab is switched by clicking its header; tab 0 clicks the survey header and any other
		// value the vote header.
		screen.getView().findViewById(tab == 0 ? R.id.interaction_question : R.id.interaction_vote).performClick();
		ViewPager pager = screen.getView().findViewById(R.id.dataPages);
		// The condition is true at once, so this call matters only for what Ui.waitFor does while
		// waiting, and it comes before the pager's current item is read.
		Ui.waitFor(() -> true);
		// The fragment is taken from the adapter at the pager's current index, so it is the page
		// the user sees, not merely one held by the fragment manager.
		return (BaseFragment) ((FragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
	}

	/**
	 * Each row is rendered through the adapter with no convert view and Ui.text of each is
	 * appended, so two rows read as their texts joined in order; an empty adapter gives an empty
	 * string.
	 */
	static String shown(ListView list) {
		Ui.waitFor(() -> true);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.append(Ui.text(list.getAdapter().getView(i, null, list)));
		}
		return out.toString();
	}

	@Test
	public void pickASurveyAndAnswerIt() {
		// Two surveys load, but only the end of the rendered text is checked, leaving room for a
		// row before the titles.
		FeedbackListFragment surveys = (FeedbackListFragment) openTab(0);
		assertTrue(Ui.waitFor(() -> surveys.items.size() == 2));
		assertTrue(shown(surveys.listView).endsWith("\nForum feedback\nElectric buses session\n"));

		// Position and id 1 pick the first survey, and the intent it starts must carry id "1".
		surveys.listView.performItemClick(null, 1, 1);
		Intent open = shadowOf(surveys.getActivity()).getNextStartedActivity();
		assertEquals(FeedbackQuestionnaireAcitivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1", open.getStringExtra("id"));

		// the page the server serves for this user is loaded into the web view
		FeedbackQuestionnaireAcitivity page = Robolectric.buildActivity(FeedbackQuestionnaireAcitivity.class, open)
				.setup().get();
		// The activity is built from the very intent the list fired, so it reads the extras the
		// list set.
		WebView web = page.findViewById(R.id.partner_content_wv);
		assertTrue(Ui.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
		String url = shadowOf(web).getLastLoadedUrl();
		// Only the URL's tail is checked: survey 1, user 101 and lang 0, so the base address can
		// vary.
		assertTrue(url, url.endsWith("common/findQuestionsBySurveyid?surveyid=1&userid=101&lang=0"));
		// The test fetches the page itself with postForm to check the first question and its
		// answer field as the server renders them.
		String form = CommonUtils.postForm(url, null);
		assertTrue(form, form.contains("How do you rate the forum?") && form.contains("name=\"q1\" value=\"Good\""));

		// the page's form posts the answers; on leaving, the app learns the survey is answered
		String thanks = CommonUtils.postForm(url + "&submit=1&q1=Good&q2=Yes&q3=More%20coffee", null);
		// Posting the answers with submit=1 returns a page that runs a script alert, which the
		// test takes as the server's acknowledgement.
		assertTrue(thanks, thanks.contains("<script>alert("));
		// Leaving the page through backEvent is what sets the Answered preference and finishes the
		// activity.
		page.backEvent(null);
		// Answered reads as 0 when unset, so seeing 1 shows the app recorded the survey as
		// answered.
		assertTrue(Ui.waitFor(() -> CommonUtils.getIntPref(RuntimeEnvironment.getApplication(), "Answered", 0) == 1));
		assertTrue(page.isFinishing());
	}

	@Test
	public void offlineTheSurveyListComesFromTheCacheAndCannotBeOpened() {
		// The online load comes first because it fills the feedback cache directory that the
		// offline load reads back.
		FeedbackListFragment online = (FeedbackListFragment) openTab(0);
		assertTrue(Ui.waitFor(() -> online.items.size() == 2));
		assertTrue(new File(FilePaths.feedbackDir).exists());

		// offline: no network, and the server cannot be reached
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the app treats the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		String url = ApiUrls.findSurveyListByMeetIdUrl;
		// The survey list URL is pointed at a path the server does not serve, so a network call
		// fails too; finally restores the saved value.
		ApiUrls.findSurveyListByMeetIdUrl = ApiUrls.baseUrl + "unreachable";
		try {
			FeedbackListFragment offline = (FeedbackListFragment) openTab(0);
			// The same two items come back from the cache, along with the network_error_try_later
			// toast.
			assertTrue(Ui.waitFor(() -> offline.items.size() == 2));
			assertTrue(Ui.waitFor(() -> offline.getString(R.string.network_error_try_later)
					.equals(ShadowToast.getTextOfLatestToast())));
			assertTrue(shown(offline.listView).endsWith("\nForum feedback\nElectric buses session\n"));
			// Tapping a cached survey while offline only toasts no_network; a null next-started
			// intent proves no screen opened.
			offline.listView.performItemClick(null, 1, 1);
			assertEquals(offline.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
			assertEquals(null, shadowOf(offline.getActivity()).getNextStartedActivity());
		} finally {
			ApiUrls.findSurveyListByMeetIdUrl = url;
		}
	}

	@Test
	public void voteAndSeeTheCount() {
		// On the vote tab the list is found by view id, and it must hold exactly the two subjects
		// in this order.
		VoteListFragment votes = (VoteListFragment) openTab(1);
		ListView list = votes.getView().findViewById(R.id.list_vote);
		assertTrue(Ui.waitFor(() -> votes.votes.size() == 2));
		assertEquals("Best session of day one\nWhere should the next forum be?\n", shown(list));

		// Position 0 is a subject this account has not voted on, so it opens VoteActivity rather
		// than the results.
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(votes.getActivity()).getNextStartedActivity();
		assertEquals(VoteActivity.class.getName(), open.getComponent().getClassName());
		VoteActivity vote = Robolectric.buildActivity(VoteActivity.class, open).setup().get();
		ListView options = vote.findViewById(R.id.vote_listview);
		// Four rows: three options and a Submit row at position 3.
		assertTrue(Ui.waitFor(() -> options.getAdapter().getCount() == 4));
		assertEquals("Best session of day one", ((TextView) vote.findViewById(R.id.vote_title)).getText().toString());
		assertEquals("Electric buses in practice\nOpen data for transport\nBike sharing workshop\nSubmit\n", shown(options));

		// submit needs a choice
		options.performItemClick(null, 3, 3);
		// Submit with nothing chosen only toasts please_select and keeps the screen.
		assertEquals(vote.getString(R.string.please_select), ShadowToast.getTextOfLatestToast());
		// Choosing option 1 then Submit casts the vote; success finishes VoteActivity and starts
		// VoteResultActivity with voteid 12.
		options.performItemClick(null, 1, 1);
		options.performItemClick(null, 3, 3);
		assertTrue(Ui.waitFor(vote::isFinishing));
		Intent result = shadowOf(vote).getNextStartedActivity();
		assertEquals(VoteResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("12", result.getStringExtra("voteid"));

		// the server counted the vote: 3 + 2 + 0
		VoteResultActivity counts = Robolectric.buildActivity(VoteResultActivity.class, result).setup().get();
		ListView rows = counts.findViewById(R.id.vote_result_listview);
		assertTrue(Ui.waitFor(() -> rows.getAdapter().getCount() > 0));
		// Percentages come from the counts after this vote: 3, 2 and 0 out of 5 give 60%, 40% and
		// 0%.
		assertEquals("Electric buses in practice\n60%\nOpen data for transport\n40%\nBike sharing workshop\n0%\n", shown(rows));
		assertEquals("Best session of day one", ((TextView) counts.findViewById(R.id.vote_result_title)).getText().toString());

		// a subject voted on opens its results
		list.performItemClick(null, 0, 0);
		// Once voted, the same subject opens its results directly, keyed by subjectid 1 instead of
		// a voteid.
		Intent again = shadowOf(votes.getActivity()).getNextStartedActivity();
		assertEquals(VoteResultActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("1", again.getStringExtra("subjectid"));
	}

	@Test
	public void aSecondVoteIsNotCountedAndAFailedOneStays() {
		// Wang Fang has voted on subject 1 already: the server answers -1, the app shows the results
		Accounts.loginAs("13800000002", "abc123");
		// VoteActivity reads the subject from the subjectId extra, so it can be started without
		// the list.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), VoteActivity.class).putExtra("subjectId", "1");
		VoteActivity vote = Robolectric.buildActivity(VoteActivity.class, open).setup().get();
		ListView options = vote.findViewById(R.id.vote_listview);
		assertTrue(Ui.waitFor(() -> options.getAdapter().getCount() == 4));
		// The vote is refused, yet the app still moves to the results, which show the unchanged
		// counts 3, 1 and 0 of 4 as 75%, 25% and 0%.
		options.performItemClick(null, 0, 0);
		options.performItemClick(null, 3, 3);
		assertTrue(Ui.waitFor(vote::isFinishing));
		VoteResultActivity counts = Robolectric.buildActivity(VoteResultActivity.class,
				shadowOf(vote).getNextStartedActivity()).setup().get();
		ListView rows = counts.findViewById(R.id.vote_result_listview);
		assertTrue(Ui.waitFor(() -> rows.getAdapter().getCount() > 0));
		assertEquals("Electric buses in practice\n75%\nOpen data for transport\n25%\nBike sharing workshop\n0%\n", shown(rows));

		// a vote the server refuses (nobody logged in) keeps the screen open
		Accounts.logout();
		// The same intent builds a fresh activity after logout; a refused submit shows tiwen_fail
		// and the screen stays open.
		VoteActivity refused = Robolectric.buildActivity(VoteActivity.class, open).setup().get();
		ListView again = refused.findViewById(R.id.vote_listview);
		assertTrue(Ui.waitFor(() -> again.getAdapter().getCount() == 4));
		again.performItemClick(null, 2, 2);
		again.performItemClick(null, 3, 3);
		assertTrue(Ui.waitFor(() -> refused.getString(R.string.tiwen_fail).equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(refused.isFinishing());

		// so does one whose reply never comes back: it is not taken as cast
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		String submitUrl = ApiUrls.submitVoteUrl;
		// The submit URL is pointed at a path the server does not serve so the reply fails;
		// finally restores the static field.
		ApiUrls.submitVoteUrl = ApiUrls.baseUrl + "unreachable";
		try {
			// Toasts are cleared so the tiwen_fail checked next comes from this submit, not the
			// earlier refusal.
			ShadowToast.reset();
			// Option 2 is still selected from before, so only Submit is tapped.
			again.performItemClick(null, 3, 3);
			assertTrue(Ui.waitFor(() -> refused.getString(R.string.tiwen_fail).equals(ShadowToast.getTextOfLatestToast())));
			assertFalse(refused.isFinishing());
			// The preference keyed by user id followed by subject id "1" stays false, so a failed
			// submit is not stored as a cast vote.
			assertFalse(CommonUtils.getBooleanPref(refused, AppConfig.userId + "1"));
		} finally {
			ApiUrls.submitVoteUrl = submitUrl;
		}

		// an unknown subject has nothing to vote on
		VoteActivity none = Robolectric.buildActivity(VoteActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), VoteActivity.class).putExtra("subjectId", "99")).setup().get();
		// Subject 99 is unknown, which the app reports with the tem_vote toast.
		assertTrue(Ui.waitFor(() -> none.getString(R.string.tem_vote).equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void subjectAndSwingPagesCarryUserAndMeeting() {
		// Rows 7 and 8 load web pages whose URL carries the user id and the current meeting id as
		// muserid and meetid.
		SubjectWebFragment subject = (SubjectWebFragment) content(openFromMenu(7));
		assertEquals("http://meeting.example/wechat/subject.html?muserid=101&meetid=1",
				shadowOf((WebView) subject.getView().findViewById(R.id.main_web)).getLastLoadedUrl());
		SwingWebFragment swing = (SwingWebFragment) content(openFromMenu(8));
		assertEquals("http://meeting.example/wechat/swing.html?muserid=101&meetid=1",
				shadowOf((WebView) swing.getView().findViewById(R.id.main_web)).getLastLoadedUrl());
		// On the swing page the pub_topbar1 bar is GONE.
		assertEquals(View.GONE, swing.getView().findViewById(R.id.pub_topbar1).getVisibility());
	}
}
