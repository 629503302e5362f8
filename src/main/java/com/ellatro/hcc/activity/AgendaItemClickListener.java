/*
 * Opens AdvanceAgendaSubActivity for a tapped agenda row and passes the row's ContentBean type as
 * the string extra topicid; AgendaLoadTask sets that type to the topic id.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellatro.hcc.model.ContentBean;

class AgendaItemClickListener implements AdapterView.OnItemClickListener {
	final MyAgendaActivity activity;
	
	AgendaItemClickListener(MyAgendaActivity a) {
		this.activity = a;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The position is used unshifted as the agendaData index.
		int groupPosition = arg2;
		String topicid = new StringBuilder(String.valueOf(((ContentBean)activity.agendaData.get(groupPosition)).getType())).toString();
		Intent intents = new Intent();
		intents.putExtra("topicid", topicid);
		intents.setClass(activity, AdvanceAgendaSubActivity.class);
		activity.startActivity(intents);
	}
}
