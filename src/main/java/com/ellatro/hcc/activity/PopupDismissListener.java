/*
 * Clears the activity's dropDownPopup reference whenever the drop-down closes, for example on an
 * outside tap. This matches what ItemClickListener does after a selection.
 */
package com.ellatro.hcc.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements android.widget.PopupWindow.OnDismissListener {
    final PerfectUserInfoActivity activity;

    PopupDismissListener(PerfectUserInfoActivity perfectuserinfoactivity) {
        super();
        activity = perfectuserinfoactivity;
    }

    @Override
    public void onDismiss() {
        activity.dropDownPopup = null;
    }
}
