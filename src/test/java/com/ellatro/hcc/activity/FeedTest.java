/*
 * Robolectric tests that drive the feed screens the way a user would, against the test server
 * seeded with the posts listed below. Each test finds rows by their visible text, taps views,
 * waits for background loads with Ui.waitFor, and then checks screen text, toasts and the intents
 * the screens started. Some checks read server state back through synchronous form posts made by
 * server and detail. setUp must run first: it resets the accounts, logs in the complete profile
 * and zeroes FilePaths.counter. openFeed stores its controller in feedController, which later
 * steps use to recreate or pause and resume the same screen.
 */
package com.ellatro.hcc.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.FilePaths;
import com.ellatro.hcc.model.Session;
import com.ellatro.hcc.testing.Accounts;
import com.ellatro.hcc.testing.AppTestRunner;
import com.ellatro.hcc.testing.Ui;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.view.CustomListView;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;
import com.tencent.mm.sdk.openapi.RecordingWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The feed jobs of the FEED tab: browse both feeds, like, delete, comment, open the poster, share, post detail,
 * publish (text, gallery and camera pictures), my posts. Seed (stubs/server/data.json): named posts 201 (user 101,
 * 1 like by 102, 1 comment), 202 (102), 205 (102); anonymous posts 203 (104), 204 (103).
 */
@RunWith(AppTestRunner.class)
public class FeedTest {

	/**
	 * Set by each openFeed call. Tests that call recreate or pause().resume() must call openFeed
	 * first, and they act on the most recently opened feed.
	 */
	private ActivityController<GjzFeedActivity> feedController;

	@Before
	public void setUp() {
		// Wipes account state left by an earlier test before logging in, so every test starts from
		// the same logged-in user (101, the poster of post 201).
		Accounts.fresh();
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		// The publish tests expect this counter to rise to 2 and fall back to 0, so it must start
		// at zero in every test.
		FilePaths.counter = 0;
	}

	@Test
	public void bothFeedsRefreshAndLoadMore() throws Exception {
		// Ten more named posts by user 101 go straight to the server, giving 3 seeded plus 10, or
		// 13. The first page then holds 10, load more adds the remaining 3, and a refresh drops
		// back to the first 10.
		for (int i = 0; i < 10; i++) {
			server(ApiUrls.feedTextInfoUrl, "userid", "101", "meetid", "1", "moduletype", "1", "content", "extra " + i);
		}
		GjzFeedActivity feed = openFeed();
		// Page 0 of the feed pager holds the named list and page 1 the anonymous one.
		CustomListView named = list(feed, 0), anonymous = list(feed, 1);
		assertEquals(10, rows(named));
		named.startLoadMore();
		assertTrue(Ui.waitFor(() -> rows(named) == 13));
		named.startRefresh();
		// the pull empties the list at once; a finger can go on scrolling it while it loads
		named.scrollListBy(300);
		// The refresh reloads only the first page, so the count goes from 13 back to 10.
		assertTrue(Ui.waitFor(() -> rows(named) == 10));
		// the anonymous feed names nobody
		String text = Ui.text(anonymous);
		assertTrue(text.contains("The coffee queue is too long.") && text.contains(s(R.string.tourist)));
		assertFalse(text.contains("Chen Jing"));
		anonymous.startRefresh();
		// The anonymous seed holds 2 posts (203 and 204).
		assertTrue(Ui.waitFor(() -> rows(anonymous) == 2 && Ui.text(anonymous).contains("energy summit")));
		// the system can rebuild the screen with both feed pages
		feedController.recreate();
		// After recreate, feedController.get() returns the rebuilt activity, so the pager is read
		// from the new instance and not from feed.
		assertEquals(2, ((ViewPager) feedController.get().findViewById(R.id.meetinfoPages)).getAdapter().getCount());
	}

	@Test
	public void likeThenUnlikeAPost() throws Exception {
		// "Slides of my talk" is post 202, by user 102, so the logged-in user 101 may like it.
		ListView named = list(openFeed(), 0);
		View praise = row(named, "Slides of my talk").findViewById(R.id.tv_praise_count);
		assertEquals("0", Ui.text(praise).trim());
		praise.performClick();
		// The row is looked up again inside the wait so that it reads whichever child shows the
		// post once the answer has been rebound.
		assertTrue(Ui.waitFor(() -> Ui.text(row(named, "Slides of my talk").findViewById(R.id.tv_praise_count)).trim()
				.equals("1")));
		assertEquals(s(R.string.isliked), ShadowToast.getTextOfLatestToast());
		// isPraise is read as seen by AppConfig.currentUserId, so 1 confirms that the like was
		// stored for the logged-in user.
		assertEquals(1, detail("202").getInt("isPraise"));
		row(named, "Slides of my talk").findViewById(R.id.tv_praise_count).performClick();
		assertTrue(Ui.waitFor(() -> Ui.text(row(named, "Slides of my talk").findViewById(R.id.tv_praise_count)).trim()
				.equals("0")));
		// After unliking, no praise remains on 202, so the list is empty and not just shorter.
		assertEquals(0, detail("202").getJSONArray("praiseList").length());
	}

	@Test
	public void deleteOnlyMyOwnPostAfterConfirming() throws Exception {
		ListView named = list(openFeed(), 0);
		// Post 202 belongs to another user, so its delete control stays hidden; post 201 belongs
		// to the logged-in user, so its control shows.
		assertFalse(row(named, "Slides of my talk").findViewById(R.id.tv_delete).isShown());
		View delete = row(named, "Hello from Hall 1!").findViewById(R.id.tv_delete);
		assertTrue(delete.isShown());
		delete.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Cancelling leaves all 3 seeded named posts in place, and no request is made.
		assertEquals(3, rows(named));
		// The same delete view is tapped again; cancelling did not rebind the row.
		delete.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Ui.waitFor(() -> rows(named) == 2 && !Ui.text(named).contains("Hello from Hall 1!")));
		assertEquals(s(R.string.delete_success), ShadowToast.getTextOfLatestToast());
		// After deletion, the detail lookup for 201 answers with result 0.
		assertEquals(0, detail("201").getInt("result"));
	}

	@Test
	public void commentOnAPost() throws Exception {
		GjzFeedActivity feed = openFeed();
		row(list(feed, 0), "Slides of my talk").findViewById(R.id.reply_count).performClick();
		Intent next = shadowOf(feed).getNextStartedActivity();
		// The reply-count control does not comment in place; it opens CommentActivity. That screen
		// is then built from the same intent so that it gets the post's extras.
		assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
		CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, next).setup().get();
		EditText box = (EditText) comment.findViewById(R.id.et_rel_comment);
		// A box holding only spaces counts as empty and is refused with the hint toast.
		box.setText("   ");
		comment.findViewById(R.id.tv_release).performClick();
		assertEquals(s(R.string.hw_agenda_remark_hint), ShadowToast.getTextOfLatestToast());
		box.setText("Great talk");
		comment.findViewById(R.id.tv_release).performClick();
		// A successful send closes the comment screen, so the wait ends once it is finishing.
		assertTrue(Ui.waitFor(comment::isFinishing));
		assertEquals(s(R.string.success_comment), ShadowToast.getTextOfLatestToast());
		JSONArray comments = detail("202").getJSONArray("postfeeds");
		// New comments are added at the end of postfeeds, so the last entry is the one just sent.
		assertEquals("Great talk", comments.getJSONObject(comments.length() - 1).getString("content"));
	}

	@Test
	public void avatarOpensThePostersProfileOrSaysItIsMe() {
		GjzFeedActivity feed = openFeed();
		ListView named = list(feed, 0);
		row(named, "Slides of my talk").findViewById(R.id.user_img).performClick();
		Intent next = shadowOf(feed).getNextStartedActivity();
		assertEquals(OtherDataActivity.class.getName(), next.getComponent().getClassName());
		// Post 202 was posted by 102, and that id is carried as the userid extra.
		assertEquals("102", next.getStringExtra("userid"));
		row(named, "Hello from Hall 1!").findViewById(R.id.user_img).performClick();
		assertEquals(s(R.string.is_youself), ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity removes each intent it returns, so null here proves the tap on
		// one's own avatar started nothing.
		assertEquals(null, shadowOf(feed).getNextStartedActivity());
	}

	@Test
	public void logInGatesOfTheFeed() {
		Accounts.logout();
		GjzFeedActivity feed = openFeed();
		View post = row(list(feed, 0), "Slides of my talk");
		// When logged out, each of the three row controls leads to LoginActivity instead of its
		// own action. Each loop pass consumes its own started intent.
		for (int id : new int[] { R.id.tv_praise_count, R.id.reply_count, R.id.user_img }) {
			post.findViewById(id).performClick();
			assertEquals(LoginActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent()
					.getClassName());
		}
		// Both publish menu items are gated the same way.
		for (int id : new int[] { R.id.tv_save2phone, R.id.tv_save2email }) {
			menu(feed, id);
			assertEquals(LoginActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent()
					.getClassName());
		}
	}

	@Test
	public void sharePostToWeChat() {
		// The row is found by a prefix of its text, but the post's full content is what goes to
		// WeChat.
		assertEquals("Slides of my talk are in the documents.", shareToWeChat(list(openFeed(), 0), "Slides of my talk"));
	}

	@Test
	public void postDetailShowsCommentsAndPraisesAndTakesAComment() throws Exception {
		// User 105 first comments on post 201 directly on the server. The later reuse check needs
		// a commenter with no picture, whose comment is "No face".
		server(ApiUrls.feedInfoCommentUrl, "userid", "105", "meetid", "1", "feedid", "201", "content", "No face");
		GjzFeedActivity feed = openFeed();
		ListView named = list(feed, 0);
		View post = row(named, "Hello from Hall 1!");
		// A tap on the row body, not on one of its controls, opens the post detail.
		named.performItemClick(post, named.getPositionForView(post), 0);
		Intent next = shadowOf(feed).getNextStartedActivity();
		assertEquals(DynamicDeailActivity.class.getName(), next.getComponent().getClassName());
		DynamicDeailActivity detail = Robolectric.buildActivity(DynamicDeailActivity.class, next).setup().get();
		View page = detail.getWindow().getDecorView();
		assertTrue(Ui.waitFor(() -> Ui.text(page).contains("See you there") && Ui.text(page).contains("Wang Fang")));
		// Li Ming appears on the detail page as well as the commenters.
		assertTrue(Ui.text(page).contains("Li Ming"));
		// a row reused for a commenter with no picture shows the placeholder, not the last avatar
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(AppTestRunner.PORT));
		try {
			// The wait holds until the application's HTTP client pool has completed every task it
			// was given, so no load is still running when rows are built below.
			ThreadPoolExecutor requests = ReflectionHelpers.getField(EhuiComApplication.httpClient, "threadPool");
			assertTrue(Ui.waitFor(() -> requests.getCompletedTaskCount() == requests.getTaskCount()));
			ViewGroup list = (ViewGroup) detail.findViewById(R.id.dynamic_detail_comment_list);
			View row = null;
			// Fresh rows (null convertView) are built for position 0, 1 and so on until one shows
			// "See you there". The loop has no upper bound and relies on that comment existing.
			for (int i = 0; row == null; i++) {
				View v = detail.commentAdapter.getView(i, null, list);
				row = Ui.text(v).contains("See you there") ? v : null;
			}
			WebImageView avatar = (WebImageView) row.findViewById(R.id.comment_headimage);
			// Waits until the commenter's picture has replaced the placeholder, so the row holds a
			// downloaded avatar before it is reused.
			assertTrue(Ui.waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.default_person_icon));
			// The same row view is passed back as convertView for each position until it has been
			// rebound to the "No face" comment.
			for (int i = 0; !Ui.text(row).contains("No face"); i++) {
				detail.commentAdapter.getView(i, row, list);
			}
			assertEquals(R.drawable.default_person_icon, shadowOf(avatar.getDrawable()).getCreatedFromResId());
		} finally {
			// The proxy settings are JVM-wide, so they are cleared even when an assertion fails,
			// so that later requests and tests are not sent to the proxy.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		((EditText) detail.findViewById(R.id.dynamic_detail_edit)).setText("Thanks all");
		detail.findViewById(R.id.dynamic_detail_send).performClick();
		// Sending from the detail screen adds the comment to the same page without leaving it.
		assertTrue(Ui.waitFor(() -> Ui.text(page).contains("Thanks all")));
		// a praiser's avatar opens that user
		ViewGroup praisers = (ViewGroup) detail.findViewById(R.id.dynamic_detail_praise_list);
		// The seed has one like on 201, from 102, so the first praiser's avatar opens user 102.
		praisers.getChildAt(0).findViewById(R.id.praise_headimage).performClick();
		assertEquals("102", shadowOf(detail).getNextStartedActivity().getStringExtra("userid"));
	}

	@Test
	public void anonymousPostDetailHidesNames() {
		GjzFeedActivity feed = openFeed();
		ListView anonymous = list(feed, 1);
		View post = row(anonymous, "energy summit");
		int position = anonymous.getPositionForView(post);
		// The poster's name is taken from the list item before the tap, so the check after the tap
		// can show that opening the detail left the shared item unchanged.
		String poster = ((Session) anonymous.getItemAtPosition(position)).hostName;
		anonymous.performItemClick(post, position, 0);
		Intent next = shadowOf(feed).getNextStartedActivity();
		// The Session handed to the detail screen carries show-name flag 0, which hides names
		// there.
		assertEquals(0, ((Session) next.getSerializableExtra("bean")).getShowNameFlag());
		// the row keeps its own name
		assertEquals(poster, ((Session) anonymous.getItemAtPosition(position)).hostName);
		DynamicDeailActivity detail = Robolectric.buildActivity(DynamicDeailActivity.class, next).setup().get();
		View page = detail.getWindow().getDecorView();
		// The page only counts as loaded once Li Ming's text appears; the header must still show
		// the anonymous label and the praise-user area stays hidden.
		assertTrue(Ui.waitFor(() -> Ui.text(page).contains("Li Ming")));
		assertTrue(Ui.text(detail.findViewById(R.id.dynamic_detail_header)).contains(s(R.string.gjz_anonymous)));
		assertFalse(detail.findViewById(R.id.dynamic_detail_praise_users).isShown());
	}

	@Test
	public void publishARealNameTextPost() {
		GjzFeedActivity feed = openFeed();
		menu(feed, R.id.tv_save2email);
		Intent next = shadowOf(feed).getNextStartedActivity();
		// The tv_save2email item opens the publish screen with module type 1, the named feed. The
		// anonymous item gives 0, as realNamePostNeedsACompleteProfile shows.
		assertEquals(1, next.getIntExtra("feed_moduletype", -1));
		HwmeetingFaBuDongTai publish = Robolectric.buildActivity(HwmeetingFaBuDongTai.class, next).setup().get();
		publish.findViewById(R.id.tv_release).performClick();
		// Releasing with no text is refused with the same hint toast as an empty comment.
		assertEquals(s(R.string.hw_agenda_remark_hint), ShadowToast.getTextOfLatestToast());
		((EditText) publish.findViewById(R.id.et_rel_content)).setText("First day was great");
		publish.findViewById(R.id.tv_release).performClick();
		assertTrue(Ui.waitFor(publish::isFinishing));
		assertEquals(s(R.string.feed_publish_success), ShadowToast.getTextOfLatestToast());
		// back on the feed, the named list reloads once
		feedController.pause().resume();
		assertTrue(Ui.waitFor(() -> Ui.text(list(feed, 0)).contains("First day was great")));
		// A text-only post leaves FilePaths.counter at zero.
		assertEquals(0, FilePaths.counter);
	}

	@Test
	public void publishAnAnonymousPictureFromTheGallery() throws Exception {
		GjzFeedActivity feed = openFeed();
		menu(feed, R.id.tv_save2phone);
		Intent next = shadowOf(feed).getNextStartedActivity();
		HwmeetingFaBuDongTai publish = Robolectric.buildActivity(HwmeetingFaBuDongTai.class, next).setup().get();
		// Item 0 of the picture-source dialog starts a pick-for-result intent.
		ShadowActivity.IntentForResult pick = pickPicture(publish, 0);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		byte[] png = png();
		// The content resolver answers the chosen URI with the PNG bytes, so the screen can decode
		// the picked picture.
		shadowOf(publish.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png));
		shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
		assertTrue(publish.findViewById(R.id.iv_pic_release).isShown());
		((EditText) publish.findViewById(R.id.et_rel_content)).setText("Our stand");
		publish.findViewById(R.id.tv_release).performClick();
		assertTrue(Ui.waitFor(publish::isFinishing));
		// After a picture post is released the counter stands at 2, and the feed reload below
		// brings it back to 0.
		assertEquals(2, FilePaths.counter);
		feedController.pause().resume();
		assertTrue(Ui.waitFor(() -> Ui.text(list(feed, 1)).contains("Our stand")));
		assertTrue(row(list(feed, 1), "Our stand").findViewById(R.id.content_pic).isShown());
		assertEquals(0, FilePaths.counter);
		// the picture host serves the uploaded picture back
		Session post = (Session) list(feed, 1).getItemAtPosition(1);
		assertEquals("Our stand", post.location);
		// Only the path of the picture address is kept and resolved against ApiUrls.baseUrl, so
		// the bytes come from the app's own server. readAllBytes needs Java 9 or later.
		byte[] served = new URL(new URL(ApiUrls.baseUrl), new URL(post.room).getPath()).openStream().readAllBytes();
		// The server must store exactly the bytes the app encoded from publish.picture, so the
		// bytes are decoded back from the app's own Base64 and compared.
		assertArrayEquals(Base64.decode(CommonUtils.bitmapToBase64(publish.picture), Base64.DEFAULT), served);
	}

	@Test
	public void pictureFromTheCamera() throws Exception {
		// Opened without the feed, so no module-type extra is given.
		HwmeetingFaBuDongTai publish = Robolectric.buildActivity(HwmeetingFaBuDongTai.class).setup().get();
		ShadowActivity.IntentForResult shot = pickPicture(publish, 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		// The camera intent names an output file in EXTRA_OUTPUT. The test writes a PNG there
		// itself and then returns RESULT_OK with no data, as a camera app does when it writes to
		// the given file.
		Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream file = new FileOutputStream(new File(out.getPath()))) {
			file.write(png());
		}
		shadowOf(publish).receiveResult(shot.intent, Activity.RESULT_OK, null);
		assertTrue(publish.findViewById(R.id.iv_pic_release).isShown());
		assertNotNull(publish.picture);
	}

	@Test
	public void realNamePostNeedsACompleteProfile() {
		Accounts.logout();
		// The incomplete profile replaces the complete one that setUp logged in.
		Accounts.loginAs(Accounts.INCOMPLETE_PHONE, Accounts.INCOMPLETE_PASSWORD);
		GjzFeedActivity feed = openFeed();
		menu(feed, R.id.tv_save2email);
		// A named post needs a complete profile, so the screen sends the user to EditInfoActivity
		// with a tip toast.
		assertEquals(EditInfoActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent()
				.getClassName());
		assertEquals(s(R.string.live_perfect_tips), ShadowToast.getTextOfLatestToast());
		menu(feed, R.id.tv_save2phone);
		Intent next = shadowOf(feed).getNextStartedActivity();
		assertEquals(HwmeetingFaBuDongTai.class.getName(), next.getComponent().getClassName());
		// Anonymous posting stays open to an incomplete profile, with module type 0.
		assertEquals(0, next.getIntExtra("feed_moduletype", -1));
	}

	@Test
	public void myRealNameAndAnonymousPosts() throws Exception {
		// Adds an anonymous post (module type 0) by user 101, next to the one named post 201 that
		// user already has in the seed.
		server(ApiUrls.feedTextInfoUrl, "userid", "101", "meetid", "1", "moduletype", "0", "content", "Quiet thought");
		GjzMyFeedActivity mine = Robolectric.buildActivity(GjzMyFeedActivity.class).setup().get();
		mine.findViewById(R.id.relative_realname_feed).performClick();
		// Each entry of the my-feed screen opens GjzMyReleaseFeedActivity. Its intent says which
		// kind of post to list.
		ListView named = myPosts(shadowOf(mine).getNextStartedActivity());
		assertTrue(Ui.waitFor(() -> rows(named) == 1));
		assertTrue(Ui.text(named).contains("Hello from Hall 1!"));
		// Sharing works from the my-posts list too, and sends the post's text.
		assertEquals("Hello from Hall 1!", shareToWeChat(named, "Hello from Hall 1!"));
		mine.findViewById(R.id.relative_anonymous_feed).performClick();
		ListView anonymous = myPosts(shadowOf(mine).getNextStartedActivity());
		assertTrue(Ui.waitFor(() -> rows(anonymous) == 1));
		assertTrue(Ui.text(anonymous).contains("Quiet thought"));
		assertEquals("Quiet thought", shareToWeChat(anonymous, "Quiet thought"));
	}

	// ---- helpers

	private GjzFeedActivity openFeed() {
		// setup() runs create, start and resume, so the fragments' views exist before list() reads
		// them.
		feedController = Robolectric.buildActivity(GjzFeedActivity.class).setup();
		GjzFeedActivity feed = feedController.get();
		// Returns only after both pages have rows, so every caller starts from loaded data.
		assertTrue(Ui.waitFor(() -> rows(list(feed, 0)) > 0 && rows(list(feed, 1)) > 0));
		return feed;
	}

	private static CustomListView list(GjzFeedActivity feed, int page) {
		// Reads the list inside the fragment at that pager index. It needs the fragment's view to
		// have been created.
		return (CustomListView) ((Fragment) feed.fragments.get(page)).getView().findViewById(R.id.lv_dynamic);
	}

	private static int rows(ListView list) {
		// The adapter count includes header and footer rows, so these are subtracted to count
		// posts only. A list with no adapter yet counts as 0.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount()
				- list.getFooterViewsCount();
	}

	private static View row(ListView list, String text) {
		// Only children that are attached now are searched, so a post scrolled out of view is not
		// found.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Ui.text(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** Shares a row's post to a WeChat chat through its share menu; returns the text sent. */
	private static String shareToWeChat(ListView list, String text) {
		// The count before the tap lets the method pick out exactly the request this share adds.
		int before = RecordingWXAPI.sentRequests.size();
		row(list, text).findViewById(R.id.ll_share).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ViewGroup targets = (ViewGroup) popup.getContentView();
		// The third entry (index 2) of the share popup must be the WeChat target.
		assertEquals(s(R.string.share_wechat), Ui.text(targets.getChildAt(2)).trim());
		targets.getChildAt(2).performClick();
		// Picking a target closes the popup.
		assertFalse(popup.isShowing());
		assertEquals(before + 1, RecordingWXAPI.sentRequests.size());
		// The new request is the one at the old size, so its text object holds what was shared.
		return ((WXTextObject) ((SendMessageToWX.Req) RecordingWXAPI.sentRequests.get(before)).message.mediaObject).text;
	}

	/** Opens the post-type menu of the feed and picks an item. */
	private static void menu(GjzFeedActivity feed, int item) {
		feed.findViewById(R.id.gjz_feed_right_Button).performClick();
		// The latest dialog is the post-type menu that the tap above opened.
		ShadowDialog.getLatestDialog().findViewById(item).performClick();
	}

	/** Taps the picture button of the publish screen and an item of its source dialog (0 gallery, 1 camera). */
	private static ShadowActivity.IntentForResult pickPicture(HwmeetingFaBuDongTai publish, int item) {
		publish.findViewById(R.id.chat_image).performClick();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Checks that the label at that index is the one expected, so a change in the dialog's
		// order fails here and not later.
		assertEquals(s(item == 0 ? R.string.open_photo_gallery : R.string.open_photo_camera), dialog.getItems()[item]);
		dialog.clickOnItem(item);
		// Returns the intent that was started for a result, so the test can answer it with
		// receiveResult.
		return shadowOf(publish).getNextStartedActivityForResult();
	}

	private static ListView myPosts(Intent intent) {
		GjzMyReleaseFeedActivity screen = Robolectric.buildActivity(GjzMyReleaseFeedActivity.class, intent).setup()
				.get();
		return (ListView) screen.findViewById(R.id.lv_dynamic);
	}

	/**
	 * A blank 8×8 ARGB bitmap gives a small PNG that is known to decode. PNG is lossless, so the
	 * quality of 100 does not change it.
	 */
	private static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** The post as the detail screen gets it from the server (comments, praises, isPraise). */
	private static JSONObject detail(String feedId) throws Exception {
		// Uses the current user's id, so that isPraise reflects the logged-in user.
		return server(ApiUrls.showFeedInfoByIdUrl, "feedid", feedId, "userid", AppConfig.currentUserId);
	}

	private static JSONObject server(String url, String... pairs) throws Exception {
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		// Pairs are read as key then value. An odd count would throw
		// ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < pairs.length; i += 2) {
			form.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		// postForm returns the body as text, which must be a JSON object.
		return new JSONObject(CommonUtils.postForm(url, form));
	}

	private static String s(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
