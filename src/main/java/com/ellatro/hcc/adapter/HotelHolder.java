/*
 * Caches a hotel row's child views, including the rating bar, so HotelAdapter looks them up only
 * once per inflated row.
 */
package com.ellatro.hcc.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

import com.ellatro.hcc.view.WebImageView;

/**
 * Item View容器
 * 
 * 
 */
final class HotelHolder {
	TextView title;
	TextView address;
	TextView tel;
	WebImageView picture;
	TextView content;
	RatingBar ratingBar;
}
