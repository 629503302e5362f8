/*
 * Reads and switches the camera torch through the shared CameraManager instance. Each call looks
 * the instance up again, so when no camera is open the queries return false and setOn throws.
 */
package com.ellatro.hcc.util;

import com.ellatro.hcc.camera.CameraManager;

/** Torch switch of the QR scanner, working on the camera the scanner has open. */
public class FlashController {

	/** Whether the device has a camera flash (false before the scanner set up its camera). */
	public static boolean isSupported() {
		CameraManager manager = CameraManager.getInstance();
		return manager != null && manager.hasFlash();
	}

	/**
	 * Returns false both when no camera is open and when the torch is off.
	 */
	public boolean isOn() {
		CameraManager manager = CameraManager.getInstance();
		return manager != null && manager.isTorchOn();
	}

	/** Switches the torch; throws IllegalStateException when the camera refuses. */
	public void setOn(boolean on) {
		CameraManager manager = CameraManager.getInstance();
		if (manager == null || !manager.setTorch(on)) {
			throw new IllegalStateException("Torch not available");
		}
	}
}
