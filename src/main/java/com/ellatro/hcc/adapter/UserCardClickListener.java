/*
 * Click handler for a chat user-card message. It reads userid and username from the JSON in the
 * message path and copies them into a new CardUser, turning userid into text. A failed parse keeps
 * any value already read and leaves the rest empty. For example, a missing username leaves the
 * name empty while the id is set.
 */
package com.ellatro.hcc.adapter;

import android.view.View;

import com.ellatro.hcc.model.CardUser;
import com.ellatro.hcc.model.MediaItem;

import org.json.JSONException;
import org.json.JSONObject;

class UserCardClickListener implements View.OnClickListener {
    final ChatAdapter outer;
    private final MediaItem message;

    UserCardClickListener(ChatAdapter outer, MediaItem message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        String resume = message.getPath();
        CardUser localCard = new CardUser();
        String userName = "";
        String userId = "";
        try {
            JSONObject object = new JSONObject(resume);
            userId = object.getInt("userid")+"";
            userName = object.getString("username");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        localCard.setUserId(userId);
        localCard.setUserName(userName);
    }
}
