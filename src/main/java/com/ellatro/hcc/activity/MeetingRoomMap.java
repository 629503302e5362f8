/*
 * Lists meeting rooms in an expandable list under the meeting place map title; onCreate finds the
 * views, sends child clicks to MeetingRoomChildClickListener and then starts a MeetingRoomLoadTask
 * with this activity.
 */
package com.ellatro.hcc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatro.hcc.adapter.MeetingRoomAdapter;
import com.hdll.toutiao.R;

import java.util.ArrayList;

public class MeetingRoomMap extends BaseActivity {
	ExpandableListView roomListView;
	private ImageView emptyImage;
	boolean dataLoaded = false;
	private MeetingRoomLoadTask loadTask;
	MeetingRoomAdapter roomAdapter;
	ArrayList roomGroups = new ArrayList();
	private TextView topbarTitle;

	private void loadRooms() {
		// Nothing starts once dataLoaded is true; otherwise any task still held is cancelled
		// before a new one runs.
		if (!dataLoaded) {
			if (loadTask != null)
				loadTask.cancel(true);
			loadTask = new MeetingRoomLoadTask(this);
			loadTask.execute();
		}
	}

	private void initViews() {
		topbarTitle = (TextView) findViewById(R.id.pub_topbar_title);
		topbarTitle.setText(getString(R.string.Meeting_place_map));
		emptyImage = (ImageView) findViewById(R.id.noContent_ImageView);
		roomListView = (ExpandableListView) findViewById(R.id.room_listview);
		roomListView.setOnChildClickListener(new MeetingRoomChildClickListener(this));
	}

	public void backEvent(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.meeting_roommap_layout);
		// initViews runs first so the list view is found before any loading starts.
		initViews();
		loadRooms();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
