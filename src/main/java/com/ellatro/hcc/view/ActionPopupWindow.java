/*
 * Builds its content in code: a full-width white list of text rows, one per share target, then a
 * cancel row. A tapped target dismisses the popup and then passes its index, the parsed numeric id
 * and the content to the callback. Whether the id is empty picks the target list, so what an index
 * means depends on the caller's id.
 */
package com.ellatro.hcc.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellatro.hcc.model.ShareCallback;
import com.hdll.toutiao.R;

/**
 * Bottom popup listing the share targets; a tap closes it and reports the target's index to
 * the ShareCallback as onShareAction(index, id, content). Feed posts (empty id) list five
 * targets, news and partner pages the three their hosts handle (WeChat chat, timeline, QQ).
 */
public class ActionPopupWindow extends PopupWindow {

	/** Feed post targets, indexes as MainActivity.onShareAction reads them. */
	private static final int[] FEED_TARGETS = { R.string.share_weibo, R.string.share_qq,
			R.string.share_wechat, R.string.share_moments, R.string.share_linkedin };
	/** Page targets, indexes as the detail screens' onShareAction read them. */
	private static final int[] PAGE_TARGETS = { R.string.share_wechat, R.string.share_moments,
			R.string.share_qq };

	public ActionPopupWindow(Context context, String id, final ShareCallback callback,
			final String content) {
		super(context);
		// Parsed once here, so every click handler sends the same number. A non-numeric id such as
		// "abc" still picks PAGE_TARGETS but reports 0.
		final int idNumber = parseId(id);
		// 14dp converted to pixels for the screen density, e.g. 28px at density 2.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
				context.getResources().getDisplayMetrics());

		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(Color.WHITE);
		int[] targets = TextUtils.isEmpty(id) ? FEED_TARGETS : PAGE_TARGETS;
		// The loop runs one step past the last target, and i == targets.length adds the cancel
		// row, so FEED_TARGETS gives six rows and PAGE_TARGETS four.
		for (int i = 0; i <= targets.length; i++) {
			TextView row = new TextView(context);
			row.setGravity(Gravity.CENTER);
			row.setPadding(padding, padding, padding, padding);
			row.setTextColor(Color.BLACK);
			list.addView(row, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			if (i == targets.length) {
				// last row: cancel
				row.setText(R.string.cancel);
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			} else {
				row.setText(targets[i]);
				// A final copy of i, captured by the listener so each row reports its own
				// position.
				final int index = i;
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
						callback.onShareAction(index, idNumber, content);
					}
				});
			}
		}

		setContentView(list);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// a background is needed for a touch outside to close the popup
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/** The id as a number, 0 when empty or not numeric. */
	private static int parseId(String id) {
		try {
			// A null id throws NullPointerException here, which is caught just like
			// NumberFormatException, so null also gives 0.
			return Integer.parseInt(id.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
