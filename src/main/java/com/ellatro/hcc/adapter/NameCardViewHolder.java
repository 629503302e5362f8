/*
 * Holds the avatar, name and accept-button views of one name-card row. NameCardAdapter2 stores it
 * as the row's tag and restyles the button on each bind.
 */
package com.ellatro.hcc.adapter;

import android.widget.TextView;

import com.ellatro.hcc.view.WebImageView;

/**
 * 名片联系人ViewHolder
 * 头像，用户名，是否接受
 *
 */
final class NameCardViewHolder {
    WebImageView headImage; //好友头像 网络图片
    TextView nameView; //名字
    TextView attentionView; //是否关注
    final NameCardAdapter2 outer;

    NameCardViewHolder(NameCardAdapter2 nameCardAdapter2) {
        this.outer = nameCardAdapter2;
    }
}
