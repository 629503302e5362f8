/*
 * Binds Profile items into rows listing the users who liked a post. Each row shows a name from
 * getBirthday, a time from getBio and an avatar from a fixed image host followed by getGender. A
 * PraiseClickListener2 set on each bind passes the row's getName to openUser. openUser either
 * opens OtherDataActivity with that id or shows a toast when the id matches
 * AppConfig.currentUserId. Rows recycle their views through PraiseHolder tags.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.hcc.activity.OtherDataActivity;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Profile;
import com.ellatro.hcc.util.ToastUtil;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.util.ArrayList;

/**
 * 动态详情点赞者Adapter
 * 
 * 
 */
public class PraiseAdapter extends BaseAdapter{
	
	private LayoutInflater inflater = null;
	/**
	 * Package-visible so PraiseClickListener2 can read the Profile at its position.
	 */
	ArrayList items = null;
	private Context context;
	
	public PraiseAdapter(ArrayList items,Context context) {
		
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Matching AppConfig.currentUserId shows a toast instead of opening the user page. userId must
	 * not be null.
	 */
	final void openUser(String userId) {
		if(userId.equals(AppConfig.currentUserId)){
			ToastUtil.showToast(context, context.getResources().getString(R.string.is_youself));
		}else{
			Intent intent = new Intent(context,OtherDataActivity.class);
			intent.putExtra("userid", userId);
			context.startActivity(intent);
		}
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

		PraiseHolder holder = null;
		// A fresh view is inflated and its three child views are cached in a new holder set as the
		// tag; recycled views reuse that holder.
		if (convertView == null) {
			// 定义一个布局
			convertView = inflater.inflate(R.layout.hwmeeting_praise_list_item,
					null);
			holder = new PraiseHolder();
			convertView.setTag(holder);
			holder.picture = (WebImageView) convertView.findViewById(R.id.praise_headimage);
			holder.name = (TextView) convertView.findViewById(R.id.praise_user_name);
			holder.time = (TextView) convertView
					.findViewById(R.id.praise_time);
		} else {
			holder = (PraiseHolder) convertView.getTag();
		}
		
		holder.name.setText(((Profile) items.get(position)).getBirthday());
		holder.time.setText(((Profile)items.get(position)).getBio());
		// The avatar load is skipped when the path is empty or null; the row shows the placeholder
		// instead.
		if (!TextUtils.isEmpty(((Profile) items.get(position)).getGender())) {
			holder.picture.loadImage(context, "http://images.photo-host.example/"+
					((Profile) items.get(position)).getGender(),
					R.drawable.default_person_icon, 1, true);
		} else {
			holder.picture.loadImage(context, null, R.drawable.default_person_icon, 1, true);
		}
		
		// A new listener is made on each bind and holds the current position, so a recycled avatar
		// view opens the user of the row it now shows.
		holder.picture.setOnClickListener(new PraiseClickListener2(this,position));
		
		
		return convertView;
	}

}
