/*
 * Pull-to-refresh empties the guest list, leaves search mode, resets page to 1 and reloads the
 * user list. searchMode is already false when tested, so the search branch never runs.
 */
package com.ellatro.hcc.fragment;

import com.ellatro.hcc.view.OnRefreshListener;

class GuestRefreshListener implements OnRefreshListener {

    final GuestListFragment host;

    GuestRefreshListener(GuestListFragment host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        host.guests.clear();
        host.guestAdapter.notifyDataSetChanged();
        host.searchMode = false;
        host.page = 1;
        if (host.searchMode) {
            host.searchGuests(host.page);
        } else {
            host.loadGuests(host.page, host.pageType);
        }
    }
}
