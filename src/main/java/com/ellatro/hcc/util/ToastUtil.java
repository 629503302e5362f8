/*
 * Shows a message as an Android toast: short for show() and long for showLong(). Every other
 * method forwards to show(), so all of them look the same whatever their name. Each call builds a
 * new Toast and shows it at once, so callers must be on a thread with a Looper, normally the main
 * thread.
 */
package com.ellatro.hcc.util;

import android.content.Context;
import android.widget.Toast;

/** Toast shortcuts: show() for a short toast, showLong() for a long one; the rest are aliases. */
public class ToastUtil {

	public static void show(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static void showShort(Context context, String message) {
		show(context, message);
	}

	public static void showToast(Context context, String message) {
		show(context, message);
	}

	public static void showMessage(Context context, String message) {
		show(context, message);
	}

	public static void showTip(Context context, String message) {
		show(context, message);
	}

	/**
	 * Warning, success and failure messages get no styling of their own; each is a plain short
	 * toast.
	 */
	public static void showWarning(Context context, String message) {
		show(context, message);
	}

	public static void showSuccess(Context context, String message) {
		show(context, message);
	}

	public static void showFailure(Context context, String message) {
		show(context, message);
	}

	public static void showErrorToast(Context context, String message) {
		show(context, message);
	}

	public static void showToastMessage(Context context, String message) {
		show(context, message);
	}
}
