/*
 * Click handler for a row's bookable main-room frame. The gates read static AppConfig values at
 * tap time, so they reflect the state when tapped, not when the row was drawn. Only when all gates
 * pass does it compare the row's counts and start an OrderTask.
 */
package com.ellatro.hcc.fragment;

import android.view.View;

import com.hdll.toutiao.R;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ToastUtil;

//预约会议室
class ListOrderClickListener implements View.OnClickListener {
    /**
     * Books the main room for one row. The gates are checked in this order, each with its own
     * dialog: loggedIn (1), profileComplete (2), then a login token (3).
     */
    final AgendaExpandableAdapter adapter;
    private final int groupPosition;
    private final int childPosition;

    ListOrderClickListener(AgendaExpandableAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.loggedIn) {
            adapter.activity.showTipDialog(1);
        } else if (!AppConfig.profileComplete) {
            adapter.activity.showTipDialog(2);
        } else if ("".equals(AppConfig.ticketShopCode) || AppConfig.ticketShopCode == null || "null".equals(AppConfig.ticketShopCode)) {
            adapter.activity.showTipDialog(3);
        } else {
            // The counts are read again from the bean on every tap.
            int count1 = adapter.getChildItem(groupPosition, childPosition).getOrderPersonCount();
            int count2 = adapter.getChildItem(groupPosition, childPosition).getSeatCount();
            // When the room is full, a warning is shown and no request is sent.
            if (count1 == count2) {
                ToastUtil.showWarning(adapter.activity.getActivity(), adapter.activity.getResources().getString(R.string.filled));
            } else {
                // Mode 0 sends the room id with an empty topic id.
                OrderTask task = new OrderTask(adapter.activity,
                        adapter.getChildItem(groupPosition, childPosition).getAgendaRoomId() + "", "",
                        groupPosition, childPosition, 0);
                // The task receives the fragment and the row positions along with the ids.
                task.execute();
            }
        }
    }
}
