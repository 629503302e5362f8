/*
 * Click handler for a row's booked main-room frame. It keeps the row's group and child positions
 * and, when tapped, starts an AgendaOrderTask with the fragment and that row's room id.
 */
package com.ellatro.hcc.fragment;

import android.view.View;

//取消预约
class ListCancelOrderClickListener implements View.OnClickListener {
    /**
     * Cancels the main-room booking for a row: room id, empty topic id, mode 0. No update, network
     * or token check runs first.
     */
    final AgendaExpandableAdapter adapter;
    private final int groupPosition;
    private final int childPosition;

    ListCancelOrderClickListener(AgendaExpandableAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        // The bean is read by position at tap time, so it is whichever row those positions point
        // to then.
        AgendaOrderTask task = new AgendaOrderTask(adapter.activity, adapter.getChildItem(groupPosition, childPosition).getAgendaRoomId() + "", "", groupPosition, childPosition, 0);
        task.execute(new Void[0]);
    }
}
