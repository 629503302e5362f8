/*
 * Handles a tap on a chat row. It marks the chat read both in memory and in ChatDao, redraws the
 * list, and opens the chat screen only for items whose duration is 0.
 */
package com.ellatro.hcc.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellatro.hcc.activity.EhuiChatActivity;
import com.ellatro.hcc.model.MediaItem;

/** 聊天列表项单击事件处理*/
class ChatListItemClickListener implements AdapterView.OnItemClickListener{
	final ChatListFragment fragment;
	ChatListItemClickListener(ChatListFragment item){
		fragment = item; 
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are shifted by one before indexing chatList, so position 1 is the first
		// chat.
		MediaItem item = (MediaItem) fragment.chatList.get(position - 1);
		//将当前单击的聊天变为已读(按照发件人ID查找记录)取消私信图标 
		((MediaItem) fragment.chatList.get(position - 1)).setRank(1);
		//设置刷新标志
		fragment.needRefresh = true;
		fragment.chatAdapter.notifyDataSetChanged(); 
		//更新数据库信息
		fragment.chatDao.markChatRead(item.getStatus() + "");
		// duration selects the chat type. Only type 0 opens a screen, with the name, id, avatar
		// and both time values passed as extras.
		if(item.getDuration() ==0){
			 Intent i = new Intent(fragment.getActivity(), EhuiChatActivity.class) ;
			 i.putExtra("CHAT_NAME", item.getUrl());
			 i.putExtra("CHAT_ID", item.getStatus()+"");
			 i.putExtra("chat_user_headicon", item.getTitle());  
			 i.putExtra("CHAT_LASTTIME", item.getLabel());  
			 i.putExtra("CHAT_SHOWTIME", item.getNote());  
			 fragment.startActivity(i);
			
		}else if(item.getDuration() == 1){
			// 此类型暂不打开
		}else{
			// 其他类型暂不打开
		}
	    
	}
}
