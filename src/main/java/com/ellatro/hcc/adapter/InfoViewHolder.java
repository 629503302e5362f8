/*
 * Holds nine views for one row of NameCardAdapter: one web image, six text views and two icons,
 * plus a reference to that adapter. It has no behaviour of its own.
 */
package com.ellatro.hcc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.ellatro.hcc.view.WebImageView;

final class InfoViewHolder {
    WebImageView headImage;
    TextView titleView;
    TextView detailView;
    TextView statusView;
    TextView countView;
    ImageView leftIcon;
    ImageView rightIcon;
    TextView timeView;
    TextView extraView;
    final NameCardAdapter outer;

    InfoViewHolder(NameCardAdapter nameCardAdapter) {
        this.outer = nameCardAdapter;
    }
}
