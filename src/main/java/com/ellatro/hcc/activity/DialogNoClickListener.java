/*
 * Handles the negative button of TwoDimCodeActivity's result dialog; the scan result and any
 * running task are left untouched.
 */
package com.ellatro.hcc.activity;

import android.view.View;

class DialogNoClickListener implements View.OnClickListener {
    final TwoDimCodeActivity activity;
    DialogNoClickListener(TwoDimCodeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Only closes the result dialog; no request is made.
        activity.resultDialog.dismiss();
    }
}
