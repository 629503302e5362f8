/*
 * Routes taps on the friends list. The first row opens the new-friend requests screen, and every
 * other row opens that friend's detail screen.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.ellatro.hcc.model.AppConfig;

class FriendItemClickListener implements OnItemClickListener {

	final MyfriendActivity activity;
	
	FriendItemClickListener(MyfriendActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// Row 0 is the new-friends entry, so tapping it clears the pending-request flag before
		// opening NewFriendsAcitity.
		if(position == 0){
			AppConfig.newFriendRequest = false;
			intent.setClass(activity, NewFriendsAcitity.class);
		}else{
			intent.setClass(activity, FriendDetailActivity.class);
			intent.putExtra("type", 0);
			// The remaining rows map to cards shifted by one. The level field holds the user id,
			// as FriendListCallback stores it.
			intent.putExtra("userid", activity.cards.get(position-1).getLevel()+"");
		}
		activity.startActivity(intent);
	}

}
