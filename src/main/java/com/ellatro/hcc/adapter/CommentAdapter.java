/*
 * Shows a list of ContactInfo comments in recycled rows and wires each row's praise and reply
 * buttons. A praise tap goes through PraiseClickListener to praiseComment, which posts the comment
 * id. PraiseResponseHandler then updates that row's count in the shared comments list and calls
 * notifyDataSetChanged. Reply taps go to ReplyClickListener with the same adapter and position.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.hcc.activity.EhuiComApplication;
import com.ellatro.hcc.model.ContactInfo;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
	Context			context;
	/**
	 * The listeners and the response handler reach into this raw list by the row position they
	 * captured when the tap happened.
	 */
	ArrayList		comments;
	private LayoutInflater inflater = null;

	public CommentAdapter(Context context, ArrayList message) {
		this.context = context;
		this.comments = message;
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * 点赞
	 * 
	 * @param cid
	 *            // 评论的id
	 */
	public void praiseComment(String cid, int position) {
		// 请求的接口
		String url = ApiUrls.praiseCommentUrl;

		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// 添加参数
		params.put("cid", cid);

		DebugLog.debug(url + "?" + params.toString());
		// The handler keeps the position so that, once the reply arrives, it can raise the praise
		// count of the same entry.
		EhuiComApplication.httpClient.post(url, params, new PraiseResponseHandler(this, position));
	}
	
	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommentHolder holder;
		// Child views are looked up once for each inflated row and cached in the holder through
		// setTag. Recycled rows get the holder back instead of searching again.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.gjz_news_comment_item, null);
			holder = new CommentHolder(this);
			convertView.setTag(holder);
			holder.nameView = (TextView) convertView.findViewById(R.id.text_comment_name);
			holder.headView = (WebImageView) convertView.findViewById(R.id.comment_head);
			holder.praiseView = (TextView) convertView.findViewById(R.id.text_parise);
			holder.praiseCountView = (TextView) convertView.findViewById(R.id.text_parise_count);
			holder.contentView = (TextView) convertView.findViewById(R.id.text_comment_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.text_comment_time);
			holder.replyView = (TextView) convertView.findViewById(R.id.text_reply_comment);
		}else{
			holder = (CommentHolder)convertView.getTag();
		}
		// ContactInfo fields are reused for comment data: address is the commenter name, phone is
		// the avatar path appended to a fixed base address, title is the praise count, email is
		// the text and company is the time.
		holder.nameView.setText(((ContactInfo) comments.get(position)).getAddress());
		holder.headView.loadImage(context, "http://images.example/" + ((ContactInfo) comments.get(position)).getPhone(), R.drawable.default_person_icon, 20, true);
		holder.praiseCountView.setText(((ContactInfo) comments.get(position)).getTitle());
		holder.contentView.setText(((ContactInfo) comments.get(position)).getEmail());
		holder.timeView.setText(((ContactInfo) comments.get(position)).getCompany());
		// New listeners are made on every bind, so a recycled row always reports its current
		// position rather than the one it was first built for.
		holder.praiseView.setOnClickListener(new  PraiseClickListener(this, position));	// 点赞
		holder.replyView.setOnClickListener(new ReplyClickListener(this, position));	// 回复
		return convertView;
	}
	
	
}
