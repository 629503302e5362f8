/*
 * Backs a list of Badge entries, one row per badge, showing its label. The icon and text colour
 * depend on whether the badge's count is zero. getView reuses recycled rows through a
 * ConsultQuestionHolder stored as the view's tag, so findViewById runs only when a row is first
 * inflated. The list passed in is held by reference, so changes to it show after
 * notifyDataSetChanged.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatro.hcc.model.Badge;
import com.hdll.toutiao.R;

import java.util.ArrayList;

public class ConsultQuestionAdapter extends BaseAdapter
{
    private LayoutInflater inflater = null;

    private Context context = null;

    private ArrayList<Badge> items = null;

    public ConsultQuestionAdapter(ArrayList<Badge> badges, Context context)
    {
        super();
        this.items = badges;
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
        ConsultQuestionHolder holder;
        
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // two views are cached in a new holder; a recycled row already carries that holder in its
        // tag.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.consultant_question_item2,
                    null);
            holder = new ConsultQuestionHolder(this);
            convertView.setTag(holder);
            holder.title = (TextView) convertView.findViewById(R.id.consult_question_title);
            holder.icon =(ImageView) convertView.findViewById(R.id.consult_question_icon);
            
        }
        else
        {
            holder = (ConsultQuestionHolder) convertView.getTag();
        }

        holder.title.setText(items.get(position).getLabel());
        // The count picks between two looks. A count of 0 gets the question icon and the
        // top_bar_download colour, and any other count, negative included, gets the result icon
        // and black. Both branches set the icon and the colour, so a recycled row never keeps the
        // previous badge's style.
        if(items.get(position).getCount() == 0){
            holder.icon.setImageResource(R.drawable.consultant_question2);
            holder.title.setTextColor(context.getResources().getColor(R.color.top_bar_download));
        }else{
            holder.icon.setImageResource(R.drawable.consultant_result1);
            holder.title.setTextColor(context.getResources().getColor(R.color.black));
        }

        return convertView;
    }

}
