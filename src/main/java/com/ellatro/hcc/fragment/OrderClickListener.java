/*
 * Guards the room booking button. It requires login, then a complete profile, then a ticket shop
 * code that is not empty, null or "null", showing tip dialogs 1, 2 and 3 on failure. A full room
 * is refused with a toast; otherwise PraiseTask2 starts with the row's agendaRoomId and mode 0.
 */
package com.ellatro.hcc.fragment;

import android.view.View;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

// 预约
class OrderClickListener implements View.OnClickListener {

	OrderClickListener(AgendaAdapter agendaadapter, int i, int j) {
		adapter = agendaadapter;
		groupPosition = i;
		childPosition = j;
	}

	public void onClick(View view) {
		if(!AppConfig.loggedIn){
			adapter.activity.showTipDialog(1);
			return;
		}
		if(!AppConfig.profileComplete){
			adapter.activity.showTipDialog(2);
			return;
		}
		// Calling equals on the literals keeps a null code from throwing, so the null test in the
		// middle is reached safely.
		if ("".equals(AppConfig.ticketShopCode) || AppConfig.ticketShopCode == null||"null".equals(AppConfig.ticketShopCode) ) {
			adapter.activity.showTipDialog(3);
		} else {
			if(adapter.getChildItem(groupPosition, childPosition).getOrderPersonCount()
					== adapter.getChildItem(groupPosition, childPosition).getSeatCount()){
				ToastUtil.showToast(adapter.activity.getActivity(), adapter.activity.getResources().getString(R.string.filled));
				return;
			}
			new PraiseTask2(adapter.activity,
					(new StringBuilder()).append(
							adapter.getChildItem(groupPosition, childPosition)
									.getAgendaRoomId()).toString(), "",groupPosition, childPosition,0).execute(new Void[0]);
		}
	}

	final AgendaAdapter adapter;
	private final int childPosition;
	private final int groupPosition;
}
