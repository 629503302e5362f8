/*
 * Opens ImageActivity for the feed picture, passing the activity's picUrl as the "url" extra.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.view.View;

class DynamicImageClickListener implements View.OnClickListener {
    final DynamicDeailActivity activity;

    DynamicImageClickListener(DynamicDeailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ImageActivity.class);
        intent.putExtra("url", activity.picUrl);
        activity.startActivity(intent);
    }
}
