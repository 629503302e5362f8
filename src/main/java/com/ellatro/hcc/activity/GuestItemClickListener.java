/*
 * Handles taps on the guest list of GuestInfoActivity: the tapped position selects a MeetingBean
 * from the activity's guests list, and AdvanceAgendaSubActivity is started for that entry.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellatro.hcc.model.MeetingBean;

/**
 * Opens the agenda detail for the tapped row.
 */
class GuestItemClickListener implements AdapterView.OnItemClickListener {
    final GuestInfoActivity activity;

    GuestItemClickListener(GuestInfoActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position 0 is the list header
        if (position > 0) {
            // For example, position 1 maps to guests index 0.
            MeetingBean agenda = (MeetingBean) this.activity.guests.get(position - 1);
            // The topic id is stored in seatCount, set from the topic's "id" when loading. It is
            // passed on as text.
            String topicId = new StringBuilder(String.valueOf(agenda.getSeatCount())).toString();
            // The target screen receives two string extras: topicid, and agendaaddress, which
            // comes from the entry's room name.
            Intent intent = new Intent();
            intent.putExtra("topicid", topicId);
            intent.putExtra("agendaaddress", agenda.getRoomName());
            // setClass names the target screen directly, so the Intent needs no action.
            intent.setClass(this.activity, AdvanceAgendaSubActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
