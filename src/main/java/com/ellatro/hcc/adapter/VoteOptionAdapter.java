/*
 * Lists PageBean vote options with a check mark on at most one row. setSelectedIndex stores a
 * chosen position and calls notifyDataSetChanged, so the list rebinds. getView then shows the
 * check only where position equals selectedIndex and hides it on every other row, which also
 * clears it from recycled views.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatro.hcc.model.PageBean;
import com.hdll.toutiao.R;

import java.util.List;

public class VoteOptionAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context;
    private List options = null;
    /**
     * -1 matches no position, so nothing is checked until setSelectedIndex is called; an index
     * outside the list likewise checks nothing.
     */
    private int selectedIndex = -1;

    public VoteOptionAdapter(List options, Context context) {
        super();
        this.options = options;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Stores a position, not an option, so reordering or removing entries moves the check to
     * whichever option then sits at that position.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoteOptionHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vote_list_item, null);
            viewHolder = new VoteOptionHolder();

            viewHolder.nameView = (TextView) convertView.findViewById(R.id.vote_name);
            viewHolder.checkView = (ImageView) convertView.findViewById(R.id.iv_select);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VoteOptionHolder) convertView.getTag();
        }
        // Both branches set visibility, so a recycled row never keeps a stale check mark.
        if (position == selectedIndex) {
            viewHolder.checkView.setVisibility(ImageView.VISIBLE);
        } else {
            viewHolder.checkView.setVisibility(ImageView.GONE);
        }
        viewHolder.nameView.setText(((PageBean) options.get(position)).getLabel());

        return convertView;
    }

}
