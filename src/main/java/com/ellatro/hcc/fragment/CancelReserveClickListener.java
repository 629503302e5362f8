/*
 * Starts CancelOrderTask for the topic booking of the captured row: id2 goes as topicId, roomId is
 * empty, and mode 1 clears isMyOrderSub on success.
 */
package com.ellatro.hcc.fragment;

import android.view.View;

//取消订阅
class CancelReserveClickListener implements View.OnClickListener {

	CancelReserveClickListener(AgendaAdapter agendaadapter, int i, int j) {
		adapter = agendaadapter;
		groupPosition= i;
		childPosition = j;
	}

	public void onClick(View view) {
		new CancelOrderTask(adapter.activity,"",(new StringBuilder()).append(
				adapter.getChildItem(groupPosition, childPosition)
						.getId2()).toString() ,groupPosition, childPosition,1).execute(new Void[0]);
	}

	final AgendaAdapter adapter;
	private final int childPosition;
	private final int groupPosition;
}
