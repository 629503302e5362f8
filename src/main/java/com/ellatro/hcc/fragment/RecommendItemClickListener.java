/*
 * Receives taps on the hotel list; the handler body is empty, so a tap has no effect.
 */
package com.ellatro.hcc.fragment;

import android.view.View;
import android.widget.AdapterView;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendFragment fragment;

	RecommendItemClickListener(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
