/*
 * Turns off the pager's own touch handling, so finger drags never change the page.
 */
package com.ellatro.hcc.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** ViewPager that ignores swipes; pages change only through setCurrentItem. */
public class NonSwipeableViewPager extends ViewPager {

	public NonSwipeableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// touches go to the page content (e.g. a zoomable map) instead
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false also means the pager consumes none of the touches that reach it
		// directly.
		return false;
	}
}
