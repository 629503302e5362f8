/*
 * Groups the child views of one FeedAdapter row as plain fields, along with the adapter the row
 * belongs to. The view fields start null or unset until other code assigns them.
 */
package com.ellatro.hcc.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellatro.hcc.view.WebImageView;

final class ViewHolder {
    WebImageView headImage = null;
    TextView nameText = null;
    TextView timeText = null;
    TextView statusText = null;
    TextView contentText = null;
    WebImageView contentImage = null;
    TextView moreText = null;
    TextView titleText = null;
    WebImageView thumbImage = null;
    TextView subText = null;
    TextView countText = null;
    /**
     * The only final field; it is set once by the constructor.
     */
    final FeedAdapter outer;
    LinearLayout contentLayout;
    TextView praiseText;
    LinearLayout commentLayout;
    LinearLayout moreLayout;
    LinearLayout shareLayout;
    ImageView voiceIcon;
    TextView lengthText;
    TextView tipText;

    ViewHolder(FeedAdapter outer) {
        this.outer = outer;
    }


}
