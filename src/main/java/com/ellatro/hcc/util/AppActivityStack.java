/*
 * Process-wide singleton holding a stack of weak references to activities; screens are pushed
 * through push or its alias addActivity.
 */
package com.ellatro.hcc.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

/** Shared stack of the open activities, held weakly so a finished screen can be collected. */
public class AppActivityStack {

	private static AppActivityStack instance;

	private final Stack<WeakReference<Activity>> activities = new Stack<WeakReference<Activity>>();

	private AppActivityStack() {
	}

	/**
	 * synchronized so that two threads calling this at the same moment cannot create two
	 * instances.
	 */
	public static synchronized AppActivityStack getInstance() {
		if (instance == null) {
			instance = new AppActivityStack();
		}
		return instance;
	}

	/** Puts the activity on top of the stack. */
	public void push(Activity activity) {
		// Duplicates are not checked, so the same activity pushed twice takes two entries.
		activities.push(new WeakReference<Activity>(activity));
	}

	public void addActivity(Activity activity) {
		push(activity);
	}
}
