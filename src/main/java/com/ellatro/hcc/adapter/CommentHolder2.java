/*
 * Caches a comment row's child views, so CommentAdapter2 looks them up only once per inflated row.
 */
package com.ellatro.hcc.adapter;

import android.widget.TextView;

import com.ellatro.hcc.view.WebImageView;

/**
 * 动态详情摘要Holder
 * 
 * 
 */
final class CommentHolder2 {
	WebImageView picture;
	TextView name;
	TextView content;
	TextView time;
	TextView replyButton;
}
