/*
 * Adapts a list of NewsBean items to news rows and reuses recycled rows. A row is inflated only
 * when convertView is null, and its InfoItemViewHolder is stored as the view's tag so later calls
 * reach the views without findViewById. Title, comment count, praise count and creation time are
 * copied from the item into the row.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.hcc.model.NewsBean;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表
 *
 */
public class InfoAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List items = new ArrayList<>();
    private Context context;

    public InfoAdapter(Context ctx, List data) {
        this.items = data;
        this.context = ctx;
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
    public View getView(int position, View convertView, ViewGroup viewgroup) {
        InfoItemViewHolder viewHolder = null;
        // A null convertView means the list has no row to recycle, so one is inflated and its
        // views are looked up once.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.info_item, null);
            viewHolder = new InfoItemViewHolder(this);
            // The tag holds the same holder object whose fields are filled just below, so setting
            // it before the lookups is fine.
            convertView.setTag(viewHolder);
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.info_title);
            viewHolder.imageView = (WebImageView) convertView
                    .findViewById(R.id.info_imagehead);
            viewHolder.readView = (TextView) convertView
                    .findViewById(R.id.info_item_read);
            viewHolder.loveView = (TextView) convertView
                    .findViewById(R.id.info_item_love);
            viewHolder.timeView = (TextView) convertView
                    .findViewById(R.id.info_item_createtime);
        } else {
            // A recycled row carries the holder stored when it was inflated.
            viewHolder = (InfoItemViewHolder) convertView.getTag();
        }
        /**
         * 动态加载View，显示数据
         */
        NewsBean item = (NewsBean) items.get(position);
        // The list must hold a NewsBean at every position, or the cast above throws.
        viewHolder.titleView.setText(item.getTitle());

        // Appending to a StringBuilder turns the count into text, so setText receives a
        // CharSequence. Passing an int directly would call the overload that treats it as a string
        // resource id.
        viewHolder.readView.setText(new StringBuilder().append(item.getCommentsCount()).toString());
        viewHolder.loveView.setText(new StringBuilder().append(item.getPraiseCount()).toString());
        viewHolder.timeView.setText(item.getCreateTime());
        return convertView;
    }
}
