package com.ellatro.hcc.fragment;

import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ellatro.hcc.adapter.HotItemAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Detail;
import com.ellatro.hcc.model.Session;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;

class HomeDataLoadTask extends AsyncTask<Void, Void, Void> {

	final HomeFragment home;
	private int errorState;

	HomeDataLoadTask(HomeFragment home) {
		this.home = home;
		errorState = -1;
		
	}

	protected Void loadData(Void... params) {
		String url = ApiUrls.findHomePageSettingUrl;
		List paramsList = new ArrayList();
		paramsList.add(new BasicNameValuePair("meetid", AppConfig.currentMeetId));
		home.newsItems.clear();
		DebugLog.debug(url + "?" + paramsList.toString());
		String response = CommonUtils.postForm(url, paramsList);
		if (!TextUtils.isEmpty(response)) {
			errorState = 1;
			try {
				JSONObject obj = new JSONObject(response);
				JSONArray bannerList = obj.getJSONArray("homePics");
				if (bannerList.length() > 0) {
					for (int i = 0; i < bannerList.length(); i++) {
						JSONObject bannerItem = bannerList.getJSONObject(i);
						String picurl = bannerItem.getString("picurl");
						String pichtml = bannerItem.getString("pichtml");
						
						if(!TextUtils.isEmpty(pichtml)){
							
						}
						home.bannerImageUrls.add(picurl);
						home.bannerLinkUrls.add(pichtml);
					}
				}
				JSONArray newsList = obj.getJSONArray("reportdata");
				if (newsList.length() > 0) {
					for (int i = 0; i < newsList.length(); i++) {
						JSONObject newsItem = newsList.getJSONObject(i);
						String id = newsItem.getString("id");
						String title = newsItem.getString("title");
						String imageurl = newsItem.getString("headimage");
						String content = newsItem.getString("text");
						String likenum = newsItem.getString("praisenum");
						String browernum = newsItem.getString("watchnum");
						
						home.newsItem = new Detail();
						home.newsItem.setName(id);
						home.newsItem.setPhone(title);
						home.newsItem.setEmail(content);
						home.newsItem.setAddress(imageurl);
						home.newsItem.setRemark(likenum);
						home.newsItem.setScale(browernum);
						// the hot-news rows show source and time, as the news list does
						home.newsItem.setWebsite(newsItem.optString("fromSite"));
						home.newsItem.setIndustry(newsItem.optString("createTime"));
						home.newsItems.add(home.newsItem);
					}
				}
				JSONArray dynamicList = obj.getJSONArray("interactiondata");
				if (dynamicList.length() > 0) {
					for (int i = 0; i < dynamicList.length(); i++) {
						JSONObject dynamicItem = dynamicList.getJSONObject(i);
						home.interactionItem = new Session();
						String id = dynamicItem.getString("id");
						String userid = dynamicItem.getString("userid");
						String username = dynamicItem.getString("username");
						String timeline = dynamicItem.getString("timeline");
						String headimage = dynamicItem.getString("headimage");
						String picurl = dynamicItem.getString("picurl");
						String content = dynamicItem.getString("content");
						home.interactionItem.setStartTime(id);// id
						home.interactionItem.setDate(userid);// userid
						home.interactionItem.setHostName(username);// username
						home.interactionItem.sortKey = timeline;// timeline, where the feed lists keep it
						headimage = "http://pic.example/" + headimage;
						home.interactionItem.setEndTime(headimage);// headimage
						if (!TextUtils.isEmpty(picurl) && !"null".equals(picurl)) {
							picurl = "http://pic.example/" + picurl;
						}								
						home.interactionItem.setRoom(picurl);// picurl
						home.interactionItem.setLocation(content);// content
						home.interactionItems.add(home.interactionItem);					
					}
				}										

			} catch (JSONException e) {
				errorState = -1;
				e.printStackTrace();
			}
		} else {
			errorState = -1;
		}
		return null;
	}

	protected void onDataLoaded(Void result) {
		super.onPostExecute(result);
		CommonUtils.dismissProgress();
		
		try {
			home.bannerPager = (ViewPager) home.getView().findViewById(R.id.homepage_view_pager);
			home.dynamicPager=(ViewPager) home.getView().findViewById(R.id.homepage_dynic_pager);
			// 轮播小图标
			switch (home.bannerImageUrls.size()) {
			case 2:
				home.pointButton2.setVisibility(View.VISIBLE);
				break;
			case 3:
				home.pointButton2.setVisibility(View.VISIBLE);
				home.pointButton3.setVisibility(View.VISIBLE);
				break;
			case 4:
				home.pointButton2.setVisibility(View.VISIBLE);
				home.pointButton3.setVisibility(View.VISIBLE);
				home.pointButton4.setVisibility(View.VISIBLE);

				break;
			case 5:
				home.pointButton2.setVisibility(View.VISIBLE);
				home.pointButton3.setVisibility(View.VISIBLE);
				home.pointButton4.setVisibility(View.VISIBLE);
				home.pointButton5.setVisibility(View.VISIBLE);
				break;
			case 6:
				home.pointButton2.setVisibility(View.VISIBLE);
				home.pointButton3.setVisibility(View.VISIBLE);
				home.pointButton4.setVisibility(View.VISIBLE);
				home.pointButton5.setVisibility(View.VISIBLE);
				home.pointButton6.setVisibility(View.VISIBLE);
				break;
			}
			home.bannerPager.setOnPageChangeListener(new PointIndicatorListener(this));
			if (1 == errorState){ 

				home.newsAdapter = new HotItemAdapter(home.mainActivity, home.newsItems);
				home.hotListView.setAdapter(home.newsAdapter);
				home.bannerAdapter = new BannerPagerAdapter(home);
				home.bannerPager.setAdapter(home.bannerAdapter);
				home.weatherImage.setVisibility(View.GONE);
				home.bannerPager.setVisibility(View.VISIBLE);
				home.dynamicAdapter=new DynamicTextPagerAdapter(home);
				home.dynamicPager.setAdapter(home.dynamicAdapter);// 绑定数据源适配器
				home.startTimers();

			} else {
				home.bannerPager = (ViewPager) home.getView().findViewById(R.id.homepage_view_pager);
				home.weatherImage.setVisibility(View.VISIBLE);
				String imageR="http://pic.example/" + HomeFragment.weatherImageName;
				home.weatherImage.loadImage(home.getActivity(),imageR,R.drawable.hor_big_img);
				home.bannerPager.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}

	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadData(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onDataLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		CommonUtils.showLoading(home.getActivity());
		super.onPreExecute();
	}

}
