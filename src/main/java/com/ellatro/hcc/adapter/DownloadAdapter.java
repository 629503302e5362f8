/*
 * Shows a list of Record items as download rows, with the text taken from each record's
 * getImage(). The icon is chosen by row position from nine numbered drawables. getView inflates a
 * fresh layout and a new holder on every call and ignores convertView.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatro.hcc.model.Record;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends BaseAdapter {

	private List items = new ArrayList();
	private Context context ;
	
	
	public DownloadAdapter(Context context , List items) {
		this.items = items;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int location) {
		return items.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is built for each call and is never stored as a tag, so it only serves to
		// collect the two views for this binding.
		DownloadHolder holder = new DownloadHolder(this);
		View contertview = LayoutInflater.from(context).inflate(R.layout.listview_item_download, null);
		holder.title = (TextView) contertview.findViewById(R.id.download_text);
		holder.icon = (ImageView) contertview.findViewById(R.id.img_data_download);
		Record record = (Record) items.get(position);
		// Items must be Record instances, or the cast throws ClassCastException.
		holder.title.setText(record.getImage());
		// Positions 1 through 9 map to down_file_1 through down_file_9. Position 0 and anything
		// from 10 up fall to the default, so for example both row 0 and row 12 show down_file_4.
		switch (position) {
		case 1:
			holder.icon.setBackgroundResource(R.drawable.down_file_1);
			break;
		case 2:
			holder.icon.setBackgroundResource(R.drawable.down_file_2);
			break;
		case 3:
			holder.icon.setBackgroundResource(R.drawable.down_file_3);
			break;
		case 4:
			holder.icon.setBackgroundResource(R.drawable.down_file_4);
			break;
		case 5:
			holder.icon.setBackgroundResource(R.drawable.down_file_5);
			break;
		case 6:
			holder.icon.setBackgroundResource(R.drawable.down_file_6);
			break;
		case 7:
			holder.icon.setBackgroundResource(R.drawable.down_file_7);
			break;
		case 8:
			holder.icon.setBackgroundResource(R.drawable.down_file_8);
			break;
		case 9:
			holder.icon.setBackgroundResource(R.drawable.down_file_9);
			break;

		default:
			holder.icon.setBackgroundResource(R.drawable.down_file_4);
			break;
		}
		return contertview;
	}

}
