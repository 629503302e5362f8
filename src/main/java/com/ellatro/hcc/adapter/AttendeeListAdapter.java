/*
 * Binds a list of UserBean attendees to the rows of an AdapterView, one row per list entry.
 * getView inflates a row only when no recycled view is offered, stores an AttendeeHolder in the
 * row's tag, and reads that holder back on reuse, so every set call must overwrite what the
 * previous attendee left. Each row shows the bean's code and email, loads a head image from its
 * title plus a fixed suffix, and styles a status label by getAge().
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

public class AttendeeListAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context;
    /**
     * Held by reference, not copied, so the caller's later changes show up on the next bind; every
     * entry must be a UserBean or the casts below throw ClassCastException.
     */
    private ArrayList attendees = null;

    public AttendeeListAdapter(ArrayList attendees, Context context) {
        super();
        this.attendees = attendees;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * An out-of-range position throws from ArrayList.get rather than returning null.
     */
    public UserBean getAttendee(int position) {
        return (UserBean) attendees.get(position);
    }

    @Override
    public int getCount() {
        return attendees.size();
    }

    @Override
    public Object getItem(int position) {
        return getAttendee(position);
    }

    /**
     * Ids are plain positions, so an entry's id changes when entries before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttendeeHolder viewHolder = null;

        if (convertView == null) {
            // Inflating with a null root means the parent's layout params are not applied to the
            // row's root view.
            convertView = inflater.inflate(R.layout.attendlist_item, null);

            viewHolder = new AttendeeHolder();
            // The tag is set before the lookups; it holds the same holder object, so filling the
            // fields afterwards still reaches it.
            convertView.setTag(viewHolder);
            viewHolder.headView = (WebImageView) convertView.findViewById(R.id.user_head);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.user_name);
            viewHolder.corporationView = (TextView) convertView.findViewById(R.id.user_corporation);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.tv_add_status);
        } else
            viewHolder = (AttendeeHolder) convertView.getTag();

        viewHolder.nameView.setText(((UserBean) attendees.get(position)).code);
        String headImageUrl = ((UserBean) attendees.get(position)).title + "@1e_80w_80h_1c_0i_1o_99Q_1x.jpg";
        viewHolder.headView.loadImage(context, headImageUrl, R.drawable.user_icon, 1, true);
        viewHolder.corporationView.setText(((UserBean) attendees.get(position)).email);
        // Status by getAge(): 0 shows empty text over the guest_followed background, 1 shows
        // wait_confirm in grey with no background and not clickable, 2 shows followed in grey with
        // no background; any other value sets nothing, so the label keeps whatever the recycled
        // view last showed.
        if (((UserBean) attendees.get(position)).getAge() == 0) {
            viewHolder.statusView.setText("");
            viewHolder.statusView.setBackgroundResource(R.drawable.guest_followed);
        } else if (((UserBean) attendees.get(position)).getAge() == 1) {
            viewHolder.statusView.setText(context.getString(R.string.wait_confirm));
            viewHolder.statusView.setBackgroundDrawable(null);
            viewHolder.statusView.setClickable(false);
            viewHolder.statusView.setTextColor(Color.rgb(154, 150, 145));
        } else if (((UserBean) attendees.get(position)).getAge() == 2) {
            viewHolder.statusView.setBackgroundDrawable(null);
            viewHolder.statusView.setTextColor(Color.rgb(154, 150, 145));
            viewHolder.statusView.setText(context.getString(R.string.followed));
        }

        return convertView;
    }

}
