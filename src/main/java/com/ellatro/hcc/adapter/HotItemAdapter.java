/*
 * Binds Detail items into headline rows showing a title, an author, a relative time from
 * CommonUtils.formatRelativeTime, read and like counts, and a picture. The picture is loaded from
 * a fixed image host followed by the item's getAddress path. Rows are recycled through
 * HotItemHolder tags.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.hcc.model.Detail;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.util.List;

import lib.app.helper.ActivityHelper;

/**
 * 头条Item适配器
 * 
 * 
 */
public class HotItemAdapter extends BaseAdapter{
	
	private Context context;
	private List items;
	private ActivityHelper imageLoader;
	/**
	 * Held as a field but reassigned on every getView, so it always refers to the holder of the
	 * row bound most recently.
	 */
	HotItemHolder holder;
	
	public HotItemAdapter(Context context,List items){
		this.context = context;
		this.items = items;
		imageLoader = new ActivityHelper(context);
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
		if (convertView == null) {
			// 定义一个布局
			LayoutInflater.from(context).inflate(R.layout.homepage_hot_item, null);
			holder = new HotItemHolder();
			// A fresh row has its child views looked up once and stored in a new holder set as the
			// tag; recycled rows fetch that holder back.
			convertView = LayoutInflater.from(context).inflate(R.layout.homepage_hot_item, null);
			convertView.setTag(holder);
			holder.picture = (WebImageView) convertView.findViewById(R.id.img_item_pic);
			holder.title = (TextView) convertView.findViewById(R.id.hot_item_title);
			holder.author = (TextView) convertView.findViewById(R.id.hot_item_author);
			holder.time = (TextView) convertView.findViewById(R.id.hot_item_time);
			holder.readCount = (TextView) convertView.findViewById(R.id.hot_item_read_count);
			holder.loveCount = (TextView) convertView.findViewById(R.id.hot_item_love_count);
		} else {
			holder = (HotItemHolder) convertView.getTag();
		}
		// The getter behind each view is fixed here: title from getPhone, author from getWebsite,
		// time from getIndustry, reads from getScale and likes from getRemark.
		holder.title.setText(((Detail) items.get(position)).getPhone());
		holder.author.setText(((Detail) items.get(position)).getWebsite());
		// getIndustry supplies the raw time that formatRelativeTime turns into display text for
		// this context.
		String time = CommonUtils.formatRelativeTime(context, ((Detail) items.get(position)).getIndustry());
		holder.time.setText(time);
		holder.readCount.setText(((Detail) items.get(position)).getScale());
		holder.loveCount.setText(((Detail) items.get(position)).getRemark());
		// Logs the full picture URL through DebugLog on every bind, including binds of recycled
		// rows.
		DebugLog.error("http://images.photo-host.example/"+((Detail) items.get(position)).getAddress());
		// The tag is set to the same path that the check below compares against, so the load runs
		// exactly when getAddress is non-null.
		holder.picture.setTag(((Detail) items.get(position)).getAddress());
		String picPath = ((Detail) items.get(position)).getAddress();
		if (holder.picture.getTag() != null && holder.picture.getTag().equals(picPath)) {
			holder.picture.loadImage(context, 
					"http://images.photo-host.example/"+((Detail) items.get(position)).getAddress(),
					R.drawable.info_default);
		}
		return convertView;
	}

}
