/*
 * Adds its own rows in code: a pull-to-refresh header as row 0 and a load-more footer as the last
 * row, driven by touch and scroll events. The header moves through DONE, PULL_TO_REFRESH,
 * RELEASE_TO_REFRESH and REFRESHING, and its position is set through its top padding. The footer's
 * look comes from footerVisible, loadingMore and noMoreData, and every change goes through
 * updateFooter. After a load, callers must call onRefreshComplete or onLoadMoreComplete, or the
 * header stays open and later loads stay blocked.
 */
package com.ellatro.hcc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hdll.toutiao.R;

/**
 * ListView with a pull-to-refresh header (always list row 0) and a load-more footer. The header
 * calls OnRefreshListener when pulled past its height and released; the footer calls
 * OnLoadMoreListener when tapped or when a scroll stops with it in view.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Header states. REFRESHING is the only state that keeps the header open with no finger down,
	 * and DONE hides it above the list.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	/** Finger travel per pixel of header shown. */
	private static final float PULL_RATIO = 2f;

	private LinearLayout headerView;
	private ProgressBar headerProgress;
	private TextView headerText;
	/**
	 * Natural header height, including its 12dp top and bottom padding. It is both the hiding
	 * offset and the pull distance needed to start a refresh.
	 */
	private int headerHeight;
	private int headerState = DONE;
	/**
	 * Finger Y where the current pull began, or -1 while no pull is tracked, e.g. when the touch
	 * began below row 0.
	 */
	private float startY = -1;

	private View footerContent;
	private ProgressBar footerProgress;
	private TextView footerText;
	private boolean footerVisible = false;

	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	/**
	 * canLoadMore gates startLoadMore, loadingMore blocks a second load until onLoadMoreComplete,
	 * and noMoreData only picks the footer text.
	 */
	private boolean canRefresh = true;
	private boolean canLoadMore = true;
	private boolean loadingMore = false;
	private boolean noMoreData = false;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		int padding = dp(12);

		// header: spinner + text, hidden above the top by a negative top padding
		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.HORIZONTAL);
		headerView.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		headerText = new TextView(context);
		headerText.setPadding(padding, 0, 0, 0);
		headerView.addView(headerProgress);
		headerView.addView(headerText);
		headerText.setText(R.string.pull_to_refresh);
		headerView.setPadding(0, padding, 0, padding);
		// Measured unconstrained before layout has run, because the hiding offset is needed right
		// away.
		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		// A negative top padding equal to the height pushes the whole header above the top edge,
		// e.g. -72px for a 72px header.
		setHeaderTop(-headerHeight);
		// Not selectable, and added in the constructor before any adapter, so it stays row 0 and
		// data positions start at getHeaderViewsCount().
		addHeaderView(headerView, null, false);

		// footer: a wrapper whose content is GONE when hidden, so it takes no height
		LinearLayout footerView = new LinearLayout(context);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER);
		content.setPadding(0, padding, 0, padding);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footerText = new TextView(context);
		footerText.setPadding(padding, 0, 0, 0);
		content.addView(footerProgress);
		content.addView(footerText);
		content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footerView.addView(content, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		footerContent = content;
		addFooterView(footerView, null, false);
		// Starts hidden: footerVisible stays false until a load-more listener is set or
		// setCanLoadMore turns it on.
		updateFooter();

		setOnScrollListener(this);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	// ---- listeners and switches

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
		footerVisible = canLoadMore;
		updateFooter();
	}

	/** Whether pulling the header starts a refresh. */
	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	/** Whether there is a next page: shows or hides the load-more footer. */
	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		if (canLoadMore) {
			// Turning load-more back on clears the no-more text; turning it off hides the footer
			// instead of showing that text.
			noMoreData = false;
		}
		footerVisible = canLoadMore;
		updateFooter();
	}

	// ---- refresh

	/** Shows the header as refreshing and calls the refresh listener (what a pull does). */
	public void startRefresh() {
		// Ignored while a refresh runs, so releasing a pull twice still calls the listener only
		// once.
		if (refreshListener == null || !canRefresh || headerState == REFRESHING) {
			return;
		}
		setHeaderState(REFRESHING);
		refreshListener.onRefresh();
	}

	/** Hides the refresh header again. */
	public void onRefreshComplete() {
		setHeaderState(DONE);
	}

	public void refreshComplete() {
		onRefreshComplete();
	}

	public void completeRefresh() {
		onRefreshComplete();
	}

	public void stopRefresh() {
		onRefreshComplete();
	}

	// ---- load more

	/** Shows the footer as loading and calls the load-more listener (what a footer tap does). */
	public void startLoadMore() {
		// Also refused during a refresh, so the two loads never overlap. Another load can start
		// only after onLoadMoreComplete.
		if (loadMoreListener == null || !canLoadMore || loadingMore || headerState == REFRESHING) {
			return;
		}
		loadingMore = true;
		footerVisible = true;
		updateFooter();
		loadMoreListener.onLoadMore();
	}

	/** Ends a load-more: the footer goes back to its idle text, or away if there is no next page. */
	public void onLoadMoreComplete() {
		loadingMore = false;
		// Only loadingMore changes here; footer visibility stays as setCanLoadMore, showNoMore or
		// the show/hide calls left it.
		updateFooter();
	}

	public void completeLoadMore() {
		onLoadMoreComplete();
	}

	public void stopLoadMore() {
		onLoadMoreComplete();
	}

	public void loadComplete() {
		onLoadMoreComplete();
	}

	/** Ends whichever load is running, refresh or load-more. */
	public void onLoadComplete() {
		// If only one load was running, this just puts the other one back in its idle look.
		onRefreshComplete();
		onLoadMoreComplete();
	}

	/** No further page: load-more is off and the footer says so. */
	public void showNoMore() {
		// Clearing loadingMore here means a later onLoadMoreComplete only redraws the same no-more
		// footer.
		canLoadMore = false;
		loadingMore = false;
		noMoreData = true;
		footerVisible = true;
		updateFooter();
	}

	public void onNoMoreData() {
		showNoMore();
	}

	/** Back to the idle state: header hidden, nothing loading, footer per canLoadMore. */
	public void reset() {
		onRefreshComplete();
		loadingMore = false;
		noMoreData = false;
		// Unlike setCanLoadMore, this brings the footer back only if a load-more listener is also
		// set.
		footerVisible = canLoadMore && loadMoreListener != null;
		updateFooter();
	}

	public void resetLoadMore() {
		reset();
	}

	public void initListView() {
		reset();
	}

	// ---- footer visibility

	public void showFooter() {
		footerVisible = true;
		updateFooter();
	}

	public void hideFooter() {
		footerVisible = false;
		updateFooter();
	}

	public void showFooterView() {
		showFooter();
	}

	public void hideFooterView() {
		hideFooter();
	}

	public void showLoadFooter() {
		showFooter();
	}

	public void hideLoadFooter() {
		hideFooter();
	}

	public void showLoadMore() {
		showFooter();
	}

	public void hideLoadMore() {
		hideFooter();
	}

	public void showLoadMoreFooter() {
		showFooter();
	}

	public void hideLoadMoreFooter() {
		hideFooter();
	}

	private void updateFooter() {
		// GONE is set on the inner content, not the footer row, so the row stays in the list with
		// zero height.
		footerContent.setVisibility(footerVisible ? View.VISIBLE : View.GONE);
		footerProgress.setVisibility(loadingMore ? View.VISIBLE : View.GONE);
		// Text priority is loading first, then no-more, then the idle load-more prompt.
		if (loadingMore) {
			footerText.setText(R.string.loading);
		} else if (noMoreData) {
			footerText.setText(R.string.no_more_data);
		} else {
			footerText.setText(R.string.load_more);
		}
	}

	// ---- header states and pulling

	private void setHeaderTop(int top) {
		headerView.setPadding(headerView.getPaddingLeft(), top,
				headerView.getPaddingRight(), headerView.getPaddingBottom());
	}

	private void setHeaderState(int state) {
		headerState = state;
		switch (state) {
		case PULL_TO_REFRESH:
			headerProgress.setVisibility(View.GONE);
			headerText.setText(R.string.pull_to_refresh);
			break;
		case RELEASE_TO_REFRESH:
			headerProgress.setVisibility(View.GONE);
			headerText.setText(R.string.release_to_refresh);
			break;
		case REFRESHING:
			// Fully open while refreshing, with the same 12dp top padding as its natural layout.
			setHeaderTop(dp(12));
			headerProgress.setVisibility(View.VISIBLE);
			headerText.setText(R.string.refreshing);
			break;
		default:
			setHeaderTop(-headerHeight);
			headerProgress.setVisibility(View.GONE);
			headerText.setText(R.string.pull_to_refresh);
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean canPull = canRefresh && refreshListener != null && headerState != REFRESHING;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull can only start at the top of the list; elsewhere tracking stays off until a
			// move reaches row 0.
			startY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!canPull) {
				break;
			}
			// Picks up a pull that began lower down once scrolling brings row 0 into view.
			if (startY < 0 && getFirstVisiblePosition() == 0) {
				startY = event.getY();
			}
			if (startY >= 0) {
				// Half the finger travel becomes header travel. For example, a 200px drag over a
				// 72px header gives pulled 100, top padding 28 and RELEASE_TO_REFRESH.
				int pulled = (int) ((event.getY() - startY) / PULL_RATIO);
				if (pulled > 0 && getFirstVisiblePosition() == 0) {
					setHeaderTop(pulled - headerHeight);
					setHeaderState(pulled >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
				} else if (headerState != DONE) {
					// Dragging back above the start point, or scrolling off row 0, hides the
					// header again.
					setHeaderState(DONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release past the header height starts a refresh, and a shorter pull snaps back;
			// DONE and REFRESHING are left unchanged.
			if (headerState == RELEASE_TO_REFRESH) {
				startRefresh();
			} else if (headerState == PULL_TO_REFRESH) {
				setHeaderState(DONE);
			}
			startY = -1;
			break;
		}
		// The list still gets every event, so it keeps scrolling under the pulled header.
		return super.onTouchEvent(event);
	}

	// ---- scrolling to the footer

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// load the next page when a scroll stops with the footer in view
		if (scrollState == SCROLL_STATE_IDLE && footerVisible
				&& getLastVisiblePosition() == getCount() - 1
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
			// Reached only with at least one data row: getCount includes the header and footer, so
			// an empty list never loads from here.
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
