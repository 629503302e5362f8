/*
 * Opens a share popup on the partner detail screen and keeps it in the activity's shareDialog.
 * activity.context must be both a BaseActivity and a ShareCallback, or the casts throw
 * ClassCastException.
 */
package com.ellatro.hcc.activity;

import android.view.View;

import com.ellatro.hcc.model.ShareCallback;
import com.ellatro.hcc.view.ActionPopupWindow;

class PopupClickListener implements View.OnClickListener {
    final PartnersDetailActivity activity;

    PopupClickListener(PartnersDetailActivity partnersdetailactivity) {
        super();
        activity = partnersdetailactivity;
    }

    @Override
    public void onClick(View view) {
        activity.shareDialog = new ActionPopupWindow((BaseActivity) activity.context, "11", (ShareCallback) activity.context, "11");
        // Gravity 81 is Gravity.BOTTOM combined with CENTER_HORIZONTAL, and searchImage supplies
        // the window the popup attaches to.
        activity.shareDialog.showAtLocation(activity.searchImage, 81, 0, 0);
    }
}
