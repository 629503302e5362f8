/*
 * Starts MainActivity under Robolectric and acts on it as a user would: open waits for the home
 * dashboard, openFromMenu and menuRow tap side-menu rows, and content returns the fragment in the
 * content frame. open keeps its controller in a static field so close can end that screen after a
 * test; openFromMenu does not record its screen, so close never ends one it started. prompt and
 * alert look through the dialogs Robolectric has recorded as shown.
 */
package com.ellatro.hcc.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.widget.ListView;

import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.testing.Ui;
import com.hdll.toutiao.R;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Test helpers of the meeting screen (MainActivity): opens it and moves through it as the user does. */
public final class MeetingScreens {
	private MeetingScreens() {
	}

	/**
	 * Controller of the screen last started by open, or null; only close clears it.
	 */
	private static ActivityController<MainActivity> last;

	/**
	 * Before a test (after Accounts.fresh()): the back-button flag may be left on.
	 */
	public static void reset() {
		AppConfig.backButtonShown = false;
	}

	/** Opens the meeting screen and waits for its home dashboard. */
	public static MainActivity open(Intent intent) {
		// setup drives the activity through create, start and resume before home is awaited.
		last = Robolectric.buildActivity(MainActivity.class, intent).setup();
		MainActivity main = last.get();
		// Home counts as loaded only when the content frame holds a HomeFragment whose newsAdapter
		// is set.
		assertTrue("home did not load", Ui.waitFor(() -> content(main) instanceof HomeFragment
				&& ((HomeFragment) content(main)).newsAdapter != null));
		return main;
	}

	public static MainActivity open() {
		return open(null);
	}

	/** Closes the last opened screen (stops the home timers). */
	public static void close() {
		if (last != null) {
			// The screen is paused, stopped and destroyed in that order, and last is cleared so a
			// second close does nothing.
			last.pause().stop().destroy();
			last = null;
		}
	}

	/**
	 * The login / complete-profile prompt shown last. Not simply the latest dialog: a chat session an earlier
	 * test left open may be taken over meanwhile, which shows the "logged in elsewhere" alert.
	 */
	public static Dialog prompt() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// The dialogs are searched newest first; the first one still showing that contains a
		// back_homepage view is the prompt, and null when none does.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.back_homepage) != null) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** The shown alert with this title, or null. */
	public static AlertDialog alert(String title) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Titles are compared through String.valueOf, so the first showing AlertDialog with an
			// equal title in recorded order is returned.
			if (d instanceof AlertDialog && d.isShowing()
					&& title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	/** Starts the meeting screen and taps a row of its side menu. */
	public static MainActivity openFromMenu(int row) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListFragment menu = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.leftMenu);
		// idleMainLooper runs the queued fragment change so content returns the new screen at
		// once.
		menu.getListView().performItemClick(null, row, row);
		ShadowLooper.idleMainLooper();
		return main;
	}

	public static Fragment content(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	public static boolean menuShown(MainActivity main) {
		return main.findViewById(android.R.id.list).isShown();
	}

	/** Opens the side menu with the title bar's menu button and taps a row. */
	public static void menuRow(MainActivity main, int row) {
		main.findViewById(R.id.ehui_back_Button).performClick();
		ListView list = (ListView) main.findViewById(android.R.id.list);
		// The row's view is built from the adapter and passed with the click, so a listener
		// reading the clicked view gets a real one.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Ui.waitFor(() -> true);
	}
}
