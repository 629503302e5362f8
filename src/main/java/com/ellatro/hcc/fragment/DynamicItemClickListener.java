/*
 * Opens the detail screen for a tapped feed row. position minus one indexes items, so position 1
 * is row 0, and setCount(1) marks the stored Session itself before it is passed as the bean extra.
 */
package com.ellatro.hcc.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellatro.hcc.activity.DynamicDeailActivity;

import java.io.Serializable;

class DynamicItemClickListener implements AdapterView.OnItemClickListener {
	final DynamicFragment owner;

	DynamicItemClickListener(DynamicFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(owner.getActivity(), DynamicDeailActivity.class);
		owner.items.get(position - 1).setCount(1);
		intent.putExtra("bean",
				(Serializable) owner.items.get(position - 1));
		owner.startActivity(intent);
	}
}
