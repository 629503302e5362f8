/*
 * Shows one media photo item, a MediaItem2 read from the "data" extra, as an image with its title,
 * time and content text; a tap on the image goes to OpenImageClickListener.
 */
package com.ellatro.hcc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellatro.hcc.model.MediaItem2;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

public class MediaPhotoXq extends Activity {

	MediaItem2 mediaItem;
	WebImageView photoImage;
	TextView photoTitle;
	TextView photoTime;
	TextView photoContent;

	public void setupTopbar() {
		TextView title = (TextView) findViewById(R.id.pub_topbar_title);
		title.setText(getString(R.string.media_photo_detail));
	}

	public void loadPhotoViews() {
		photoImage = (WebImageView) findViewById(R.id.iv_photo_pic);
		// The image URL is a fixed base address followed by the item's image path.
		photoImage.loadImage(this, "http://images.example/" + mediaItem.getImagePath(), R.drawable.hor_big_img);
		photoImage.setOnClickListener(new OpenImageClickListener(this));
		photoTitle = (TextView) findViewById(R.id.photo_bt);
		photoTime = (TextView) findViewById(R.id.photo_time);
		photoContent = (TextView) findViewById(R.id.photo_neiron);
		photoTitle.setText(mediaItem.getTitle());
		photoTime.setText(mediaItem.getTime());
		photoContent.setText(mediaItem.getContent());
	}

	public void backEvent(View view) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_photo_nr);
		Intent intent = getIntent();
		mediaItem = (MediaItem2) intent.getSerializableExtra("data");
		setupTopbar();
		// Runs after mediaItem is read because every view it fills reads the item; a missing extra
		// leaves mediaItem null and this call throws NullPointerException.
		loadPhotoViews();
	}

}
