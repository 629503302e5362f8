/*
 * Caches a vote result row's label, progress bar and percentage text.
 */
package com.ellatro.hcc.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

final class VoteResultHolder {
    TextView nameView;
    ProgressBar progressView;
    TextView countView;
}
