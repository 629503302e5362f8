/*
 * Handles a tap on one document row: it stores the row index as the activity's selected document,
 * creates the save dialog on first use only and then shows it.
 */
package com.ellatro.hcc.activity;

import android.view.View;

import com.ellatro.hcc.util.DialogUtil;

class AgendaFileClickListener implements View.OnClickListener{
	AgendaFileClickListener(AgendaLoadTask2 task,int position){
		this.task=task;
		this.position=position;
	}
	final AgendaLoadTask2 task;
	private final int position;
	@Override
	public void onClick(View v) {
		task.activity.selectedIndex=position;
		if(task.activity.saveDialog==null){
			task.activity.saveDialog=DialogUtil.createDialog(task.activity, task.activity.saveDialogView);
		}
		task.activity.saveDialog.show();
	}
	
}
