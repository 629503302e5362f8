/*
 * Puts a default "type" extra of 1 on the launching intent, then runs the inherited form setup
 * unchanged.
 */
package com.ellatro.hcc.activity;

import android.os.Bundle;

/**
 * Profile editing screen. It is the PerfectUserInfoActivity form under the name the "my info"
 * and "complete your profile" links use; it edits the saved profile, so it loads it first
 * (extra "type" 1) unless the caller gives another type.
 */
public class EditInfoActivity extends PerfectUserInfoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must happen before super.onCreate so the inherited form sees the type. An explicit
		// type, even 0, is kept.
		if (!getIntent().hasExtra("type")) {
			getIntent().putExtra("type", 1);
		}
		super.onCreate(savedInstanceState);
	}
}
