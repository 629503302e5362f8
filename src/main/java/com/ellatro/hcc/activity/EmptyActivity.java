/*
 * Calls finish in onCreate without setting a layout, so starting it only puts the calling screen
 * through a pause and a resume.
 */
package com.ellatro.hcc.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Blank screen that closes as soon as it opens. The QR scanner starts it after a decode, so the
 * scanner pauses and resumes, which restarts its camera preview behind the result dialog.
 */
public class EmptyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
