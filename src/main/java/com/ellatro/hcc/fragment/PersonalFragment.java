/*
 * Builds the personal-center menu and routes each tapped entry to its screen. onCreateView sets
 * this fragment as the click listener for the rows and the name label, and shows the cached name
 * and icon from AppConfig. onActivityCreated then loads the menu titles and the MainActivity
 * reference that showFragment and onResume rely on. Each onResume starts a PersonalInfoTask, which
 * refreshes AppConfig from the server and writes the name and icon back into usernameView and
 * iconView.
 */
package com.ellatro.hcc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellatro.hcc.activity.ChangePasswordActivity;
import com.ellatro.hcc.activity.FavActivity;
import com.ellatro.hcc.activity.FriendDetailActivity;
import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.activity.MyColletionActivity;
import com.ellatro.hcc.activity.MyfriendActivity;
import com.ellatro.hcc.activity.QRcodeActivity;
import com.ellatro.hcc.activity.SettingAcitvity;
import com.ellatro.hcc.activity.TwoDimCodeActivity;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

public class PersonalFragment extends Fragment implements View.OnClickListener{
    /**
     * Package-visible so PersonalInfoTask can update both views after its request.
     */
    TextView usernameView;
    WebImageView iconView;
	private String[] menuItems;
	private MainActivity mainActivity;
	/**
	 * Reused for each click that opens an activity; only its latest value is kept.
	 */
	private Intent pendingIntent;
	private PersonalInfoTask loadTask = null;
	/**
	 * Swaps the given fragment into MainActivity and uses menuItems[index] as the title, so index
	 * must lie within the personal_item array. With no MainActivity attached it does nothing.
	 */
	private void showFragment(Fragment showfragment,int index){
		if(getActivity()!=null&&getActivity() instanceof MainActivity){
			
		    mainActivity.switchFragment(showfragment, false);
		    mainActivity.setTopbarTitle(menuItems[index]);
		}
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout params are not applied against a
		// container.
		View v=inflater.inflate(R.layout.fragment_personal,null);
		RelativeLayout updateActivitylayout = (RelativeLayout) v.findViewById(R.id.RelativeLayout09);
		RelativeLayout changePwlayout = (RelativeLayout) v.findViewById(R.id.RelativeLayout03);
		RelativeLayout moreLayout = (RelativeLayout) v.findViewById(R.id.RelativeLayout07);
		RelativeLayout myfriendlayout = (RelativeLayout) v.findViewById(R.id.RelativeLayout04);
		RelativeLayout myfavoritelayout = (RelativeLayout) v.findViewById(R.id.RelativeLayout05);
		RelativeLayout myCollectlayout = (RelativeLayout) v.findViewById(R.id.RelativeLayout06);
		RelativeLayout myqrcodelayout  = (RelativeLayout) v.findViewById(R.id.RelativeLayout02);
		RelativeLayout myqrlayout=(RelativeLayout) v.findViewById(R.id.RelativeLayout08);  
		RelativeLayout personinfolayout   = (RelativeLayout) v.findViewById(R.id.RelativeLayout01);
		usernameView=(TextView) v.findViewById(R.id.person_username);
		iconView=(WebImageView) v.findViewById(R.id.my_custom_icon);
		
	//设置imageView
		String imageurl=null;
		// The icon is requested only when headIconUrl (a full address) has text;
		// default_person_icon is the placeholder while it loads.
		if (!TextUtils.isEmpty(AppConfig.headIconUrl)) {
		  imageurl=AppConfig.headIconUrl;
		  iconView.loadImage(getActivity(),imageurl, R.drawable.default_person_icon, 1, true); 
		}
		DebugLog.error( AppConfig.userName);
		 
		usernameView.setText(AppConfig.userName);
		
		usernameView.setOnClickListener(this);
		updateActivitylayout.setOnClickListener(this);
		changePwlayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		myfriendlayout.setOnClickListener(this);
		myfavoritelayout.setOnClickListener(this);
		myCollectlayout.setOnClickListener(this);
		myqrcodelayout.setOnClickListener(this);
		myqrlayout.setOnClickListener(this);
		personinfolayout.setOnClickListener(this);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// menuItems and mainActivity are first set here, so showFragment and onResume depend on
		// this having run.
		menuItems = getResources().getStringArray(R.array.personal_item);
		mainActivity = (MainActivity) getActivity();
		MainActivity.showTabBar();
		MainActivity.hideCommonRightButton();
		
	}

	
	@Override
	public void onResume() {
		super.onResume();
		MainActivity.hideCommonRightButton();
		MainActivity.hideSearchRightButton();
		mainActivity.setTopbarTitle(getResources().getString(R.string.personalcenter));
		
		// A cancelled task does not reach onPostExecute, so only the newest task updates the
		// views. A fresh request is sent on every resume.
		if(loadTask!=null){
			loadTask.cancel(true);
		}
		loadTask=new PersonalInfoTask(this);
		loadTask.execute();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops a running task so its onPostExecute does not touch the views of a destroyed
		// fragment.
		if(loadTask!=null){
			loadTask.cancel(true);
		}
	}


	@Override
	public void onClick(View v) {
		// Set for every click, even a tap on the name label, which falls to the default case.
		MainActivity.currentTab = 6;
		switch (v.getId()) {
		case R.id.RelativeLayout03://修改密码
			pendingIntent=new Intent();
			pendingIntent.setClass(getActivity(), ChangePasswordActivity.class);
			startActivity(pendingIntent);
			break;
		case R.id.RelativeLayout04://我的好友
			pendingIntent=new Intent();
			pendingIntent.setClass(getActivity(), MyfriendActivity.class);
			startActivity(pendingIntent);
			break;
		case R.id.RelativeLayout05://我的收藏
			pendingIntent=new Intent();
		    pendingIntent.setClass(getActivity(), FavActivity.class);
		    startActivity(pendingIntent);
	    	break;
	    case R.id.RelativeLayout06:
	    	pendingIntent=new Intent();
			pendingIntent.setClass(getActivity(), MyColletionActivity.class);
			startActivity(pendingIntent);
		    break;
		case R.id.RelativeLayout07://我的日程安排
		    // Index 6 picks the seventh personal_item title for the agenda screen.
		    AgendaListFragment agendaFragment=new AgendaListFragment();  
		    showFragment(agendaFragment,6);
		  
			break;
		case R.id.RelativeLayout08:
			// This entry opens TwoDimCodeActivity, while RelativeLayout02 opens QRcodeActivity.
			Intent cintent=new Intent(getActivity(),TwoDimCodeActivity.class);
			  startActivity(cintent);
			break;
		case R.id.RelativeLayout01:
			
			pendingIntent=new Intent();
			// Type 1 together with the user's own currentUserId as userid opens the detail screen for
			// the current user.
			pendingIntent.putExtra("type",1);
			pendingIntent.putExtra("userid",AppConfig.currentUserId);
			pendingIntent.setClass(getActivity(), FriendDetailActivity.class);
			startActivity(pendingIntent);
			break;
		//二维码
		case R.id.RelativeLayout02:
			pendingIntent=new Intent();
			pendingIntent.setClass(getActivity(),QRcodeActivity.class );
			startActivity(pendingIntent);
			break;	
		case R.id.RelativeLayout09:
			// Uses its own local intent, leaving pendingIntent unchanged.
			Intent settingintent=new Intent();
			settingintent.setClass(getActivity(),SettingAcitvity.class );
			
			startActivity(settingintent);
			
			break;

		default:
			break;
		}
		
		
		
	}
	
}
