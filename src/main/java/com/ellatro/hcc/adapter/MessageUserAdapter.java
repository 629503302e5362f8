/*
 * Adapts a list of TreeNodeBean entries to private-message contact rows and opens a user's page
 * when the avatar is tapped. getView reuses recycled rows through a MessageUserViewHolder kept in
 * the view tag. It loads the avatar from code and shows url as the name, title as the message text
 * and summary as the time. Each bind attaches a MessageUserClickListener for that position, which
 * passes the entry's description to openUserProfile as the user id.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.hcc.activity.OtherDataActivity;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.TreeNodeBean;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.util.ArrayList;

/**
 * 私信好友列表
 *
 */
public class MessageUserAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    /**
     * Package-visible so MessageUserClickListener can read the entry at its position.
     */
    ArrayList items = null;
    private Context context;

    /**
     * The list must hold TreeNodeBean entries, since getItemAt and getView cast to that type. A
     * null list makes getCount throw.
     */
    public MessageUserAdapter(ArrayList list, Context ctx) {
        this.items = list;
        this.context = ctx;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Ids equal to AppConfig.currentUserId show a toast instead of opening OtherDataActivity. s must
     * not be null, or equals throws.
     */
    void openUserProfile(String s) {
        if (s.equals(AppConfig.currentUserId)) {
            Toast.makeText(context, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0176\ufffd\ufffd", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(context, OtherDataActivity.class);
            // The id is passed under the userid extra for OtherDataActivity to read.
            intent.putExtra("userid", s);
            context.startActivity(intent);
        }
    }

    /**
     * Throws ClassCastException if the entry is not a TreeNodeBean, and IndexOutOfBoundsException
     * for an index outside the list.
     */
    public TreeNodeBean getItemAt(int index) {
        return (TreeNodeBean) items.get(index);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewgroup) {
        MessageUserViewHolder viewHolder = null;
        // A row is inflated and its views looked up only when there is no recycled row to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sixin_user_list_item, null);
            viewHolder = new MessageUserViewHolder(this);
            convertView.setTag(viewHolder);
            viewHolder.headImage = (WebImageView) convertView
                    .findViewById(R.id.sixin_user_headimg);
            viewHolder.contentView = (TextView) convertView
                    .findViewById(R.id.sinxin_content);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.sixin_user_name);
            viewHolder.timeView = (TextView) convertView
                    .findViewById(R.id.sixin_time);

        } else {
            viewHolder = (MessageUserViewHolder) convertView.getTag();
        }
        /**
         * 动态加载View，显示数据
         */
        String headImageUrl = ((TreeNodeBean) items.get(position)).code;
        // The code field is used as the avatar image address, with user_icon passed as the
        // drawable for this row.
        viewHolder.headImage.loadImage(context, headImageUrl,
                R.drawable.user_icon, 1, true);
        // A new listener is set on every bind, replacing the one left on a recycled row, so a tap
        // opens the entry now shown at this position.
        viewHolder.headImage
                .setOnClickListener(new MessageUserClickListener(this, position));
        viewHolder.nameView.setText(((TreeNodeBean) items.get(position)).url);
        viewHolder.contentView
                .setText(((TreeNodeBean) items.get(position)).title);
        viewHolder.timeView.setText(((TreeNodeBean) items.get(position)).summary);

        return convertView;
    }
}
