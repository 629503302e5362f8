/*
 * Holds the title, read count, praise count, time and image views of one news row. InfoAdapter
 * stores it as the row's tag so the views are looked up only once.
 */
package com.ellatro.hcc.adapter;

import android.widget.TextView;

import com.ellatro.hcc.view.WebImageView;

/**
 * 资讯列表对应的viewholder
 */
final class InfoItemViewHolder {
    TextView titleView; //标题
    TextView readView; // 多少人看过
    TextView loveView; // 多少人赞过
    TextView timeView; // 创建时间
    WebImageView imageView; // 图片
    final InfoAdapter outer;

    InfoItemViewHolder(InfoAdapter infoAdapter) {
        this.outer = infoAdapter;
    }
}
