/*
 * Builds an ActionPopupWindow for the feed item at the captured position, passing the item's
 * location and the adapter's context as the ShareCallback. It stores the popup in the adapter's
 * updater field and shows it at the bottom centre over the lv_dynamic view. The context must be an
 * Activity that implements ShareCallback, or the casts throw ClassCastException.
 */
package com.ellatro.hcc.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.ellatro.hcc.model.Session;
import com.ellatro.hcc.model.ShareCallback;
import com.ellatro.hcc.view.ActionPopupWindow;
import com.hdll.toutiao.R;

class SharePopupListener implements View.OnClickListener {
    final FeedAdapter outer;
    private final int position;

    SharePopupListener(FeedAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        outer.updater = new ActionPopupWindow(outer.context, "", (ShareCallback) outer.context, ((Session) outer.items.get(position)).location);
        outer.updater.showAtLocation((View) ((Activity) outer.context).findViewById(R.id.lv_dynamic), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
