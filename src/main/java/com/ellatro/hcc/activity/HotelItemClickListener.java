/*
 * Tap handler for the hotel list of HotelRecommendActivity; its only work is to start an external
 * view Intent built from a string resource.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.hdll.toutiao.R;

/**
 * Opens the hotel link in a viewing app only for the row at position 1. Other rows do nothing.
 */
class HotelItemClickListener implements AdapterView.OnItemClickListener {
    final HotelRecommendActivity activity;

    HotelItemClickListener(HotelRecommendActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView arg0, View view, int position, long arg3) {
        if (position == 1) {
            // The address comes from the hotel_linkurl string resource.
            Uri uri = Uri.parse(this.activity.getString(R.string.hotel_linkurl));
            // ACTION_VIEW lets the system pick an app for the address; startActivity throws
            // ActivityNotFoundException if no installed app can handle it.
            this.activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        }
    }
}
