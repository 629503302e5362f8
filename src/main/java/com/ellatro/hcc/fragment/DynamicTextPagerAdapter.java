package com.ellatro.hcc.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ellatro.hcc.activity.DynamicDeailActivity;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Session;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.io.Serializable;

class DynamicTextPagerAdapter extends android.support.v4.view.PagerAdapter {

	final HomeFragment home;

	DynamicTextPagerAdapter(HomeFragment home) {
		this.home = home;
	}

	@Override
	public Object instantiateItem(View view, final int position) {
		View myView = home.inflater.inflate(R.layout.homepage_dynic_text_item, null);
		myView.setId(position);
		myView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(AppConfig.loggedIn){
					Intent intent=new Intent();
				    intent.setClass(home.getActivity(), DynamicDeailActivity.class);
				    // The ticker holds named posts: the detail shows their posters, as the feed's list does.
				    ((Session) home.interactionItems.get(position)).setCount(1);
				    intent.putExtra("bean", (Serializable)home.interactionItems.get(position));
				    home.startActivity(intent);
				}else{
					home.showLoginDialog(1);
				}
			    
			}
		});
		
		
		TextView session = (TextView) myView.findViewById(R.id.homepage_dahui_dynic);
		session.setText(CommonUtils.addEmoticons(((Session) home.interactionItems
				.get(position)).getLocation() , home.getActivity()));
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
		return home.interactionItems.size();
	}

}
