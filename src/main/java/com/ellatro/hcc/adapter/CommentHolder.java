/*
 * Caches the child views of one comment row so CommentAdapter.getView can skip findViewById when
 * it reuses a row.
 */
package com.ellatro.hcc.adapter;

import android.widget.TextView;

import com.ellatro.hcc.view.WebImageView;

final class CommentHolder {
	TextView nameView;
	WebImageView headView;
	TextView praiseView;
	TextView praiseCountView;
	TextView contentView;
	TextView timeView;
	
	TextView replyView;
	
	final CommentAdapter owner;
	CommentHolder(CommentAdapter owner) {
		this.owner = owner;
	}
}
