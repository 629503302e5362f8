/*
 * Robolectric tests for the news and discovery screens: the news tab and its banners, news detail
 * with like, favourite and comment, the comment list, favourite lists with paging, the find tab,
 * the web and image screens, the media screens and the meeting-news search. Each test opens a
 * screen with start, waits for its background load, acts through clicks or editor actions, and
 * checks toasts with toastAfter and started screens with next. toastWhenCommentFails points the
 * static comment address at a path the server lacks for one action, then restores it. setUp only
 * resets accounts, so each test logs in for itself, and the logged-out tests stay logged out.
 */
package com.ellatro.hcc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Detail;
import com.ellatro.hcc.testing.Accounts;
import com.ellatro.hcc.testing.AppTestRunner;
import com.ellatro.hcc.testing.Ui;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** News jobs: open a news item, read it, like, favourite, comment, all comments, my favourites, the article screen. */
@RunWith(AppTestRunner.class)
public class NewsTest {

	@Before
	public void setUp() {
		// No login here; newsTabOpensItemsAndBanners and loggedOutIsSentToLogin run logged out.
		Accounts.fresh();
	}

	static <T extends Activity> T start(Class<T> c, Intent i) {
		// setClass changes the passed intent in place, so a bare new Intent() and an intent taken
		// from next() both end up aimed at c.
		return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Clicks (or acts) and waits for the next toast; returns its text. */
	static String toastAfter(Runnable act) {
		// Counting toasts, rather than comparing the latest text, also catches a new toast whose
		// text matches the previous one.
		int before = ShadowToast.shownToastCount();
		act.run();
		assertTrue("no toast", Ui.waitFor(() -> ShadowToast.shownToastCount() > before));
		return ShadowToast.getTextOfLatestToast();
	}

	/** Runs act while comments go to an address the server doesn't have; true if a toast showed. */
	static boolean toastWhenCommentFails(Runnable act) {
		String url = ApiUrls.commentReportUrl;
		// The address is a static field that every later test shares, so the finally block
		// restores it even when an assertion fails.
		ApiUrls.commentReportUrl = ApiUrls.baseUrl + "unreachable";
		try {
			int toasts = ShadowToast.shownToastCount();
			act.run();
			ThreadPoolExecutor requests = ReflectionHelpers.getField(EhuiComApplication.httpClient, "threadPool");
			// Waits until the HTTP client's pool has completed every task, so the failed request
			// is over before toasts are counted.
			assertTrue(Ui.waitFor(() -> requests.getCompletedTaskCount() == requests.getTaskCount()));
			// Runs the callbacks posted to the main thread, so any toast from the failure has been
			// shown before the count is compared.
			ShadowLooper.idleMainLooper();
			return ShadowToast.shownToastCount() > toasts;
		} finally {
			ApiUrls.commentReportUrl = url;
		}
	}

	static Intent next(Activity a, Class<?> expected) {
		// getNextStartedActivity removes the intent it returns, so each call checks a different
		// tap.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertNotNull("no screen opened", i);
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	static GjzNewsDetailActivity openDetail(String id) {
		GjzNewsDetailActivity d = start(GjzNewsDetailActivity.class, new Intent().putExtra("newsid", id));
		// A non-empty title means the detail has loaded, so callers can read its fields at once.
		assertTrue(Ui.waitFor(() -> d.titleText.getText().length() > 0));
		return d;
	}

	static String text(Activity a) {
		return Ui.text(a.getWindow().getDecorView());
	}

	@Test
	public void newsTabOpensItemsAndBanners() {
		GjzNewsActivity news = start(GjzNewsActivity.class, new Intent());
		assertTrue(Ui.waitFor(() -> news.listItems.size() > 0 && news.bannerAdapter != null));
		ListView list = news.listView;
		// first row (position 2, after the pull header and the banner): the newest report
		list.performItemClick(null, 2, 0);
		assertEquals("6", next(news, GjzNewsDetailActivity.class).getStringExtra("newsid"));
		// a link item opens the web page
		int link = -1;
		// Finds the list index of the link item by its getPhone value. If several match, the last
		// one wins, and -1 (position 1, the banner row) results if none does.
		for (int k = 0; k < news.listItems.size(); k++) {
			if ("Live blog from Hall 2".equals(news.listItems.get(k).getPhone())) {
				link = k;
			}
		}
		list.performItemClick(null, link + 2, 0);
		Intent web = next(news, PartnersDetailActivity.class);
		assertEquals("http://news.example/h5/live.html", web.getStringExtra("linkurl"));
		// banners: a news banner and a link banner
		((View) news.bannerAdapter.instantiateItem(news.bannerPager, 0)).performClick();
		assertEquals("1", next(news, GjzNewsDetailActivity.class).getStringExtra("newsid"));
		((View) news.bannerAdapter.instantiateItem(news.bannerPager, 2)).performClick();
		Intent partner = next(news, PartnersDetailActivity.class);
		assertEquals("Partner day", partner.getStringExtra("title"));
		assertEquals("http://partners.example/day.html", partner.getStringExtra("linkurl"));
	}

	@Test
	public void readNewsDetail() {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		GjzNewsDetailActivity d = openDetail("1");
		String shown = text(d);
		assertTrue(shown.contains("Forum opens with record attendance"));
		assertTrue(shown.contains("Forum News"));
		assertEquals("2", d.commentCountText.getText().toString());
		assertTrue(shown.contains("Great start to the forum!"));
		// News 1 is already a favourite of the logged-in user in the seed but has not been liked
		// by that user.
		assertEquals(1, d.favoriteStatus);
		assertEquals(0, d.praiseStatus);
	}

	@Test
	public void likeAndUnlikeNews() {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		GjzNewsDetailActivity d = openDetail("2");
		assertEquals("0", d.praiseCountText.getText().toString());
		// The counter follows each answer: 0 to 1 on like and back to 0 on unlike, with a
		// different toast each time.
		assertEquals(str(R.string.isliked), toastAfter(() -> d.praiseImage.performClick()));
		assertEquals("1", d.praiseCountText.getText().toString());
		assertEquals(str(R.string.info_details_cancel_parise), toastAfter(() -> d.praiseImage.performClick()));
		assertEquals("0", d.praiseCountText.getText().toString());
	}

	@Test
	public void favouriteShowsInMyFavourites() {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		GjzNewsDetailActivity d = openDetail("2");
		assertEquals(str(R.string.info_collection_success), toastAfter(() -> d.collectImage.performClick()));
		GjzMyCollectNewsActivity mine = start(GjzMyCollectNewsActivity.class, new Intent());
		// News 1 was already a favourite, so adding news 2 makes 2.
		assertTrue(Ui.waitFor(() -> mine.displayItems.size() == 2));
		// Position 1 is the first item after the pull header, the favourite just added.
		mine.listView.performItemClick(null, 1, 0);
		assertEquals("2", next(mine, GjzNewsDetailActivity.class).getStringExtra("newsid"));
		assertEquals(str(R.string.info_collection_cancel), toastAfter(() -> d.collectImage.performClick()));
		GjzMyCollectNewsActivity again = start(GjzMyCollectNewsActivity.class, new Intent());
		// After news 2 is removed, the fresh screen still shows news 1.
		assertTrue(Ui.shows(again.listView, "Forum opens with record attendance"));
		// ten more make eleven: a pull shows the first ten, load more the eleventh
		for (String id : "2 3 4 5 6 21 22 23 24 25".split(" ")) {
			// Favourites go straight to the server for the user in AppConfig.userId. With news 1
			// still a favourite they make eleven.
			CommonUtils.postForm(ApiUrls.favReportUrl, java.util.Arrays.asList(new BasicNameValuePair("rid", id), new BasicNameValuePair("userid", AppConfig.userId)));
		}
		again.listView.startRefresh();
		// the pull empties the list on screen at once: header and footer rows only
		assertEquals(2, again.listView.getCount());
		assertTrue(Ui.shows(again.listView, "Closing ceremony and awards"));
		again.listView.startLoadMore();
		// Load more appends the eleventh item to the ten already loaded, so the adapter holds 11.
		// Index 10 is the last.
		assertTrue(Ui.waitFor(() -> again.adapter.getCount() == 11));
		assertEquals("Media accreditation open", ((Detail) again.adapter.getItem(10)).getPhone());
	}

	@Test
	public void commentFromDetailOpensCommentList() {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		GjzNewsDetailActivity d = openDetail("2");
		EditText input = (EditText) d.findViewById(R.id.edit_comment);
		// blank text is refused
		input.setText("   ");
		// IME_ACTION_SEND triggers the same send as the keyboard's send key. Text that is only
		// spaces is refused.
		assertEquals(str(R.string.content_thinking_is_not_null), toastAfter(() -> input.onEditorAction(EditorInfo.IME_ACTION_SEND)));
		assertNull(shadowOf(d).getNextStartedActivity());
		input.setText("Good summary");
		assertEquals(str(R.string.commentsuccess), toastAfter(() -> input.onEditorAction(EditorInfo.IME_ACTION_SEND)));
		// A successful comment opens the comment list for the same news item.
		Intent list = next(d, GjzNewsCommentActivity.class);
		GjzNewsCommentActivity c = start(GjzNewsCommentActivity.class, list);
		// The new comment makes 2 in the loaded list.
		assertTrue(Ui.waitFor(() -> c.comments.size() == 2));
		assertTrue(text(c).contains("Good summary"));

		// a comment the server never takes claims no success and opens nothing
		input.setText("Lost words");
		// A failed send shows no toast and starts no screen.
		assertFalse(toastWhenCommentFails(() -> input.onEditorAction(EditorInfo.IME_ACTION_SEND)));
		assertNull(shadowOf(d).getNextStartedActivity());
		// nor does one from the comment list
		c.commentInput.setText("Lost words");
		assertFalse(toastWhenCommentFails(() -> c.commentInput.onEditorAction(EditorInfo.IME_ACTION_SEND)));
	}

	@Test
	public void allCommentsLikeOneAndReply() {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		GjzNewsCommentActivity c = start(GjzNewsCommentActivity.class, new Intent().putExtra("newsid", "1"));
		// News 1 has 2 comments in the seed.
		assertTrue(Ui.waitFor(() -> c.comments.size() == 2));
		String shown = text(c);
		assertTrue(shown.contains("The venue was full."));
		// like the first row's comment (newest first: no likes yet)
		View row = c.commentAdapter.getView(0, null, c.commentList);
		assertEquals(str(R.string.isliked), toastAfter(() -> row.findViewById(R.id.text_parise).performClick()));
		// getTitle holds the comment's like count here, read from the list's model after the
		// answer.
		assertEquals("1", ((com.ellatro.hcc.model.ContactInfo) c.comments.get(0)).getTitle());
		// a second like is refused and not counted
		assertEquals(str(R.string.text_parised), toastAfter(() -> row.findViewById(R.id.text_parise).performClick()));
		assertEquals("1", ((com.ellatro.hcc.model.ContactInfo) c.comments.get(0)).getTitle());
		// reply fills the box; send posts and reloads the list
		row.findViewById(R.id.text_reply_comment).performClick();
		// Reply prefills the box with a prefix ending in a colon; the reply text is appended after
		// it.
		assertTrue(c.commentInput.getText().toString().endsWith(":"));
		c.commentInput.append("thanks");
		assertEquals(str(R.string.commentsuccess), toastAfter(() -> c.commentInput.onEditorAction(EditorInfo.IME_ACTION_SEND)));
		// Sending reloads the list, which now holds 3 comments.
		assertTrue(Ui.waitFor(() -> c.comments.size() == 3));
	}

	@Test
	public void loggedOutIsSentToLogin() {
		// Logged out, the detail still loads. Like, favourite and comment each lead to
		// LoginActivity instead.
		GjzNewsDetailActivity d = openDetail("1");
		d.praiseImage.performClick();
		next(d, LoginActivity.class);
		d.collectImage.performClick();
		next(d, LoginActivity.class);
		EditText input = (EditText) d.findViewById(R.id.edit_comment);
		input.setText("hello");
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		next(d, LoginActivity.class);
		GjzNewsCommentActivity c = start(GjzNewsCommentActivity.class, new Intent().putExtra("newsid", "1"));
		// The comment list also loads while logged out; both sending and replying lead to login.
		assertTrue(Ui.waitFor(() -> c.comments.size() == 2));
		c.commentInput.setText("hello");
		c.commentInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
		next(c, LoginActivity.class);
		c.commentAdapter.getView(0, null, c.commentList).findViewById(R.id.text_reply_comment).performClick();
		next(c, LoginActivity.class);
	}

	@Test
	public void myFavouritesOpenTheArticle() {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		MyColletionActivity mine = start(MyColletionActivity.class, new Intent());
		// The logged-in user's single seeded favourite is news 1.
		assertTrue(Ui.waitFor(() -> mine.collections.size() == 1));
		// Position 1 skips the list's header row.
		mine.collectionList.performItemClick(null, 1, 0);
		NewsDetailActivity a = start(NewsDetailActivity.class, next(mine, NewsDetailActivity.class));
		assertTrue(Ui.waitFor(() -> a.articleList.size() > 0));
		String shown = text(a);
		assertTrue(shown.contains("Forum opens with record attendance"));
		// articles goes from 2 to 3 after the comment below.
		assertEquals(2, a.articles.size());
		// like, unfavourite, comment: each answer reloads the article
		assertEquals(str(R.string.isliked), toastAfter(() -> a.praiseIcon.performClick()));
		// Each answer reloads the article, so praiseStatus only becomes 1 after that reload.
		assertTrue(Ui.waitFor(() -> a.praiseStatus == 1));
		// searchButton is the favourite toggle on this screen. News 1 was a favourite, so the tap
		// removes it.
		assertEquals(str(R.string.info_collection_cancel), toastAfter(() -> a.searchButton.performClick()));
		EditText input = (EditText) a.findViewById(R.id.newdetail_et);
		input.setText("Well written");
		assertEquals(str(R.string.commentsuccess), toastAfter(() -> input.onEditorAction(EditorInfo.IME_ACTION_SEND)));
		assertTrue(Ui.waitFor(() -> a.articles.size() == 3));
		// The reload after the comment shows the favourite status at 0 from the earlier tap.
		assertEquals(0, a.favStatus);
		input.setText("Lost words");
		assertFalse(toastWhenCommentFails(() -> input.onEditorAction(EditorInfo.IME_ACTION_SEND)));
		// the answer to an unlike shows the plain icon before the article comes back
		PraiseToggleCallback unlike = new PraiseToggleCallback(a);
		unlike.onSuccess("{\"result\":1}");
		unlike.onFinish();
		assertEquals(R.drawable.info_detail_praise_normal, shadowOf(a.praiseIcon.getBackground()).getCreatedFromResId());
		// share to a WeChat chat: the title goes out
		a.findViewById(R.id.item_share).performClick();
		ShareTest.pick(0);
		assertEquals("Forum opens with record attendance", ((WXTextObject) ShareTest.lastWeChat().message.mediaObject).text);
		// eleven favourites: a pull shows the first ten, load more the eleventh
		for (String id : "1 2 3 4 5 6 21 22 23 24 25".split(" ")) {
			CommonUtils.postForm(ApiUrls.favReportUrl, java.util.Arrays.asList(new BasicNameValuePair("rid", id), new BasicNameValuePair("userid", AppConfig.userId)));
		}
		mine.collectionList.startRefresh();
		// A pull loads only the first ten, and load more adds the eleventh.
		assertTrue(Ui.waitFor(() -> mine.collections.size() == 10));
		mine.collectionList.startLoadMore();
		assertTrue(Ui.waitFor(() -> mine.collections.size() == 11));
	}

	@Test
	public void findTabTilesListAndAnotherMeeting() {
		GjzFindActivity find = start(GjzFindActivity.class, new Intent());
		// 15 banner items, list items and a filled twelfth tile title mean every part of the find
		// tab has loaded.
		assertTrue(Ui.waitFor(() -> find.bannerItems.size() == 15 && find.items.size() > 0
				&& find.itemTitle11.getText().length() > 0));
		assertEquals("City Lab", find.itemTitle0.getText().toString());
		// a tile and the second banner open the partner's page; a list row the news
		View head = find.gridImage0;
		// Walks up from the first banner image until an ancestor contains tile ll_item_0. The loop
		// relies on such an ancestor existing.
		while (head.findViewById(R.id.ll_item_0) == null) {
			head = (View) head.getParent();
		}
		head.findViewById(R.id.ll_item_0).performClick();
		assertEquals("http://partners.example/p3.html", next(find, PartnersDetailActivity.class).getStringExtra("linkurl"));
		// Position 2 skips two header rows, so it is the first news row, news 6.
		find.newsList.performItemClick(null, 2, 0);
		assertEquals("6", next(find, GjzNewsDetailActivity.class).getStringExtra("newsid"));
		// The second banner opens a partner page; the first one, tapped below, opens another
		// meeting.
		find.gridImage1.performClick();
		assertEquals("http://partners.example/p2.html", next(find, PartnersDetailActivity.class).getStringExtra("linkurl"));
		// the first banner links to another meeting
		find.gridImage0.performClick();
		Intent other = next(find, GjzFindDetailActivity.class);
		assertEquals("2", other.getStringExtra("meetid"));
		GjzFindDetailActivity detail = start(GjzFindDetailActivity.class, other);
		// The other meeting's detail has 2 page items. Its list row at position 1 opens news 8.
		assertTrue(Ui.waitFor(() -> detail.pageItems.size() == 2));
		assertTrue(text(detail).contains("Green Energy Expo"));
		detail.items.performItemClick(null, 1, 0);
		assertEquals("8", next(detail, GjzNewsDetailActivity.class).getStringExtra("newsid"));

		// a banner tapped while the partners have not come opens nothing
		String url = ApiUrls.findPartnerListUrl;
		ApiUrls.findPartnerListUrl = ApiUrls.baseUrl + "unreachable";
		try {
			// A fresh screen whose partner list can't load has nothing to open when a banner is
			// tapped.
			GjzFindActivity waiting = start(GjzFindActivity.class, new Intent());
			waiting.gridImage0.performClick();
			assertNull(shadowOf(waiting).getNextStartedActivity());
		} finally {
			ApiUrls.findPartnerListUrl = url;
		}
	}

	@Test
	public void webPageAndImageViewAndSave() throws Exception {
		WebActivity web = start(WebActivity.class, new Intent().putExtra("url", "http://news.example/h5/live.html").putExtra("title", "Live"));
		// The web screen loads exactly the url extra and shows the title extra.
		assertEquals("http://news.example/h5/live.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.main_web)).getLastLoadedUrl());
		assertTrue(text(web).contains("Live"));
		// a picture from the picture host (the stand-in server), then saved
		String url = "http://127.0.0.1:" + AppTestRunner.PORT + "/map/hall1.png";
		ImageActivity image = start(ImageActivity.class, new Intent().putExtra("url", url));
		assertTrue(Ui.waitFor(() -> image.bitmap != null));
		String saved = toastAfter(() -> image.findViewById(R.id.btIvSave).performClick());
		// The saved file is named after the last segment of the picture address and placed in
		// FilePaths.imageDir.
		java.io.File file = new java.io.File(com.ellatro.hcc.model.FilePaths.imageDir, "hall1.png");
		assertEquals(str(R.string.pic_save_to) + file.getAbsolutePath(), saved);
		assertTrue(file.length() > 0);
		// no picture at the address: a toast; no address: the screen closes
		String none = "http://127.0.0.1:" + AppTestRunner.PORT + "/map/none";
		// A missing picture is reported with a toast while the screen is being set up.
		assertEquals(str(R.string.pic_download_fails), toastAfter(() -> start(ImageActivity.class, new Intent().putExtra("url", none))));
		// With no url extra, the screen closes during setup.
		assertTrue(start(ImageActivity.class, new Intent()).isFinishing());
	}

	@Test
	public void mediaPhotoAndMediaNews() throws Exception {
		// nothing in the app fills this item yet: set its fields directly
		com.ellatro.hcc.model.MediaItem2 item = new com.ellatro.hcc.model.MediaItem2();
		String[][] fields = { { "title", "Opening photo" }, { "time", "2015-06-10" }, { "content", "Hall 1 at nine" },
				{ "contentUrl", "http://news.example/media/1.html" }, { "imagePath", "photo/1s.jpg" }, { "picturePath", "photo/1.jpg" } };
		for (String[] f : fields) {
			// getDeclaredField only finds fields declared on MediaItem2 itself, and setAccessible
			// lets private fields be set.
			java.lang.reflect.Field field = item.getClass().getDeclaredField(f[0]);
			field.setAccessible(true);
			field.set(item, f[1]);
		}
		MediaPhotoXq photo = start(MediaPhotoXq.class, new Intent().putExtra("data", item));
		assertTrue(text(photo).contains("Hall 1 at nine"));
		photo.photoImage.performClick();
		// The photo tap opens the full picture from picturePath, not the thumbnail in imagePath,
		// joined to the images host.
		assertEquals("http://images.example/photo/1.jpg", next(photo, ImageActivity.class).getStringExtra("url"));
		MediaNewsXq news = start(MediaNewsXq.class, new Intent().putExtra("data", item));
		// The news screen loads contentUrl into its web view, so the wait checks that URL.
		assertTrue(Ui.waitFor(() -> "http://news.example/media/1.html".equals(shadowOf(news.contentWebView).getLastLoadedUrl())));
	}

	@Test
	public void meetingNewsSearchAndOpen() {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the side menu's news row
		main.findViewById(R.id.ehui_back_Button).performClick();
		ListView menu = (ListView) main.findViewById(android.R.id.list);
		menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
		assertTrue(Ui.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof com.ellatro.hcc.fragment.NewsFragment));
		com.ellatro.hcc.fragment.NewsFragment news = (com.ellatro.hcc.fragment.NewsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		ListView list = (ListView) news.getView().findViewById(R.id.news_list);
		// The count includes 2 extra rows, so 2 + 10 means the first page of ten reports has
		// loaded.
		assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 2 + 10));
		// a search after "Load more" starts again from the first page of hits
		((com.ellatro.hcc.view.CustomListView) list).startLoadMore();
		assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 2 + 11));
		// The term is padded with spaces, yet it still finds the two reports, and the search
		// starts again from the first page even after load more.
		com.ellatro.hcc.fragment.NewsFragment.searchInput.setText(" energy ");
		news.getView().findViewById(R.id.img_info_search).performClick();
		// two reports speak of energy
		assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 2 + 2));
		list.performItemClick(null, 1, 0);
		// This screen passes the id under the key newid. The first hit is news 5.
		assertEquals("5", next(main, NewsDetailActivity.class).getStringExtra("newid"));
		// logged out, a tap asks to log in first
		Accounts.logout();
		list.performItemClick(null, 1, 0);
		// Logged out, the tap starts nothing and shows a dialog instead.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}
}
