/*
 * Caches the views of one conversation row, stored in the row's tag and read back when the row is
 * recycled.
 */
package com.ellatro.hcc.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellatro.hcc.view.WebImageView;

final class ChatListHolder {
    LinearLayout meetingChatLayout;
    WebImageView iconView;
    LinearLayout iconLayout;
    LinearLayout headLayout;
    TextView nameView;
    TextView descView;
    TextView timeView;
    TextView unreadView;
}
