/*
 * Trims the share text of SinaShareActivity on the UI thread after an empty background step, while
 * the activity's loading indicator is shown from onPreExecute.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;

import com.ellatro.hcc.util.CommonUtils;

class TruncateTextTask extends AsyncTask<Void, Void, Void> {
	final SinaShareActivity activity;

	TruncateTextTask(SinaShareActivity activity) {
		this.activity = activity;
	}

	protected Void compute(Void... params) {
		return null;
	}

	// Shortens the share text once it exceeds 140 counted characters
	protected void applyTruncation(Void unused) {
		super.onPostExecute(unused);
		if (CommonUtils.getCharLength(activity.content) > 140) {
			// The kept text is the first 135 string characters plus "...", 138 string characters
			// in all.
			activity.content = activity.content.substring(0, 135) + "...";
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return compute(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		applyTruncation(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading();
		super.onPreExecute();
	}
}
