/*
 * Clears the share activity's contentEdit text whenever the view it is registered on is clicked.
 */
package com.ellatro.hcc.activity;

import android.view.View;

class ClearTextListener implements View.OnClickListener {
	final SinaShareActivity activity;

	ClearTextListener(SinaShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.contentEdit.setText("");
	}
}
