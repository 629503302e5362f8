/*
 * Feeds PartnersFragment's parallel groupData and childData lists to an ExpandableListView. Each
 * group shows its title on an open or closed background, and each partner shows its logo. The
 * adapter holds no data of its own and reads the fragment's lists on every call. Those lists must
 * therefore be changed on the UI thread and followed by notifyDataSetChanged, as both partner
 * tasks do.
 */
package com.ellatro.hcc.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellatro.hcc.model.AgendaBean;
import com.ellatro.hcc.model.AgendaSubBean;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.util.List;
import java.util.Map;

class PartnersAdapter extends BaseExpandableListAdapter {

	final PartnersFragment fragment;
	private int[] placeholderIcons = { R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher,
			R.drawable.ic_launcher };

	public PartnersAdapter(PartnersFragment partnersFragment) {
		fragment = partnersFragment;
	}

	/**
	 * Each groupData entry is a Map that keeps its AgendaBean under the GROUP_TITLE key.
	 */
	public AgendaBean getGroupItem(int position) {
		return (AgendaBean) ((Map) fragment.groupData.get(position))
				.get("GROUP_TITLE");
	}

	/**
	 * childData.get(i) is the List of child Maps for group i, and each Map keeps its AgendaSubBean
	 * under CHILD_TITLE.
	 */
	public AgendaSubBean getChildItem(int i, int j) {
		return (AgendaSubBean) ((Map) ((List) fragment.childData.get(i)).get(j))
				.get("CHILD_TITLE");
	}

	@Override
	public Object getChild(int i, int j) {
		return getChildItem(i, j);
	}

	@Override
	public long getChildId(int i, int j) {
		return j;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean flag,
			View view, ViewGroup viewgroup) {
		// A recycled row is reused as it is and is inflated only when the list passes none. The
		// logo is loaded again every time, because the row may have shown another partner.
		if (view == null)
			view = ((LayoutInflater) fragment
					.getActivity().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.partner_sub_item, null);
		WebImageView logoImageView = ((WebImageView) view
				.findViewById(R.id.partner_icon));
		String logoUrl = getChildItem(groupPosition, childPosition).getLogo();
		logoImageView.loadImage(fragment.getActivity(),
				logoUrl, R.drawable.partners_bg_default);
		return view;
	}

	@Override
	public int getChildrenCount(int i) {
		return ((List) fragment.childData.get(i)).size();
	}

	@Override
	public Object getGroup(int i) {
		return getGroupItem(i);
	}

	@Override
	public int getGroupCount() {
		return fragment.groupData.size();
	}

	@Override
	public long getGroupId(int i) {
		return i;
	}

	@Override
	public View getGroupView(int i, boolean flag, View view,
			ViewGroup viewgroup) {
		if (view == null)
			view = ((LayoutInflater) fragment
					.getActivity().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.partner_title, null);
		LinearLayout titleLinearLayout = ((LinearLayout) view
				.findViewById(R.id.group_title_ll));
		// flag is the group's expanded state, and it picks the open or closed header background.
		if (flag)
			titleLinearLayout
					.setBackgroundResource(R.drawable.partner_title_open);
		else
			titleLinearLayout
					.setBackgroundResource(R.drawable.partner_title_close);
		((TextView) view.findViewById(R.id.partners_title_TextView))
				.setText(getGroupItem(i).getTitle());
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int i, int j) {
		return true;
	}

}
