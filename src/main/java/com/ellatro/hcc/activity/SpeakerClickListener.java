/*
 * Click handler built by AdvanceAgendaSubActivity with a label; neither the activity reference nor
 * the label is read after construction.
 */
package com.ellatro.hcc.activity;

import android.view.View;

/**
 * Consumes clicks without any action. The label only lands in a private field.
 */
class SpeakerClickListener implements View.OnClickListener{

	public SpeakerClickListener(AdvanceAgendaSubActivity activity,String label){
		this.activity=activity;
		this.label="";
		this.label=label;
	}
	final AdvanceAgendaSubActivity activity;
	private String label="";
	@Override
	public void onClick(View v) {
		// Clicks are ignored.
	}

}
