/*
 * Opens a notice's link in PartnersDetailActivity when its subtitle is judged a URL. The title and
 * the link are both taken from the comma-separated subtitle.
 */
package com.ellatro.hcc.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellatro.hcc.activity.PartnersDetailActivity;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Record;
import com.ellatro.hcc.util.CommonUtils;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final MessageFragment fragment;

	MessageItemClickListener(MessageFragment messageFragment) {
		fragment = messageFragment;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int position,
			long id) {
		// The position is shifted down by one before indexing messages, so a click at position 1
		// reads messages.get(0).
		position--;
		if (CommonUtils.isUrl(((Record) fragment.messages.get(position))
				.getSubtitle())) {
			String title = "";
			String linkUrl = "";
			// For a subtitle A,B the title is A and the link is B. With no comma, index 1 throws
			// and the catch swallows it, so the title keeps A while the link stays empty.
			try {
				title = ((Record) fragment.messages.get(position)).getSubtitle()
						.split(",")[0];
				linkUrl = ((Record) fragment.messages.get(position)).getSubtitle()
						.split(",")[1];
			} catch (Exception e) {
			}
			// currentUserId is appended even when linkUrl is empty.
			linkUrl = new StringBuilder(String.valueOf(linkUrl)).append(
					AppConfig.currentUserId).toString();
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(),
					PartnersDetailActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("linkurl", linkUrl);
			fragment.startActivity(intent);
		}
	}
}
