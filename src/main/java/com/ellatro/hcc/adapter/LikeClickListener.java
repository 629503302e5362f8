/*
 * Sends a like toggle for the feed item at the captured position through FeedAdapter.sendPraise,
 * with the current user id and the item's start time. The last argument is true when the item's
 * isFavoriteFlag is already set and false otherwise. The item is read at click time.
 */
package com.ellatro.hcc.adapter;

import android.view.View;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Session;

class LikeClickListener implements View.OnClickListener {
    final FeedAdapter outer;
    private final int position;

    LikeClickListener(FeedAdapter outer, int position) {
        super();
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (((Session) outer.items.get(position)).isFavoriteFlag) {
            outer.sendPraise(position, AppConfig.currentUserId, ((Session) outer.items.get(position)).getStartTime(), true);
            return;
        }
        outer.sendPraise(position, AppConfig.currentUserId, ((Session) outer.items.get(position)).getStartTime(), false);
    }
}
