/*
 * Guards the topic booking button with the same checks as the room button: login, then a complete
 * profile, then a usable ticket shop code, showing tip dialogs 1, 2 and 3 on failure. A full topic
 * is refused with a toast; otherwise PraiseTask2 starts with the row's id2 as topic and mode 1.
 */
package com.ellatro.hcc.fragment;

import android.view.View;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

// 订阅
class ReserveClickListener implements View.OnClickListener {

	ReserveClickListener(AgendaAdapter agendaadapter, int i, int j) {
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
		if ("".equals(AppConfig.ticketShopCode) || AppConfig.ticketShopCode == null ||"null".equals(AppConfig.ticketShopCode)) {
			adapter.activity.showTipDialog(3);
			
		} else {
			// Fullness uses the topic's Sub counts, e.g. 30 booked of 30 seats, not the room
			// counts the order button checks.
			if(adapter.getChildItem(groupPosition, childPosition).getOrderPersonCountSub()
					== adapter.getChildItem(groupPosition, childPosition).getSeatCountSub()){
				ToastUtil.showToast(adapter.activity.getActivity(), adapter.activity.getResources().getString(R.string.filled));
				return;
			}
			new PraiseTask2(adapter.activity, "",(new StringBuilder()).append(
					adapter.getChildItem(groupPosition, childPosition)
							.getId2()).toString(),groupPosition, childPosition,1).execute(new Void[0]);
		}
	}

	final AgendaAdapter adapter;
	private final int childPosition;
	private final int groupPosition;
}
