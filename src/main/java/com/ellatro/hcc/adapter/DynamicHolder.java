/*
 * Caches the views of one DynamicAdapter feed row so that recycled rows skip findViewById.
 * DynamicAdapter.getView fills every field when it inflates the row.
 */
package com.ellatro.hcc.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellatro.hcc.view.WebImageView;

final class DynamicHolder {
	TextView name;//用户的名字
	WebImageView avatar;//用户头像
	TextView time;//时间
	WebImageView image ;
	TextView content ;
	TextView replyCount ;//评论数
	TextView praiseCount ;//赞数
	TextView subCommentContent;//子评论
	LinearLayout subCommentLayout;//子评论的布局
	WebImageView subCommentPic;
	LinearLayout praiseLayout;
	LinearLayout commentLayout;
	LinearLayout shareLayout;
	TextView meetingName;//动态所属的会议
	ImageView praiseIcon;//赞图标
	/**
	 * This back-reference to the owning adapter is set once at construction.
	 */
	final DynamicAdapter adapter;
	TextView jobPosition;
	TextView address;//发动态的人的地址
	TextView expandButton;//展开全文
	TextView deleteButton;//删除
	DynamicHolder(DynamicAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
