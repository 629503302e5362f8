/*
 * Shows a single picture full screen from a URL passed in the launching intent, with back and save
 * buttons. onCreate starts BitmapDownloadTask for the url extra and closes the screen at once when
 * that extra is null or empty. saveBitmap writes a bitmap as PNG into the shared image folder,
 * creating the folder first if needed. onDestroy recycles whatever bitmap the field holds.
 */
package com.ellatro.hcc.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.ellatro.hcc.model.FilePaths;
import com.ellatro.hcc.image.ImageViewTouch;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.io.File;
import java.io.FileOutputStream;

public class ImageActivity extends Activity {

	ImageViewTouch imageView;
	String url;
	Bitmap bitmap;
	/**
	 * True only while saveBitmap runs; the finally block resets it even when writing fails.
	 */
	boolean saving = false;
	private Button backButton, saveButton;
	
	private void bindListeners()      {
		backButton.setOnClickListener(new CloseClickListener(this));
		saveButton.setOnClickListener(new DownloadClickListener(this));
	}
	
	/**
	 * Null and already-recycled bitmaps are ignored, so onDestroy can call this whether or not a
	 * download ever filled the field.
	 */
	private static void recycleBitmap(Bitmap bitmap) {
		if(null != bitmap && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
	
	private String savedPath;
	final void saveBitmap(String fileName, Bitmap bitmap) {
		saving = true;
		File imageFolder = new File(FilePaths.imageDir);
		if(!imageFolder.exists()) {
			imageFolder.mkdirs();
		}
		File file = new File(imageFolder, fileName);
		FileOutputStream fos = null;
		try {
			// savedPath is set before the stream opens, so after a failure it still holds the path
			// that was attempted.
			savedPath = file.getAbsolutePath();
			fos = new FileOutputStream(savedPath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			Toast.makeText(this, getResources().getString(R.string.pic_save_to)
					+ savedPath, 1000).show();
		} catch(Exception e) {
			Toast.makeText(this, getResources().getString(R.string.pic_save_fails),
					1000).show();
			e.printStackTrace();
		} finally {
			saving = false;
			// Closes the stream if an exception struck before the close inside the try block; any
			// error from this close is ignored.
			if(fos != null) {
				try {
					fos.close();
				} catch(Exception e) {}	
			}			
		}
	}
	
	/**
	 * Returns the text after the last slash, so a/b/c.png gives c.png. String.split drops trailing
	 * empty pieces, so a/b/ gives b.
	 */
	static String getFileName(String url) {
		String [] fileNames = url.split("/");
		return fileNames[fileNames.length - 1];
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_photo);

		imageView = (ImageViewTouch) findViewById(R.id.large_image);
		backButton = (Button) findViewById(R.id.btIvBack);
		saveButton = (Button) findViewById(R.id.btIvSave);
		
		bindListeners();
		
		Intent intent = getIntent();
		url = intent.getStringExtra("url");

		if (!CommonUtils.isNullOrEmpty(url)) {
			new BitmapDownloadTask(this).execute(new String[] { url });
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		recycleBitmap(bitmap);
		super.onDestroy();
	}

}
