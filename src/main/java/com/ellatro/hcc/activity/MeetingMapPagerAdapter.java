/*
 * Pages through MeetingMap's mapPages with one ZoomImageView per page. The view itself is the page
 * key, so isViewFromObject compares identity and destroyItem removes that view from the container.
 */
package com.ellatro.hcc.activity;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ellatro.hcc.model.MapRoom;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.view.ZoomImageView;

public class MeetingMapPagerAdapter extends PagerAdapter {
	final MeetingMap map;
	
	public MeetingMapPagerAdapter(MeetingMap meetingmap) {
		map = meetingmap;
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = createPage(container, position);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return map.mapPages.size();
	}

	/**
	 * Adds a zoomable page showing the map image at the given position.
	 */
	public View createPage(ViewGroup container, int position) {
		final View view = new ZoomImageView(container.getContext());
		// The URL is read on the calling thread before the download thread starts.
		final String url = ((MapRoom)map.mapPages.get(position)).getPictureUrl();
		// The picture is downloaded on a worker thread and shown on the main thread.
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = CommonUtils.downloadBitmap(url);
				// view.post hands the bitmap to the UI thread, because setImageBitmap must not run
				// on the download thread.
				view.post(new Runnable() {
					@Override
					public void run() {
						((ZoomImageView)view).setImageBitmap(bitmap);
					}
				});
			}
		}.start();
		// The page is added full size at once and stays blank until the bitmap arrives.
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return view;
	}
}
