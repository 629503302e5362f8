/*
 * Adapts a list of UserBean contacts to name-card rows with an accept button, and holds the state
 * its listeners and task share. getView reuses rows through a NameCardViewHolder in the view tag,
 * shows code as the name, loads the avatar from title plus a fixed suffix, and styles the button
 * by age. NameCardClickListener creates dialog and dialogView once and reuses them.
 * NameCardClickListener and DialogYesListener cancel and replace acceptTask. AcceptFriendTask sets
 * age to 2 and calls notifyDataSetChanged so the row redraws as accepted.
 */
package com.ellatro.hcc.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.hcc.model.UserBean;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.util.ArrayList;

/**
 * 名片联系人列表
 */
public class NameCardAdapter2 extends BaseAdapter {
    private LayoutInflater inflater = null;
    /**
     * Package-visible because the click listeners and AcceptFriendTask read rows from it by
     * position.
     */
    ArrayList items = null;
    /**
     * Must be an Activity, because NameCardClickListener casts it when it builds the dialog.
     */
    Context context;
    Dialog dialog; //接受好友
    View dialogView; //接受好友
    AcceptFriendTask acceptTask ; //接受好友的任务，重新开始前先取消已有的任务

    public NameCardAdapter2(ArrayList list, Context ctx) {
        items = list;
        context = ctx;
        inflater = LayoutInflater.from(context);
    }

    public UserBean getItemAt(int index) {
        return (UserBean) items.get(index);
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
        NameCardViewHolder viewHolder = null;
        // A row is inflated and its three views looked up only when there is no recycled row, and
        // the holder then rides in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hwmeeting_namecard_item, null);
            viewHolder = new NameCardViewHolder(this);
            convertView.setTag(viewHolder);

            viewHolder.headImage = (WebImageView) convertView
                    .findViewById(R.id.web_head_icon); //头像
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.card_holder_name); //名字
            viewHolder.attentionView = (TextView) convertView
                    .findViewById(R.id.tv_isattention); //是否关注
        } else {
            viewHolder = (NameCardViewHolder) convertView.getTag();
        }
        /**
         * 动态加载View，显示数据
         */
        viewHolder.nameView.setText(((UserBean) items.get(position)).code); //显示名全称
        String headImageUrl = ((UserBean) items.get(position)).title + "@160w_95Q_1x.jpg";
        viewHolder.headImage.loadImage(context, headImageUrl,
                R.drawable.user_icon, 20, true); //头像
        if (((UserBean) items.get(position)).age == 1) { //1为待接受，2为已接受
            viewHolder.attentionView.setVisibility(View.VISIBLE);
            viewHolder.attentionView.setBackgroundResource(R.drawable.accept_selector);
            viewHolder.attentionView.setText(R.string.accept); //接受
        } else if (((UserBean) items.get(position)).age == 2) {
            viewHolder.attentionView.setVisibility(View.VISIBLE);
            viewHolder.attentionView.setText(R.string.accepted); //已接受
            viewHolder.attentionView.setTextColor(context.getResources().getColor(
                    R.color.light_gray));
            viewHolder.attentionView.setBackgroundDrawable(null);
        }
        // 接受按钮点击事件
        viewHolder.attentionView.setOnClickListener(new NameCardClickListener(this, position));
        return convertView;
    }
}
