/*
 * Routes taps on rows of the attendee list to the fragment, which decides what a tap does. A tap
 * at position 0 reaches handleItemClick as -1.
 */
package com.ellatro.hcc.activity;

import android.view.View;
import android.widget.AdapterView;

class AttendeeItemClickListener implements AdapterView.OnItemClickListener{
	AttendeeItemClickListener(AttendListFragment fragment){
		this.fragment=fragment;
	}
	final AttendListFragment fragment;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions run one ahead of the index handleItemClick expects, so position 1 maps to
		// index 0.
		fragment.handleItemClick(position-1);
	}

}
