package com.ellatro.hcc.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ellatro.hcc.model.AgendaBean;
import com.ellatro.hcc.model.AgendaSubBean;
import com.hdll.toutiao.R;

import java.util.List;
import java.util.Map;

/**
 * Reads groupItems and childItems straight from the activity. childItems.get(i) must hold the
 * children of group i.
 */
class ZiliaoAdapter extends BaseExpandableListAdapter {
	final ZiliaoActivity activity;

	public ZiliaoAdapter(ZiliaoActivity activity) {
		this.activity = activity;
	}

	public AgendaBean getGroupTitle(int groupPos) {
		// Group entries are maps whose "GROUP_TITLE" value is an AgendaBean.
		return (AgendaBean) ((Map<String, Object>) activity.groupItems.get(groupPos)).get("GROUP_TITLE");
	}

	public AgendaSubBean getChildTitle(int groupPos, int childPos) {
		return (AgendaSubBean) ((Map<String, Object>) ((List<Map<String, Object>>) activity.childItems.get(groupPos))
				.get(childPos)).get("CHILD_TITLE");
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildTitle(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, and hasStableIds reports them as stable.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The view is inflated with a null parent, so the layout root's layout params are not
			// applied.
			convertView = inflater.inflate(R.layout.data_agenda_sub_item, null);
		}
		TextView childTv = (TextView) convertView.findViewById(R.id.data_agenda_desc);
		// convertView may be recycled from another row, so the text is set on every call.
		childTv.setText(getChildTitle(groupPosition, childPosition).getTitle());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((List<Map<String, Object>>) activity.childItems.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupTitle(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return activity.groupItems.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.data_agenda_title, null);
		}

		TextView groupTv = (TextView) convertView.findViewById(R.id.data_download_title);
		// The title is reset on every call because the view may be reused.
		groupTv.setText(getGroupTitle(groupPosition).getTitle());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

}
