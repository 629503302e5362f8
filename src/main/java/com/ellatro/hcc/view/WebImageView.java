/*
 * Loads an image URL into the view. A placeholder shows first, then either a memory-cached bitmap
 * at once or a download on a shared three-thread pool, optionally rounded and posted back to the
 * main thread. The cache and pool are static and shared by every instance, and currentUrl ties
 * each view to its latest request, so a recycled list row shows only the image asked for last.
 */
package com.ellatro.hcc.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import com.ellatro.hcc.util.CommonUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ImageView that shows a placeholder, downloads an image URL on a background thread and shows
 * it on the main thread. A failed download leaves the placeholder.
 */
public class WebImageView extends ImageView {

	/**
	 * Up to three downloads run at once across all views; further requests wait in a queue.
	 */
	private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	/** Downloaded bitmaps by URL and corner radius, up to 1/8 of the heap. */
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Size is counted in bitmap bytes, so the limit is in bytes too; e.g. a 100x100
			// ARGB_8888 bitmap counts 40,000.
			return value.getRowBytes() * value.getHeight();
		}
	};

	/** The URL last asked for; a late download of an older URL (recycled row) is dropped. */
	private String currentUrl;

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Same as loadImage(context, url, placeholder, 0, true). */
	public void loadImage(Context context, String url, int placeholderRes) {
		loadImage(context, url, placeholderRes, 0, true);
	}

	/** Same as loadImage(context, url, placeholder, cornerRadius, true). */
	public void loadImage(Context context, String url, int placeholderRes, int cornerRadius) {
		loadImage(context, url, placeholderRes, cornerRadius, true);
	}

	/**
	 * Shows placeholderRes (unless 0), then the image at url with its corners rounded by
	 * cornerRadius pixels (0 for none); useCache keeps the result in memory for later rows.
	 */
	public void loadImage(Context context, final String url, int placeholderRes,
			final int cornerRadius, final boolean useCache) {
		// Set before any early return, so an empty URL also stops a pending download from showing.
		currentUrl = url;
		if (placeholderRes != 0) {
			setImageResource(placeholderRes);
		}
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// The radius is part of the key, so the same URL at radius 0 and at 10 is cached as two
		// separate bitmaps.
		final String key = cornerRadius + "|" + url;
		Bitmap cached = useCache ? CACHE.get(key) : null;
		if (cached != null) {
			setImageBitmap(cached);
			return;
		}
		LOADER.execute(new Runnable() {
			@Override
			public void run() {
				// Runs on a pool thread; a null result returns before any UI work, so the
				// placeholder stays.
				Bitmap bitmap = CommonUtils.downloadBitmap(url);
				if (bitmap != null && cornerRadius > 0) {
					bitmap = CommonUtils.toRoundedCorners(bitmap, cornerRadius);
				}
				if (bitmap == null) {
					return;
				}
				if (useCache) {
					// Cached even if the view has moved on, so another row with this URL gets it
					// from memory.
					CACHE.put(key, bitmap);
				}
				final Bitmap result = bitmap;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						// Checked on the main thread, where currentUrl is written, so a view
						// reused for another URL skips the stale bitmap.
						if (url.equals(currentUrl)) {
							setImageBitmap(result);
						}
					}
				});
			}
		});
	}

	public void load(Context context, String url, int placeholderRes, int cornerRadius,
			boolean useCache) {
		loadImage(context, url, placeholderRes, cornerRadius, useCache);
	}

	public void loadAvatar(Context context, String url, int placeholderRes, int cornerRadius,
			boolean useCache) {
		loadImage(context, url, placeholderRes, cornerRadius, useCache);
	}

	public void loadImageWithOptions(Context context, String url, int placeholderRes,
			int cornerRadius, boolean useCache) {
		loadImage(context, url, placeholderRes, cornerRadius, useCache);
	}
}
