/*
 * Wraps a caller's content view in a Dialog with the app's DialogStyle theme. A touch outside the
 * dialog cancels it, and callers still have to call show().
 */
package com.ellatro.hcc.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.hdll.toutiao.R;

/** Builds the app's plain dialog around a given content view. */
public class DialogUtil {

	/** A DialogStyle dialog showing the view; a touch outside closes it. Not shown yet. */
	public static Dialog createDialog(Context context, View contentView) {
		Dialog dialog = new Dialog(context, R.style.DialogStyle);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	/**
	 * Alias of createDialog that behaves the same.
	 */
	public static Dialog create(Context context, View contentView) {
		return createDialog(context, contentView);
	}
}
