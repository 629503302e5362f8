/*
 * Handles a tap on a chat avatar. For a sort 1 message it shows a long toast with the is_youself
 * text. For any other message it opens OtherDataActivity for the conversation partner.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ellatro.hcc.model.Choice;
import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

class ChatItemClickListener implements View.OnClickListener {

    final ChatAdapter adapter;
    private final int position;
    private final Choice item;

    ChatItemClickListener(ChatAdapter adapter, int position, Choice item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DebugLog.debug("position= " + position);
        if (item.sort == 1) {
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.is_youself), Toast.LENGTH_LONG).show();
        } else {
            final Intent intent = new Intent(adapter.context, OtherDataActivity.class);
            // The id comes from the activity's receiveUid, not from the tapped item, so every sort
            // 0 avatar opens the same profile.
            intent.putExtra("userid", adapter.activity.receiveUid);
            adapter.context.startActivity(intent);
        }
    }
}
