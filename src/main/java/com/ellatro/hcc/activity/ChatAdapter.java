/*
 * Feeds the chat list from the activity's shared messages list and picks one of two bubble layouts
 * for each message from its sort field. getView reuses a recycled row only if the holder's
 * viewType equals the item's sort. Otherwise it inflates a fresh row and caches its views in a
 * ChatViewHolder. It then sets the text with emoticons, loads the avatar, attaches a
 * ChatItemClickListener and sets the time line's visibility.
 */
package com.ellatro.hcc.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.hcc.model.Choice;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.TimeFormatter;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

/**
 * 聊天适配器
 */
class ChatAdapter extends BaseAdapter {
	/**
	 * Used both to inflate rows and by ChatItemClickListener to show toasts and start activities.
	 */
	Context context;
	final ChatActivity activity;

	public ChatAdapter(ChatActivity chatActivity, Context context) {
		activity = chatActivity;
		this.context = context;
	}

	/**
	 * Entries are cast to Choice, so the messages list must hold only Choice objects, and i must
	 * be within its size.
	 */
	public Choice getChatItem(int i) {
		return (Choice) activity.messages.get(i);
	}

	public int getCount() {
		return activity.messages.size();
	}

	public Object getItem(int i) {
		return getChatItem(i);
	}

	/**
	 * The id is just the position, so ids shift whenever messages are added in front.
	 */
	public long getItemId(int i) {
		return (long) i;
	}

	public View getView(int i, View view, ViewGroup parent) {
		Choice item = (Choice) activity.messages.get(i);
		ChatViewHolder viewHolder;
		if (view == null || (viewHolder = ((ChatViewHolder) view.getTag())).viewType != item.sort) {
			viewHolder = new ChatViewHolder();
			// Sort 0 gets the "from" layout and viewType 0; any other sort gets the "to" layout
			// and viewType 1.
			if (item.sort == 0) {
				viewHolder.viewType = 0;
				view = LayoutInflater.from(context).inflate(R.layout.chatting_item_from, null);

			} else {
				viewHolder.viewType = 1;
				view = LayoutInflater.from(context).inflate(R.layout.chatting_item_to, null);
			}

			viewHolder.contentView = ((TextView) view.findViewById(R.id.chatting_content_itv));
			viewHolder.headView = ((WebImageView) view.findViewById(R.id.chatting_headimg));
			viewHolder.timeView = ((TextView) view.findViewById(R.id.chatting_time));
			view.setTag(viewHolder);
		}
		viewHolder.contentView.setText(CommonUtils.addEmoticons((CharSequence) item.title, context));
		viewHolder.headView.loadImage(context, item.subtitle, R.drawable.user_icon, 1, true);
		viewHolder.headView.setOnClickListener(new ChatItemClickListener(this, i, item));
		// The formatter only decides visibility: a null result hides the line, and otherwise the
		// raw remark string is shown unformatted.
		if (TimeFormatter.formatRelativeTime(item.remark) == null) {
			viewHolder.timeView.setVisibility(View.GONE);
		} else {
			viewHolder.timeView.setVisibility(View.VISIBLE);
			viewHolder.timeView.setText(item.remark);
		}
		return view;
	}
}
