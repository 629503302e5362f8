/*
 * Sends a praise request for the comment at its row. The ContactInfo name is passed as the comment
 * id, together with the row position.
 */
package com.ellatro.hcc.adapter;

import android.view.View;

import com.ellatro.hcc.model.ContactInfo;

class PraiseClickListener implements View.OnClickListener {
	final CommentAdapter owner;
	PraiseClickListener(CommentAdapter adapter, int i) {
		owner = adapter;
		position = i;
	}
	@Override
	public void onClick(View view) {
		owner.praiseComment(((ContactInfo) this.owner.comments.get(this.position)).getName(), this.position);
	}

	private final int	position;
}
