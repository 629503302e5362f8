/*
 * Lists MeetingBean sessions in recycled rows. Each row shows a title, a time span, a room and a
 * subscribe switch. The remark field is the title, address and speaker hold the start and end
 * times, roomName is the room, and orderCount picks the switch image and label.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.hcc.model.MeetingBean;
import com.hdll.toutiao.R;

import java.util.ArrayList;

public class GuestInfoAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * getCount and getView read this raw list directly, so a change to it shows only after the
	 * list is asked to redraw.
	 */
	private ArrayList guests = null;
	private LayoutInflater inflater = null;
	
	public GuestInfoAdapter(ArrayList guests, Context context){
		this.guests = guests;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return guests.size();
	}

	@Override
	public Object getItem(int arg0) {
		return guests.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup parent) {
		GuestInfoHolder holer;
		// Child views are found once for each inflated row and stored through setTag. Recycled
		// rows fetch the holder back from the tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.guest_info_item, null);
			holer = new GuestInfoHolder(this);
			convertView.setTag(holer);
			holer.titleView = (TextView) convertView.findViewById(R.id.tv_guest_title);
			holer.contentView = (TextView) convertView.findViewById(R.id.tv_guest_content);
			holer.timeView = (TextView) convertView.findViewById(R.id.tv_guest_time);
			holer.roomView = (TextView) convertView.findViewById(R.id.tv_guest_room);
			holer.subscribeView = (TextView) convertView.findViewById(R.id.tv_subscribe_type);
		}else{
			holer = (GuestInfoHolder) convertView.getTag();
		}
		
		// An orderCount of 0 shows the off switch with the no_subscribe text. Any other value,
		// including a negative one, shows the on switch with has_subscribe.
		if(((MeetingBean)guests.get(arg0)).getOrderCount() == 0){
			Drawable drawable= context.getResources().getDrawable(R.drawable.swich_off);  
			// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
			// here to the drawable's minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
			// The switch image goes in the top slot, so it sits above the label.
			holer.subscribeView.setCompoundDrawables(null, drawable, null, null);
			holer.subscribeView.setText(context.getString(R.string.no_subscribe));
		}else{
			Drawable drawable= context.getResources().getDrawable(R.drawable.swich_on);  
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
			holer.subscribeView.setCompoundDrawables(null, drawable, null, null);
			holer.subscribeView.setText(context.getString(R.string.has_subscribe));
		}
		
		holer.titleView.setText(((MeetingBean)guests.get(arg0)).getRemark());
		String time = ((MeetingBean)guests.get(arg0)).getAddress();
		String time1 = ((MeetingBean)guests.get(arg0)).getSpeaker();
		// Both times must be non-null strings of at least 16 characters. Values of the form
		// yyyy-MM-dd HH:mm:ss show as "MM-dd   HH:mm~HH:mm". If either value is "null", the time
		// text is cleared.
		if(!((MeetingBean)guests.get(arg0)).getAddress().equals("null")&&!((MeetingBean)guests.get(arg0)).getSpeaker().equals("null")){
			// Only the end value's hour and minute, characters 11 to 15, are used; its date part
			// is not shown.
			holer.timeView.setText(time.substring(5, 11) + "  " + time.substring(11, 16) + "~" + time1.substring(11, 16));
		}else{
			holer.timeView.setText("");
		}
		holer.roomView.setText(((MeetingBean)guests.get(arg0)).getRoomName());
		
		return convertView;
	}

}
