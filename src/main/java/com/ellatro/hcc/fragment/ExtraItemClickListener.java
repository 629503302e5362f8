package com.ellatro.hcc.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellatro.hcc.activity.DynamicDeailActivity;

import java.io.Serializable;

class ExtraItemClickListener implements AdapterView.OnItemClickListener {
	final ExtraDynamicFragment owner;

	ExtraItemClickListener(ExtraDynamicFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(owner.getActivity(), DynamicDeailActivity.class);
		// List positions run one ahead of items indexes. The count is set to 0 and the host name
		// replaced with a fixed masked label before the detail screen gets the session. Starting
		// the screen copies the session, so the row then gets its own host name back.
		String hostName = owner.items.get(position - 1).hostName;
		owner.items.get(position - 1).setCount(0);
		owner.items.get(position - 1).setHostName("匿名:****");
		intent.putExtra("bean",
				(Serializable) owner.items.get(position - 1));
		owner.startActivity(intent);
		owner.items.get(position - 1).setHostName(hostName);
	}
}
