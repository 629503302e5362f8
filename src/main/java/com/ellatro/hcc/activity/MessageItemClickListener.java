/*
 * Opens PartnersDetailActivity for a tapped message whose subtitle passes CommonUtils.isUrl; a tap
 * on any other message does nothing.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Record;
import com.ellatro.hcc.util.CommonUtils;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final MessageActivity activity;
	
	MessageItemClickListener(MessageActivity activtiy) {
		this.activity = activtiy;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// List positions are offset by one: position 1 maps to messages index 0.
		int position = arg2 - 1;
		if(CommonUtils.isUrl(((Record)activity.messages.get(position)).getSubtitle())) {
			String title = "";
			String linkurl = "";
			try {
				// The subtitle holds "title,link". Without a comma the title is the whole text,
				// the link stays empty, and only currentUserId is sent.
				String str[] = ((Record)activity.messages.get(position)).getSubtitle().split(",");
				// Parts after the second are ignored, so News,a,b yields the title News and the
				// link a.
				title = str[0];
				linkurl = str[1];
			} catch (Exception e) {
			}
			// currentUserId is concatenated onto the link text with no separator.
			String url = linkurl + AppConfig.currentUserId;
			Intent intent = new Intent();
			intent.setClass(activity.context, PartnersDetailActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("linkurl", url);
			activity.startActivity(intent);
		}
	}

}
