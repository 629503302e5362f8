/*
 * Static helpers with two shared fields. progressDialog is the single dialog that showLoading and
 * showProgress replace and dismissProgress closes. faces is the emoticon map, loaded on the first
 * addEmoticons call and reused afterwards. The network helpers block the calling thread and return
 * null on failure, so they belong on a worker thread. All the preference helpers go through one
 * private file and commit synchronously.
 */
package com.ellatro.hcc.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.ellatro.hcc.model.FaceLoader;
import com.ellatro.hcc.view.FlushedInputStream;
import com.hdll.toutiao.R;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared helpers: blocking form POST, the app's preferences, the loading dialog, bitmaps,
 * keyboard, device and network info, text checks and the face (emoticon) spans.
 */
public class CommonUtils {

	private static final String PREFS_NAME = "hcc_prefs";
	/**
	 * Milliseconds, used for both the connect timeout and the read timeout of each request.
	 */
	private static final int TIMEOUT = 20000;
	/**
	 * Matches a bracketed name that contains no bracket, with group 1 holding the name; in "hi
	 * [smile]!" it matches [smile] with group smile, and in "[[a]" it matches only [a].
	 */
	private static final Pattern FACE_PATTERN = Pattern.compile("\\[([^\\[\\]]+)\\]");
	private static final Pattern URL_PATTERN = Pattern.compile("https?://", Pattern.CASE_INSENSITIVE);
	/**
	 * A 1, then a digit from 3 to 9, then nine more digits, 11 digits in all; 12345678901 fails on
	 * its second digit.
	 */
	private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Random RANDOM = new Random();

	/** The one loading/progress dialog shown at a time. */
	private static ProgressDialog progressDialog;
	/** Face name -> drawable id, loaded on first use. */
	private static Map faces;

	// ---- HTTP

	/**
	 * POSTs the pairs form-encoded (UTF-8) and returns the response body, or null when the
	 * request fails. Blocks, so it runs off the main thread.
	 */
	public static String postForm(String url, List<? extends NameValuePair> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			if (params != null) {
				for (NameValuePair pair : params) {
					// Pairs are joined with '&', and a null value leaves just name=; for example,
					// (a,"x y") and (b,null) give a=x+y&b=.
					if (body.length() > 0) {
						body.append('&');
					}
					body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
					if (pair.getValue() != null) {
						body.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
					}
				}
			}
			byte[] bytes = body.toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			// Only 200 counts as success; any other status, even another 2xx, returns null without
			// reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// readStreamToString closes the input stream itself.
			return readStreamToString(conn.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				// Runs on every path, including the early null returns.
				conn.disconnect();
			}
		}
	}

	/** Downloads and decodes an image; null on any failure. Blocks the calling thread. */
	public static Bitmap downloadBitmap(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			in = conn.getInputStream();
			// decodeStream returns null for data it cannot decode, so a null result can mean a bad
			// image as well as a failed request.
			return BitmapFactory.decodeStream(new FlushedInputStream(in));
		} catch (IOException e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	// ---- files and streams

	/** Reads the whole stream as UTF-8 and closes it; null if reading fails. */
	public static String readStreamToString(InputStream in) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// The bytes are collected first and decoded once at the end, so a UTF-8 character
			// split across two reads stays intact.
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				// Closed in finally, on success and on failure alike.
				in.close();
			} catch (IOException ignored) {
			}
		}
	}

	/** Writes the text to the file as UTF-8, replacing its content. */
	public static void writeTextToFile(String text, File file) throws IOException {
		// FileOutputStream truncates an existing file, so its earlier content is lost; the writer
		// is closed in finally even when the write fails.
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			writer.write(text);
		} finally {
			writer.close();
		}
	}

	// ---- preferences (one private file)

	private static SharedPreferences prefs(Context context) {
		// Every preference helper shares this one private file.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** The stored string, "" when there is none. */
	public static String getStringPref(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void putStringPref(Context context, String key, String value) {
		// commit writes synchronously, so the value is on disk when this returns, at the cost of
		// blocking the calling thread.
		prefs(context).edit().putString(key, value).commit();
	}

	public static int getIntPref(Context context, String key, int defaultValue) {
		return prefs(context).getInt(key, defaultValue);
	}

	public static void putIntPref(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	/** The stored flag, false when there is none. */
	public static boolean getBooleanPref(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	public static void putBooleanPref(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	// ---- loading dialog and toast

	/** Shows the "loading" dialog, replacing one still shown. */
	public static void showLoading(Context context) {
		showDialog(context, null, context.getString(R.string.loading));
	}

	public static void showProgress(String title, String message, Activity activity) {
		showDialog(activity, title, message);
	}

	private static void showDialog(Context context, String title, String message) {
		// Closing the previous dialog first keeps the single static reference pointing at the
		// dialog that is visible.
		dismissProgress();
		progressDialog = new ProgressDialog(context);
		// A null or empty title leaves the dialog with no title text.
		if (title != null && title.length() > 0) {
			progressDialog.setTitle(title);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	/** Closes the loading dialog if one is shown. */
	public static void dismissProgress() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (IllegalArgumentException e) {
				// its window is already gone with the activity
			}
			// Cleared even when dismiss failed, so a later call does not touch the dead dialog
			// again.
			progressDialog = null;
		}
	}

	public static void showToast(String message, Context context) {
		ToastUtil.show(context, message);
	}

	// ---- keyboard and views

	public static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Does nothing when the view is null or the input service is missing.
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void hideSoftInput(Context context, View view) {
		hideKeyboard(context, view);
	}

	/** Sets the view's height to the screen width divided by ratio. */
	public static void setViewRatio(Context context, View view, double ratio) {
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			// A view without layout params gets MATCH_PARENT width; only the height is derived
			// from the screen width.
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (screenWidth / ratio));
		} else {
			// For example, a screen 1080 px wide with a ratio of 16/9 gives 1080 / 1.777… = 607
			// after truncation.
			params.height = (int) (screenWidth / ratio);
		}
		view.setLayoutParams(params);
	}

	// ---- device and network

	/** versionCode of this app. */
	public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	}

	/** versionCode of this app, 0 if it cannot be read. */
	public static int getVersionCodeSafe(Context context) {
		try {
			return getVersionCode(context);
		} catch (PackageManager.NameNotFoundException e) {
			// 0 stands for an unreadable version, so a caller cannot tell it apart from a real
			// versionCode of 0.
			return 0;
		}
	}

	/** The Wi-Fi MAC address as the system reports it, "" when unknown. */
	public static String getMacAddress2(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			// Any step may yield null, and that ends as ""; a SecurityException also gives "".
			WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
			String mac = info == null ? null : info.getMacAddress();
			return mac == null ? "" : mac;
		} catch (SecurityException e) {
			return "";
		}
	}

	/** 0 when offline, 1 on Wi-Fi, 2 on any other connection. */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// No active network, or one not yet connected, counts as offline.
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Any connection type other than Wi-Fi, mobile or ethernet alike, gives 2.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	// ---- text

	public static boolean isNullOrEmpty(String text) {
		// Whitespace does not count as empty: " " returns false.
		return text == null || text.length() == 0;
	}

	/** An 11-digit mobile number starting with 13..19. */
	public static boolean isPhoneNumber(String text) {
		// The text is trimmed first, so " 13912345678 " matches; null gives false.
		return text != null && PHONE_PATTERN.matcher(text.trim()).matches();
	}

	/** Whether the text holds an http(s) link. */
	public static boolean isUrl(String text) {
		return text != null && URL_PATTERN.matcher(text).find();
	}

	/** Lower-case hex MD5 of the UTF-8 text. */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// Each byte becomes two hex digits, high nibble first, and masking with 0xF
				// handles negative bytes; (byte) 0xAB gives "ab" and -1 gives "ff".
				sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Length in the 140-limit sense: two ASCII characters count as one, others as one each. */
	public static int getCharLength(String text) {
		int halves = 0;
		for (int i = 0; i < text.length(); i++) {
			halves += text.charAt(i) < 128 ? 1 : 2;
		}
		// Counts half-units and rounds up: "a" gives 1 half and a result of 1, "ab" gives 2 halves
		// and 1, and "ab" plus one non-ASCII character gives 4 halves and 2. A null text throws
		// NullPointerException.
		return (halves + 1) / 2;
	}

	/** Random non-negative number, used to make request tokens differ. */
	public static int randomNumber() {
		// The result ranges from 0 to Integer.MAX_VALUE - 1.
		return RANDOM.nextInt(Integer.MAX_VALUE);
	}

	/** Minutes between two "yyyy-MM-dd HH:mm:ss" times; Long.MAX_VALUE if one is unreadable. */
	public static long minutesBetween(String first, String second) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			long diff = format.parse(second).getTime() - format.parse(first).getTime();
			// The difference is absolute, so argument order does not matter, and it is truncated
			// to whole minutes: 10:00:00 and 10:02:59 on the same day give 2.
			return Math.abs(diff) / 60000L;
		} catch (ParseException e) {
			return Long.MAX_VALUE;
		} catch (NullPointerException e) {
			// A null argument makes parse throw NullPointerException, which is treated as
			// unreadable too.
			return Long.MAX_VALUE;
		}
	}

	/** "Just", "5minute before", ... as TimeFormatter.formatRelativeTime gives it. */
	public static String formatRelativeTime(Context context, String time) {
		return TimeFormatter.formatRelativeTime(time);
	}

	/** Replaces each "[name]" of a known face with its picture. */
	public static CharSequence addEmoticons(CharSequence text, Context context) {
		if (faces == null) {
			// Loaded once and kept for the life of the process; later calls reuse the same map.
			faces = FaceLoader.loadFaces(context);
		}
		SpannableString spannable = new SpannableString(text);
		// 20 dp converted to pixels, for example 40 px at density 2.
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		Matcher matcher = FACE_PATTERN.matcher(text);
		while (matcher.find()) {
			Object id = faces.get(matcher.group(1));
			// Names not in the map, or mapped to something other than an Integer, stay as plain
			// text.
			if (id instanceof Integer) {
				Drawable drawable = context.getResources().getDrawable((Integer) id);
				drawable.setBounds(0, 0, size, size);
				// The matcher's offsets index the original text, and the SpannableString holds the
				// same characters, so the offsets line up.
				spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
						matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	// ---- bitmaps

	/** JPEG (quality 100) as Base64 on one line. */
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 keeps the most detail but produces the longest string.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/** PNG bytes of the bitmap, recycling it afterwards when asked. */
	public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (recycle) {
			// Recycled only after compress has read the pixels; the caller must not use the bitmap
			// afterwards.
			bitmap.recycle();
		}
		return out.toByteArray();
	}

	/** The bitmap scaled down (never up) to fit maxWidth x maxHeight, keeping its shape. */
	public static Bitmap compressBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
		// The tighter of the two ratios wins: 2000x1000 fitted into 800x800 gives min(0.4, 0.8) =
		// 0.4, so the result is 800x400.
		float scale = Math.min((float) maxWidth / bitmap.getWidth(),
				(float) maxHeight / bitmap.getHeight());
		if (scale >= 1f) {
			// Returns the same instance when it already fits, so a caller must not recycle the
			// input on the assumption that it got a copy.
			return bitmap;
		}
		// Math.max keeps each side at least 1 pixel for very thin images, and filtering smooths
		// the scaled result.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	/** Decodes an image file subsampled to at most about 1024 pixels a side; null on failure. */
	public static Bitmap decodeSampledFile(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// A bounds-only pass fills outWidth and outHeight without allocating pixels, so the sample
		// size is chosen before the real decode.
		BitmapFactory.decodeFile(file.getPath(), options);
		int sample = 1;
		// Keeps the sample a power of two, the form the decoder expects for inSampleSize.
		while (options.outWidth / (sample * 2) >= 1024 || options.outHeight / (sample * 2) >= 1024) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		try {
			return BitmapFactory.decodeFile(file.getPath(), options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/** The rotation in degrees recorded in a JPEG's EXIF orientation, 0 if none. */
	public static int getExifRotation(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Mirrored orientations fall to the default case and give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			// An unreadable file also gives 0.
			return 0;
		}
	}

	/** The bitmap turned clockwise by degrees (the same bitmap for 0). */
	public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
		// For null or 0 degrees, the input itself is returned, not a copy.
		if (degrees == 0 || bitmap == null) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// For 90 or 270 degrees, the result's width and height are swapped; the input is left as
		// it is and is not recycled.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** Copy of the bitmap with corners rounded by radius pixels. */
	public static Bitmap toRoundedCorners(Bitmap bitmap, int radius) {
		// ARGB_8888 gives the output an alpha channel, so the cut-off corners can stay
		// transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// SRC_IN keeps the source bitmap's pixels only where the rounded rectangle was drawn,
		// which cuts the corners off.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
