/*
 * Dialog key listener that reports every key as handled, so no key press, Back included, reaches
 * the dialog.
 */
package com.ellatro.hcc.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BlockBackKeyListener implements DialogInterface.OnKeyListener {
	final AlertChromeClient owner;

	BlockBackKeyListener(AlertChromeClient alertchromeclient) {
		super();
		owner = alertchromeclient;
	}

	@Override
	public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
		return true;
	}
}
