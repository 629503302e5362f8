/*
 * Opens ImageActivity with the picture URL of the tapped child's group as the url extra.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.ellatro.hcc.model.MapRoom;

class MeetingRoomChildClickListener implements ExpandableListView.OnChildClickListener {

	final MeetingRoomMap map;

	MeetingRoomChildClickListener(MeetingRoomMap meetingroommap) {
		map = meetingroommap;
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		// Only the group position matters, so every child of a group opens the same picture.
		String imgurl = ((MapRoom)map.roomGroups.get(groupPosition)).getPictureUrl();
		Intent intent = new Intent();
		intent.putExtra("url", imgurl);
		intent.setClass(map, ImageActivity.class);
		map.startActivity(intent); 
		// Returning false leaves the click unconsumed for the list.
		return false;
	}

}
