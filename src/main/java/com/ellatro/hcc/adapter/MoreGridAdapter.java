/*
 * Fills a grid with Status entries. Each cell shows an image, using the entry's code as a drawable
 * resource id, and a label from its message. Cells are recycled through MoreGridHolder.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatro.hcc.model.Status;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @描述：gridview的Adapter
 * 
 */
public class MoreGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The constructor replaces this empty list with the caller's list, so the adapter works on
	 * that same list object.
	 */
	private List entries = new ArrayList();

	public MoreGridAdapter(Context context, List list) {
		this.entries = list;
		inflater = LayoutInflater.from(context);
	}

	public Status getEntry(int position) {
		return (Status) entries.get(position);
	}

	/**
	 * 列表中的最后三项不显示
	 */
	@Override
	public int getCount() {
		// For example, 8 entries give 5 cells, at positions 0 to 4. The list must hold at least
		// three entries.
		return entries.size() - 3;
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoreGridHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ehui_msg_more_gridview_item,
					null);
			holder = new MoreGridHolder(this);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.gridview_ImageView);
			holder.label = (TextView) convertView
					.findViewById(R.id.gridview_TextView);
			convertView.setTag(holder);
		} else {
			holder = (MoreGridHolder) convertView.getTag();
		}

		Status status = (Status) entries.get(position);
		// The code field is passed as a drawable resource id, so each entry shown must carry a
		// valid one.
		holder.icon.setImageResource(status.code);
		holder.label.setText(status.message);

		return convertView;
	}
}
