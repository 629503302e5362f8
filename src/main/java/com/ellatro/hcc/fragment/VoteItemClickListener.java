package com.ellatro.hcc.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellatro.hcc.activity.VoteActivity;
import com.ellatro.hcc.activity.VoteResultActivity;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.CommonUtils;

class VoteItemClickListener implements AdapterView.OnItemClickListener {
	final VoteListFragment outer;

	VoteItemClickListener(VoteListFragment paramFollowListFragment) {
		this.outer = paramFollowListFragment;
	}

	public void onItemClick(AdapterView parent, View paramView,
			int position, long paramLong) {
		// PageBean fields are reused here: total holds the subject's meetid and count holds its
		// id, as VoteListTask sets them.
		int id = this.outer.adapter.getOption(position).getTotal();
		int subjectId = this.outer.adapter.getOption(position).getCount();
		// The preference key is currentUserId followed by the subject id, for example "u7" + 12 gives
		// "u712". Unset or false opens VoteActivity, true opens the results. The two activities
		// receive the subject under different key spellings.
		if (!CommonUtils.getBooleanPref(this.outer.getActivity(), AppConfig.currentUserId + subjectId)) {
			Intent i = new Intent();
			i.putExtra("meetid", id + "");
			i.putExtra("subjectId", subjectId + "");
			i.setClass(this.outer.getActivity(), VoteActivity.class);
			this.outer.startActivity(i);
		} else {
			Intent i = new Intent();
			i.putExtra("subjectid", subjectId + "");
			i.putExtra("meetid", id + "");
			i.setClass(this.outer.getActivity(), VoteResultActivity.class);
			this.outer.startActivity(i);
		}
		
	}
}
