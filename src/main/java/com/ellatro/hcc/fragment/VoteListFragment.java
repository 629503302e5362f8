/*
 * Lists the votes for the current meeting and routes a tapped row to VoteItemClickListener.
 * initData binds an adapter over votes and starts a VoteListTask, which appends the parsed entries
 * to votes and notifies the adapter.
 */
package com.ellatro.hcc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ellatro.hcc.adapter.VoteListAdapter;
import com.hdll.toutiao.R;

import java.util.ArrayList;

public class VoteListFragment extends BaseFragment {
	
	private ListView listView;
	private int page = 1;
	private int pageSize = 20;
	private VoteListTask loadTask = null;
	ArrayList votes = new ArrayList();
	VoteListAdapter adapter = null;
	private ImageView noContentImage;
	
	public VoteListFragment() {
	}

	@Override
	public View createView(LayoutInflater paramLayoutInflater) {
		this.rootView = paramLayoutInflater.inflate(R.layout.vote, null);
		this.listView = ((ListView)this.rootView.findViewById(R.id.list_vote));
		this.noContentImage = ((ImageView)this.rootView.findViewById(R.id.no_list_content));
		return this.rootView;
	}

	@Override
	public void initData(Bundle paramBundle) {
		// The adapter must exist before the task finishes, since VoteListTask calls
		// notifyDataSetChanged on it.
		adapter = new VoteListAdapter(this.votes, getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new VoteItemClickListener(this));
		// Cancelling skips the older task's onPostExecute, so it cannot add its entries as well.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		this.loadTask = new VoteListTask(this);
		this.loadTask.execute(new Void[0]);
	}

}
