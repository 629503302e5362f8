/*
 * Builds the banner pages from the activity's headlineItems, one image page per entry, each with a
 * click listener bound to its position.
 */
package com.ellatro.hcc.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

class BannerPagerAdapter extends PagerAdapter {
	final GjzNewsActivity activity;

	BannerPagerAdapter(final GjzNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = activity.inflater.inflate(R.layout.homepage_viewpager_item, null);
		view.setId(position);// id 是第几个view
		// The listener reads hotItems at this same position, so hotItems must line up with
		// headlineItems entry for entry.
		view.setOnClickListener(new BannerClickListener(this, position));
		WebImageView imageView = (WebImageView) view.findViewById(R.id.image);

		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		// The dot indicator is shown only when there is more than one headline.
		if (activity.headlineItems.size() > 1) {
			activity.pointLayout.setVisibility(View.VISIBLE);
		}
		imageView.loadImage(activity, "http://pic.newsapp.example/"
				+ activity.headlineItems.get(position), 0);
		((ViewPager) container).addView(view, 0);

		return view;
	}

	@Override
	public int getCount() {
		return activity.headlineItems.size();
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {
		// instantiateItem returns the page view itself, so the key object and the view are the
		// same instance.
		return container.equals(object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
