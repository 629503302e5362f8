/*
 * Opens the feed author's profile on click, using followUserId, which DynamicDetailHandler fills
 * from the feed's userid.
 */
package com.ellatro.hcc.activity;

import android.view.View;

class DynamicDetailClickListener implements View.OnClickListener {

    final DynamicDeailActivity activity;

    DynamicDetailClickListener(DynamicDeailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openUser(activity.followUserId);
    }
}
