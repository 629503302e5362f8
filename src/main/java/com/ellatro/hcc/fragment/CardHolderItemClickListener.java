/*
 * Opens a screen for a tapped row of CardHolderFragment's list: the header row leads to the
 * new-friends screen, and any other row to that friend's detail screen.
 */
package com.ellatro.hcc.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellatro.hcc.activity.FriendDetailActivity;
import com.ellatro.hcc.activity.NewFriendsAcitity;
import com.ellatro.hcc.model.AppConfig;

/** 名片列表项单击事件处理*/
class CardHolderItemClickListener implements AdapterView.OnItemClickListener{
	 
	final CardHolderFragment fragment;
	CardHolderItemClickListener(CardHolderFragment item){
		fragment = item;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// Position 0 is the add-friend header. Opening it clears newFriendRequest, which switches the
		// header icon back to the plain one.
		if(position == 0)
		{
			AppConfig.newFriendRequest = false;
			intent.setClass(fragment.getActivity(), NewFriendsAcitity.class);
		}else{
			intent.setClass(fragment.getActivity(), FriendDetailActivity.class);
			intent.putExtra("type", 0);
			// Rows after the header map to cards shifted by one, e.g. position 3 is cards.get(2).
			// The friend's server id, which NameCardListCallback stores in level, is passed as the
			// string extra userid.
			int index = (position - 1);
			intent.putExtra("userid", fragment.cards.get(index).getLevel() + "");
		}
		fragment.startActivity(intent);
	}

}
