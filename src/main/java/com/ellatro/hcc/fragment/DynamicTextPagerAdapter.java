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

class DynamicTextPagerAdapter extends android.support.v4.view.ae {

	final HomeFragment home;

	DynamicTextPagerAdapter(HomeFragment home) {
		this.home = home;
	}

	@Override
	public Object a(View view, final int position) {
		View myView = home.inflater.inflate(R.layout.homepage_dynic_text_item, null);
		myView.setId(position);
		myView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(AppConfig.hasUpdate){
					Intent intent=new Intent();
				    intent.setClass(home.b(), DynamicDeailActivity.class);
				    intent.putExtra("bean", (Serializable)home.interactionItems.get(position));
				    home.a(intent);
				}else{
					home.showLoginDialog(1);
				}
			    
			}
		});
		
		
		TextView session = (TextView) myView.findViewById(R.id.homepage_dahui_dynic);
		session.setText(CommonUtils.addEmoticons(((Session) home.interactionItems
				.get(position)).getLocation() , home.b()));
		((ViewPager) view).addView(myView, 0);
		return myView;
	}

	@Override
	public void a(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean a(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public int b() {
		return home.interactionItems.size();
	}

}
