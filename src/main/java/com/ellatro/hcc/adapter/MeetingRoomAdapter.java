/*
 * Drives an ExpandableListView of MapRoom groups in which every group has exactly one child. The
 * group row shows the room title, with open or closed backgrounds chosen by expansion state. The
 * child row shows the room image and description, read from the same group's MapRoom, so
 * childPosition never selects data. Views are recycled only by reusing convertView, without a
 * holder.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellatro.hcc.model.MapRoom;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.util.List;

/**
 * Map会议室图片展示适配器
 * 
 * 
 */
public class MeetingRoomAdapter extends BaseExpandableListAdapter{
	
	private Context context;
	private List groups;
	
	public MeetingRoomAdapter(Context context, List groups){
		this.context = context;
		this.groups = groups;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null; the child's content comes instead from the group's MapRoom inside
		// getChildView.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (null == convertView)
		{		
			convertView = LayoutInflater.from(context).inflate(R.layout.meetingroom_sub_item, null);
		}
		
		// The lookups and binding run inside a try block whose catch is empty. If any step throws,
		// the row keeps whatever it already showed, and the list goes on drawing.
		try
		{
			WebImageView image=(WebImageView) convertView.findViewById(R.id.room_pic);
			String url=((MapRoom)groups.get(groupPosition)).getImage();
			image.loadImage(context, url, R.drawable.map_default);
			
			TextView introduce=(TextView) convertView.findViewById(R.id.room_introduce);
			introduce.setText(((MapRoom)groups.get(groupPosition)).getDescription());
			
		}catch ( Exception e)
		{}
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Fixed at 1 for every group, which matches getChildView reading only groupPosition.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (null == convertView)
		{
			
			convertView = LayoutInflater.from(context).inflate(R.layout.partner_title, null);
		}
		
		LinearLayout linearLayout=(LinearLayout) convertView.findViewById(R.id.group_title_ll);
		ImageView img=(ImageView) convertView.findViewById(R.id.img_meetroom_more);
		
		// Both backgrounds are set in each branch, so a recycled header never keeps the drawables
		// from the other state.
		if (isExpanded) {
			linearLayout.setBackgroundResource(R.drawable.partner_title_open);
			img.setBackgroundResource(R.drawable.business_info_open);
		} else {
			linearLayout.setBackgroundResource(R.drawable.partner_title_close);
			img.setBackgroundResource(R.drawable.business_info_close);
		}		
			
		TextView titleView = (TextView) convertView
				.findViewById(R.id.partners_title_TextView);
		try
		{
			// A failure here is caught and ignored, leaving the title text unchanged.
			titleView.setText(((MapRoom)groups.get(groupPosition)).getTitle());
		}catch (Exception e) {}
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets the list's child-click handling fire for the single child of each
		// group.
		return true;
	}

	
	

}
