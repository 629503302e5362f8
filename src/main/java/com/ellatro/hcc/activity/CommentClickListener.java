/*
 * Click handler that requests a praise for the activity's current news item by passing its newsId
 * to addPraise.
 */
package com.ellatro.hcc.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CommentClickListener implements OnClickListener {

	final NewsDetailActivity activity;
	
	CommentClickListener(NewsDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addPraise(activity.newsId);
	}

}
