/*
 * Feeds a list of strings to a drop-down list on the profile screen. Each row shows one entry and
 * carries an ItemClickListener that copies the entry into targetView. Rows are reused through the
 * view-holder pattern: a newly inflated row gets an ItemViewHolder stored as its tag, and a
 * recycled row gets its holder back from that tag.
 */
package com.ellatro.hcc.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hdll.toutiao.R;

import java.util.List;

class ItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final PerfectUserInfoActivity activity;
    List items;
    TextView targetView;

    public ItemAdapter(PerfectUserInfoActivity perfectuserinfoactivity, List list, TextView textview) {
        super();
        inflater = null;
        activity = perfectuserinfoactivity;
        items = list;
        targetView = textview;
        inflater = LayoutInflater.from(perfectuserinfoactivity);
    }

    @Override
    public int getCount() {
        // items must be non-null; its size sets how many rows the list asks for.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids stay stable only while the list keeps its order.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemviewholder;
        ItemViewHolder itemviewholder1;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item, null);
            itemviewholder1 = new ItemViewHolder(activity);
            convertView.setTag(itemviewholder1);
            itemviewholder1.textView = (TextView) convertView.findViewById(R.id.sp_item);
        } else {
            itemviewholder1 = (ItemViewHolder) convertView.getTag();
        }
        itemviewholder = itemviewholder1;
        // The cast assumes every entry is a CharSequence such as a String; any other type throws
        // ClassCastException.
        itemviewholder.textView.setText((CharSequence) items.get(position));
        // A fresh listener is set on every bind, because a recycled row would otherwise keep the
        // position of the entry it showed before.
        itemviewholder.textView.setOnClickListener(new ItemClickListener(this, position));
        return convertView;
    }
}
