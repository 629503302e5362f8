/*
 * Lists the user's agenda subscriptions: initViews binds an AgendaAdapter to agendaData and sends
 * row taps to AgendaItemClickListener, then onCreate starts an AgendaLoadTask with this activity.
 * The top bar back button finishes the activity.
 */
package com.ellatro.hcc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class MyAgendaActivity extends BaseActivity implements View.OnClickListener {

	ListView agendaList;
	AgendaAdapter agendaAdapter;
	List agendaItems = new ArrayList();
	List agendaSubscribed = new ArrayList();
	List agendaData = new ArrayList();
	String agendaTitle = "";
	private TextView backButton;
	private TextView titleView;
	private AgendaLoadTask loadTask = null;
	private int currentPage = 1;

	public void initViews() {
		agendaList = (ListView) findViewById(R.id.my_agenda_lv);
		backButton = (TextView) findViewById(R.id.ehui_back_Button);
		titleView = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
		titleView.setText(this.getResources().getString(R.string.my_subscription));
		backButton.setOnClickListener(this);
		// The adapter gets agendaData; agendaItems and agendaSubscribed are not passed to it.
		agendaAdapter = new AgendaAdapter(this, agendaData);
		agendaList.setAdapter(agendaAdapter);
		agendaList.setOnItemClickListener(new AgendaItemClickListener(this));
	}

	@Override
	public void onClick(View view) {

		// Only ehui_back_Button is handled; any other view id does nothing.
		switch (view.getId()) {
		case R.id.ehui_back_Button:
			finish();
			break;

		default:
			break;
		}

	}


	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.myagenda_layout);
		initViews();
		// A task still held is cancelled and cleared before the new one starts.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		loadTask = new AgendaLoadTask(this);
		loadTask.execute();
	}

}
