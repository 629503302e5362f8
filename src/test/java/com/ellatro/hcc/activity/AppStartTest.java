/*
 * Drives the app from its manifest launcher entry through the splash to the tabbed main screen
 * under Robolectric. startApp checks that the launch intent targets Welcome and builds that
 * screen. It then idles the main looper past the splash delay and builds the main activity from
 * the intent the splash started, and both tests begin with it. currentTab reads the decor view of
 * whichever child activity the tab host is showing, so text checks see the embedded tab screen
 * rather than the host.
 */
package com.ellatro.hcc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import com.ellatro.hcc.testing.AppTestRunner;
import com.ellatro.hcc.testing.Ui;
import com.hdll.toutiao.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: the launcher of the manifest opens the splash, which goes on to the main screen with its four tabs.
 * Run alone (README's start command) it prints what the main screen shows.
 */
@RunWith(AppTestRunner.class)
public class AppStartTest {

	/** Starts the app as the launcher does and follows it to the main screen. */
	static GjzMainActivity startApp() {
		Application app = RuntimeEnvironment.getApplication();
		// The runner must have created the app's own Application class, because the launch intent
		// below comes from that application's package manager.
		assertTrue(app instanceof EhuiComApplication);
		// getLaunchIntentForPackage resolves the manifest's launcher activity, so the next
		// assertion checks the manifest instead of naming the entry screen by hand.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Welcome.class.getName(), launch.getComponent().getClassName());
		Welcome welcome = Robolectric.buildActivity(Welcome.class, launch).setup().get();
		// the splash fades the logo in for two seconds, then opens the main screen
		ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
		// After idling 2100 ms, 100 ms past the two-second fade, the shadow reports the intent the
		// splash started; null means its timer never fired.
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertNotNull("the splash opened no screen", next);
		assertEquals(GjzMainActivity.class.getName(), next.getComponent().getClassName());
		// The splash must finish itself; a finished activity is not kept on the back stack, so
		// going back from the main screen cannot return to it.
		assertTrue(welcome.isFinishing());
		// The main screen is built from the splash's own intent, so any extras the splash put on
		// it reach the main activity.
		return Robolectric.buildActivity(GjzMainActivity.class, next).setup().get();
	}

	static View currentTab(GjzMainActivity main) {
		// getCurrentActivity gives the child activity of the current tab, and its window's decor
		// view holds everything that tab draws.
		Activity child = main.getCurrentActivity();
		return child.getWindow().getDecorView();
	}

	@Test
	public void launcherShowsSplashThenMainScreen() {
		GjzMainActivity main = startApp();
		TabHost host = GjzMainActivity.tabHost;
		assertEquals(4, host.getTabWidget().getTabCount());
		assertEquals("NEWS", host.getCurrentTabTag());
		assertTrue(main.getCurrentActivity() instanceof GjzNewsActivity);
		GjzNewsActivity news = (GjzNewsActivity) main.getCurrentActivity();
		assertTrue("the news list did not load", Ui.waitFor(() -> !news.listItems.isEmpty()));
		// Its result is not asserted: this only waits until the first item's phone text is drawn,
		// so the printout below includes the rendered list.
		Ui.waitFor(() -> Ui.text(currentTab(main)).contains(news.listItems.get(0).getPhone()));
		System.out.println("== main screen: bottom bar ==\n" + Ui.text(main.findViewById(R.id.main_bottom_LL))
				+ "== current tab (" + host.getCurrentTabTag() + ") ==\n" + Ui.text(currentTab(main)));
	}

	@Test
	public void bottomBarSwitchesTheFourTabs() {
		GjzMainActivity main = startApp();
		// The three arrays are parallel, so index i pairs a bottom-bar item with its expected tab
		// tag and screen class; NEWS comes last, so the loop also checks switching back to the
		// start tab.
		int[] items = { R.id.gjzFeedLayout, R.id.gjzFindLayout, R.id.gjzMeLayout, R.id.gjzNewsLayout };
		String[] tags = { "FEED", "FIND", "ME", "NEWS" };
		Class<?>[] screens = { GjzFeedActivity.class, GjzFindActivity.class, GjzMeActivity.class,
				GjzNewsActivity.class };
		for (int i = 0; i < items.length; i++) {
			main.findViewById(items[i]).performClick();
			// Idling the looper lets the tab change queued by the click run before the tag is
			// read.
			ShadowLooper.idleMainLooper();
			assertEquals(tags[i], GjzMainActivity.tabHost.getCurrentTabTag());
			assertTrue(screens[i].isInstance(main.getCurrentActivity()));
			assertTrue(currentTab(main).isShown());
		}
	}
}
