/*
 * Handles pull-to-refresh on the attendee list by resetting the fragment's paging and search state
 * and reloading from the first page.
 */
package com.ellatro.hcc.activity;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.OnRefreshListener;

class AttendeeRefreshListener implements OnRefreshListener{
	AttendeeRefreshListener(AttendListFragment fragment){
		this.fragment=fragment;
	}
	final AttendListFragment fragment;
	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts at page 1 and leaves search mode. With loadRefresh, a successful
		// response replaces the list.
		fragment.pageIndex=1;
		fragment.searching=false;
		fragment.loadPage(fragment.pageIndex,fragment.searching,AppConfig.loadRefresh);
	}

}
