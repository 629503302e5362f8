/*
 * Binds Layout items into hotel recommendation rows with a title, address, phone, description,
 * picture and star rating. Rows reuse their child views through HotelHolder tags. On each bind the
 * picture is first sized with CommonUtils.setViewRatio at 1.1, then loaded from the item's
 * getAddress value as given.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ellatro.hcc.model.Layout;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.util.List;

/**
 * 酒店信息适配器
 * 
 * 
 */
public class HotelAdapter extends BaseAdapter{

	private LayoutInflater inflater = null;
	private Context context;
	private List items;
	
	public HotelAdapter(Context context, List items){
		
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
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

		HotelHolder holder= null;
		// A fresh view is inflated and its child views are cached in a new holder set as the tag;
		// recycled views reuse that holder.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.hotel_recommend_item, null);
			holder = new HotelHolder();
			convertView.setTag(holder);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tel = (TextView) convertView.findViewById(R.id.tv_tel);
			holder.picture = (WebImageView) convertView.findViewById(R.id.wiv_pic);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
		} else {
			holder = (HotelHolder) convertView.getTag();
		}
		// Runs on every bind, recycled rows included, so the picture's size is applied again each
		// time before the image loads.
		CommonUtils.setViewRatio(context, holder.picture, 1.1);
		// The getter behind each view is fixed here: title from getZipCode, address from getTitle,
		// phone from getDescription and content from getCity. Change these together with the
		// model.
		holder.title.setText(((Layout) items.get(position)).getZipCode());
		holder.address.setText(((Layout) items.get(position)).getTitle());
		holder.tel.setText(((Layout) items.get(position)).getDescription());
		holder.content.setText(((Layout) items.get(position)).getCity());
		// No host prefix is added here, unlike the comment and praise adapters, so getAddress is
		// used as the whole image location.
		holder.picture.loadImage(context, ((Layout) items.get(position)).getAddress(), R.drawable.hor_big_img);
		// getHeight becomes the rating directly, so its value is the number of stars the bar
		// shows.
		holder.ratingBar.setRating(((Layout) items.get(position)).getHeight());
		return convertView;
	}
}
