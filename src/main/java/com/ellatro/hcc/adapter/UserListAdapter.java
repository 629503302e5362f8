/*
 * Binds UserBean entries to the rows of a user list, reusing a UserListHolder kept in each row's
 * tag. Each bind puts code in the name view, email in the corporation view and phone in the
 * position view, loads a head image from title plus a fixed suffix, and picks a relation icon from
 * age. The type icon is set to gone on every bind, whatever count holds.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatro.hcc.model.UserBean;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.util.ArrayList;

public class UserListAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context;
    /**
     * Held by reference; every entry must be a UserBean, or the casts in getUser and getView throw
     * ClassCastException.
     */
    private ArrayList users = null;

    public UserListAdapter(ArrayList users, Context context) {
        super();
        this.users = users;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public UserBean getUser(int position) {
        return (UserBean) users.get(position);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserListHolder viewHolder = null;
        if (convertView == null) {
            // Inflated only when nothing is offered for recycling; the holder is tagged before its
            // fields are filled, which works because the tag holds the same object.
            convertView = inflater.inflate(R.layout.my_user_list_item, null);
            viewHolder = new UserListHolder();
            convertView.setTag(viewHolder);
            viewHolder.headView = (WebImageView) convertView.findViewById(R.id.user_head);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.user_name);
            viewHolder.positionView = (TextView) convertView.findViewById(R.id.user_position);
            viewHolder.corporationView = (TextView) convertView.findViewById(R.id.user_corporation);
            viewHolder.sexView = (ImageView) convertView.findViewById(R.id.user_sex);
            viewHolder.typeView = (ImageView) convertView.findViewById(R.id.user_type);
            viewHolder.relView = (ImageView) convertView.findViewById(R.id.user_rel);
        } else {
            viewHolder = (UserListHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(((UserBean) users.get(position)).code);
        String headImageUrl = ((UserBean) users.get(position)).title + "@160w_95Q_1x.jpg";
        viewHolder.headView.loadImage(context, headImageUrl, R.drawable.user_icon, 20, true);
        viewHolder.typeView.setVisibility(ImageView.GONE);
        // Any count other than 1, 2 or 4 sets the guest background; for those three the type view
        // keeps the background from an earlier bind of a recycled row.
        if (((UserBean) users.get(position)).count != 1 && ((UserBean) users.get(position)).count != 4
                && ((UserBean) users.get(position)).count != 2) {
            viewHolder.typeView.setBackgroundResource(R.drawable.user_type_guset);
        }
        // Relation icon by age: 0 uses connection0, 1 uses connection1, 2 uses connection3 and 4
        // uses connection2. Any other value sets nothing, so the recycled row's previous image
        // stays.
        if (((UserBean) users.get(position)).age == 0) {
            viewHolder.relView.setImageResource(R.drawable.connection0);
        } else if (((UserBean) users.get(position)).age == 4) {
            viewHolder.relView.setImageResource(R.drawable.connection2);
        } else if (((UserBean) users.get(position)).age == 2) {
            viewHolder.relView.setImageResource(R.drawable.connection3);
        } else if (((UserBean) users.get(position)).age == 1) {
            viewHolder.relView.setImageResource(R.drawable.connection1);
        }
        viewHolder.corporationView.setText(((UserBean) users.get(position)).email);
        viewHolder.positionView.setText(((UserBean) users.get(position)).phone);

        return convertView;
    }

}
