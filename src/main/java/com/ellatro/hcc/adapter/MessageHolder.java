/*
 * Caches a message row's views. The content view's own tag also holds its original text colors,
 * which MessageAdapter sets and reads.
 */
package com.ellatro.hcc.adapter;

import android.widget.TextView;

import com.ellatro.hcc.view.WebImageView;

/**
 * Holder容器
 * 
 * 
 */
class MessageHolder {
	TextView name;
	TextView time;
	TextView content;
	WebImageView picture;
}
