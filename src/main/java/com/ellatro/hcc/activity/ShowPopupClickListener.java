/*
 * Opens the action popup for the current news item at the bottom centre of the news list.
 */
package com.ellatro.hcc.activity;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.ellatro.hcc.model.ShareCallback;
import com.ellatro.hcc.view.ActionPopupWindow;
import com.hdll.toutiao.R;

class ShowPopupClickListener implements OnClickListener {

	final NewsDetailActivity activity;

	ShowPopupClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A new popup is built on each click from newsId and shareTitle. appContext must be both a
		// BaseActivity and a ShareCallback, or the casts throw ClassCastException.
		activity.popupWindow = new ActionPopupWindow((BaseActivity) activity.appContext,
				activity.newsId,
				(ShareCallback) activity.appContext,
				activity.shareTitle);
		
		activity.popupWindow.showAtLocation((View) activity.findViewById(R.id.news_list),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
}
