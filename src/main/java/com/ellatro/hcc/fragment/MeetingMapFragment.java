/*
 * Shows the meeting's room maps as an expandable list and opens a room's image when a child row is
 * tapped. Each start and each resume cancels any running MapListTask and starts a new one, which
 * fills rooms, builds the adapter and expands group 0, or shows emptyView when the load fails.
 * rooms, roomList, adapter and emptyView are package-private so the task and RoomClickListener can
 * reach them.
 */
package com.ellatro.hcc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.adapter.MeetingRoomAdapter;
import com.hdll.toutiao.R;

import java.util.ArrayList;

public class MeetingMapFragment extends BaseFragment implements View.OnClickListener {
	
	private ImageView noContentImage;
	private TextView titleView;
	TextView emptyView;
	private RelativeLayout topBar;
	private MapListTask mapTask;
	ExpandableListView roomList;
	MeetingRoomAdapter adapter;
	/**
	 * Holds MapRoom objects; MapListTask fills it on the UI thread and RoomClickListener reads it
	 * by group position.
	 */
	ArrayList rooms = new ArrayList();

	public MeetingMapFragment() {
	}

	@Override
	public View createView(LayoutInflater paramLayoutInflater) {
		View v = paramLayoutInflater.inflate(R.layout.meeting_roommap_layout,
				null);
		MainActivity.hideTabBar();
		titleView = ((TextView) v.findViewById(R.id.pub_topbar_title));
		titleView.setText(getString(R.string.Meeting_place_map));
		noContentImage = ((ImageView) v.findViewById(R.id.noContent_ImageView));
		emptyView = ((TextView) v.findViewById(R.id.text_no_info));
		topBar = ((RelativeLayout) v.findViewById(R.id.top_bar_down));
		topBar.setVisibility(View.GONE);
		roomList = ((ExpandableListView) v.findViewById(R.id.room_listview));
		roomList.setOnChildClickListener(new RoomClickListener(this));
		return v;
	}

	@Override
	public void initData(Bundle paramBundle) {
		// A cancelled AsyncTask does not run onPostExecute, so only the newest task touches rooms
		// and the list.
		if (mapTask != null) {
			mapTask.cancel(true);
		}
		mapTask = new MapListTask(this);
		mapTask.execute(new Void[0]);
	}

	public void onClick(View v) {
		
	}
	
	@Override
	public void onResume() {
		if (mapTask != null) {
			mapTask.cancel(true);
			mapTask = null;
		}
		mapTask = new MapListTask(this);
		mapTask.execute(new Void[0]);
		super.onResume();
	}
}
