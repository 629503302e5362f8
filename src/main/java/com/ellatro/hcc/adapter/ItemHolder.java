/*
 * Groups one list row's avatar view with its name, description, time and count text views.
 */
package com.ellatro.hcc.adapter;

import android.widget.TextView;

import com.ellatro.hcc.view.WebImageView;

final class ItemHolder {
    WebImageView avatarView;
    TextView nameView;
    TextView descView;
    TextView timeView;
    TextView countView;
}
