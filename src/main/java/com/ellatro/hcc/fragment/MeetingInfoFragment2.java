/*
 * Hosts a two-page ViewPager, the meeting introduction and then the partners, with two text tabs
 * above it. A tab click calls selectTab(index, false), which moves the pager and restyles the
 * tabs. A swipe comes back through InfoPageChangeListener as selectTab(index, true), which only
 * restyles. The pages are created in onCreate and the views in onCreateView, and the adapter is
 * attached in a posted setUpPages. AppConfig.backButtonShown decides the nav back button when the
 * screen is created and is cleared when it is destroyed.
 */
package com.ellatro.hcc.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.model.AppConfig;
import com.hdll.toutiao.R;

import java.util.ArrayList;

public class MeetingInfoFragment2 extends Fragment implements View.OnClickListener {

	private TextView meetInfoTab;
	private TextView partnersTab;
	private ViewPager pager;
	
	private Fragment infoFragment;
    private Fragment partnersFragment;
    
    /**
     * Page fragments in pager order, read by InfoPagerAdapter and removed in onDestroyView. Index
     * 0 is the introduction and index 1 the partners.
     */
    ArrayList pages;

	void selectTab(int index, boolean fromPageListener) {
		if (!fromPageListener) {
			// Moves without animation. This is skipped for swipes because the pager is already on
			// that page.
			this.pager.setCurrentItem(index, false);
		}

		// Both tabs are reset to unselected first, then the chosen one is set. An index other than
		// 0 or 1 leaves both unselected and their text colours unchanged.
		this.meetInfoTab.setBackgroundResource(R.drawable.data_bg_left_unsel);
		this.partnersTab.setBackgroundResource(R.drawable.data_bg_right_unsel);
		
		if (index == 0) {
			this.meetInfoTab.setBackgroundResource(R.drawable.data_bg_left);			
			this.meetInfoTab.setTextColor(Color.rgb(255, 255, 255));
			this.partnersTab.setTextColor(Color.rgb(0, 0, 0));
		} else if (index == 1) {
			this.partnersTab.setBackgroundResource(R.drawable.data_bg_right);
			this.partnersTab.setTextColor(Color.rgb(255, 255, 255));
			this.meetInfoTab.setTextColor(Color.rgb(0, 0, 0));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.meetinginfo, null);
		
		meetInfoTab = (TextView) v.findViewById(R.id.meetInfo);
		partnersTab = (TextView) v.findViewById(R.id.partnersInfo);
        pager = (ViewPager) v.findViewById(R.id.meetinfoPages);
        
        meetInfoTab.setOnClickListener(this);
        partnersTab.setOnClickListener(this);

		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        infoFragment = new MeetingIntroduceFragment();
        partnersFragment = new PartnersFragment();
        pages = new ArrayList();
        pages.add(infoFragment);
        pages.add(partnersFragment);        

		MainActivity.hideCommonRightButton();
		
		if(AppConfig.backButtonShown){
			MainActivity.showNavBackButton();
		}else{
			MainActivity.hideNavBackButton();
		}

		MainActivity.hideTabBar();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);       

		// This support library has no child fragment managers: the pages go to the activity's
		// manager, which cannot take them while it is still adding this screen, so they are
		// added just after.
		pager.post(new Runnable() {
			public void run() {
				setUpPages();
			}
		});
	}

	void setUpPages() {
        // Needs the view to exist already, because pager is found in onCreateView.
        pager.setAdapter(new InfoPagerAdapter(MeetingInfoFragment2.this, this));
                
        // openOnPartners opens on the partners page and styles the tabs by hand. The meetInfoTab
        // background is removed rather than set to the unselected drawable.
        if(AppConfig.openOnPartners ){
            pager.setCurrentItem(1);
            partnersTab
                    .setBackgroundResource(R.drawable.data_bg_right);
            partnersTab.setTextColor(Color.rgb(255, 255, 255));
            meetInfoTab.setTextColor(Color.rgb(0, 0, 0));
            meetInfoTab.setBackgroundResource(0);
        }

        // The listener is attached after the initial setCurrentItem, so that jump never reaches
        // selectTab; this is why the tabs are styled by hand above.
        pager.setOnPageChangeListener(new InfoPageChangeListener(this));  
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.meetInfo:
			selectTab(0, false);
			break;

		case R.id.partnersInfo:
			selectTab(1, false);
			break;

		default:
			break;
		}

	}
	
	/** The pages leave the activity's fragment manager with this screen. */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// isRemoving is false when the view is torn down for other reasons, and then the pages
		// stay with the manager.
		if (isRemoving()) {
			android.support.v4.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
			for (Object page : pages) {
				transaction.remove((Fragment) page);
			}
			// commitAllowingStateLoss lets the removal go through even after the activity has
			// saved its state.
			transaction.commitAllowingStateLoss();
		}
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the flag does not carry over into the next screen that reads it.
        AppConfig.backButtonShown = false;
    }
}
