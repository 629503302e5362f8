/*
 * Opens the share popup for a feed row, passing the post body, and anchors it at the bottom centre
 * of the feed list view.
 */
package com.ellatro.hcc.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.ellatro.hcc.model.Session;
import com.ellatro.hcc.model.ShareCallback;
import com.ellatro.hcc.view.ActionPopupWindow;
import com.hdll.toutiao.R;

class ShareClickListener implements View.OnClickListener {
	final DynamicAdapter adapter;
	private final int position;

	ShareClickListener(DynamicAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		// The adapter's context must be an Activity that implements ShareCallback and contains
		// R.id.lv_dynamic, or the casts fail. Each tap replaces the popup held in
		// adapter.commentPopup.
		adapter.commentPopup = new ActionPopupWindow(adapter.context, "", (ShareCallback)adapter. context,
				((Session) adapter.items.get(position)).location);
		adapter.commentPopup.showAtLocation((View) ((Activity) adapter.context).findViewById(R.id.lv_dynamic), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
	}

}
