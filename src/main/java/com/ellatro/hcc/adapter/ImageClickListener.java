/*
 * Opens ImageActivity for the message captured at construction, but only when the message's score
 * is 1. The url extra is the message path after the fixed image host prefix. Any exception from
 * building or starting the intent is swallowed, so the click then does nothing.
 */
package com.ellatro.hcc.adapter;

import android.content.Intent;
import android.view.View;

import com.ellatro.hcc.activity.ImageActivity;
import com.ellatro.hcc.model.MediaItem;

class ImageClickListener implements View.OnClickListener {
    final ChatAdapter outer;
    private final MediaItem message;

    ImageClickListener(ChatAdapter outer, MediaItem message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        String path = message.getPath();
        if (message.getScore() == 1) {
            try {
                Intent intent = new Intent(outer.context, ImageActivity.class);
                intent.putExtra("url", "http://pic.images.example/" + path);
                outer.context.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }
}
