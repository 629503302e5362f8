package com.ellatro.hcc.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.ellatro.hcc.activity.AdvanceAgendaSubActivity;
import com.ellatro.hcc.model.AgendaSubBean;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.util.List;
import java.util.Map;

/**
 * 议程二级菜单单击事件
 * 
 */
class AgendaChildClickListener implements ExpandableListView.OnChildClickListener {
	final AgendaFragment outer;
	List items;
	
	public AgendaChildClickListener(AgendaFragment agendaFragment, List paramList) {
		this.outer = agendaFragment;
		this.items = paramList;
	}

	/**
	 * items holds one list per group of child maps, and the bean is stored under "CHILD_TITLE".
	 * Network type 0 gets a long toast. Otherwise the detail opens only when isDetail is 1 and
	 * AppConfig.loggedIn is set, else tip dialog 1. Returns false.
	 */
	public boolean onChildClick(ExpandableListView parent, View paramView,
			int groupPosition, int childPosition, long paramLong) {
		AgendaSubBean rtn = (AgendaSubBean) ((Map) ((List) this.items
				.get(groupPosition)).get(childPosition)).get("CHILD_TITLE");
		if (CommonUtils.getNetworkType(this.outer.getActivity()) == 0) {
			Toast.makeText(this.outer.getActivity(),
					this.outer.getString(R.string.no_network), 1).show();
		} else if (1 == rtn.getIsDetail() && AppConfig.loggedIn) {
			// id2 is passed to the detail screen as a string under "topicid".
			String agid = rtn.getId2() + "";
			Intent i = new Intent();
			i.putExtra("topicid", agid);
			i.putExtra("agendaaddress", rtn.getAddress());
			i.setClass(this.outer.getActivity(), AdvanceAgendaSubActivity.class);
			this.outer.startActivity(i);
		} else {
			this.outer.showTipDialog(1);
		}
		return false;
	}
}
