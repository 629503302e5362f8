/*
 * Shows Tag entries in a popup list. Each row shows an icon, using tag.index as a drawable
 * resource id, and a label from tag.text. Rows are recycled through PopupMenuHolder.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatro.hcc.model.Tag;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class PopupMenuAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The constructor replaces this empty list, so the adapter keeps the caller's own list object.
	 */
	private List entries = new ArrayList();

	public PopupMenuAdapter(Context context, List list) {
		this.entries = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The cast is unchecked, so an entry that is not a Tag throws ClassCastException here or in
	 * getView.
	 */
	public Tag getEntry(int position) {
		return (Tag) entries.get(position);
	}

	@Override
	public int getCount() {
		return entries.size();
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
		PopupMenuHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.right_pup_item, null);
			holder = new PopupMenuHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.pop_icon_ImageView);
			holder.label = (TextView) convertView.findViewById(R.id.right_pop_text);
			convertView.setTag(holder);
		} else {
			holder = (PopupMenuHolder) convertView.getTag();
		}

		Tag tag = (Tag) entries.get(position);
		// The index field is read as a drawable resource id, not as a position.
		holder.icon.setImageResource(tag.index);
		holder.label.setText(tag.text);

		return convertView;
	}
}
