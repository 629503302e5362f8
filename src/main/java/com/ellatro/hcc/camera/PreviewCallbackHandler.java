package com.ellatro.hcc.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Forwards a camera preview frame to a Handler as one message: arg1 and arg2 carry the camera
 * resolution and obj carries the raw frame bytes.
 */
final class PreviewCallbackHandler implements Camera.PreviewCallback {
	private static final String TAG = PreviewCallbackHandler.class
			.getSimpleName();

	private final CameraConfigManager configManager;
	private final boolean oneShot;
	private Handler handler;
	private int what;
	private boolean hasFrame = false;
	private boolean closed = false;
	
	public PreviewCallbackHandler(CameraConfigManager configManager, boolean previewOnly) {
		this.configManager = configManager;
		this.oneShot = previewOnly;
	}

	/**
	 * Sets the callback Handler and message type used to return preview
	 * frames.
	 *
	 * @param previewHandler
	 *            The Handler that will be used to return preview frames.
	 * @param previewMessage
	 *            The message type that will be used when preview frames are
	 *            available.
	 */
	public void setHandler(Handler previewHandler, int previewMessage) {
		handler = previewHandler;
		what = previewMessage;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point cameraResolution = configManager.getCameraResolution();
		// When oneShot is false, this callback unregisters itself from the camera on the first
		// frame, so no further frames arrive until it is registered again.
		if (!oneShot) {
			camera.setPreviewCallback(null);
		}
		if (handler != null) {
			Message message = handler.obtainMessage(what, cameraResolution.x,
					cameraResolution.y, data);
			message.sendToTarget();
			// Clearing the handler delivers at most one frame per setHandler call. Later frames
			// are dropped until a new handler is set.
			handler = null;
		}
	}
}
