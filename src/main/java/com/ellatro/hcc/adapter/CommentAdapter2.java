/*
 * Binds a list of Profile objects into comment rows for a ListView, reusing inflated rows through
 * CommentHolder2 tags. Each bind gives the row fresh CommentAvatarClickListener and
 * CommentReplyClickListener instances for its position. Those listeners read this adapter's items
 * and context, and the avatar listener calls openUser. The mode given at construction decides
 * whether the reply label and avatar are shown. Reply taps need the context to be a
 * DynamicDeailActivity, because the reply listener casts it.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatro.hcc.activity.OtherDataActivity;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Profile;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.ToastUtil;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.util.ArrayList;

/**
 * 动态详情摘要Adapter
 * 
 * 
 */
public class CommentAdapter2 extends BaseAdapter {

	private LayoutInflater inflater = null;
	/**
	 * Package-visible so the click listeners can read the Profile at their position. The
	 * constructor stores the caller's list as given, so later changes to it show on the next bind.
	 */
	ArrayList items = null;
	Context context;
	/**
	 * A value of 1 shows the reply label and the avatar; any other value hides both with GONE.
	 */
	private int mode;

	public CommentAdapter2(ArrayList items, int mode, Context context) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.mode = mode;
	}

	/**
	 * Matching AppConfig.currentUserId shows a toast instead of opening the user page. userId must
	 * not be null, since equals is called on it.
	 */
	final void openUser(String userId) {
		if (userId.equals(AppConfig.currentUserId)) {
			ToastUtil.showToast(context, context.getResources().getString(R.string.is_youself));
		} else {
			Intent intent = new Intent(context, OtherDataActivity.class);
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

		CommentHolder2 holder = null;
		// On first use of a row view, the layout is inflated and its child views are looked up
		// once and kept in a holder stored as the tag. Recycled rows skip findViewById this way.
		if (convertView == null) {
			// 定义一个布局
			convertView = inflater.inflate(R.layout.hwmeeting_comment_list_item,
					null);
			holder = new CommentHolder2();
			convertView.setTag(holder);
			holder.picture = (WebImageView) convertView
					.findViewById(R.id.comment_headimage);
			holder.name = (TextView) convertView
					.findViewById(R.id.comment_user_name);
			holder.content = (TextView) convertView
					.findViewById(R.id.comment_content);
			holder.time = (TextView) convertView.findViewById(R.id.comment_time);
			holder.replyButton = (TextView) convertView
					.findViewById(R.id.text_reply_comment);
		} else {
			holder = (CommentHolder2) convertView.getTag();
		}

		// This view is looked up on every bind instead of being kept in the holder. It is visible
		// only at position 0. INVISIBLE rather than GONE keeps its space in the other rows, so
		// every row keeps the same layout.
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon_comment);
		if (position == 0) {
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.INVISIBLE);
		}
		
		// The getter behind each view is fixed here: the name comes from getBirthday, the content
		// from getAvatar (passed through CommonUtils.addEmoticons) and the time from getBio.
		holder.name.setText(((Profile) items.get(position)).getBirthday());
		holder.content.setText(CommonUtils.addEmoticons((CharSequence) ((Profile) items
				.get(position)).getAvatar(), context));
		holder.time.setText(((Profile) items.get(position)).getBio());
		// An empty or null path starts no load; the row shows the placeholder instead.
		if (!TextUtils.isEmpty(((Profile) items.get(position)).getGender())) {
			holder.picture.loadImage(context, "http://images.photo-host.example/"+
					((Profile) items.get(position)).getGender(),
					R.drawable.default_person_icon, 1, true);
		} else {
			holder.picture.loadImage(context, null, R.drawable.default_person_icon, 1, true);
		}
		

		// A new listener is made on each bind and captures the current position, so a recycled
		// avatar view opens the user of the row it now shows.
		holder.picture.setOnClickListener(new CommentAvatarClickListener(this,
				position));
		
		if (mode == 1) {
			holder.replyButton.setVisibility(View.VISIBLE);
			holder.picture.setVisibility(View.VISIBLE);
		} else {
			holder.replyButton.setVisibility(View.GONE);
			holder.picture.setVisibility(View.GONE);
		}
		// The listener is attached even in modes where the label is GONE, because a hidden view
		// receives no taps.
		holder.replyButton.setOnClickListener(new CommentReplyClickListener(
				this, position));

		return convertView;
	}
}
