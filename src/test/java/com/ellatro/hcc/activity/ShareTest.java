/*
 * Exercises sharing from a news detail, a partner page and the meeting screen's share menu through
 * SDK classes whose sent requests and parameters the tests read back, and the Weibo compose
 * screen's counter and checks. setUp clears the recorded WeChat requests and QQ parameters and
 * points the HTTP proxy at AppTestRunner.PORT so thumbnail downloads reach the local server;
 * tearDown clears the proxy again. Screens send WeChat shares from their own thread, so tests read
 * them with weChat(n), which waits until the n-th request has arrived. Screen opening and toast
 * capture come from the NewsTest helpers.
 */
package com.ellatro.hcc.activity;

import static com.ellatro.hcc.activity.NewsTest.openDetail;
import static com.ellatro.hcc.activity.NewsTest.start;
import static com.ellatro.hcc.activity.NewsTest.str;
import static com.ellatro.hcc.activity.NewsTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ellatro.hcc.testing.Accounts;
import com.ellatro.hcc.testing.AppTestRunner;
import com.ellatro.hcc.testing.Ui;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.view.ActionPopupWindow;
import com.hdll.toutiao.R;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.RecordingWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Sharing a news item or a page through the share stand-ins (WeChat, QQ, Weibo, LinkedIn), and the Weibo compose screen. */
@RunWith(AppTestRunner.class)
public class ShareTest {

	@Before
	public void setUp() {
		Accounts.fresh();
		// Both lists are static and outlive a test, so they are cleared first; this is what lets
		// weChat(n) count from zero in every test.
		RecordingWXAPI.sentRequests.clear();
		Tencent.sharedParams.clear();
		// the picture hosts (share thumbnails) are reached through the stand-in server
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(AppTestRunner.PORT));
	}

	@After
	public void tearDown() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	static SendMessageToWX.Req lastWeChat() {
		// This reads the last element and throws if the list is empty, so it is only called once a
		// request is known to have been sent.
		return (SendMessageToWX.Req) RecordingWXAPI.sentRequests.get(RecordingWXAPI.sentRequests.size() - 1);
	}

	/** The n-th WeChat request, once a screen's share thread has sent it. */
	static SendMessageToWX.Req weChat(int n) {
		// The wait is for an exact size, so each share in a test asks for the next count: the
		// third share waits for size 3.
		assertTrue(Ui.waitFor(() -> RecordingWXAPI.sentRequests.size() == n));
		return lastWeChat();
	}

	static Bundle lastQQ() {
		return Tencent.sharedParams.get(Tencent.sharedParams.size() - 1);
	}

	/** Picks row i of the share popup that is showing. */
	static void pick(int i) {
		// The popup's content view holds the share targets as children in order, so i indexes them
		// directly; a pick must also dismiss the popup.
		ActionPopupWindow popup = (ActionPopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		((ViewGroup) popup.getContentView()).getChildAt(i).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void shareNewsToWeChatAndQQ() {
		GjzNewsDetailActivity d = openDetail("1");
		d.findViewById(R.id.img_share_weixin).performClick();
		SendMessageToWX.Req chat = weChat(1);
		assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
		assertEquals(ApiUrls.feedInfoCommentUrl + "1", ((WXWebpageObject) chat.message.mediaObject).webpageUrl);
		assertEquals("Forum opens with record attendance", chat.message.title);
		// The description is the summary cut to its first 30 characters.
		assertEquals("More than 2000 delegates joine", chat.message.description);
		// The thumbnail comes from the image download through the proxy, so it is present here.
		assertNotNull(chat.message.thumbData);
		d.findViewById(R.id.img_share_friend).performClick();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, weChat(2).scene);
		d.findViewById(R.id.img_share_qq).performClick();
		Bundle qq = lastQQ();
		assertEquals(ApiUrls.feedInfoCommentUrl + "1", qq.getString("targetUrl"));
		assertEquals("http://images.example/news/1.jpg", qq.getString("imageUrl"));
		assertEquals("More than 2000 delegates joine", qq.getString("summary"));
		// the share menu offers the same three
		d.findViewById(R.id.img_newsdetail_share).performClick();
		// Menu row 1 shares to the WeChat timeline and row 2 to QQ; the QQ count rising to 2
		// proves row 2 sent one more QQ share.
		pick(1);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, weChat(3).scene);
		d.findViewById(R.id.img_newsdetail_share).performClick();
		pick(2);
		assertEquals(2, Tencent.sharedParams.size());
		// a picture that can't be had: the share goes out without a thumbnail
		System.clearProperty("http.proxyHost");
		d.findViewById(R.id.img_share_weixin).performClick();
		assertNull(weChat(4).message.thumbData);
	}

	@Test
	public void partnerPageLoadsAndShares() {
		Intent i = new Intent().putExtra("title", "Partner day").putExtra("linkurl", "http://partners.example/day.html")
				.putExtra("summary", "Meet our partners").putExtra("logo", "logo/p1.png").putExtra("shareflag", true);
		PartnersDetailActivity p = start(PartnersDetailActivity.class, i);
		// The WebView loads exactly the "linkurl" extra.
		assertEquals("http://partners.example/day.html",
				shadowOf((WebView) p.findViewById(R.id.partner_detail_wv)).getLastLoadedUrl());
		assertTrue(NewsTest.text(p).contains("Partner day"));
		p.searchImage.performClick();
		pick(0);
		SendMessageToWX.Req req = weChat(1);
		assertEquals("http://partners.example/day.html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertEquals("Meet our partners", req.message.description);
		assertNotNull(req.message.thumbData);
		p.searchImage.performClick();
		pick(2);
		// The relative "logo" extra comes out with the image host put in front of it in QQ's
		// imageUrl.
		assertEquals("http://images.example/logo/p1.png", lastQQ().getString("imageUrl"));
		// without the share flag there is no share button; without a link nothing is loaded
		PartnersDetailActivity plain = start(PartnersDetailActivity.class, new Intent().putExtra("title", "About"));
		// Without "shareflag" the share button is hidden, and without "linkurl" the content layout
		// stays hidden.
		assertEquals(View.GONE, plain.searchImage.getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.content_layout).getVisibility());
	}

	@Test
	public void shareFromMeetingScreenToWeiboWeChatAndLinkedIn() {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// a post's share menu (five targets) hands the choice to the meeting screen
		new ActionPopupWindow(main, "", main, "Hello from Hall 1").showAtLocation(main.getWindow().getDecorView(), 0, 0, 0);
		pick(0);
		TextObject weibo = (TextObject) WeiboShareSDK.sentRequests.get(WeiboShareSDK.sentRequests.size() - 1).message.mediaObject;
		assertEquals("Hello from Hall 1", weibo.text);
		new ActionPopupWindow(main, "", main, "Hello from Hall 1").showAtLocation(main.getWindow().getDecorView(), 0, 0, 0);
		pick(3);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, lastWeChat().scene);
		assertEquals("Hello from Hall 1", ((WXTextObject) lastWeChat().message.mediaObject).text);
		// LinkedIn: without its app a toast; with it the text goes straight to that app
		new ActionPopupWindow(main, "", main, "Hello from Hall 1").showAtLocation(main.getWindow().getDecorView(), 0, 0, 0);
		// With no LinkedIn package installed, the pick only shows the no-client toast.
		assertEquals(str(R.string.linkedin_no_client), toastAfter(() -> pick(4)));
		PackageInfo app = new PackageInfo();
		app.packageName = "com.linkedin.android";
		shadowOf(main.getPackageManager()).installPackage(app);
		ResolveInfo share = new ResolveInfo();
		share.activityInfo = new ActivityInfo();
		share.activityInfo.packageName = app.packageName;
		share.activityInfo.name = "com.linkedin.android.ShareActivity";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("*/*"), share);
		new ActionPopupWindow(main, "", main, "Hello from Hall 1").showAtLocation(main.getWindow().getDecorView(), 0, 0, 0);
		pick(4);
		Intent sent;
		// Earlier picks may also have queued starts, so the loop drains them until it reaches the
		// ACTION_SEND intent, or null if none was sent.
		do {
			sent = shadowOf(main).getNextStartedActivity();
		} while (sent != null && !Intent.ACTION_SEND.equals(sent.getAction()));
		assertNotNull(sent);
		assertEquals("com.linkedin.android", sent.getPackage());
		assertEquals("Hello from Hall 1", sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void weiboComposeCountsAndChecks() {
		SinaShareActivity w = start(SinaShareActivity.class, new Intent().putExtra("com.weibo.android.content", "Hello from Hall 1"));
		// The counter shows what is left of 140 under the screen's own counting rule: the
		// 17-character text leaves 131, and after appending it is 28 characters long and leaves
		// 126.
		assertEquals("131", w.wordCountText.getText().toString());
		w.contentEdit.append(" and Hall 2");
		assertEquals("126", w.wordCountText.getText().toString());
		// sharing is not enabled: nothing starts
		assertEquals("Sharing to Weibo is not enabled", toastAfter(() -> w.saveData(null)));
		w.findViewById(R.id.clear_EditText).performClick();
		// The clear button empties the text, which resets the counter to the full 140 and makes
		// saveData report the empty input instead.
		assertEquals("140", w.wordCountText.getText().toString());
		assertEquals("Please enter what to share", toastAfter(() -> w.saveData(null)));
	}
}
