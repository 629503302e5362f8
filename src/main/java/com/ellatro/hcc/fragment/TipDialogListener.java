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
        // i is the position of the tapped dialog item. Position 0 edits or removes the chat keyed
        // by text, position 1 updates the state keyed by the item's status, and any other position
        // does nothing.
        switch (i) {
            default:
                break;

            case 0: // '\0'
                // Mode 0 saves the item's note; any other mode removes the entry.
                if (mode == 0) {
                    fragment.chatDao.updateNote(text, item.getNote());
                } else {
                    fragment.chatDao.remove(text);
                }
                break;

            case 1: // '\001'
                // Durations 0 and 1 map to the same state. Any other duration, including a
                // negative one, becomes state 2.
                if (item.getDuration() == 0) {
                    fragment.chatDao.updateState((new StringBuilder(String.valueOf(item.getStatus()))).toString(), 0);
                } else if (item.getDuration() == 1) {
                    fragment.chatDao.updateState((new StringBuilder(String.valueOf(item.getStatus()))).toString(), 1);
                } else {
                    fragment.chatDao.updateState((new StringBuilder(String.valueOf(item.getStatus()))).toString(), 2);
                }
                break;
        }
    }
}
