/*
 * Starts a reply to the comment at its row. It fills the comment input of the hosting
 * GjzNewsCommentActivity with the reply prefix and the commenter's name, moves the cursor to the
 * end and toggles the soft keyboard.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ellatro.hcc.activity.GjzNewsCommentActivity;
import com.ellatro.hcc.activity.LoginActivity;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.ContactInfo;
import com.hdll.toutiao.R;

class ReplyClickListener implements View.OnClickListener {
	final CommentAdapter owner;
	ReplyClickListener(CommentAdapter commentAdapter, int position) {
		owner = commentAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Without AppConfig.loggedIn set, the tap opens LoginActivity instead of starting a
		// reply.
		if(AppConfig.loggedIn){
			// The adapter's context must be a GjzNewsCommentActivity, or this cast throws
			// ClassCastException.
			GjzNewsCommentActivity commentActivity = (GjzNewsCommentActivity)owner.context;
			// The name comes from ContactInfo's address field, the same field the row shows as the
			// commenter name, and a colon is appended after it.
			String name = owner.context.getResources().getString(R.string.gjz_reply) + ((ContactInfo) owner.comments.get(position)).getAddress() + ":";
			commentActivity.commentInput.setText(name);
			commentActivity.commentInput.setSelection(name.length());
			commentActivity.commentInput.requestFocus();  
            InputMethodManager keyboard = (InputMethodManager) commentActivity.commentInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);   
            // toggleSoftInput flips the keyboard's state, so if the keyboard is already open this
            // tap closes it.
            keyboard.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}else{
			Intent intent = new Intent(owner.context, LoginActivity.class);
			owner.context.startActivity(intent);
		}
	}
	
	private final int	position;
}
