package com.ellatro.hcc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.ellatro.hcc.view.WebImageView;

/**
 * View holder of one NameCardAdapter row, kept in the row's tag.
 */
class NameCardHolder {
	WebImageView picture;
	TextView name;
	TextView company;
	TextView position;
	ImageView gender;
	ImageView status;
	TextView type;
	TextView alpha;
	TextView attention;
}
