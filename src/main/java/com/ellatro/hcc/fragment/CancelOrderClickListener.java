package com.ellatro.hcc.fragment;

import android.view.View;

//取消预约
class CancelOrderClickListener implements View.OnClickListener {
    /**
     * Cancels the main-room booking for a row: room id, empty topic id, mode 0. No update, network
     * or token check runs first.
     */
    final AgendaAdapter adapter;
    private final int groupPosition;
    private final int childPosition;

    CancelOrderClickListener(AgendaAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        PraiseTask task = new PraiseTask(adapter.activity, adapter.getChildItem(groupPosition, childPosition).getAgendaRoomId() + "", "", groupPosition, childPosition, 0);
        task.execute();
    }
}
