/*
 * Toggles a feed post between collapsed and expanded by flipping its Session sortIndex and
 * redrawing the list.
 */
package com.ellatro.hcc.adapter;

import android.view.View;

import com.ellatro.hcc.model.Session;

class ExpandClickListener implements View.OnClickListener {
	final DynamicAdapter adapter;
	private final int position;

	ExpandClickListener(DynamicAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		// Only an exact 1 counts as collapsed and becomes 0. Any other value, including values
		// other than 0, becomes 1.
		if (((Session) adapter.items.get(position)).sortIndex == 1) {
			((Session) adapter.items.get(position)).setSortIndex(0);
			adapter.notifyDataSetChanged();
		} else {
			((Session) adapter.items.get(position)).setSortIndex(1);
			adapter.notifyDataSetChanged();
		}
	}
}
