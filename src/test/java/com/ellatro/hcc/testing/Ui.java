/*
 * waitFor and shows poll by idling the main looper and sleeping 20 ms between tries, so work that
 * background threads post gets run on the test thread. text flattens a view tree into lines for
 * contains checks.
 */
package com.ellatro.hcc.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Test helpers: let the main looper run until the screen changes, and read the text a view tree shows. */
public final class Ui {
	private Ui() {
	}

	/** Runs the main looper until cond holds (answers from the server arrive on other threads), at most ~30 s. */
	public static boolean waitFor(BooleanSupplier cond) {
		// 1500 tries with a 20 ms sleep after each failed one give about 30 s, plus the time the
		// looper work takes.
		for (int i = 0; i < 1500; i++) {
			ShadowLooper.idleMainLooper();
			if (cond.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag set for the caller and gives up, reporting false.
				Thread.currentThread().interrupt();
				return false;
			}
		}
		// One last check after the final sleep, so a change made during it still counts.
		return cond.getAsBoolean();
	}

	/** Waits until the view tree shows the text (letting frames pass, so that lists lay out their rows). */
	public static boolean shows(View root, String text) {
		return waitFor(() -> {
			// Also moves the looper clock on by 20 ms per try, so delayed messages such as layout
			// passes come due.
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			return text(root).contains(text);
		});
	}

	/** All text the visible TextViews of a view tree show, one per line. */
	public static String text(View root) {
		StringBuilder out = new StringBuilder();
		collect(root, out);
		return out.toString();
	}

	private static void collect(View v, StringBuilder out) {
		// A view that is not VISIBLE is skipped together with its subtree, so hidden rows add no
		// text.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// Null or empty text adds no line, so empty labels leave no blank lines.
			if (t != null && t.length() > 0) {
				out.append(t).append('\n');
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}
}
