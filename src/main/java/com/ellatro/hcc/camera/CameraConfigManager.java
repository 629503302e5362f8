package com.ellatro.hcc.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/** Chooses and applies the scanner's camera settings: preview size, focus mode, orientation. */
final class CameraConfigManager {

	private final Context context;
	private Point screenResolution;
	private Point cameraResolution;

	CameraConfigManager(Context context) {
		this.context = context;
	}

	/** Reads the screen size and picks the supported preview size closest to it. */
	void initFromCameraParameters(Camera camera) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
		// preview sizes are in the sensor's landscape orientation
		int longSide = Math.max(screenResolution.x, screenResolution.y);
		int shortSide = Math.min(screenResolution.x, screenResolution.y);
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size best = parameters.getPreviewSize();
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes != null) {
			long bestDiff = Long.MAX_VALUE;
			for (Camera.Size size : sizes) {
				long diff = Math.abs(size.width - longSide) + Math.abs(size.height - shortSide);
				if (diff < bestDiff) {
					bestDiff = diff;
					best = size;
				}
			}
		}
		cameraResolution = new Point(best.width, best.height);
	}

	/** Applies the chosen preview size, a focus mode for scanning and the display rotation. */
	void setDesiredCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null) {
			if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			} else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
		}
		camera.setParameters(parameters);
		camera.setDisplayOrientation(isPortrait() ? 90 : 0);
	}

	/** Preview frame size in the sensor's orientation (x is the long side). */
	Point getCameraResolution() {
		return cameraResolution;
	}

	Point getScreenResolution() {
		return screenResolution;
	}

	boolean isPortrait() {
		return screenResolution != null && screenResolution.y > screenResolution.x;
	}
}
