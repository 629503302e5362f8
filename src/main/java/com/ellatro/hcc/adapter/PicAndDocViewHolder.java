/*
 * Holds the title view of one row, which PicAndDocAdapter keeps in the row's tag.
 */
package com.ellatro.hcc.adapter;

import android.widget.TextView;

final class PicAndDocViewHolder {
    TextView titleView;
    final PicAndDocAdapter outer;

    PicAndDocViewHolder(PicAndDocAdapter picAndDocAdapter) {
        this.outer = picAndDocAdapter;
    }
}
