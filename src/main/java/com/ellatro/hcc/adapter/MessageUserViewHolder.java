/*
 * Holds the avatar, message, name and time views of one contact row. MessageUserAdapter keeps it
 * in the row's tag so recycled rows skip findViewById.
 */
package com.ellatro.hcc.adapter;

import android.widget.TextView;

import com.ellatro.hcc.view.WebImageView;

final class MessageUserViewHolder {
    WebImageView headImage;
    TextView contentView;
    TextView nameView;
    TextView timeView;
    final MessageUserAdapter outer;

    MessageUserViewHolder(MessageUserAdapter messageUserAdapter) {
        this.outer = messageUserAdapter;
    }
}
