/*
 * Holds the name, content, time and avatar views of one comment row, filled in by
 * CommentsAdapter.getView. outer keeps the adapter that created it.
 */
package com.ellatro.hcc.adapter;

import android.widget.TextView;

import com.ellatro.hcc.view.WebImageView;

/**
 * 评论列表对应的ViewHolder
 *
 */
class CommentsViewHolder {
    TextView nameView; //用户
    TextView contentView; //评论内容
    TextView timeView; //时间
    WebImageView headerImage; //头像
    final CommentsAdapter outer;

    CommentsViewHolder(CommentsAdapter adb) {
        this.outer = adb;
    }
}
