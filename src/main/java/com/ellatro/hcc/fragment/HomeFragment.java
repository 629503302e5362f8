package com.ellatro.hcc.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellatro.hcc.activity.LoginActivity;
import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.activity.NewsDetailActivity;
import com.ellatro.hcc.activity.PerfectUserInfoActivity;
import com.ellatro.hcc.adapter.HotItemAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Detail;
import com.ellatro.hcc.model.Session;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 主页热点-->会议
 * */
public class HomeFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {
	
	private String[] itemTitles;//父类Tab集合	
	private FrameLayout loginLayout;//嘉宾风采
	private FrameLayout guideLayout;//商务指南
	private FrameLayout consultantLayout;//资料下载
	private FrameLayout feedLayout;//在线投稿
	/**
	 * banner viewpager
	 */
	ViewPager bannerPager=null;
	/**
	 * dynic text pager
	 */
	ViewPager dynamicPager=null;
	List cachedList=new ArrayList();
	/**
	 * 广告banner 图片集合
	 */
	List bannerImageUrls=new ArrayList();
	/**
	 * 广告banner link url 集合
	 */
	List bannerLinkUrls=new ArrayList();
	public int started=0;//是否开始轮播线程
	List itemList=new ArrayList();
	/**
	 * 热门资讯集合
	 */
	List newsItems=new ArrayList();

	/**
	 * 动态实体集合
	 */
	ArrayList interactionItems=new ArrayList();
	private String selectedNewsId;
	MainActivity mainActivity;	
	private ScheduledExecutorService scheduler;
	private ScheduledFuture bannerFuture;
	private ScheduledFuture dynamicFuture;
	private ScheduledFuture unreadFuture;
	HomeDataLoadTask dataTask;
	int bannerIndex,dynamicIndex,unreadCount;
	int toggleState;
	LayoutInflater inflater;
	/**
	 * 热门资讯
	 * */
	HotItemAdapter newsAdapter;
	Detail newsItem;
	Session interactionItem;
	/**
	 * 首页天气图片
	 */
	WebImageView weatherImage;
	/** Unread-message indicator, set by updateUnreadIcon. */
	TextView unreadView;
	/**
	 * 天气图片的文件名，数据加载失败时显示
	 */
	public static String weatherImageName="";
	/**
	 * 轮播图片适配器
	 */
	BannerPagerAdapter bannerAdapter;
	DynamicTextPagerAdapter dynamicAdapter;
	ListView hotListView;

	LinearLayout pointLayout;
	Button pointButton1,pointButton2,pointButton3,pointButton4,pointButton5,pointButton6;

	/**
	 * 接收数据变化广播
	 */
	BroadcastReceiver updateReceiver=new CollectionUpdateReceiver(this);
	
	/**
	 * banner轮播器
	 */
	Handler bannerHandler=new BannerUpdateHandler(this);
	
	Handler iconHandler=new UnreadIconHandler(this);
	
	Handler tickHandler=new IdleHandler(this);
	
	
	final void startTimers(){
		scheduler = Executors.newSingleThreadScheduledExecutor();
        if(started==0){
        	started=1;
            bannerFuture = scheduler.scheduleWithFixedDelay(new BannerRotateThread(this), 8, 5, TimeUnit.SECONDS);
            dynamicFuture = scheduler.scheduleWithFixedDelay(new TickThread(this), 5, 5, TimeUnit.SECONDS);
            unreadFuture = scheduler.scheduleWithFixedDelay(unreadRunnable, 120, 120, TimeUnit.SECONDS);
        }
    }
	
	
	private UnreadCountRunnable unreadRunnable=new UnreadCountRunnable(this);
	
	final void updateUnreadIcon(){
		Drawable drawable=null;
		if(unreadCount!=0){
			drawable = getActivity().getResources().getDrawable(R.drawable.homepage_media_unread);
		}		
		else{
			drawable = getActivity().getResources().getDrawable(R.drawable.homepage_media);
		}		
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());		
		unreadView.setCompoundDrawables(null, drawable, null, null);
	}
	
	
	/**
	 * 进入下级页面
	 * */
	private void openPage(Fragment fragment,int position){
		if(getActivity()!=null && (getActivity() instanceof MainActivity)) {
			AppConfig.backButtonShown=true;
			MainActivity activity=(MainActivity) getActivity();
			activity.switchFragment(fragment, false);
			activity.currentTab=5;
			
			switch(position){
			case 101:
				activity.setTopbarTitle(getActivity().getString(R.string.guest));
				break;
			case 102:
				activity.setTopbarTitle(getActivity().getString(R.string.meetingguide));
				break;
			case 103:
				activity.setTopbarTitle(getActivity().getString(R.string.data_download));
				break;
			case 104:
				activity.setTopbarTitle(getActivity().getString(R.string.online_feed));
				break;
			default:
				activity.setTopbarTitle(itemTitles[position]);
			}
			
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.homepage,null);
		weatherImage=(WebImageView) view.findViewById(R.id.weather_image_iv);
		weatherImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MeetingInfoFragment2 meetingInfoFragment=new MeetingInfoFragment2();
				openPage(meetingInfoFragment, 1);
			}
		});
		unreadView = (TextView) view.findViewById(R.id.homepage_media_tv);
		feedLayout = (FrameLayout) view.findViewById(R.id.fl_feed);
		guideLayout = (FrameLayout) view.findViewById(R.id.fl_guide);
		consultantLayout = (FrameLayout) view.findViewById(R.id.fl_consultant);
		loginLayout=(FrameLayout) view.findViewById(R.id.login_fl);
		pointLayout=(LinearLayout) view.findViewById(R.id.linearlayout_point);
		pointButton1=(Button) view.findViewById(R.id.homepage_point_btn);
		pointButton2=(Button) view.findViewById(R.id.homepage_point_btn1);
		pointButton3=(Button) view.findViewById(R.id.homepage_point_btn2);
		pointButton4=(Button) view.findViewById(R.id.homepage_point_btn3);
		pointButton5=(Button) view.findViewById(R.id.homepage_point_btn4);
		pointButton6=(Button) view.findViewById(R.id.homepage_point_btn5);
		hotListView=(ListView) view.findViewById(R.id.list_hcc_hot);
		// the banner timer may tick before the first load has finished
		bannerPager=(ViewPager) view.findViewById(R.id.homepage_view_pager);
		dynamicPager=(ViewPager) view.findViewById(R.id.homepage_dynic_pager);
		hotListView.setOnItemClickListener(this);
		feedLayout.setOnClickListener(this);
		guideLayout.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		consultantLayout.setOnClickListener(this);
		MainActivity.hideRightButtons();
		MainActivity.hideNavBackButton();
		return view;
	}
	public void showLoginDialog(int loginorguest){
			final int type=loginorguest;
			LayoutInflater layoutinflater=LayoutInflater.from(getActivity());
			View loadView=layoutinflater.inflate(R.layout.dialog_define_layout2, null);
			TextView dialog_text = (TextView) loadView.findViewById(R.id.dialog_tip_content);
			TextView backHome = (TextView) loadView.findViewById(R.id.back_homepage);
			if(type==1){
				dialog_text.setText(getResources().getString(R.string.hw_tips_login_dialog));
				backHome.setText(getResources().getString(R.string.login_now));
			}else{
				dialog_text.setText(getResources().getString(R.string.hw_master_perfectinfo_dialog));
				backHome.setText(getResources().getString(R.string.hw_master_perfectinfo_now));
			}
			final Dialog dialog=new Dialog(getActivity(), R.style.DialogStyle);
			dialog.setContentView(loadView);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			 backHome.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                if (type == 1) {
		                    Intent intent = new Intent(getActivity(), LoginActivity.class);
		                    startActivity(intent);
		                } else {
		                    Intent intent = new Intent(getActivity(), PerfectUserInfoActivity.class);
		                    startActivity(intent);
		                }
		                    dialog.dismiss();
		                }
		            });
	
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mainActivity=(MainActivity) getActivity();
		((com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity) getActivity()).getSlidingMenu()
				.setTouchModeAbove(0);
		itemTitles = getResources().getStringArray(R.array.homepage_item);
		inflater=getActivity().getLayoutInflater();
		if(dataTask==null){
			dataTask=new HomeDataLoadTask(this); 
			dataTask.execute();
		}
		MainActivity.showTabBar();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		MainActivity.hideCommonRightButton();
		mainActivity.setTopbarTitle(getResources().getString(R.string.meet_title));
		MainActivity.currentTab=1;
		mainActivity.updateTabSelection();
		startTimers();
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		try{
			if(updateReceiver!=null)
				getActivity().unregisterReceiver(updateReceiver);
		}catch(Exception ex){}
		try{
			if(bannerFuture!=null)
				bannerFuture.cancel(true);
			if(dynamicFuture!=null)
				dynamicFuture.cancel(true);
			if(unreadFuture!=null)
				unreadFuture.cancel(true);
			if(scheduler!=null)
				scheduler.shutdown();
			if(iconHandler!=null){
				iconHandler.removeCallbacks(unreadRunnable);
			}
			// a tick already posted must not reach the pagers once the screen is gone
			bannerHandler.removeCallbacksAndMessages(null);
			tickHandler.removeCallbacksAndMessages(null);
			if(dataTask!=null)
				dataTask.cancel(true);
		}catch(Exception ex){}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_feed :
			if(AppConfig.loggedIn){
				openPage(new InteractionFragment(), 104);
			}else{
				showLoginDialog(1);
			}
		
			
			break;
		case R.id.fl_consultant : 
			if(AppConfig.loggedIn){
				openPage(new DownloadSearchFragment(), 103);
			}else{
				showLoginDialog(1);
			}
		
			break;
		case R.id.fl_guide :
			BusinessGuideFragment businessGuideFragment=new BusinessGuideFragment();
			openPage(businessGuideFragment, 102);
			
			break;
		case R.id.login_fl :
			GuestListFragment guestListFragment=new GuestListFragment();
			openPage(guestListFragment, 101);
			
			break;
		}
		
	}


	/**
	 * 热门资讯点击事件
	 * */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Detail news=(Detail) newsItems.get(position);
	  	selectedNewsId=news.getName();
	  	if(AppConfig.loggedIn){
	  		Intent intent=new Intent();
			intent.putExtra("newid", selectedNewsId);
			intent.setClass(getActivity(), NewsDetailActivity.class);
			startActivityForResult(intent, 1);
	  	}else{
	  		showLoginDialog(1);
	  	}
		
	}
	
	
}
