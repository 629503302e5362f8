/*
 * Carries a DownloadAdapter row's title and icon views while getView binds them.
 */
package com.ellatro.hcc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DownloadHolder {

	TextView title;
	ImageView icon;
	
	final DownloadAdapter adapter;
	DownloadHolder(DownloadAdapter adapter){
		super();
		this.adapter = adapter;
	}
	
}
