/*
 * Click handler for a row's booked sub-entry frame. It holds the row's positions and starts an
 * AgendaOrderTask for that row when tapped.
 */
package com.ellatro.hcc.fragment;

import android.view.View;

/**
 * Cancels the sub-entry booking: empty room id, getId2 as topic id, mode 1. No update, network or
 * token check runs first.
 */
class ListCancelReserveClickListener implements View.OnClickListener {
    final AgendaExpandableAdapter adapter;
    private final int groupPosition;
    private final int childPosition;

    ListCancelReserveClickListener(AgendaExpandableAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        // getId2 is turned into a string by concatenation and passed on together with the row
        // positions.
        AgendaOrderTask task = new AgendaOrderTask(adapter.activity, "", adapter.getChildItem(groupPosition, childPosition).getId2() + "", groupPosition, childPosition, 1);
        task.execute(new Void[0]);
    }
}
