/*
 * Click listener that closes its GjzFindDetailActivity by calling finish, whichever view was
 * clicked.
 */
package com.ellatro.hcc.activity;

import android.view.View;

class FindDetailCloseListener implements View.OnClickListener {
	final GjzFindDetailActivity activity;

	FindDetailCloseListener(GjzFindDetailActivity gjzfinddetailactivity) {
		activity = gjzfinddetailactivity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
