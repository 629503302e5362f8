/*
 * Holds one attendee row's four views, kept in the row's tag for reuse.
 */
package com.ellatro.hcc.adapter;

import android.widget.TextView;

import com.ellatro.hcc.view.WebImageView;

final class AttendeeHolder {
    WebImageView headView;
    TextView nameView;
    TextView corporationView;
    TextView statusView;
}
