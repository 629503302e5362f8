/*
 * Binds Session objects to feed rows and wires each row's buttons to listener objects that capture
 * the row position. Those listeners call back into the adapter: togglePraise and deleteItem post
 * requests through the shared AsyncHttpClient. Their response handlers then change the items list
 * or Session fields and call notifyDataSetChanged to re-run getView. ExpandClickListener toggles a
 * Session's sortIndex, which getView reads to decide how many lines of text to show. The items
 * list, the context and the client are package-visible so the listeners and handlers can reach
 * them.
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

public class DynamicAdapter extends BaseAdapter {
	Context context;
	/**
	 * Every element is cast to Session on each use, so any other type here throws
	 * ClassCastException during binding or a click.
	 */
	ArrayList items = null;
	private LayoutInflater inflater = null;
	/**
	 * A single client is shared by both praise and delete requests.
	 */
	public AsyncHttpClient client = new AsyncHttpClient();
	ActionPopupWindow commentPopup;
	/**
	 * One holder slot is shared by all rows and overwritten on each getView call, so after binding
	 * it refers only to the row bound last.
	 */
	DynamicHolder holder;
	private int lastPosition = 0;

	public DynamicAdapter(ArrayList items, Context context) {
		super();
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// New rows get their views looked up once and cached in the tag, while recycled rows reuse
		// that holder. All fields are reassigned below, so no value from a row's previous item
		// carries over.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dynamic_list_item, null);
			holder = new DynamicHolder(this);
			convertView.setTag(holder);
			holder.jobPosition = (TextView) convertView.findViewById(R.id.company_position_tv);
			holder.address = (TextView) convertView.findViewById(R.id.address_tv);
			holder.expandButton = (TextView) convertView.findViewById(R.id.all_content);
			holder.deleteButton = (TextView) convertView.findViewById(R.id.tv_delete);
			holder.content = (TextView) convertView.findViewById(R.id.thinking_content);
			holder.replyCount = (TextView) convertView.findViewById(R.id.reply_count);
			holder.time = (TextView) convertView.findViewById(R.id.thinking_time);
			holder.avatar = (WebImageView) convertView.findViewById(R.id.user_img);
			holder.image = (WebImageView) convertView.findViewById(R.id.content_pic);
			holder.subCommentLayout = (LinearLayout) convertView.findViewById(R.id.sub_comment_layout);
			holder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.ll_praise_layout);
			holder.subCommentContent = (TextView) convertView.findViewById(R.id.sub_comment_content);
			holder.name = (TextView) convertView.findViewById(R.id.thinking_Name);
			holder.subCommentPic = (WebImageView) holder.subCommentLayout.findViewById(R.id.sub_comment_pic);
			holder.praiseCount = (TextView) convertView.findViewById(R.id.tv_praise_count);
			holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.ll_comment);
			holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.ll_share);
			holder.meetingName = (TextView) convertView.findViewById(R.id.dynamic_meetting_name_TextView);
			holder.praiseIcon = (ImageView) convertView.findViewById(R.id.discuss_msg_praise_ImageView);
		} else {
			holder = (DynamicHolder) convertView.getTag();
		}

		// Session fields are shown as they are mapped here: description is the job position,
		// remark is the address, and location is the post body.
		holder.jobPosition.setText(((Session) items.get(position)).description);
		holder.address.setText(((Session) items.get(position)).remark);
		String commentername = "<font color='#5485a3' ><b>" + ((Session) items.get(position)).hostName + ":</font></b>";
		Html.fromHtml(commentername);
		if (TextUtils.isEmpty(((Session) items.get(position)).hostName)) {// 为空就是匿名用户
			holder.name.setText(context.getString(R.string.tourist));
		} else {
			holder.name.setText(((Session) items.get(position)).hostName);
		}
		// location is cast to CharSequence and passed through addEmoticons before display.
		holder.content.setText(CommonUtils.addEmoticons((CharSequence) ((Session) items.get(position)).location, context));

		// The expand button appears only above 100 characters, so a 101-character post shows it
		// and a 100-character one does not. location must not be null, or length() throws.
		if (((Session) items.get(position)).location.length() > 100) {
			holder.expandButton.setVisibility(View.VISIBLE);
		} else {
			holder.expandButton.setVisibility(View.GONE);
		}

		// A sortIndex of 1 means collapsed, with 5 lines and the "all content" label. Any other
		// value means expanded, with 20 lines and the collapse label. ExpandClickListener flips
		// between these two states.
		if (((Session) items.get(position)).sortIndex == 1) {
			holder.content.setMaxLines(5);
			holder.expandButton.setText(R.string.gjz_feed_allcontent);
		} else {
			holder.content.setMaxLines(20);
			holder.expandButton.setText(R.string.gjz_feed_upcontent);
		}
		// A new listener is created at each bind so that it carries this row's current position.
		holder.expandButton.setOnClickListener(new ExpandClickListener(this,
				position));
		// Delete is offered only when the poster id equals AppConfig.currentUserId, the id sent as
		// the current user's userid. getDate() must not be null.
		if (((Session) items.get(position)).getDate().equals(AppConfig.currentUserId)) {
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}

		holder.deleteButton.setOnClickListener(new DeleteClickListener(this,position));
		
		// The reply count shows speaker, the praise count shows subtitle, and the time shows
		// sortKey, all as raw strings. PraiseResponseHandler2 later parses subtitle as an integer.
		holder.replyCount.setText(((Session) items.get(position)).speaker);
		holder.praiseCount.setText(((Session) items.get(position)).subtitle);
		holder.time.setText(((Session) items.get(position)).sortKey);

		if (!TextUtils.isEmpty(((Session) items.get(position)).getImageUrl()))
		{
			holder.meetingName.setVisibility(View.GONE);
			holder.meetingName.setText(((Session) items.get(position)).getImageUrl());
		} else {
			holder.meetingName.setVisibility(View.GONE);
		}
		String imageUrl = ((Session) items.get(position)).endTime;
		// The avatar URL comes from endTime, with user_icon as the placeholder resource.
		holder.avatar.loadAvatar(context,imageUrl, R.drawable.user_icon, 1, true);
		// 点赞
		if (((Session) items.get(position)).isFavorite()) {
			holder.praiseCount.setBackgroundResource(R.drawable.discuss_msg_praise_sel);
		} else {
			holder.praiseCount.setBackgroundResource(R.drawable.discuss_msg_praise_unsel);
		}
		// These four listeners capture the row position and read adapter.items again when tapped,
		// not the Session bound here.
		holder.avatar.setOnClickListener(new UserClickListener(this, position));
		holder.praiseCount.setOnClickListener(new PraiseClickListener3(this, position));
		holder.replyCount.setOnClickListener(new CommentClickListener2(this, position));
		holder.shareLayout.setOnClickListener(new ShareClickListener(this,position));
		
		holder.image.setTag(((Session) items.get(position)).room);

		String imagurl = ((Session) items.get(position)).room;
		// An empty or null room hides the picture. Otherwise the image is loaded from room with
		// AppConfig.imageStyleSuffix appended, using midd_imgbg as the placeholder.
		if (TextUtils.isEmpty(imagurl)) {
			holder.image.setVisibility(View.GONE);
		} 
		else {
			if (holder.image.getTag() != null&& holder.image.getTag().equals(
					imagurl)) {
				holder.image.setVisibility(View.VISIBLE);
			

					holder.image.loadImage(context, ((Session) items.get(position)).room + AppConfig.imageStyleSuffix,
								R.drawable.midd_imgbg);
				
			}
		}
		return convertView;
	}

	/**
	 * Posts the feed id and user id to the praise endpoint. The same request is used to add and to
	 * remove a praise, and isFavorite travels to PraiseResponseHandler2, which uses it to decide
	 * whether the count goes down or up once the server confirms.
	 */
	final void togglePraise(int position, String userid,String feedid,boolean isFavorite) {
		String url = ApiUrls.praiseFeedUrl;
		RequestParams params1 = new RequestParams();
		params1.put("feedid", feedid);
		params1.put("userid", userid);
		client.post(url, params1, new PraiseResponseHandler2(this,isFavorite, position));
	}

	/**
	 * Posts the item id to the delete endpoint. The response handler captures the item at this
	 * position now and removes that object from items only if the server returns result 1.
	 */
	final void deleteItem(int position,String id)
	{
		String url = ApiUrls.deleteFeedInfoUrl;
		RequestParams param = new RequestParams();
		param.put("id", id);
		client.post(url, param, new DeleteResponseHandler(this,position));
	}

}
