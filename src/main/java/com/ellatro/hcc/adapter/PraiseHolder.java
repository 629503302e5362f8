/*
 * Caches a liker row's avatar, name and time views, so PraiseAdapter finds them only once per
 * inflated row.
 */
package com.ellatro.hcc.adapter;

import android.widget.TextView;

import com.ellatro.hcc.view.WebImageView;

/**
 * 动态详情点赞者Holder
 * 
 * 
 */
final class PraiseHolder{
	WebImageView picture;
	TextView name;
	TextView time;
}
