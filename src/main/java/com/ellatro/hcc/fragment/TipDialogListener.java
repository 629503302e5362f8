package com.ellatro.hcc.fragment;

import android.content.DialogInterface;

import com.ellatro.hcc.model.MediaItem;

class TipDialogListener implements DialogInterface.OnClickListener {
    final ChatListFragment fragment;
    private final int mode;
    private final String text;
    private final MediaItem item;

    TipDialogListener(ChatListFragment chatListFragment, int i, String s, MediaItem mediaitem) {
        fragment = chatListFragment;
        mode = i;
        text = s;
        item = mediaitem;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // i is the position of the tapped dialog item. Position 0 pins or unpins the chat keyed by
        // text, position 1 deletes the chat keyed by the item's status, and any other position
        // does nothing.
        switch (i) {
            default:
                break;

            case 0: // '\0'
                // Mode 0 pins the chat by raising its showtime (the item's note); any other mode
                // unpins it by resetting showtime to lasttime.
                if (mode == 0) {
                    fragment.chatDao.updateShowTime(text, item.getNote());
                } else {
                    fragment.chatDao.refreshShowTime(text);
                }
                break;

            case 1: // '\001'
                // The duration is the chat type: 0 private, 1 group. Any other duration, including
                // a negative one, becomes type 2.
                if (item.getDuration() == 0) {
                    fragment.chatDao.deleteChat((new StringBuilder(String.valueOf(item.getStatus()))).toString(), 0);
                } else if (item.getDuration() == 1) {
                    fragment.chatDao.deleteChat((new StringBuilder(String.valueOf(item.getStatus()))).toString(), 1);
                } else {
                    fragment.chatDao.deleteChat((new StringBuilder(String.valueOf(item.getStatus()))).toString(), 2);
                }
                break;
        }
    }
}
