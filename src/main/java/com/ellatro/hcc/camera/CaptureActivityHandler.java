/*
 * A single-frame request cycle drives the scanner. restartPreviewAndDecode asks the camera for one
 * frame addressed to the decode thread, and DecodeHandler decodes it and posts DECODE_SUCCEEDED or
 * DECODE_FAILED back to the main thread. A failure requests the next frame, while a success pauses
 * the cycle until a restart arrives. The state field gates this loop. Autofocus runs as a second
 * loop that renews itself only while the state is PREVIEW. The constructor starts the preview
 * itself, and quitSynchronously stops it and ends the decode thread.
 */
package com.ellatro.hcc.camera;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.ellatro.hcc.activity.TwoDimCodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.hdll.toutiao.R;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * Scan loop of TwoDimCodeActivity on the main thread: asks the camera for a frame, has a
 * background thread decode it, and either asks again or hands the result to the activity.
 * Sending it R.id.restart_preview resumes scanning after a result.
 */
public final class CaptureActivityHandler extends Handler {

	/**
	 * Message codes shared by both handlers: DECODE goes to the decode thread with a frame, and
	 * the others come back to the main thread.
	 */
	static final int DECODE = 1;
	static final int DECODE_SUCCEEDED = 2;
	static final int DECODE_FAILED = 3;
	static final int AUTO_FOCUS = 4;

	/**
	 * PREVIEW means a frame request is outstanding, SUCCESS means the loop is paused on a result,
	 * and DONE means shut down; only SUCCESS lets a restart through.
	 */
	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final TwoDimCodeActivity activity;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private State state;

	/** decodeFormats (BarcodeFormat values) and characterSet may be null for the defaults. */
	public CaptureActivityHandler(TwoDimCodeActivity activity, Vector decodeFormats,
			String characterSet) {
		// Bound to the main looper, so results and state changes are handled on the UI thread
		// whichever thread constructs the handler.
		super(Looper.getMainLooper());
		this.activity = activity;
		// Decoding runs on its own looper thread so the UI thread never waits on zxing.
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new DecodeHandler(decodeThread.getLooper(), this,
				buildHints(decodeFormats, characterSet));
		// Starting in SUCCESS lets the first restartPreviewAndDecode call below pass its guard and
		// start the loop.
		state = State.SUCCESS;
		CameraManager.getInstance().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		// A restart sent while the state is PREVIEW or DONE does nothing, because
		// restartPreviewAndDecode only acts in SUCCESS.
		if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
			return;
		}
		switch (message.what) {
		case AUTO_FOCUS:
			// The focus request is renewed only while scanning, so after a result or shutdown the
			// focus loop ends by itself.
			if (state == State.PREVIEW) {
				CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
			}
			break;
		case DECODE_SUCCEEDED:
			state = State.SUCCESS;
			Object[] decoded = (Object[]) message.obj;
			// obj is the two-element array DecodeHandler builds: index 0 is the zxing Result and
			// index 1 is the grey bitmap.
			activity.handleDecode((Result) decoded[0], (Bitmap) decoded[1]);
			break;
		case DECODE_FAILED:
			// try the next frame
			state = State.PREVIEW;
			CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
			break;
		}
	}

	/** Stops the preview and the decode thread, waiting for the thread to end. */
	public void quitSynchronously() {
		state = State.DONE;
		CameraManager.getInstance().stopPreview();
		// quit drops messages still queued for the decode thread, so waiting frames are not
		// decoded.
		decodeThread.quit();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that catching the exception cleared.
			Thread.currentThread().interrupt();
		}
		// Clears replies the decode thread already posted, so the activity gets no handleDecode or
		// new frame request after shutdown.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
		removeMessages(AUTO_FOCUS);
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
			CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
			activity.drawViewfinder();
		}
	}

	private static Map<DecodeHintType, Object> buildHints(Vector decodeFormats, String characterSet) {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// With no formats given, the reader looks only for these eight formats.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE,
					BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
					BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_39,
					BarcodeFormat.CODE_128));
		} else {
			// Copies the caller's vector, so later changes to it do not alter the hints.
			hints.put(DecodeHintType.POSSIBLE_FORMATS, new Vector<Object>(decodeFormats));
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		return hints;
	}

	/** Decodes one preview frame on the decode thread and reports back to the scan loop. */
	private static final class DecodeHandler extends Handler {
		private final Handler resultHandler;
		/**
		 * One reader serves every frame; its hints are set once in the constructor and reused by
		 * decodeWithState.
		 */
		private final MultiFormatReader reader = new MultiFormatReader();

		DecodeHandler(Looper looper, Handler resultHandler, Map<DecodeHintType, Object> hints) {
			super(looper);
			this.resultHandler = resultHandler;
			reader.setHints(hints);
		}

		@Override
		public void handleMessage(Message message) {
			if (message.what != DECODE) {
				return;
			}
			byte[] data = (byte[]) message.obj;
			Result result = null;
			// arg1 and arg2 travel with the frame bytes straight into buildLuminanceSource; a null
			// source is reported as a failed frame.
			PlanarYUVLuminanceSource source = CameraManager.getInstance().buildLuminanceSource(
					data, message.arg1, message.arg2);
			if (source != null) {
				try {
					result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
				} catch (ReaderException e) {
					// no code in this frame
				} finally {
					// Clears the reader's per-frame state whether the decode succeeded or threw.
					reader.reset();
				}
			}
			// The bitmap is built only on success, when source is known to be non-null.
			if (result != null) {
				Message.obtain(resultHandler, DECODE_SUCCEEDED,
						new Object[] { result, toBitmap(source) }).sendToTarget();
			} else {
				Message.obtain(resultHandler, DECODE_FAILED).sendToTarget();
			}
		}

		/** Grey, mutable copy of the scanned area (the activity draws the result points on it). */
		private static Bitmap toBitmap(PlanarYUVLuminanceSource source) {
			// full size, so the result points (in the same coordinates) land on the code
			byte[] luminance = source.getMatrix();
			int width = source.getWidth();
			int height = source.getHeight();
			int[] pixels = new int[width * height];
			for (int i = 0; i < pixels.length; i++) {
				// Each luminance byte becomes an opaque grey pixel, and & 0xFF undoes Java's
				// signed bytes. For example, 0x80 gives 128 * 0x010101 = 0x808080, so the pixel is
				// 0xFF808080 rather than a negative value.
				pixels[i] = 0xFF000000 | (luminance[i] & 0xFF) * 0x010101;
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		}
	}
}
