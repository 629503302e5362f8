/*
 * Caches the name text and check image of one vote option row.
 */
package com.ellatro.hcc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class VoteOptionHolder {
    TextView nameView;
    ImageView checkView;
}
