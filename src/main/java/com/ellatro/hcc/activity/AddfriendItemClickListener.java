/*
 * Receives item clicks from an AdapterView for the AddfriendActivity it holds; onItemClick leaves
 * every view and field unchanged.
 */
package com.ellatro.hcc.activity;

import android.view.View;
import android.widget.AdapterView;

class AddfriendItemClickListener implements AdapterView.OnItemClickListener {
    final AddfriendActivity activity;

    AddfriendItemClickListener(AddfriendActivity addfriendactivity) {
        this.activity = addfriendactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
    }
}
