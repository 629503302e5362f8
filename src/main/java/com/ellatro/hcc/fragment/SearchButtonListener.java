/*
 * Reveals DownloadSearchFragment's static search panel when it exists and hides the title bar's
 * search button (8 is View.GONE, 0 is View.VISIBLE).
 */
package com.ellatro.hcc.fragment;

import android.view.View;

import com.ellatro.hcc.activity.MainActivity;

class SearchButtonListener implements View.OnClickListener {
    final DownloadSearchFragment fragment;

    SearchButtonListener(DownloadSearchFragment uploadsearchfragment) {
        fragment = uploadsearchfragment;
    }

    @Override
    public void onClick(View view) {
        if (DownloadSearchFragment.searchPanel != null)
            DownloadSearchFragment.searchPanel.setVisibility(0);
        MainActivity.commonRightButton.setVisibility(8);
    }
}
