/*
 * Lists the current user's chats from the local ChatDao store and handles taps and long presses
 * through listener classes that share its fields. createView builds the list once and then
 * registers ListChangeObserver on ChatDao.chatShowUri; onDestroyView unregisters it. The item
 * listeners read chatList, chatAdapter, chatDao and needRefresh directly, so these package-private
 * fields are the state they share.
 */
package com.ellatro.hcc.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellatro.hcc.adapter.ChatListAdapter;
import com.ellatro.hcc.db.ChatDao;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.MediaItem;
import com.ellatro.hcc.view.CustomListView;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class ChatListFragment extends BaseFragment {
	
	CustomListView chatListView; //列表控件
	ChatListAdapter chatAdapter; //列表适配器
	List chatList = new ArrayList();
	ChatDao chatDao; 
	String currentUserId; //当前登陆用户ID
	TextView emptyTipView; //无新聊天
	boolean needRefresh = false; //是否需要重刷列表数据
	private ListChangeObserver chatObserver;
	
	/**
	 * Needs rootView already inflated. Shows either the empty tip or the list, depending on
	 * whether the stored chat list has any rows.
	 */
	private void initChatList(){
       emptyTipView = (TextView)rootView.findViewById(R.id.no_chat_tip_tv);
	    chatDao = new ChatDao(getActivity());
		currentUserId = AppConfig.currentUserId; 
		// Created here so that the observer createView passes to registerContentObserver right
		// after initChatList already exists.
		chatObserver = new ListChangeObserver(this, new Handler());
 
		chatListView = (CustomListView)rootView.findViewById(R.id.tab_ehui_ListView);   
		chatListView.setOnItemClickListener(new ChatListItemClickListener(this)); //列表项单击监听  
		chatList = chatDao.getChatList(currentUserId);
		if(chatList.size() >0){
			emptyTipView.setVisibility(View.GONE);
			chatListView.setVisibility(View.VISIBLE);
		}else{
			emptyTipView.setVisibility(View.VISIBLE);
			chatListView.setVisibility(View.GONE);
		}
		chatAdapter = new ChatListAdapter(getActivity(), chatList); //初始化列表适配器
		chatListView.setAdapter(chatAdapter); //绑定列表适配器
		chatListView.setOnItemLongClickListener(new ChatListItemLongClickListener(this)); 
	}

	//绘制聊天列表界面
	@Override
	public View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.home, null);
		 initChatList();		
		 
		 // Passing true also delivers changes for URIs below chatShowUri.
		 getActivity().getContentResolver().registerContentObserver(ChatDao.chatShowUri,
		 true, this.chatObserver);
		return rootView;
	}

	/**
	 * Builds a two-entry menu titled with the chat's name (the item's url): entry 0 pins or
	 * unpins, and entry 1 deletes. An item counts as unpinned when its label equals its note;
	 * ChatListItemClickListener passes these two values as the last time and the show time.
	 * Otherwise the item counts as pinned and entry 0 offers to cancel. TipDialogListener gets the
	 * pin state, the chat id taken from status, and the item.
	 */
	public void showChatMenu(MediaItem item) {
		String contact = item.getUrl();
 
		String id = item.getStatus() +"";
		int isPinned = 0;
		if (item.getLabel().equals(item.getNote())) {
			isPinned = 0;
		} else {
			isPinned = 1;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(contact); 
		String menuStr[] = new String[2];
		if (isPinned == 0) {
			menuStr[0] = getResources().getString(R.string.chat_top);
			 
		} else {
			menuStr[0] = getResources().getString(R.string.chat_top_cancel);
		}
		menuStr[1] = getResources().getString(R.string.chat_delete);
		
		builder.setItems(menuStr,  new TipDialogListener(this,isPinned,id,item)).show(); 
	}
	
	  /**
	   * 释放请求
	   */
	  @Override
	  public void releaseRequests() { 
	    super.releaseRequests();
	  }

	  @Override
	  public void onDestroyView() {
	    // Checked and then nulled so that a repeated call does not unregister the observer twice.
	    if (chatObserver != null) {
	      getActivity().getContentResolver().unregisterContentObserver(chatObserver);
	      chatObserver = null;
	    }
	    super.onDestroyView();
	  }
	  
    @Override
    public void initData(Bundle savedInstanceState) {
    } 
}
