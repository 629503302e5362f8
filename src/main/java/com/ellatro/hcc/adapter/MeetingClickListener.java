/*
 * Click handler for a chat meeting message. It parses the message path as JSON and reads its
 * meetid key. Invalid JSON or a missing key prints the stack trace and returns.
 */
package com.ellatro.hcc.adapter;

import android.view.View;

import com.ellatro.hcc.model.MediaItem;

import org.json.JSONException;
import org.json.JSONObject;

class MeetingClickListener implements View.OnClickListener {
    final ChatAdapter outer;
    private final MediaItem message;

    MeetingClickListener(ChatAdapter outer, MediaItem message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        String resume = message.getPath();
        try {
            JSONObject object = new JSONObject(resume);
            object.getString("meetid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
