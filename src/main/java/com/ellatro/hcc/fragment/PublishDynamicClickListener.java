/*
 * Starts the publish-dynamic activity when DataTabFragment's top-bar right button is tapped, using
 * the fragment's activity as the context.
 */
package com.ellatro.hcc.fragment;

import android.content.Intent;
import android.view.View;

import com.ellatro.hcc.activity.HwmeetingFaBuDongTai;

/** 打开发布动态界面 */
class PublishDynamicClickListener implements View.OnClickListener {
	final DataTabFragment fragment;
	PublishDynamicClickListener(DataTabFragment item){
		fragment = item;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),HwmeetingFaBuDongTai.class);
		fragment.startActivity(intent);
	}
}
