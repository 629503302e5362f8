/*
 * Opens the profile of a liker whose avatar was tapped. It passes the row's getName value to
 * PraiseAdapter.openUser, which shows a toast instead when that id is the current user.
 */
package com.ellatro.hcc.adapter;

import android.view.View;

import com.ellatro.hcc.model.Profile;

class PraiseClickListener2 implements View.OnClickListener { 
	 final PraiseAdapter adapter ;
	 private final int position; 

	 PraiseClickListener2(PraiseAdapter adapter, int position) { 
		  this.adapter = adapter; 
		 this.position = position; 
	  } 

	 public void onClick(View v) { 
		  String cname = ((Profile) adapter.items.get(position)).getName(); 
		  adapter.openUser(cname); 
	 }
}
