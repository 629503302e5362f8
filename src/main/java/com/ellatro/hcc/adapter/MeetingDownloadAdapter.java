/*
 * Backs a list of Pair entries and shows each entry's getFirst() value as a row title. Rows are
 * recycled through a MeetingDownloadHolder kept in the view tag. The list is held by reference, so
 * changes to it show after notifyDataSetChanged.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.hcc.model.Pair;
import com.hdll.toutiao.R;

import java.util.ArrayList;

public class MeetingDownloadAdapter extends BaseAdapter
{
    private LayoutInflater inflater = null;

    private Context context = null;

    private ArrayList<Pair> items = null;

    public MeetingDownloadAdapter(ArrayList<Pair> pairs, Context context)
    {
        super();
        this.items = pairs;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MeetingDownloadHolder holder;
        
        // The layout is inflated only when no recycled row is offered. Otherwise the cached holder
        // is reused, which avoids repeated findViewById calls.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.hwmeeting_download_item,
                    null);
            holder = new MeetingDownloadHolder(this);
            convertView.setTag(holder);
            holder.title = (TextView) convertView.findViewById(R.id.tv_data_title);
            
        }
        else
        {
            holder = (MeetingDownloadHolder) convertView.getTag();
        }

        // The title is reset on every bind, so a recycled row never shows the previous entry's
        // text.
        holder.title.setText(items.get(position).getFirst());

        return convertView;
    }

}
