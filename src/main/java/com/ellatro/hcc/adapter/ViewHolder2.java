/*
 * Holds references to the views of one list row, together with a position field. An adapter can
 * then read them back from a recycled view's tag instead of searching the layout again.
 */
package com.ellatro.hcc.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellatro.hcc.view.WebImageView;

class ViewHolder2 {
			
	public WebImageView avatarImage;
	public TextView nameView;
	public TextView timeView;
	public TextView contentView;
	
	int position;
	
	Button leftButton;
	Button moreButton;
	Button rightButton;
	public WebImageView coverImage;
	public TextView subtitleView;
	public WebImageView thumbImage;
	public TextView titleView;
	public TextView commentView;
	public TextView likeView;
	public TextView countView;
	public TextView dateView;
	    
	public LinearLayout headerLayout;
	public LinearLayout footerLayout;
	public LinearLayout bottomLayout;
	public LinearLayout contentLayout;
	public LinearLayout actionLayout;
	public LinearLayout shareLayout;
	public LinearLayout replyLayout;
	public RelativeLayout rootLayout;
	public ImageView badgeImage;
	public TextView sourceView;
	public WebImageView imageView;
	public ProgressBar progressBar;
}
