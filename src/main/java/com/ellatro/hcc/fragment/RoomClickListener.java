/*
 * Opens ImageActivity with the tapped room's map image URL passed under the "url" extra.
 */
package com.ellatro.hcc.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.ellatro.hcc.activity.ImageActivity;
import com.ellatro.hcc.model.MapRoom;

class RoomClickListener implements ExpandableListView.OnChildClickListener {
	final MeetingMapFragment outer;

	RoomClickListener(MeetingMapFragment paramMeetingMapFragment) {
		this.outer = paramMeetingMapFragment;
	}

	public boolean onChildClick(ExpandableListView parent, View paramView,
			int paramInt1, int paramInt2, long paramLong) {
		// Only the group position indexes rooms; the child position is not used.
		String url = ((MapRoom)outer.rooms.get(paramInt1)).getUrl();
		Intent i = new Intent();
		i.putExtra("url", url);
		i.setClass(this.outer.getActivity(), ImageActivity.class);
		this.outer.startActivity(i);
		// Returning false reports the click as not handled to the list.
		return false;
	}
}
