/*
 * Passes a tapped guest row to the fragment's openGuestInfo: the user at position minus one
 * supplies its name field as the user id, and the bean itself.
 */
package com.ellatro.hcc.fragment;

import android.view.View;
import android.widget.AdapterView;

class GuestItemClickListener implements AdapterView.OnItemClickListener {

    final GuestListFragment host;

    GuestItemClickListener(GuestListFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's header row shifts positions by one
        String user = host.guestAdapter.getUser(position - 1).name;
        host.openGuestInfo(user, host.guestAdapter.getUser(position - 1));
    }
}
