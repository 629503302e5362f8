package com.ellatro.hcc.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

class BannerPagerAdapter extends android.support.v4.view.PagerAdapter {

	final HomeFragment home;

	BannerPagerAdapter(HomeFragment home) {
		this.home = home;
	}

	@Override
	public Object instantiateItem(View view, int position) {
		View myView = home.inflater.inflate(R.layout.homepage_viewpager_item, null);
		myView.setId(position);
		WebImageView image = (WebImageView) myView.findViewById(R.id.image);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		if (home.bannerImageUrls.size() > 1) {// 多于一档才显示指示器
			home.pointLayout.setVisibility(View.VISIBLE);
		}

		String imageUrl = "http://pic.example/" + (String) home.bannerImageUrls.get(position);
		image.loadImage(home.getActivity(),imageUrl,0);
		((ViewPager) view).addView(myView, 0);
		return myView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public int getCount() {
		return home.bannerImageUrls.size();
	}

}
