/*
 * Opens ChatListFragment's pin/delete menu for a long-pressed chat row, using the same
 * position-minus-one mapping as the tap handler.
 */
package com.ellatro.hcc.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ellatro.hcc.model.MediaItem;

/** 聊天列表项长按事件处理, 显示菜单项*/
class ChatListItemLongClickListener implements AdapterView.OnItemLongClickListener{
	final ChatListFragment fragment;
	ChatListItemLongClickListener(ChatListFragment item){
		fragment = item;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		MediaItem item = (MediaItem) fragment.chatList.get(position - 1);
		fragment.showChatMenu(item);
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
