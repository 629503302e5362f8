/*
 * Backs a list of agenda rows with ContentBean items, inflating one row layout per new view and
 * reusing rows through an AgendaViewHolder kept in the view's tag. Each row shows four ContentBean
 * fields as AgendaLoadTask fills them: title holds the time range, author the topic title, date
 * the address and description the content.
 */
package com.ellatro.hcc.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.hcc.model.ContentBean;
import com.hdll.toutiao.R;

import java.util.List;

public class AgendaAdapter extends BaseAdapter
{
	final MyAgendaActivity activity;
	public List items;// items是ContentBean的List 
	public LayoutInflater inflater;// LayoutInflater可以实例化一个布局文件，转化成一个View供后面使用

	public AgendaAdapter(MyAgendaActivity a, List it)
	{
		this.activity = a;
		this.items = it;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		AgendaViewHolder holder = null;
		inflater = LayoutInflater.from(activity);
		// Only a fresh view is inflated and has its four TextViews looked up once. A recycled view
		// brings its holder back from getTag, which is why setTag below is required.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.myagenda_item_layout, null);

			holder = new AgendaViewHolder(activity);
			holder.timeView = (TextView) convertView.findViewById(R.id.myagenda_time_tv);
			holder.titleView = (TextView) convertView.findViewById(R.id.meet_title_tv);
			holder.roomView = (TextView) convertView.findViewById(R.id.meet_room_tv);
			holder.contentView = (TextView) convertView.findViewById(R.id.meet_content_tv);
			convertView.setTag(holder);
		}
		else
		{
			holder = (AgendaViewHolder) convertView.getTag();
		}

		// Every item must be a ContentBean, or the cast fails.
		holder.timeView.setText(((ContentBean)items.get(position)).getTitle());
		holder.titleView.setText(((ContentBean) items.get(position)).getAuthor());
		holder.roomView.setText(((ContentBean) items.get(position)).getDate());
		holder.contentView.setText(((ContentBean) items.get(position)).getDescription());

		return convertView;
	}

	

}
