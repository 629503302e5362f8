/*
 * Shows the current user's name-card (friend) list under an add-friend header row. Each onResume
 * picks the header icon from AppConfig.newFriendRequest, empties cards and posts a list request.
 * NameCardListCallback then fills cards, sorts them, calls buildLetterIndex and refreshes
 * cardAdapter. The views looked up in createView are used by onResume and initData, so both depend
 * on createView having run first.
 */
package com.ellatro.hcc.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellatro.hcc.activity.EhuiComApplication;
import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.adapter.NameCardAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.PersonBean;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.TokenUtil;
import com.ellatro.hcc.view.MyListView;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CardHolderFragment extends BaseFragment {
	NameCardAdapter cardAdapter; 
	/**
	 * Filled in place by NameCardListCallback, wrapped by cardAdapter, and read by
	 * CardHolderItemClickListener at list position minus one.
	 */
	ArrayList<PersonBean> cards = new ArrayList<PersonBean>();
	private MyListView cardListView; 
	TextView emptyTipView; 
	
	boolean hasUnread = false;
	
	List items = new ArrayList();
	
	Drawable newFriendIcon;
	private TextView newFriendIconTv; 

	private HashMap chatIndex; //记录每个首字母第一次出现的位置索引
	
	private View addFriendHeader;
	private View newFriendHeader;
	
	 @Override
	 public void onResume() {
	        super.onResume();
	        // When newFriendRequest is true the unread icon is drawn; clicking the header row clears
	        // the flag, so the plain icon shows on the next call.
	        if (!AppConfig.newFriendRequest) {
	    		newFriendIcon = getResources().getDrawable(R.drawable.newfriend_icon);
	    		// setCompoundDrawables draws a drawable only within bounds already set on it, so
	    		// without setBounds the icon would not appear.
	    		newFriendIcon.setBounds(0,0, newFriendIcon.getMinimumWidth(),newFriendIcon.getMinimumHeight());
	    		newFriendIconTv.setCompoundDrawables(newFriendIcon, null, null, null);
	        }else{
	        	 newFriendIcon = getResources().getDrawable(R.drawable.newfriend_icon_unread);
				 newFriendIcon.setBounds(0, 0, newFriendIcon.getMinimumWidth(),newFriendIcon.getMinimumHeight());
				 newFriendIconTv.setCompoundDrawables(newFriendIcon, null, null, null);
	        }
	        
	        // Cleared before each request because the callback appends to cards; without this,
	        // every resume would add a second copy of each entry.
	        cards.clear();
	        loadNameCards(AppConfig.currentUserId);
	    }
	
	@Override
	public View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.hwmeeting_card_holder_layout, null);
		
		 emptyTipView = (TextView)rootView.findViewById(R.id.no_chat_tip_tv);
		 
		 cardListView = (MyListView)rootView.findViewById(R.id.lv_card_holder);
		 
		 addFriendHeader = inflater.inflate(R.layout.view_head_addfriend, null);
		 newFriendHeader = inflater.inflate(R.layout.view_head_newfriend, null);
		 
		 newFriendIconTv = (TextView)addFriendHeader.findViewById(R.id.newfriend_iocn_tv);
		 return rootView;
	}
	
	/**名片夹 */
	private void loadNameCards(String userid){
		 String serverUrl = ApiUrls.listNameCardUrl;
		 com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		 // The only caller passes AppConfig.currentUserId, so this userid matches the one sealed
		 // inside the token.
		 params.put("userid", userid);
		 params.put("meetid", AppConfig.currentMeetId);
		 // The token JSON carries the user id, meet id and a random value, and TokenUtil encrypts
		 // it. A failure while building it is swallowed, so the token is then made from whatever
		 // fields were already added.
		 JSONObject json = new JSONObject();
		 try {
			 json.put("userid", AppConfig.currentUserId);
			 json.put("meetid", AppConfig.currentMeetId);
			 json.put("random", CommonUtils.randomNumber());
		 } catch (Exception e) {
			  
		 }
	 
		 params.put("token", TokenUtil.encrypt(json.toString()));
		 DebugLog.debug("request NameCardList = " + serverUrl);
		 // The callback gets this fragment and writes its results straight into cards, cardAdapter
		 // and emptyTipView.
		 EhuiComApplication.httpClient.post(getActivity(), serverUrl, params, new NameCardListCallback(this));
	}
	
	/**
	 * Records, for each run of equal remark (pinyin) strings in cards, the index of the run's
	 * first card; the keys are whole remark strings. Example: remarks li, li, wang give {li=0,
	 * wang=2}. The first card is compared against a single space, so it is recorded unless its
	 * remark is exactly a space. Call it only after sorting, as NameCardListCallback does, or
	 * equal remarks would not be adjacent.
	 */
	final void buildLetterIndex(){
 		this.chatIndex = new HashMap();
 		for (int i=0;i<cards.size();i++){
 			String prePinyin = " ";
 			if (i - 1>=0){
 				prePinyin = cards.get(i-1).getRemark();
 			}
 			if (!prePinyin.equals(cards.get(i).getRemark())){
 				String firstLetter = cards.get(i).getRemark();
 				chatIndex.put(firstLetter, i);
 			}
		}
	}
 	
	@Override
	public void initData(Bundle savedInstanceState) {
		MainActivity.hideTabBar();
		
		cardAdapter = new NameCardAdapter(cards,getActivity());
		// The header takes list position 0, which is why CardHolderItemClickListener subtracts one
		// before indexing cards. It is added before setAdapter, as older ListView versions
		// require.
		cardListView.addHeaderView(addFriendHeader);
		cardListView.setAdapter(cardAdapter);
		
		cardListView.initialize();
		cardListView.setOnItemClickListener(new CardHolderItemClickListener(this));
	}

	@Override
	public void releaseRequests() {
		super.releaseRequests(); 
	}
}
