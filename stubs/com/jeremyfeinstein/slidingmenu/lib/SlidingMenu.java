// Stand-in for the SlidingMenu library's SlidingMenu view (not served by any registry), written
// from the app's calls.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A frame holding a menu (behind) view and a content (above) view; showing the menu shifts the
 * content aside to uncover it.
 */
public class SlidingMenu extends FrameLayout {

	/** The menu sits on the left of the content. */
	public static final int LEFT = 0;
	/** A drag opens the menu only when it starts at the left edge of the content. */
	public static final int TOUCHMODE_MARGIN = 0;
	/** A drag anywhere on the content opens the menu. */
	public static final int TOUCHMODE_FULLSCREEN = 1;

	/** Width in dp of the edge strip used by TOUCHMODE_MARGIN. */
	private static final int MARGIN_DP = 48;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int mode = LEFT;
	private int behindWidth;
	private int shadowWidth;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private boolean menuShowing;

	private final int touchSlop;
	private final int marginWidth;
	private float downX;
	private float downY;
	/** The gesture began on the shifted content while the menu was open. */
	private boolean downOnContent;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		marginWidth = (int) (MARGIN_DP * context.getResources().getDisplayMetrics().density);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		behindWidth = context.getResources().getDisplayMetrics().widthPixels;
		addView(behind, new FrameLayout.LayoutParams(behindWidth,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
		addView(above, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		behind.setVisibility(View.GONE);
	}

	/** Puts view in the content (above) place, replacing what was there. */
	public void setContent(View view) {
		above.removeAllViews();
		above.addView(view, matchParentIfUnset(view));
	}

	/** Puts view in the menu (behind) place, replacing what was there. */
	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view, matchParentIfUnset(view));
	}

	private static ViewGroup.LayoutParams matchParentIfUnset(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		return params;
	}

	public void setMode(int mode) {
		// The mode is only stored: this stub always puts the menu on the left, whereas the library
		// also places it on the right or on both sides.
		this.mode = mode;
	}

	/** Sets the menu width from a dimension resource. */
	public void setBehindWidthRes(int resId) {
		behindWidth = getResources().getDimensionPixelSize(resId);
		behind.getLayoutParams().width = behindWidth;
		behind.requestLayout();
		if (menuShowing) {
			above.setTranslationX(behindWidth);
		}
	}

	/** Width of the shadow along the content's edge; this stand-in draws none. */
	public void setShadowWidth(int width) {
		shadowWidth = width;
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	/** Uncovers the menu by shifting the content right by the menu width. */
	public void showMenu() {
		menuShowing = true;
		behind.setVisibility(View.VISIBLE);
		// The content jumps aside at once, whereas the library's showMenu scrolls it over with an
		// animation.
		above.setTranslationX(behindWidth);
	}

	/** Puts the content back over the menu and hides the menu. */
	public void showContent() {
		menuShowing = false;
		above.setTranslationX(0);
		behind.setVisibility(View.GONE);
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return handleTouch(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		handleTouch(ev);
		return true;
	}

	/**
	 * A rightward drag opens the menu (from the edge only in margin mode); with the menu open, a
	 * leftward drag or a tap on the shifted content closes it. Returns true to take the gesture.
	 */
	private boolean handleTouch(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downOnContent = menuShowing && downX >= behindWidth;
			return downOnContent;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			boolean horizontal = Math.abs(dx) > touchSlop
					&& Math.abs(dx) > Math.abs(ev.getY() - downY);
			if (!horizontal) {
				return false;
			}
			downOnContent = false;
			// A drag past the slop opens the menu in one step, whereas in the library the content
			// follows the finger as it drags.
			if (!menuShowing && dx > 0
					&& (touchModeAbove == TOUCHMODE_FULLSCREEN || downX < marginWidth)) {
				showMenu();
				return true;
			}
			if (menuShowing && dx < 0) {
				showContent();
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
			if (downOnContent) {
				downOnContent = false;
				showContent();
				return true;
			}
			return false;
		default:
			return false;
		}
	}
}
