/*
 * Handles a tap on an agenda row's reserve button by checking login, then profile, then ticket
 * shop code, and showing tip dialog 1, 2 or 3 for the first one missing. When all three are
 * present, it compares two counts on the row's child item. It either warns that the row is filled
 * or starts an OrderTask for that item.
 */
package com.ellatro.hcc.fragment;

import android.view.View;

import com.hdll.toutiao.R;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ToastUtil;

class ListReserveClickListener implements View.OnClickListener {
    final AgendaExpandableAdapter adapter;
    private final int groupPosition;
    /**
     * The positions are fixed when the listener is made, and the child item is looked up again on
     * each tap.
     */
    private final int childPosition;

    ListReserveClickListener(AgendaExpandableAdapter adapter, int groupPosition, int childPosition) {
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
            // Reached when the shop code is null, empty or the literal text "null".
            adapter.activity.showTipDialog(3);
        } else {
            int count1 = adapter.getChildItem(groupPosition, childPosition).getOrderPersonCountSub();
            int count2 = adapter.getChildItem(groupPosition, childPosition).getSeatCountSub();
            // Equal counts mean the row is filled: 5 and 5 warn, while 4 and 5 go on to order.
            if (count1 == count2) {
                ToastUtil.showWarning(adapter.activity.getActivity(), adapter.activity.getResources().getString(R.string.filled));
            } else {
                // The item's id is passed on as a string.
                OrderTask task = new OrderTask(adapter.activity, "", adapter.getChildItem(groupPosition, childPosition).getId2() + "",
                        groupPosition, childPosition, 1);
                task.execute();
            }
        }
    }
}
