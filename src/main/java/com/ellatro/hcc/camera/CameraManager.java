package com.ellatro.hcc.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Owns the back camera for the QR scanner: opens it on a preview surface, hands single preview
 * frames to a Handler, switches the torch, and knows the on-screen scan frame.
 */
public final class CameraManager {

	private static CameraManager instance;

	private final Context context;
	private final CameraConfigManager configManager;
	private final PreviewCallbackHandler previewCallback;
	private Camera camera;
	private boolean initialized;
	private boolean previewing;
	private Rect framingRect;
	private Rect framingRectInPreview;

	/** Creates the shared instance once; later calls keep it. */
	public static void init(Context context) {
		if (instance == null) {
			instance = new CameraManager(context.getApplicationContext());
		}
	}

	/** The instance made by init(), or null before it. */
	public static CameraManager getInstance() {
		return instance;
	}

	private CameraManager(Context context) {
		this.context = context;
		configManager = new CameraConfigManager(context);
		// one-shot callbacks: each requestPreviewFrame delivers one frame
		previewCallback = new PreviewCallbackHandler(configManager, true);
	}

	/** Opens the camera (if not open yet) and shows its preview on the surface. */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("No back camera");
			}
			camera.setPreviewDisplay(holder);
			if (!initialized) {
				initialized = true;
				configManager.initFromCameraParameters(camera);
			}
			configManager.setDesiredCameraParameters(camera);
		}
	}

	/** Releases the camera; does nothing when it is closed. */
	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	/** Stops the preview and drops any pending frame request. */
	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/** The next preview frame goes to handler as message what (arg1/arg2 = width/height). */
	void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, what);
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/** With auto (not continuous) focus, focuses once and then sends what to handler. */
	void requestAutoFocus(final Handler handler, final int what) {
		if (camera == null || !previewing) {
			return;
		}
		if (Camera.Parameters.FOCUS_MODE_AUTO.equals(camera.getParameters().getFocusMode())) {
			try {
				camera.autoFocus(new Camera.AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						// focus again a little later while scanning goes on
						handler.sendEmptyMessageDelayed(what, 1500L);
					}
				});
			} catch (RuntimeException e) {
				// the camera refused; the scan goes on unfocused
			}
		}
	}

	public boolean isTorchOn() {
		return camera != null
				&& Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
	}

	/** Switches the torch; false when the camera is closed or has no such flash mode. */
	public boolean setTorch(boolean on) {
		if (camera == null) {
			return false;
		}
		try {
			Camera.Parameters parameters = camera.getParameters();
			String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
			List<String> modes = parameters.getSupportedFlashModes();
			if (modes == null || !modes.contains(mode)) {
				return false;
			}
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** Whether the device reports a camera flash. */
	public boolean hasFlash() {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	/** The centred square, in screen pixels, where the code is to be held; null before open. */
	public Rect getFramingRect() {
		Point screen = configManager.getScreenResolution();
		if (screen == null) {
			return null;
		}
		if (framingRect == null) {
			int side = Math.min(screen.x, screen.y) * 5 / 8;
			int left = (screen.x - side) / 2;
			int top = (screen.y - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/** getFramingRect() in the coordinates of an upright frame (see buildLuminanceSource). */
	Rect getFramingRectInPreview() {
		if (framingRectInPreview == null) {
			Rect rect = getFramingRect();
			Point camera = configManager.getCameraResolution();
			Point screen = configManager.getScreenResolution();
			if (rect == null || camera == null) {
				return null;
			}
			// an upright frame is camera.y wide in portrait (the frame is turned)
			int frameWidth = configManager.isPortrait() ? camera.y : camera.x;
			int frameHeight = configManager.isPortrait() ? camera.x : camera.y;
			framingRectInPreview = new Rect(rect.left * frameWidth / screen.x,
					rect.top * frameHeight / screen.y, rect.right * frameWidth / screen.x,
					rect.bottom * frameHeight / screen.y);
		}
		return framingRectInPreview;
	}

	/**
	 * The scan frame part of a preview frame as zxing input. In portrait the frame is turned
	 * upright first; width and height are those of the frame as delivered.
	 */
	PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		if (configManager.isPortrait()) {
			byte[] rotated = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					rotated[x * height + height - y - 1] = data[x + y * width];
				}
			}
			data = rotated;
			int tmp = width;
			width = height;
			height = tmp;
		}
		Rect rect = getFramingRectInPreview();
		if (rect == null) {
			return null;
		}
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
				rect.width(), rect.height(), false);
	}
}
