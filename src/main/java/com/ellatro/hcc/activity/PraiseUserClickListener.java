/*
 * Opens the profile of a user who liked the feed. The clicked view's id is the praiseList index
 * that DynamicDetailHandler assigned, and that Profile's name holds the user id.
 */
package com.ellatro.hcc.activity;

import android.view.View;

import com.ellatro.hcc.model.Profile;

/**
 * 点赞用户列表项点击
 */
class PraiseUserClickListener implements View.OnClickListener {
    final DynamicDetailHandler handler;

    PraiseUserClickListener(DynamicDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.openUser(((Profile) handler.activity.praiseList.get(v.getId())).getName());//这是另一个人的id  
    }
}
