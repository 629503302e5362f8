/*
 * Adapts a list of Meta objects to comment rows. Each getView call inflates a fresh row, fills a
 * CommentsViewHolder with its four views, and maps the Meta fields onto them: value is shown as
 * the user name, type as the content, key as the time, and extra is placed inside the avatar image
 * address.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.hcc.model.Meta;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class CommentsAdapter extends BaseAdapter {
    private List items = new ArrayList<>();
    private Context context;

    public CommentsAdapter(Context ctx, List list) {
        this.items = list;
        this.context = ctx;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not used, so every call inflates a new row, and the holder is never
        // stored as a tag.
        View view = LayoutInflater.from(context).inflate(R.layout.listview_item_comments, null);
        CommentsViewHolder viewHolder = new CommentsViewHolder(this);
        viewHolder.nameView = (TextView)view.findViewById(R.id.comments_username);
        viewHolder.contentView = (TextView)view.findViewById(R.id.comments_commentcontent);
        viewHolder.timeView = (TextView)view.findViewById(R.id.comments_time);
        viewHolder.headerImage = (WebImageView)view.findViewById(R.id.comments_header);
        // The list must hold a Meta at every position, or this cast throws ClassCastException.
        Meta item = (Meta)items.get(position);
        viewHolder.nameView.setText(item.getValue());
        viewHolder.contentView.setText(item.getType());
        viewHolder.timeView.setText(item.getKey());
        // The address is built by putting getExtra() between a fixed prefix and a fixed suffix. A
        // null extra becomes the text "null" in it.
        String headerImageUrl = "http://pic.example/" + item.getExtra() + "@1e_80w_80h_1c_0i_1o_99Q_1x.jpg";
        viewHolder.headerImage.loadImage(context, headerImageUrl, R.drawable.comment_header, 1, true);
        return view;
    }
}
