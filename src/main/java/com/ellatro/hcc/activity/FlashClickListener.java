/*
 * Flash button handler of TwoDimCodeActivity. Each click toggles the light through one of two
 * routes and then calls updateFlashButton on the activity.
 */
package com.ellatro.hcc.activity;

import android.view.View;
import android.widget.Toast;

import com.ellatro.hcc.util.FlashController;
import com.hdll.toutiao.R;

class FlashClickListener implements View.OnClickListener {
    final TwoDimCodeActivity activity;
    FlashClickListener(TwoDimCodeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Uses FlashController when it is supported, creating it on the first click; otherwise it
        // toggles the torch through the camera manager.
        if (FlashController.isSupported()) {
            try {
                // Created once and kept on the activity, so every later click toggles the same
                // controller.
                if (activity.flashController == null) {
                    activity.flashController = new FlashController();
                }
                // The new state is the opposite of what isOn reports. Any exception, including one
                // from the constructor, only shows the error toast.
                activity.flashController.setOn(!activity.flashController.isOn());
            } catch (Exception ioe) {
                Toast.makeText(activity, activity.getText(R.string.camera_flash_erroe), Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            if (activity.cameraManager.isTorchOn()) {
                activity.cameraManager.setTorch(false);
            } else if (!activity.cameraManager.setTorch(true)) {
                Toast.makeText(activity, activity.getText(R.string.camera_flash_erroe), Toast.LENGTH_LONG).show();
            }
        }
        // Runs on every path, failures included.
        activity.updateFlashButton();
    }
}
