/*
 * Prepares a reply to a comment. It writes a reply prefix, the row's getBirthday text and a colon
 * into the publishEdit field of the hosting DynamicDeailActivity. It then moves the cursor to the
 * end, focuses the field and toggles the soft keyboard.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ellatro.hcc.activity.DynamicDeailActivity;
import com.ellatro.hcc.model.Profile;
import com.hdll.toutiao.R;

class CommentReplyClickListener implements View.OnClickListener { 
	 
	  final CommentAdapter2 adapter ; 

	 private final int position; 

	 CommentReplyClickListener(CommentAdapter2 adapter, int position) { 
		  this.adapter = adapter; 
		 this.position = position; 
	  } 

	 public void onClick(View v) { 

		  // This cast ties the listener to adapters built with a DynamicDeailActivity context; any
		  // other context throws ClassCastException here.
		  DynamicDeailActivity mActivity = (DynamicDeailActivity) adapter.context; 

		  String replay = adapter.context.getResources().getString(R.string.gjz_reply) + ((Profile) adapter.items.get(position)).getBirthday()+ ":"; 
		 mActivity.publishEdit.setText(replay); 
		 // The cursor goes after the colon so typing continues the prefix. For example, a prefix
		 // of "Reply", the name "Ann" and ":" give length 9, so the cursor lands at 9.
		 mActivity.publishEdit.setSelection(replay.length()); 
		 mActivity.publishEdit.requestFocus(); 

		  InputMethodManager imm = (InputMethodManager) mActivity.publishEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
		  // toggleSoftInput shows the keyboard if it is hidden but hides it if it is already
		  // showing, so a second tap while typing closes it.
		  imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
	 } 
 }
