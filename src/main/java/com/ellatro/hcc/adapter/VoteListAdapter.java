/*
 * Shows PageBean vote options as one-line rows, each showing only the option's getLabel() text. A
 * row is inflated only when there is none to recycle, and a VoteListHolder kept in the row's tag
 * saves the name view lookup on reuse.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.hcc.model.PageBean;
import com.hdll.toutiao.R;

import java.util.ArrayList;

public class VoteListAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context;
    /**
     * Held by reference, not copied; every entry must be a PageBean or the casts in getOption and
     * getView throw.
     */
    private ArrayList options = null;

    public VoteListAdapter(ArrayList options, Context context) {
        super();
        this.options = options;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public PageBean getOption(int position) {
        return (PageBean) options.get(position);
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return getOption(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it shifts when entries before it change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoteListHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vote_list_list_item, null);
            viewHolder = new VoteListHolder();

            viewHolder.nameView = (TextView) convertView.findViewById(R.id.vote_name);

            // The holder goes into the tag only after its view is found, so the else branch always
            // reads back a filled holder.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VoteListHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(((PageBean) options.get(position)).getLabel());

        return convertView;
    }

}
