/*
 * Caches one chat row's views; viewType records the inflated layout, 0 or 1, so ChatAdapter can
 * decide whether the row can be reused.
 */
package com.ellatro.hcc.activity;

import android.widget.TextView;

import com.ellatro.hcc.view.WebImageView;

class ChatViewHolder {
    TextView contentView;
    WebImageView headView;
    TextView timeView;
    int viewType;
}
