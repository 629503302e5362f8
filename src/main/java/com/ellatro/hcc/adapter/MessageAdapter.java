/*
 * Binds Record items into message rows showing a sender name, a time, the content and a header
 * image, recycling child views through MessageHolder tags. When CommonUtils.isUrl accepts the
 * content, only the text before the first comma is shown, in blue. Otherwise the content keeps the
 * text colors the layout gave it. The header image URL is built around the record's getTag value.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.hcc.model.Record;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表适配器
 * 
 * 
 */
public class MessageAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the caller's list, so this initial value is
	 * never read.
	 */
	private List items = new ArrayList<Object>();
	private Context context;

	public MessageAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
		
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageHolder holder = null;
		if (convertView == null) {
			holder = new MessageHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_message, null);
			holder.name = (TextView) convertView.findViewById(R.id.msg_username);
			holder.time = (TextView) convertView.findViewById(R.id.msg_createtime);
			holder.content = (TextView) convertView.findViewById(R.id.msg_content);
			// The layout's original colors are saved in the tag once, at inflation. A row that was
			// turned blue for a link can then get them back when it is recycled for plain text.
			holder.content.setTag(holder.content.getTextColors());
			holder.picture = (WebImageView) convertView.findViewById(R.id.img_msg_header);
			convertView.setTag(holder);
		} else {
			holder = (MessageHolder) convertView.getTag();
		}

		Record record = (Record) items.get(position);
		
		// The getter behind each view is fixed here: name from getImage, time from getUrl and
		// content from getSubtitle.
		holder.name.setText(record.getImage());
		holder.time.setText(record.getUrl());
		holder.content.setText(record.getSubtitle());
		// For example, if isUrl accepts the content "p,q", the row shows "p" in blue.
		if (CommonUtils.isUrl(record.getSubtitle())) {
			try {
				String content_url = record.getSubtitle().split(",")[0];
				holder.content.setText(content_url);
			} catch (Exception e) {

			}
			holder.content.setTextColor(context.getResources().getColor(
					R.color.blue));
		} else {
			holder.content.setTextColor((ColorStateList) holder.content.getTag());
		}
		// getTag supplies the middle part between the fixed host prefix and a fixed suffix.
		String headUrl = "http://images.photo-host.example/" + record.getTag() + "@1e_80w_80h_1c_0i_1o_99Q_1x.jpg";
		holder.picture.loadImage(context, headUrl, R.drawable.msg_default_head, 1, true);
		return convertView;
	}
}
