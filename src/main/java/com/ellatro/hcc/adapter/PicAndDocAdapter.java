/*
 * Adapts a list of TreeNodeBean entries to single-line rows that show only each entry's name.
 * getView inflates a row only when it gets no recycled view, and keeps the row's
 * PicAndDocViewHolder in the view tag. On reuse it takes the holder back from the tag before
 * setting the title.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.hcc.model.TreeNodeBean;
import com.hdll.toutiao.R;

import java.util.ArrayList;

/**
 * 图文消息列表项目
 */
public class PicAndDocAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private ArrayList items = null;
    private Context context;

    /**
     * data must hold TreeNodeBean entries, since getView casts each one. A null list makes
     * getCount throw.
     */
    public PicAndDocAdapter(ArrayList data, Context ctx) {
        items = data;
        context = ctx;
        inflater = LayoutInflater.from(context);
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
        PicAndDocViewHolder viewHolder = null;
        // A null convertView means there is nothing to recycle, so a row is inflated and its title
        // view found once.
        if (convertView == null) {
            viewHolder = new PicAndDocViewHolder(this);
            convertView = inflater.inflate(
                    R.layout.picanddoc_list_item, null);
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.interactive_title_TextView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PicAndDocViewHolder) convertView.getTag();
        }
        // Throws ClassCastException if the entry at position is not a TreeNodeBean.
        viewHolder.titleView.setText(((TreeNodeBean) items.get(position)).getName());
        return convertView;
    }
}
