/*
 * Opens a geo URI for a chat location message through an ACTION_VIEW intent. A path that is not
 * empty is split on commas, and the first two parts become the coordinates. A null path, a path
 * without a comma, or no app that handles the intent raises an exception, which is swallowed.
 */
package com.ellatro.hcc.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ellatro.hcc.model.MediaItem;

class LocationClickListener implements View.OnClickListener {
    final ChatAdapter outer;
    private final MediaItem message;

    LocationClickListener(ChatAdapter outer, MediaItem message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        if (!"".equals(message.getPath()))
            try {
                // path holds "latitude,longitude"
                String base = message.getPath();
                String[] locatios = base.split(",");
                Uri locationUri = Uri.parse("geo:" + locatios[0] + "," + locatios[1]);
                Intent intent = new Intent(Intent.ACTION_VIEW, locationUri);
                outer.context.startActivity(intent);
            } catch (Exception e) {
            }
    }

}
