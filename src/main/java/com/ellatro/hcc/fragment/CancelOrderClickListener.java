/*
 * Starts CancelOrderTask for the room booking of the captured row: the row's agendaRoomId goes as
 * roomId, topicId is empty, and mode 0 clears isMyOrder on success.
 */
package com.ellatro.hcc.fragment;

import android.view.View;

class CancelOrderClickListener implements View.OnClickListener {

	CancelOrderClickListener(AgendaAdapter agendaadapter, int i, int j) {
		adapter = agendaadapter;
		groupPosition = i;
		childPosition = j;
	}

	public void onClick(View view) {
		new CancelOrderTask(adapter.activity, (new StringBuilder()).append(
						adapter.getChildItem(groupPosition, childPosition)
						.getAgendaRoomId()).toString(), "",groupPosition, childPosition,0)
				.execute(new Void[0]);
	}

	final AgendaAdapter adapter;
	private final int childPosition;
	private final int groupPosition;
}
