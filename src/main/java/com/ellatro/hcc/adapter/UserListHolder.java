package com.ellatro.hcc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.ellatro.hcc.view.WebImageView;

/**
 * Caches the views of one UserListAdapter row, filled once per inflated row.
 */
final class UserListHolder {
    WebImageView headView;
    TextView nameView;
    TextView positionView;
    TextView corporationView;
    ImageView typeView;
    ImageView sexView;
    ImageView relView;
}
