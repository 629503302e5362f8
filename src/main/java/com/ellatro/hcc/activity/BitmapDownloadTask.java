/*
 * Downloads an image from a URL on a background thread and shows it in ImageActivity. onPreExecute
 * shows a progress dialog. doInBackground hands the URL to downloadBitmap, which decodes the
 * stream through FlushedInputStream. onPostExecute passes the result to showBitmap, which
 * dismisses the dialog and then either shows the image or a failure toast. The dialog field is
 * only set in onPreExecute, so showBitmap depends on that call having run first.
 */
package com.ellatro.hcc.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.hdll.toutiao.R;
import com.ellatro.hcc.view.FlushedInputStream;

import java.io.InputStream;
import java.net.URL;

class BitmapDownloadTask extends AsyncTask<String, Void, Bitmap> {
	
	final ImageActivity activity;

	BitmapDownloadTask(ImageActivity activity) {
		this.activity = activity;
	}

	private ProgressDialog progressDialog;
	
	/**
	 * Only params[0] is read. Any exception or OutOfMemoryError leaves bitmap null, which
	 * showBitmap reports as a failed download.
	 */
	protected Bitmap downloadBitmap(String... params) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = new URL(params[0]).openConnection()
					.getInputStream();
			bitmap = BitmapFactory.decodeStream(new FlushedInputStream(in));
		} catch (OutOfMemoryError memoryError) {
			memoryError.printStackTrace();
		} catch (Exception e) {
		} finally {
			try {
				// If opening the URL threw, in is still null here, and the empty catch absorbs the
				// exception from close.
				in.close();
			} catch (Exception e) {
			}
		}
		return bitmap;
	}
	
	protected void showBitmap(Bitmap bitmap) {
		progressDialog.dismiss();
		if (bitmap != null) {
			// The bitmap is stored on the activity so that DownloadClickListener can later save
			// the same image.
			activity.bitmap = bitmap;
			activity.imageView.setBitmap(bitmap, true);
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.pic_download_fails),
					1000).show();
		}
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		return downloadBitmap(params);
	}
	
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(activity.getResources().getString(R.string.loading));
		progressDialog.show();
	}
	
}
