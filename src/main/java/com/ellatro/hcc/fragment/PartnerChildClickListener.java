/*
 * Opens PartnersDetailActivity for the tapped partner. It passes the partner's id, company name,
 * logo and link, plus a summary with the logo image prepended as HTML.
 */
package com.ellatro.hcc.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.ellatro.hcc.activity.PartnersDetailActivity;
import com.ellatro.hcc.model.AgendaSubBean;

import java.util.List;
import java.util.Map;

class PartnerChildClickListener implements ExpandableListView.OnChildClickListener {
	final PartnersFragment fragment;

	PartnerChildClickListener(PartnersFragment partnersFragment) {
		fragment = partnersFragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		AgendaSubBean partner = (AgendaSubBean) ((Map) ((List) fragment.childData
				.get(groupPosition)).get(childPosition)).get("CHILD_TITLE");
		String partnerId = new StringBuilder(String.valueOf(partner.getId2()))
				.toString();// 友友 ID
		// The summary extra is an img tag for the logo at 320 by 240, followed by the partner's
		// summary text.
		String html = "";
		// htmlEncode escapes quotes and angle brackets in the logo URL, so the URL cannot end the
		// single-quoted src attribute.
		String htmlaa = "<img src='" + TextUtils.htmlEncode(String.valueOf(partner.getLogo())) + "'"
				+ "width='320' height='240'>";
		html = html + htmlaa;
		Intent intent = new Intent();
		intent.putExtra("id", partner.getId2()); // 友友 ID
		intent.putExtra(PartnersDetailActivity.EXTRA_TITLE, partner.getCompanyName()); // 友友公司名称
		intent.putExtra("logo", partner.getLogo()); // 友友图标
		intent.putExtra("summary", new StringBuilder(String.valueOf(html)).append(partner.getSummary()).toString()); // 跳转页面数据
		intent.putExtra(PartnersDetailActivity.EXTRA_LINK_URL, partner.getLinkUrl());
		intent.setClass(fragment.getActivity(), PartnersDetailActivity.class);
		fragment.startActivity(intent);
		// Returning false reports the click to ExpandableListView as not handled.
		return false;
	}
}
