/*
 * Closes the image screen by finishing ImageActivity on any click.
 */
package com.ellatro.hcc.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	
	final ImageActivity activity;

	CloseClickListener(ImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
	
}
