/*
 * Caches the single name view of a vote option row.
 */
package com.ellatro.hcc.adapter;

import android.widget.TextView;

final class VoteListHolder {
    TextView nameView;
}
