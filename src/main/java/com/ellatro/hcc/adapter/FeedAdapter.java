/*
 * Binds a list of Session objects to feed rows and reuses row views through a ViewHolder stored in
 * each view's tag. getView copies Session fields into text views and image views. It also sets the
 * expand label, the delete view's visibility and the praise background, and attaches listeners for
 * expand, delete, like, comment and share that each capture the row position. deleteItem and
 * sendPraise post to API URLs through the shared AsyncHttpClient, and each passes the adapter and
 * the position to its callback.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Session;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.view.ActionPopupWindow;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.util.ArrayList;

public class FeedAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * The list reference given by the caller is kept as it is, so the caller's later changes show
	 * up after notifyDataSetChanged.
	 */
	ArrayList items = null;
	Context context;
	public AsyncHttpClient http = new AsyncHttpClient();
	/**
	 * Reassigned on every getView call, so it refers only to the row currently being bound.
	 */
	ViewHolder holder;
	private int mode = 0;
	ActionPopupWindow updater;

	public FeedAdapter(ArrayList items, Context context) {
		this.items = items;
		this.context = context;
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
		// The id is the position itself, so ids move when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row's child views are looked up only when a new row is inflated. Recycled rows
			// get them back from the tag.
			convertView = inflater.inflate(R.layout.dynamic_list_item2, null);
			holder = new ViewHolder(this);
			convertView.setTag(holder);
			holder.tipText = (TextView) convertView
					.findViewById(R.id.company_position_tv);
			holder.countText = (TextView) convertView
					.findViewById(R.id.address_tv);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.all_content);
			holder.subText = (TextView) convertView
					.findViewById(R.id.tv_delete);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.thinking_content);
			holder.statusText = (TextView) convertView.findViewById(R.id.reply_count);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.thinking_time);
			holder.headImage = (WebImageView) convertView.findViewById(R.id.user_img);
			holder.contentImage = (WebImageView) convertView
					.findViewById(R.id.content_pic);
			holder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.sub_comment_layout);
			holder.commentLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_praise_layout);
			holder.moreText = (TextView) convertView
					.findViewById(R.id.sub_comment_content);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.thinking_Name);
			holder.thumbImage = (WebImageView) holder.contentLayout
					.findViewById(R.id.sub_comment_pic);
			holder.praiseText = (TextView) convertView
					.findViewById(R.id.tv_praise_count);
			holder.shareLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_comment);
			holder.moreLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_share);
			
			holder.lengthText = (TextView) convertView
					.findViewById(R.id.dynamic_meetting_name_TextView);

			holder.voiceIcon = (ImageView) convertView.findViewById(R.id.discuss_msg_praise_ImageView);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tipText.setText(((Session) items.get(position)).description);
		holder.countText.setText(((Session) items.get(position)).remark);
		String titleString = "<font color='#5485a3' ><b>"
			+ ((Session) items.get(position)).hostName + ":" + "</font></b>";
		Html.fromHtml(titleString);
		// A row with an empty or null hostName shows the tourist label in place of a name.
		if(TextUtils.isEmpty(((Session) items.get(position)).hostName)){
			holder.timeText.setText(context.getString(R.string.tourist));
		}else{
			holder.timeText.setText(((Session) items.get(position)).hostName);
		}
		holder.nameText.setText(CommonUtils.addEmoticons((CharSequence) ((Session) items.get(position)).location, context));
		// The expand toggle appears only when location is longer than 100 characters: 150
		// characters shows it, exactly 100 hides it. location must not be null here.
		if(((Session) items.get(position)).location.length() > 100){
        	holder.titleText.setVisibility(View.VISIBLE);
        }else{
        	holder.titleText.setVisibility(View.GONE);
        }
		// sortIndex 1 means collapsed: the row shows at most 5 lines and offers the full-content
		// label. Any other value shows up to 20 lines and offers the collapse label.
		if(((Session) items.get(position)).sortIndex==1) {
        	holder.nameText.setMaxLines(5);
        	holder.titleText.setText(R.string.gjz_feed_allcontent);
        } else {
        	holder.nameText.setMaxLines(20);
        	holder.titleText.setText(R.string.gjz_feed_upcontent);
        }
		// New listeners are created on every bind, so a recycled row acts on its current position
		// and not on the row it showed before.
		holder.titleText.setOnClickListener(new ExpandClickListener2(this,position));
		
		// The delete button appears only when getDate() equals AppConfig.currentUserId, so getDate()
		// must not be null.
		if(((Session) items.get(position)).getDate().equals(AppConfig.currentUserId)){
			holder.subText.setVisibility(View.VISIBLE);
		}else{
			holder.subText.setVisibility(View.GONE);
		}
		holder.subText.setOnClickListener(new DeleteClickListener2(this,position));
		
		holder.statusText.setText(((Session) items.get(position)).speaker);
		holder.praiseText.setText(((Session) items.get(position)).subtitle);
		holder.contentText.setText(((Session) items.get(position)).sortKey);
		if(!TextUtils.isEmpty(((Session) items.get(position)).getImageUrl())){
			holder.lengthText.setVisibility(View.GONE);
			holder.lengthText.setText(((Session) items.get(position)).getImageUrl());
		}else{
			holder.lengthText.setVisibility(View.GONE);
		}
		// endTime is used as the avatar image URL.
		String url = ((Session) items.get(position)).endTime;
		/**
		 * 显示用户头像
		 */
		holder.headImage.loadImageWithOptions(context, url,
				R.drawable.user_icon, 1, true);
		// The praise background is set in both branches so that a recycled row does not keep the
		// previous row's state.
		if (((Session) items.get(position)).isFavorite()) {
		    //点赞了
			holder.praiseText.setBackgroundResource(R.drawable.discuss_msg_praise_sel);
		}else{
			holder.praiseText.setBackgroundResource(R.drawable.discuss_msg_praise_unsel);
		}
		holder.praiseText.setOnClickListener(new LikeClickListener(this, position));
		holder.statusText.setOnClickListener(new CommentClickListener(this, position));
		holder.moreLayout.setOnClickListener(new SharePopupListener(this, position));
		holder.contentImage.setTag(((Session) items.get(position)).room);
		String imageUrl = ((Session) items.get(position)).room;
		// The image is hidden when room is empty. Otherwise it is made visible again, since a
		// recycled view may have been hidden, and room plus AppConfig.imageStyleSuffix is loaded
		// with midd_imgbg as the placeholder.
		if(TextUtils.isEmpty(imageUrl)){
			holder.contentImage.setVisibility(View.GONE);
		}else{
			if(holder.contentImage.getTag() != null && holder.contentImage.getTag().equals(imageUrl)){
				holder.contentImage.setVisibility(View.VISIBLE);
				holder.contentImage.loadImage(context, ((Session) items.get(position)).room + AppConfig.imageStyleSuffix, R.drawable.midd_imgbg);
			}
			
		}
		
		return convertView;
	}
	
	/**
	 * Posts only the feed id. DeleteCallback receives this adapter and the row position so that it
	 * can act on the result.
	 */
	final void deleteItem(int position, String id) {
        String url = ApiUrls.deleteFeedInfoUrl;
        RequestParams params = new RequestParams();
        params.put("id", id);
        http.post(url, params, new DeleteCallback(this, position));
    }
	
	/**
	 * The request sends feedid and userid only. isCancel is not posted and is given only to
	 * PraiseCallback, together with the position.
	 */
	final void sendPraise(int position, String userid, String feedid, boolean isCancel){
		String url = ApiUrls.praiseFeedUrl ;
		RequestParams params = new RequestParams();
		params.put("feedid", feedid);
		params.put("userid", userid);
		http.post(url, params, new PraiseCallback(this, isCancel, position));
	}

}
