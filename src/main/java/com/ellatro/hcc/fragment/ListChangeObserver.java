/*
 * Reloads the chat list from chatDao for the fragment's currentUserId on every content change. It
 * shows the empty tip when no chats remain (visibility 0 is VISIBLE, 8 is GONE) and rebuilds the
 * list adapter.
 */
package com.ellatro.hcc.fragment;

import android.database.ContentObserver;
import android.os.Handler;

import com.ellatro.hcc.adapter.ChatListAdapter;

class ListChangeObserver extends ContentObserver {
    final ChatListFragment fragment;

    public ListChangeObserver(ChatListFragment chatListFragment, Handler handler) {
        super(handler);
        fragment = chatListFragment;
    }

    @Override
    public void onChange(boolean flag) {
        super.onChange(flag);
        // Re-queries on every content change, using the fragment's current user id.
        fragment.chatList = fragment.chatDao.getChatList(fragment.currentUserId);
        if (fragment.chatList.size() > 0) {
            fragment.emptyTipView.setVisibility(8);
            fragment.chatListView.setVisibility(0);
        } else {
            fragment.emptyTipView.setVisibility(0);
            fragment.chatListView.setVisibility(8);
        }
        // The adapter is dropped first and rebuilt only while the fragment has an activity;
        // needRefresh is set only on that path.
        fragment.chatAdapter = null;
        if (fragment.getActivity() != null && fragment.chatList != null) {
            fragment.chatAdapter = new ChatListAdapter(fragment.getActivity(), fragment.chatList);
            fragment.chatListView.setAdapter(fragment.chatAdapter);
            fragment.needRefresh = true;
        }
    }
}
