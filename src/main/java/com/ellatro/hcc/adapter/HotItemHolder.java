package com.ellatro.hcc.adapter;

import android.widget.TextView;

import com.ellatro.hcc.view.WebImageView;

/**
 * 主页item View容器
 * 
 * 
 */
final class HotItemHolder{
	/**
	 * Filled once when a row is inflated and reused each time the row is recycled.
	 */
	TextView title;
	WebImageView picture;
	TextView author;
	TextView time;
	TextView readCount;
	TextView loveCount;
}
