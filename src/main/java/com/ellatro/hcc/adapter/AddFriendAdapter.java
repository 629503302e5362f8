/*
 * Backs a list of friend-request rows with the caller's raw ArrayList of UserBean entries; the
 * constructor keeps the list reference it is given. getView inflates add_newfriend_item only when
 * there is no row to recycle, caches the five child views in an ItemHolder stored as the view tag,
 * then fills the name, avatar, two text lines and a status button from the entry at that index.
 * The status button shows a waiting state for entries whose count is 1 and an unfollow state
 * otherwise. Each bind attaches a new DownloadClickListener built from this adapter and the row
 * index.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.hcc.model.UserBean;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.util.ArrayList;

public class AddFriendAdapter extends BaseAdapter {
    
    private LayoutInflater inflater = null;
    /**
     * Every method reads this list by index and casts the element to UserBean, so an element of
     * another type throws ClassCastException when its row is bound.
     */
    ArrayList friends = null;
    Context context;
    AttentionTask listener;
 
    public AddFriendAdapter(ArrayList friends, Context context) {
    	this.friends = friends;
    	this.context = context;
        inflater = LayoutInflater.from(context);
    }
    
    /**
     * The list throws for an index outside 0 to size minus 1, and the cast throws for an element
     * that is not a UserBean.
     */
    public UserBean getFriend(int position) {
    	return (UserBean) friends.get(position);
    }
 
    @Override
    public int getCount() {
        return friends.size();
    }
 
    @Override
    public Object getItem(int position) {
 
        return getFriend(position);
    }
 
    @Override
    public long getItemId(int position) {
 
        // The row index is used as the id, so an id follows the position and not the entry when
        // the list changes.
        return position;
    }
 
    @Override
    public View getView(int listViewRowIndex, View contentView, ViewGroup parent) {
 
        ItemHolder holder;
 
        // A null view means there is no row to reuse, so a new row and holder are built. Otherwise
        // the tag is cast back to ItemHolder, which holds only for views this method created.
        if (contentView == null) {
 
        	contentView = inflater.inflate(R.layout.add_newfriend_item, null);
            holder = new ItemHolder();
            contentView.setTag(holder);
 
            holder.avatarView = (WebImageView) contentView.findViewById(R.id.user_head);
            holder.nameView = (TextView) contentView.findViewById(R.id.user_name);
            holder.descView = (TextView) contentView.findViewById(R.id.user_position);
            holder.timeView = (TextView) contentView.findViewById(R.id.user_corporation);
            holder.countView = (TextView) contentView.findViewById(R.id.tv_add_status);
        } else {
            holder = (ItemHolder) contentView.getTag();
        }
 
 
		 holder.nameView.setText(((UserBean) friends.get(listViewRowIndex)).code);
		 // The avatar address is the entry's title with a fixed suffix appended. String
		 // concatenation turns a null title into the text null followed by that suffix.
		 String avatar = ((UserBean) friends.get(listViewRowIndex)).title + "@1e_80w_80h_1c_0i_1o_99Q_1x.jpg";
		 holder.avatarView.loadImage(context, avatar, R.drawable.user_icon,1,true);
		 holder.timeView.setText(((UserBean) friends.get(listViewRowIndex)).email);
		 holder.descView.setText(((UserBean) friends.get(listViewRowIndex)).phone);
    	
        // 1 means the request is still waiting for confirmation
        if (((UserBean) friends.get(listViewRowIndex)).getCount() == 1) {
			holder.countView.setText(context.getString(R.string.wait_confirm));
        	holder.countView.setBackgroundDrawable(null);
        	holder.countView.setClickable(false);
        	holder.countView.setTextColor(Color.rgb(154, 150, 145));
		} else {
			holder.countView.setText(context.getString(R.string.unfollow));
	        holder.countView.setBackgroundResource(R.drawable.unattention);
		}
        // A new listener is set on each bind and replaces the old one, so a recycled row's button
        // carries the index that the row shows now.
        holder.countView.setOnClickListener(new DownloadClickListener(this,listViewRowIndex));
        return contentView;
    }
 
}
