/*
 * Opens the profile of the commenter whose avatar was tapped. It passes the getName value of the
 * Profile at the captured position to CommentAdapter2.openUser, which shows a toast instead when
 * that id is the current user.
 */
package com.ellatro.hcc.adapter;

import android.view.View;

import com.ellatro.hcc.model.Profile;

class CommentAvatarClickListener implements View.OnClickListener {
  	 final CommentAdapter2 adapter; 
	 private final int position; 

	 CommentAvatarClickListener(CommentAdapter2 adapter, int position) { 
		  this.adapter = adapter; 
		 this.position = position; 
	  } 

	 public void onClick(View v) { 
		  String cname = ((Profile) adapter.items.get(position)).getName(); 
		  adapter.openUser(cname); 
	 } 
}
