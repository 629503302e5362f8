/*
 * Switches a feed row's sortIndex between collapsed (1) and expanded (0), then calls
 * notifyDataSetChanged. FeedAdapter then redraws the row with at most 5 lines or at most 20 lines.
 */
package com.ellatro.hcc.adapter;

import android.view.View;

import com.ellatro.hcc.model.Session;

class ExpandClickListener2 implements View.OnClickListener
{
    private final int position;
    final FeedAdapter outer;

    ExpandClickListener2(FeedAdapter adapter, int position)
    {
        outer = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // Any value other than 1, including 0, becomes 1.
        if (((Session)outer.items.get(position)).sortIndex==1){
            ((Session)outer.items.get(position)).setSortIndex(0);
            outer.notifyDataSetChanged();
        } else{
            ((Session)outer.items.get(position)).setSortIndex(1);
            outer.notifyDataSetChanged();
        }
    }
}
