/*
 * Base screen that the app's activities extend. It keeps the most recent screen in a static
 * context and owns one lazily created ProgressDialog behind several alias methods. It also handles
 * the gallery and camera round trip. pickFromGallery or takePhoto stores a callback and starts an
 * intent, and onActivityResult decodes the returned picture with decodePhoto and hands it to that
 * callback once. The share methods are empty hooks for subclasses to override.
 */
package com.ellatro.hcc.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ellatro.hcc.listener.BitmapCallback;
import com.ellatro.hcc.model.FilePaths;
import com.hdll.toutiao.R;
import com.loopj.android.http.AsyncHttpClient;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Common base of the app's screens: shared context, HTTP client, loading dialog, toast, keyboard,
 * photo picking and the share hooks.
 */
public class BaseActivity extends FragmentActivity {

	/** Request codes of the gallery and camera intents; EhuiChatActivity handles the same two. */
	static final int REQUEST_GALLERY = 2023;
	static final int REQUEST_CAMERA = 2024;
	/** A picked photo is scaled down by powers of two until its sides are below this. */
	private static final int MAX_PHOTO_SIDE = 1024;

	/**
	 * The screen created or resumed last. Screens cast it back to themselves, for example to
	 * BaseActivity and ShareCallback for the share popup.
	 */
	public static Context appContext;
	/**
	 * Same object as this, typed as Context.
	 */
	public Context context = this;
	/**
	 * Every screen gets the same client instance held by EhuiComApplication.
	 */
	public AsyncHttpClient httpClient = EhuiComApplication.httpClient;
	/** WeChat API; screens that share create it on first use. */
	public IWXAPI wxApi;
	/** Result listener handed to ShareUtil for QQ shares. */
	public com.tencent.tauth.IUiListener qqListener;
	/** Praise state of the shown item (1 praised, 0 not), filled from the detail reply. */
	public int praiseStatus;
	/** "resultDec" text of the last favourite reply. */
	public String resultDesc;

	/**
	 * Created on the first showLoading call and dropped again by releaseResources.
	 */
	private ProgressDialog loadingDialog;
	/** Receives the photo of the pending gallery or camera request. */
	private BitmapCallback bitmapCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in both onCreate and onResume, so appContext follows the screen in front; it holds
		// the activity itself, not the application context.
		appContext = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		appContext = this;
	}

	/** Shows the modal loading dialog. */
	public void showLoading() {
		// Built once and reused; the isShowing check below means repeated calls never stack a
		// second dialog.
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage(getString(R.string.loading));
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/** Hides the loading dialog if it is showing. */
	public void hideProgress() {
		// Does nothing when showLoading was never called or the dialog is already hidden.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * This and the following show and hide methods are aliases of showLoading and hideProgress and
	 * share the same single dialog.
	 */
	public void showLoadingDialog() {
		showLoading();
	}

	public void showProgressDialog() {
		showLoading();
	}

	public void hideLoading() {
		hideProgress();
	}

	public void dismissLoading() {
		hideProgress();
	}

	public void dismissLoadingDialog() {
		hideProgress();
	}

	public void dismissProgressDialog() {
		hideProgress();
	}

	/** Drops the loading dialog and any pending photo callback; called when a screen closes. */
	public void releaseResources() {
		hideProgress();
		// Nulling the dialog makes the next showLoading build a new one; nulling the callback
		// makes onActivityResult ignore a photo that arrives later.
		loadingDialog = null;
		bitmapCallback = null;
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/** Hides the soft keyboard of the focused view. */
	public void hideKeyboard() {
		View focus = getCurrentFocus();
		// With no focused view there is no window token, so nothing is hidden.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * Opens the gallery; the chosen picture goes to callback. With a null callback the screen
	 * handles REQUEST_GALLERY in its own onActivityResult.
	 */
	public void pickFromGallery(BitmapCallback callback) {
		// Only one pending callback is held, so a second request before the first result replaces
		// it.
		bitmapCallback = callback;
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, REQUEST_GALLERY);
	}

	/**
	 * Opens the camera, which writes the photo to FilePaths.cameraImagePath; the photo goes to
	 * callback. With a null callback the screen handles REQUEST_CAMERA itself.
	 */
	public void takePhoto(BitmapCallback callback) {
		bitmapCallback = callback;
		File file = new File(FilePaths.cameraImagePath);
		// Creates the target's folder before the camera app is asked to write the file there.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the picture to this file, so the result intent's data is not used;
		// onActivityResult reads the same path.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks, and requests made with a null callback, stop here.
		if (resultCode != RESULT_OK || bitmapCallback == null) {
			return;
		}
		Uri uri = null;
		if (requestCode == REQUEST_GALLERY && data != null) {
			uri = data.getData();
		} else if (requestCode == REQUEST_CAMERA) {
			uri = Uri.fromFile(new File(FilePaths.cameraImagePath));
		}
		if (uri != null) {
			// The callback is cleared before it runs, so each request delivers at most once, and a
			// callback that starts a new pick can store a fresh one.
			BitmapCallback callback = bitmapCallback;
			bitmapCallback = null;
			// The callback may receive null when the picture cannot be read.
			callback.onBitmapLoaded(decodePhoto(this, uri));
		}
	}

	/** Decodes the picture at uri, scaled down to below MAX_PHOTO_SIDE; null if it cannot be read. */
	static Bitmap decodePhoto(Context context, Uri uri) {
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			// The first pass reads only the width and height, without allocating pixels.
			bounds.inJustDecodeBounds = true;
			InputStream in = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, bounds);
			in.close();
			// Doubles the sample until both sides fit. A 4000x3000 photo tries 2 (2000 is too
			// wide), then 4, giving 1000x750.
			int sample = 1;
			while (bounds.outWidth / sample > MAX_PHOTO_SIDE || bounds.outHeight / sample > MAX_PHOTO_SIDE) {
				sample *= 2;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** WeChat share (1 chat, 2 timeline); screens that can share override it. */
	public void shareToWeixin(int flags) {
	}

	/** Third share target of the share popup; screens that can share override it. */
	public void shareNoop() {
	}
}
