/*
 * Builds a discovery screen whose list view carries an inflated header of image and text tiles
 * above a news list. initViews looks up the header views, registers this activity as click
 * listener on two images and twelve item layouts, and attaches load, refresh and item-click
 * listeners to the list. It creates the news load task and its adapter once, then starts a partner
 * list task. onClick maps each tile to a fixed index in bannerItems and opens one of two detail
 * screens depending on the entry's link. onKeyDown makes the back key exit only on a second press
 * within 2000 ms.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.hcc.adapter.HotItemAdapter;
import com.ellatro.hcc.model.AgendaSubBean;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Detail;
import com.ellatro.hcc.view.CustomListView;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class GjzFindActivity extends BaseActivity implements
		OnClickListener {
	private TextView titleView;

	
	/**
	 * initViews looks all fourteen images up in the inflated header; onClick handles clicks only
	 * from gridImage0 and gridImage1, which map to bannerItems entries 0 and 1.
	 */
	WebImageView gridImage0;
	WebImageView gridImage1;
	WebImageView gridImage2;
	WebImageView gridImage3;
	WebImageView gridImage4;
	WebImageView gridImage5;
	WebImageView gridImage6;
	WebImageView gridImage7;
	WebImageView gridImage8;
	WebImageView gridImage9;
	WebImageView gridImage10;
	WebImageView gridImage11;
	WebImageView gridImage12;
	WebImageView gridImage13;


	

	
	
	/**
	 * Looked up from the inflated header in initViews, not from the activity's own layout.
	 */
	TextView itemTitle0;
	TextView itemTitle1;
	TextView itemTitle2;
	TextView itemTitle3;
	TextView itemTitle4;
	TextView itemTitle5;
	TextView itemTitle6;
	TextView itemTitle7;
	TextView itemTitle8;
	TextView itemTitle9;
	TextView itemTitle10;
	TextView itemTitle11;



	/**
	 * Each layout is a click target in the header; onClick maps itemLayoutN to bannerItems entry N
	 * + 2, so itemLayout0 reads entry 2 and itemLayout11 reads entry 13.
	 */
	private LinearLayout itemLayout0;
	private LinearLayout itemLayout1;	
	private LinearLayout itemLayout2;
	private LinearLayout itemLayout3;	
	private LinearLayout itemLayout4;	
	private LinearLayout itemLayout5;	
	private LinearLayout itemLayout6;	
	private LinearLayout itemLayout7;	
	private LinearLayout itemLayout8;	
	private LinearLayout itemLayout9;	
	private LinearLayout itemLayout10;		
	private LinearLayout itemLayout11;
	
	
	
	Detail dataStore;
	CustomListView newsList;

	/**
	 * Backing list handed to the HotItemAdapter in initViews, so the adapter and this field refer
	 * to the same list instance.
	 */
	List items = new ArrayList();

	HotItemAdapter findAdapter;

	/**
	 * Stays null until the first initViews call; the null check there creates this task, the
	 * adapter and the list's adapter together only once.
	 */
	FindNewsListTask loadTask;
	private PartnerListTask refreshTask = null;
	/**
	 * Passed as the starting page to FindNewsListTask; starts at 1.
	 */
	int page = 1;
	int pageSize = 10;
	int offset = 0;
	int pageStep = 1;

	String tag;
	List listItems = new ArrayList();

	List recentItems = new ArrayList();

	/**
	 * onClick reads entries 0 to 13 and casts each to AgendaSubBean. A click whose index is past
	 * the end of this list is ignored.
	 */
	List<AgendaSubBean> bannerItems = new ArrayList<AgendaSubBean>();
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show it, because the current time minus 0 is far above 2000 ms.
	 */
	private long lastBackTime = 0;

	/**
	 * Must run after setContentView, because the title view and the news list are looked up in the
	 * activity layout, while every tile comes from the separately inflated header.
	 */
	public void initViews() {
		
		titleView = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
		titleView.setText(R.string.gjz_find);
		// Inflated with no parent, so the header belongs to no view until addHeaderView attaches
		// it to the news list.
		View headView = LayoutInflater.from(this).inflate(R.layout.gjz_find_header,null);

		gridImage0 = (WebImageView) headView.findViewById(R.id.wv_item_0);
		gridImage1 = (WebImageView) headView.findViewById(R.id.wv_item_1);
		// Only these two of the fourteen grid images get this activity as click listener.
		gridImage0.setOnClickListener(this);
		gridImage1.setOnClickListener(this);

		gridImage2 = (WebImageView) headView.findViewById(R.id.wv_item2_0);
		gridImage3 = (WebImageView) headView.findViewById(R.id.wv_item2_1);
		gridImage4 = (WebImageView) headView.findViewById(R.id.wv_item2_2);
		gridImage5 = (WebImageView) headView.findViewById(R.id.wv_item2_3);
		gridImage6 = (WebImageView) headView.findViewById(R.id.wv_item2_4);
		gridImage7 = (WebImageView) headView.findViewById(R.id.wv_item2_5);
		gridImage8 = (WebImageView) headView.findViewById(R.id.wv_item2_6);
		gridImage9 = (WebImageView) headView.findViewById(R.id.wv_item2_7);
		gridImage10 = (WebImageView) headView.findViewById(R.id.wv_item2_8);
		gridImage11 = (WebImageView) headView.findViewById(R.id.wv_item2_9);
		gridImage12 = (WebImageView) headView.findViewById(R.id.wv_item2_10);
		gridImage13 = (WebImageView) headView.findViewById(R.id.wv_item2_11);
		
		
		
		itemTitle0 = (TextView) headView.findViewById(R.id.tv_item_0);
		itemTitle1 = (TextView) headView.findViewById(R.id.tv_item_1);
		itemTitle2 = (TextView) headView.findViewById(R.id.tv_item_2);
		itemTitle3 = (TextView) headView.findViewById(R.id.tv_item_3);
		itemTitle4 = (TextView) headView.findViewById(R.id.tv_item_4);
		itemTitle5 = (TextView) headView.findViewById(R.id.tv_item_5);
		itemTitle6 = (TextView) headView.findViewById(R.id.tv_item_6);
		itemTitle7 = (TextView) headView.findViewById(R.id.tv_item_7);
		itemTitle8 = (TextView) headView.findViewById(R.id.tv_item_8);
		itemTitle9 = (TextView) headView.findViewById(R.id.tv_item_9);
		itemTitle10 = (TextView) headView.findViewById(R.id.tv_item_10);
		itemTitle11 = (TextView) headView.findViewById(R.id.tv_item_11);
		
		
		itemLayout0 = (LinearLayout) headView.findViewById(R.id.ll_item_0);
		itemLayout1 = (LinearLayout) headView.findViewById(R.id.ll_item_1);		
		itemLayout2 = (LinearLayout) headView.findViewById(R.id.ll_item_2);
		itemLayout3 = (LinearLayout) headView.findViewById(R.id.ll_item_3);		
		itemLayout4 = (LinearLayout) headView.findViewById(R.id.ll_item_4);
		itemLayout5 = (LinearLayout) headView.findViewById(R.id.ll_item_5);		
		itemLayout6 = (LinearLayout) headView.findViewById(R.id.ll_item_6);
		itemLayout7 = (LinearLayout) headView.findViewById(R.id.ll_item_7);
		itemLayout8 = (LinearLayout) headView.findViewById(R.id.ll_item_8);
		itemLayout9 = (LinearLayout) headView.findViewById(R.id.ll_item_9);		
		itemLayout10 = (LinearLayout) headView.findViewById(R.id.ll_item_10);
		itemLayout11 = (LinearLayout) headView.findViewById(R.id.ll_item_11);
			
		// The twelve item layouts route their clicks to onClick, which sends them to bannerItems
		// entries 2 to 13.
		itemLayout0.setOnClickListener(this);
		itemLayout1.setOnClickListener(this);
		itemLayout2.setOnClickListener(this);
		itemLayout3.setOnClickListener(this);
		itemLayout4.setOnClickListener(this);
		itemLayout5.setOnClickListener(this);
		itemLayout6.setOnClickListener(this);
		itemLayout7.setOnClickListener(this);
		itemLayout8.setOnClickListener(this);
		itemLayout9.setOnClickListener(this);
		itemLayout10.setOnClickListener(this);
		itemLayout11.setOnClickListener(this);
		

		newsList = (CustomListView) findViewById(R.id.list_find_news);
		// The header is added before setAdapter runs in the block below; on older Android versions
		// ListView rejects a header added after an adapter is set. The false argument marks the
		// header as not selectable.
		newsList.addHeaderView(headView, null, false);
		newsList.setOnLoadListener(new FindRefreshListener(this));
		newsList.setOnItemClickListener(new FindNewsItemClickListener(this));
		newsList.setOnRefreshListener(new FindRefreshListener2(this));

		// Wraps items in the adapter and sets it on the list before the load task starts, so the
		// task runs only after the list already shows items.
		if (loadTask == null) {
			loadTask = new FindNewsListTask(this, page, AppConfig.loadRefresh);
			findAdapter = new HotItemAdapter(this, items);
			newsList.setAdapter(findAdapter);
			loadTask.execute();
		}

		// Not behind a guard like loadTask: each call to initViews creates and starts a new
		// PartnerListTask.
		refreshTask = new PartnerListTask(this);
		refreshTask.execute();

	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		switch (arg0.getId()) {
		case R.id.wv_item_0:
			// The size check keeps get(0) in range; for example, with an empty bannerItems the
			// click does nothing.
			if (bannerItems.size() <= 0) break;
			// A link containing "findmeetid" opens the meeting detail screen; substring(10)
			// removes the first ten characters, the length of "findmeetid", so "findmeetid42"
			// gives the meeting id "42". The cut counts from the start of the string, not from
			// where the match was found.
			if(((AgendaSubBean) bannerItems.get(0)).getLinkUrl().contains("findmeetid")){
				String substring = ((AgendaSubBean) bannerItems.get(0)).getLinkUrl().substring(10);
				intent.putExtra("title",((AgendaSubBean) bannerItems.get(0)).getCompanyName());
				intent.putExtra("meetid",substring);
				// The "title" and "meetid" keys match the extras GjzFindDetailActivity reads in
				// its onCreate.
				intent.setClass(GjzFindActivity.this,GjzFindDetailActivity.class);
			}else{
			// Any other link opens PartnersDetailActivity with the entry's id2, company name and
			// the full link URL.
			intent.putExtra("id",((AgendaSubBean) bannerItems.get(0)).getId2());
			intent.putExtra(PartnersDetailActivity.EXTRA_TITLE,((AgendaSubBean) bannerItems.get(0)).getCompanyName());
			intent.putExtra(PartnersDetailActivity.EXTRA_LINK_URL,((AgendaSubBean) bannerItems.get(0)).getLinkUrl());
			intent.setClass(GjzFindActivity.this,PartnersDetailActivity.class);
			}
			// Each branch sets the target class before this point, so startActivity always gets an
			// explicit component.
			startActivity(intent);
			break;

		case R.id.wv_item_1:
			// With exactly one entry, size 1 is not above 1, so this image's click is ignored.
			if (bannerItems.size() <= 1) break;
			if(((AgendaSubBean) bannerItems.get(1)).getLinkUrl().contains("findmeetid")){
				String substring = ((AgendaSubBean) bannerItems.get(1)).getLinkUrl().substring(10);
				intent.putExtra("title",((AgendaSubBean) bannerItems.get(1)).getCompanyName());
				intent.putExtra("meetid",substring);
				intent.setClass(GjzFindActivity.this,GjzFindDetailActivity.class);
			}else{
			intent.putExtra("id",((AgendaSubBean) bannerItems.get(1)).getId2());
			intent.putExtra(PartnersDetailActivity.EXTRA_TITLE,((AgendaSubBean) bannerItems.get(1)).getCompanyName());
			intent.putExtra(PartnersDetailActivity.EXTRA_LINK_URL,((AgendaSubBean) bannerItems.get(1)).getLinkUrl());
			intent.setClass(GjzFindActivity.this,PartnersDetailActivity.class);
			}
			startActivity(intent);

			break;
			
			

		// The item layouts start at bannerItems index 2, because indexes 0 and 1 belong to the two
		// top images.
		case R.id.ll_item_0:
			if (bannerItems.size() <= 2) break;
			if(((AgendaSubBean) bannerItems.get(2)).getLinkUrl().contains("findmeetid")){
				String substring = ((AgendaSubBean) bannerItems.get(2)).getLinkUrl().substring(10);
				intent.putExtra("title",((AgendaSubBean) bannerItems.get(2)).getCompanyName());
				intent.putExtra("meetid",substring);
				intent.setClass(GjzFindActivity.this,GjzFindDetailActivity.class);
			}else{
			intent.putExtra("id",((AgendaSubBean) bannerItems.get(2)).getId2());
			intent.putExtra(PartnersDetailActivity.EXTRA_TITLE,((AgendaSubBean) bannerItems.get(2)).getCompanyName());
			intent.putExtra(PartnersDetailActivity.EXTRA_LINK_URL,((AgendaSubBean) bannerItems.get(2)).getLinkUrl());
			intent.setClass(GjzFindActivity.this,PartnersDetailActivity.class);
			}
			startActivity(intent);
			break;

		case R.id.ll_item_1:
			if (bannerItems.size() <= 3) break;
			if(((AgendaSubBean) bannerItems.get(3)).getLinkUrl().contains("findmeetid")){
				String substring = ((AgendaSubBean) bannerItems.get(3)).getLinkUrl().substring(10);
				intent.putExtra("title",((AgendaSubBean) bannerItems.get(3)).getCompanyName());
				intent.putExtra("meetid",substring);
				intent.setClass(GjzFindActivity.this,GjzFindDetailActivity.class);
			}else{
			intent.putExtra("id",((AgendaSubBean) bannerItems.get(3)).getId2());
			intent.putExtra(PartnersDetailActivity.EXTRA_TITLE,((AgendaSubBean) bannerItems.get(3)).getCompanyName());
			intent.putExtra(PartnersDetailActivity.EXTRA_LINK_URL,((AgendaSubBean) bannerItems.get(3)).getLinkUrl());
			intent.setClass(GjzFindActivity.this,PartnersDetailActivity.class);
			}
			startActivity(intent);
			break;
			
			
		case R.id.ll_item_2:
			if (bannerItems.size() <= 4) break;
			if(((AgendaSubBean) bannerItems.get(4)).getLinkUrl().contains("findmeetid")){
				String substring = ((AgendaSubBean) bannerItems.get(4)).getLinkUrl().substring(10);
				intent.putExtra("title",((AgendaSubBean) bannerItems.get(4)).getCompanyName());
				intent.putExtra("meetid",substring);
				intent.setClass(GjzFindActivity.this,GjzFindDetailActivity.class);
			}else{
			intent.putExtra("id",((AgendaSubBean) bannerItems.get(4)).getId2());
			intent.putExtra(PartnersDetailActivity.EXTRA_TITLE,((AgendaSubBean) bannerItems.get(4)).getCompanyName());
			intent.putExtra(PartnersDetailActivity.EXTRA_LINK_URL,((AgendaSubBean) bannerItems.get(4)).getLinkUrl());
			intent.setClass(GjzFindActivity.this,PartnersDetailActivity.class);
			}
			startActivity(intent);
			break;

		case R.id.ll_item_3:
			if (bannerItems.size() <= 5) break;
			if(((AgendaSubBean) bannerItems.get(5)).getLinkUrl().contains("findmeetid")){
				String substring = ((AgendaSubBean) bannerItems.get(5)).getLinkUrl().substring(10);
				intent.putExtra("title",((AgendaSubBean) bannerItems.get(5)).getCompanyName());
				intent.putExtra("meetid",substring);
				intent.setClass(GjzFindActivity.this,GjzFindDetailActivity.class);
			}else{
			intent.putExtra("id",((AgendaSubBean) bannerItems.get(5)).getId2());
			intent.putExtra(PartnersDetailActivity.EXTRA_TITLE,((AgendaSubBean) bannerItems.get(5)).getCompanyName());
			intent.putExtra(PartnersDetailActivity.EXTRA_LINK_URL,((AgendaSubBean) bannerItems.get(5)).getLinkUrl());
			intent.setClass(GjzFindActivity.this,PartnersDetailActivity.class);
			}
			startActivity(intent);
			break;
			
			
		case R.id.ll_item_4:
			if (bannerItems.size() <= 6) break;
			if(((AgendaSubBean) bannerItems.get(6)).getLinkUrl().contains("findmeetid")){
				String substring = ((AgendaSubBean) bannerItems.get(6)).getLinkUrl().substring(10);
				intent.putExtra("title",((AgendaSubBean) bannerItems.get(6)).getCompanyName());
				intent.putExtra("meetid",substring);
				intent.setClass(GjzFindActivity.this,GjzFindDetailActivity.class);
			}else{
			intent.putExtra("id",((AgendaSubBean) bannerItems.get(6)).getId2());
			intent.putExtra(PartnersDetailActivity.EXTRA_TITLE,((AgendaSubBean) bannerItems.get(6)).getCompanyName());
			intent.putExtra(PartnersDetailActivity.EXTRA_LINK_URL,((AgendaSubBean) bannerItems.get(6)).getLinkUrl());
			intent.setClass(GjzFindActivity.this,PartnersDetailActivity.class);
			}
			startActivity(intent);
			break;

		case R.id.ll_item_5:
			if (bannerItems.size() <= 7) break;
			if(((AgendaSubBean) bannerItems.get(7)).getLinkUrl().contains("findmeetid")){
				String substring = ((AgendaSubBean) bannerItems.get(7)).getLinkUrl().substring(10);
				intent.putExtra("title",((AgendaSubBean) bannerItems.get(7)).getCompanyName());
				intent.putExtra("meetid",substring);
				intent.setClass(GjzFindActivity.this,GjzFindDetailActivity.class);
			}else{
			intent.putExtra("id",((AgendaSubBean) bannerItems.get(7)).getId2());
			intent.putExtra(PartnersDetailActivity.EXTRA_TITLE,((AgendaSubBean) bannerItems.get(7)).getCompanyName());
			intent.putExtra(PartnersDetailActivity.EXTRA_LINK_URL,((AgendaSubBean) bannerItems.get(7)).getLinkUrl());
			intent.setClass(GjzFindActivity.this,PartnersDetailActivity.class);
			}
			startActivity(intent);
			break;
			
			
		case R.id.ll_item_6:
			if (bannerItems.size() <= 8) break;
			if(((AgendaSubBean) bannerItems.get(8)).getLinkUrl().contains("findmeetid")){
				String substring = ((AgendaSubBean) bannerItems.get(8)).getLinkUrl().substring(10);
				intent.putExtra("title",((AgendaSubBean) bannerItems.get(8)).getCompanyName());
				intent.putExtra("meetid",substring);
				intent.setClass(GjzFindActivity.this,GjzFindDetailActivity.class);
			}else{
			intent.putExtra("id",((AgendaSubBean) bannerItems.get(8)).getId2());
			intent.putExtra(PartnersDetailActivity.EXTRA_TITLE,((AgendaSubBean) bannerItems.get(8)).getCompanyName());
			intent.putExtra(PartnersDetailActivity.EXTRA_LINK_URL,((AgendaSubBean) bannerItems.get(8)).getLinkUrl());
			intent.setClass(GjzFindActivity.this,PartnersDetailActivity.class);
			}
			startActivity(intent);
			break;

		case R.id.ll_item_7:
			if (bannerItems.size() <= 9) break;
			if(((AgendaSubBean) bannerItems.get(9)).getLinkUrl().contains("findmeetid")){
				String substring = ((AgendaSubBean) bannerItems.get(9)).getLinkUrl().substring(10);
				intent.putExtra("title",((AgendaSubBean) bannerItems.get(9)).getCompanyName());
				intent.putExtra("meetid",substring);
				intent.setClass(GjzFindActivity.this,GjzFindDetailActivity.class);
			}else{
			intent.putExtra("id",((AgendaSubBean) bannerItems.get(9)).getId2());
			intent.putExtra(PartnersDetailActivity.EXTRA_TITLE,((AgendaSubBean) bannerItems.get(9)).getCompanyName());
			intent.putExtra(PartnersDetailActivity.EXTRA_LINK_URL,((AgendaSubBean) bannerItems.get(9)).getLinkUrl());
			intent.setClass(GjzFindActivity.this,PartnersDetailActivity.class);
			}
			startActivity(intent);
			break;
			
			
		case R.id.ll_item_8:
			if (bannerItems.size() <= 10) break;
			if(((AgendaSubBean) bannerItems.get(10)).getLinkUrl().contains("findmeetid")){
				String substring = ((AgendaSubBean) bannerItems.get(10)).getLinkUrl().substring(10);
				intent.putExtra("title",((AgendaSubBean) bannerItems.get(10)).getCompanyName());
				intent.putExtra("meetid",substring);
				intent.setClass(GjzFindActivity.this,GjzFindDetailActivity.class);
			}else{
			intent.putExtra("id",((AgendaSubBean) bannerItems.get(10)).getId2());
			intent.putExtra(PartnersDetailActivity.EXTRA_TITLE,((AgendaSubBean) bannerItems.get(10)).getCompanyName());
			intent.putExtra(PartnersDetailActivity.EXTRA_LINK_URL,((AgendaSubBean) bannerItems.get(10)).getLinkUrl());
			intent.setClass(GjzFindActivity.this,PartnersDetailActivity.class);
			}
			startActivity(intent);
			break;

		case R.id.ll_item_9:
			if (bannerItems.size() <= 11) break;
			if(((AgendaSubBean) bannerItems.get(11)).getLinkUrl().contains("findmeetid")){
				String substring = ((AgendaSubBean) bannerItems.get(11)).getLinkUrl().substring(10);
				intent.putExtra("title",((AgendaSubBean) bannerItems.get(11)).getCompanyName());
				intent.putExtra("meetid",substring);
				intent.setClass(GjzFindActivity.this,GjzFindDetailActivity.class);
			}else{
			intent.putExtra("id",((AgendaSubBean) bannerItems.get(11)).getId2());
			intent.putExtra(PartnersDetailActivity.EXTRA_TITLE,((AgendaSubBean) bannerItems.get(11)).getCompanyName());
			intent.putExtra(PartnersDetailActivity.EXTRA_LINK_URL,((AgendaSubBean) bannerItems.get(11)).getLinkUrl());
			intent.setClass(GjzFindActivity.this,PartnersDetailActivity.class);
			}
			startActivity(intent);
			break;
			
			
		case R.id.ll_item_10:
			if (bannerItems.size() <= 12) break;
			if(((AgendaSubBean) bannerItems.get(12)).getLinkUrl().contains("findmeetid")){
				String substring = ((AgendaSubBean) bannerItems.get(12)).getLinkUrl().substring(10);
				intent.putExtra("title",((AgendaSubBean) bannerItems.get(12)).getCompanyName());
				intent.putExtra("meetid",substring);
				intent.setClass(GjzFindActivity.this,GjzFindDetailActivity.class);
			}else{
			intent.putExtra("id",((AgendaSubBean) bannerItems.get(12)).getId2());
			intent.putExtra(PartnersDetailActivity.EXTRA_TITLE,((AgendaSubBean) bannerItems.get(12)).getCompanyName());
			intent.putExtra(PartnersDetailActivity.EXTRA_LINK_URL,((AgendaSubBean) bannerItems.get(12)).getLinkUrl());
			intent.setClass(GjzFindActivity.this,PartnersDetailActivity.class);
			}
			startActivity(intent);
			break;

		case R.id.ll_item_11:
			// The last tile needs bannerItems to hold at least 14 entries, because the case reads
			// index 13.
			if (bannerItems.size() <= 13) break;
			if(((AgendaSubBean) bannerItems.get(13)).getLinkUrl().contains("findmeetid")){
				String substring = ((AgendaSubBean) bannerItems.get(13)).getLinkUrl().substring(10);
				intent.putExtra("title",((AgendaSubBean) bannerItems.get(13)).getCompanyName());
				intent.putExtra("meetid",substring);
				intent.setClass(GjzFindActivity.this,GjzFindDetailActivity.class);
			}else{
			intent.putExtra("id",((AgendaSubBean) bannerItems.get(13)).getId2());
			intent.putExtra(PartnersDetailActivity.EXTRA_TITLE,((AgendaSubBean) bannerItems.get(13)).getCompanyName());
			intent.putExtra(PartnersDetailActivity.EXTRA_LINK_URL,((AgendaSubBean) bannerItems.get(13)).getLinkUrl());
			intent.setClass(GjzFindActivity.this,PartnersDetailActivity.class);
			}
			startActivity(intent);
			break;
			

		}
	}



	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The layout must be set before initViews, which looks up its views in it.
		this.setContentView(R.layout.gjz_find_layout);
		// Runs once per activity creation; loadTask is still null here, so the news load always
		// starts on this call.
		initViews();

	}
	
	
	/**
	 * Back handling needs two presses: the first shows a toast and records the time, and a second
	 * press within 2000 ms finishes the activity and ends the process.
	 */
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){  
            // Example: lastBackTime 0 and a press at 5000 ms gives 5000 > 2000, so the toast shows
            // and 5000 is stored; a press at 6500 gives 1500, so the app exits; a press at 7100
            // instead gives 2100 and shows the toast again.
            if(System.currentTimeMillis()-lastBackTime>2000)   
            {  
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.gjz_exit_tips), Toast.LENGTH_SHORT).show();  
                lastBackTime =  System.currentTimeMillis();  
            }  
            else{                     
                this.finish();
                // System.exit(0) ends the whole process after finish, not just this activity.
                System.exit(0);  
            }  
            // Returning true consumes the back key on both branches, so the default back handling
            // never runs for it.
            return true;  
        }  
        // Key-down events for every other key go to the default handling.
        return super.onKeyDown(keyCode, event);  
    } 
}
