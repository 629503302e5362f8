/*
 * Handles taps on the vote list: an option row records and highlights the choice, and the extra
 * row after the options submits it through VoteSubmitTask.
 */
package com.ellatro.hcc.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

class VoteItemClickListener implements OnItemClickListener {
	final VoteActivity activity;

	VoteItemClickListener(VoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// the row after the last vote item is the submit button
		if (position == activity.voteItems.size()) {
			// -1 means no option has been chosen yet, so a prompt is shown instead of submitting.
			if (activity.selectedPosition == -1) {
				ToastUtil.showMessage(VoteActivity.appContext,
						activity.getString(R.string.please_select));
			} else {
				// The chosen option's id is kept in subjectIndex, which VoteSubmitTask later puts
				// in the results intent as voteid.
				activity.subjectIndex = activity.adapter.getOption(activity.selectedPosition).getId();
				activity.submitTask = new VoteSubmitTask(activity, activity.subjectIndex);
				activity.submitTask.execute();
			}
		} else {
			activity.selectedPosition = position;
			activity.adapter.setSelectedIndex(position);
		}
	}
}
