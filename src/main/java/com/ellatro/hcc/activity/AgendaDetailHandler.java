/*
 * Handler that checks, on each message, whether all comment pages of the agenda item have loaded;
 * if so it closes the progress dialog and calls onCommentsLoaded.
 */
package com.ellatro.hcc.activity;

import android.os.Handler;
import android.os.Message;

class AgendaDetailHandler extends Handler {
	final AdvanceAgendaSubActivity activity;
	
	AgendaDetailHandler(AdvanceAgendaSubActivity advanceagendasubactivity) {
		activity = advanceagendasubactivity;
	}
	@Override
	public void handleMessage(Message msg)
	{
		// Percent of comment pages loaded, e.g. 3 of 4 gives 75. Only exactly 100 closes the
		// dialog and reports completion.
		double result = (Double.valueOf((double)activity.commentPage / activity.commentTotal) * 100);
		// intValue truncates rather than rounds, so 2 of 3 pages gives 66, not 67.
		int percentInt = Double.valueOf(result).intValue();
		if(percentInt == 100) {
			activity.dismissProgressDialog();
			activity.onCommentsLoaded();
		}
	}
}
