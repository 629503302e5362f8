/*
 * Holds the text view of one drop-down row so that a recycled row skips findViewById; ItemAdapter
 * stores it as the row's tag.
 */
package com.ellatro.hcc.activity;

import android.widget.TextView;

final class ItemViewHolder {
	final PerfectUserInfoActivity activity;

	ItemViewHolder(PerfectUserInfoActivity perfectuserinfoactivity) {
		super();
		activity = perfectuserinfoactivity;
	}

	TextView textView;
}
