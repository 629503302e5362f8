/*
 * Binds a two-level agenda list in which each group row is a day or session header and each child
 * row is one topic with its time, title, speaker, address and two pairs of booking buttons. Both
 * levels read beans out of maps, groups under "GROUP_TITLE" and children under "CHILD_TITLE".
 * childItems holds one list per group, at the same index as groupItems. The fragment's tabIndex is
 * read on every bind and picks which blocks and buttons a row shows. Each bind attaches fresh
 * click listeners carrying the row's positions; those listeners start booking tasks that change
 * the beans and call notifyDataSetChanged to rebind.
 */
package com.ellatro.hcc.fragment;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellatro.hcc.model.AgendaBean;
import com.ellatro.hcc.model.AgendaSubBean;
import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

import java.util.List;
import java.util.Map;

class AgendaAdapter extends BaseExpandableListAdapter {

	/**
	 * Stores the given list objects themselves, so rows appended to them later appear after
	 * notifyDataSetChanged; title must hold group maps and child one list of child maps per group.
	 */
	public AgendaAdapter(AgendaFragment agendaFragment, List title,
			List child) {
		this.childItems = child;
		this.groupItems = title;
		this.activity = agendaFragment;
	}

	public AgendaBean getGroupItem(int i) {

		return (AgendaBean) ((Map) this.groupItems.get(i))
				.get("GROUP_TITLE");
	}

	/**
	 * Resolves childItems[i] as the group's list, then its j-th map, then the bean under
	 * "CHILD_TITLE"; the click listeners call it again at click time with the positions they
	 * captured.
	 */
	public AgendaSubBean getChildItem(int i, int j) {
		return (AgendaSubBean) ((Map) ((List) childItems.get(i))
				.get(j)).get("CHILD_TITLE");
	}

	public Object getChild(int i, int j) {
		return getChildItem(i, j);
	}

	/**
	 * Child ids are just positions within the group, so an id follows the position rather than the
	 * topic.
	 */
	public long getChildId(int i, int j) {
		return (long) j;
	}

	public View getChildView(int i, int j, boolean flag, View view,
			ViewGroup viewgroup) {
		// A recycled row is reused as is, so any visibility or text this method leaves unset keeps
		// the value from the child the row showed before.
		if (view == null) {
			view = ((LayoutInflater) activity.getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.agenda_sub_item, null);
		}

		LinearLayout linearlayout = (LinearLayout) view
				.findViewById(R.id.agenda_date_ll);
		// agenda_order_fl and its success frame form the room pair, and agenda_sub_order_fl and
		// its success frame the topic pair; in each pair one frame offers booking and the other
		// shows it is booked.
		FrameLayout framelayout = (FrameLayout) view
				.findViewById(R.id.agenda_order_fl);
		FrameLayout framelayout1 = (FrameLayout) view
				.findViewById(R.id.agenda_order__success_fl);
		FrameLayout framelayout2 = (FrameLayout) view
				.findViewById(R.id.agenda_sub_order_fl);
		FrameLayout framelayout3 = (FrameLayout) view
				.findViewById(R.id.agenda_sub_order__success_fl);
		LinearLayout linearlayout1 = (LinearLayout) view
				.findViewById(R.id.ll_agend_detail);
		TextView textview = (TextView) view
				.findViewById(R.id.tv_agenda_speaker);
		LinearLayout linearlayout2 = (LinearLayout) view
				.findViewById(R.id.ll_speaker);
		LinearLayout linearlayout3 = (LinearLayout) view
				.findViewById(R.id.ll_address);
		TextView textview1 = (TextView) view
				.findViewById(R.id.child_item_date_tv);
		// Shows the first ten characters of docPaths as the row date, e.g. "yyyy-MM-dd" from a
		// "yyyy-MM-dd hh:mm:ss" value; a shorter or null value throws here, outside any catch.
		textview1.setText(getChildItem(i, j).getDocPaths().substring(0, 10));
		// Tab 1 shows speaker and address without the detail block and hides all four booking
		// frames.
		if (activity.tabIndex == 1) {
			linearlayout1.setVisibility(View.GONE);
			linearlayout2.setVisibility(View.VISIBLE);
			linearlayout3.setVisibility(View.VISIBLE);
			framelayout.setVisibility(View.GONE);
			framelayout1.setVisibility(View.GONE);
			framelayout2.setVisibility(View.GONE);
			framelayout3.setVisibility(View.GONE);
			textview.setText("\ufffd\u02ff\ufffd");
		}
		// Tab 2 shows the detail block without speaker or address; each pair shows its booked
		// frame when the matching isMyOrder flag is 1 and its order frame otherwise.
		if (activity.tabIndex == 2) {
			
			linearlayout1.setVisibility(View.VISIBLE);
			linearlayout2.setVisibility(View.GONE);
			linearlayout3.setVisibility(View.GONE);
			if (((AgendaSubBean) getChildItem(i, j)).getIsMyOrder() == 1) {
				framelayout.setVisibility(View.GONE);
				framelayout1.setVisibility(View.VISIBLE);
			} else {
				framelayout.setVisibility(View.VISIBLE);
				framelayout1.setVisibility(View.GONE);
			}
			if (((AgendaSubBean) getChildItem(i, j)).getIsMyOrderSub() == 1) {
				framelayout2.setVisibility(View.GONE);
				framelayout3.setVisibility(View.VISIBLE);
			} else {
				framelayout2.setVisibility(View.VISIBLE);
				framelayout3.setVisibility(View.GONE);
			}
		}
		// Tab 3 shows detail, speaker and address together, with the same flag-driven pairs as tab
		// 2.
		if (this.activity.tabIndex == 3) {
			
			linearlayout1.setVisibility(View.VISIBLE);
			linearlayout2.setVisibility(View.VISIBLE);
			linearlayout3.setVisibility(View.VISIBLE);
			if (((AgendaSubBean) getChildItem(i, j)).getIsMyOrderSub() == 1) {
				framelayout2.setVisibility(View.GONE);
				framelayout3.setVisibility(View.VISIBLE);
			} else {
				framelayout2.setVisibility(View.VISIBLE);
				framelayout3.setVisibility(View.GONE);
			}

			if (((AgendaSubBean) getChildItem(i, j)).getIsMyOrder() == 1) {
				framelayout.setVisibility(View.GONE);
				framelayout1.setVisibility(View.VISIBLE);
			} else {
				framelayout.setVisibility(View.VISIBLE);
				framelayout1.setVisibility(View.GONE);
			}
			
		}
		
		// Tab 4 uses tab 1's layout but keeps the flag-driven booking pairs visible.
		if(this.activity.tabIndex==4){
			linearlayout1.setVisibility(View.GONE);
			linearlayout2.setVisibility(View.VISIBLE);
			linearlayout3.setVisibility(View.VISIBLE);
			if (((AgendaSubBean) getChildItem(i, j)).getIsMyOrder() == 1) {
				framelayout.setVisibility(View.GONE);
				framelayout1.setVisibility(View.VISIBLE);
			} else {
				framelayout.setVisibility(View.VISIBLE);
				framelayout1.setVisibility(View.GONE);
			}
			if (((AgendaSubBean) getChildItem(i, j)).getIsMyOrderSub() == 1) {
				framelayout2.setVisibility(View.GONE);
				framelayout3.setVisibility(View.VISIBLE);
			} else {
				framelayout2.setVisibility(View.VISIBLE);
				framelayout3.setVisibility(View.GONE);
			}
			textview.setText("\ufffd\u02ff\ufffd");
		}

		// These checks run after the tab blocks, so a status of 0 hides a pair whatever the tab
		// chose: orderStatus governs the topic pair and roomOrderStatus the room pair.
		if (((AgendaSubBean) this.getChildItem(i, j)).getOrderStatus() == 0) {

			framelayout2.setVisibility(View.GONE);
			framelayout3.setVisibility(View.GONE);
		}
		if (getChildItem(i, j).getRoomOrderStatus() == 0) {
			framelayout.setVisibility(View.GONE);
			framelayout1.setVisibility(View.GONE);
		}
		AgendaSubBean agendasubbean = (AgendaSubBean) this
				.getChildItem(i, j);
		if (agendasubbean.equals("")) {
			agendasubbean.isSelected();
		}
		// The date strip shows above the first child on tab 1, and otherwise only for a child
		// whose bean is marked selected.
		if (j == 0&&activity.tabIndex == 1) {
			linearlayout.setVisibility(View.VISIBLE);

		} else if (this.getChildItem(i, j).isSelected()) {
			linearlayout.setVisibility(View.VISIBLE);
		} else {
			linearlayout.setVisibility(View.GONE);
		}
		// Listeners are replaced on every bind so a recycled row's buttons act on the positions it
		// now shows; the room frames lead to mode 0 tasks and the topic frames to mode 1.
		framelayout.setOnClickListener(new OrderClickListener(this, i, j));
		framelayout1
				.setOnClickListener(new CancelOrderClickListener(this, i, j));
		framelayout2.setOnClickListener(new ReserveClickListener(this, i, j));
		framelayout3.setOnClickListener(new CancelReserveClickListener(this, i,
				j));
		ImageView imageview = (ImageView) view.findViewById(R.id.isDetail);
		// INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not a
		// detail page exists.
		if (getChildItem(i, j).getIsDetail() == 0) {
			imageview.setVisibility(View.INVISIBLE);
		} else {
			imageview.setVisibility(View.VISIBLE);
		}
		TextView textview2 = (TextView) view.findViewById(R.id.agend_detail_time);
		  String s = this.getChildItem(i, j).getDocPaths();
	      String s1 = this.getChildItem(i, j).getId();
	    	try{
	    	  // Builds "start~end" from character 11 up to three before the end; for a
	    	  // 19-character "yyyy-MM-dd hh:mm:ss" value that is indices 11 to 15, "hh:mm". Any
	    	  // failure is swallowed and leaves the previous text.
	    	  textview2.setText((new StringBuilder(String.valueOf(s.substring(11, s.length() - 3)))).append("~").append(s1.substring(11, s.length() - 3)).toString()
	        	  );
	    	}catch(Exception e){
	    		
	    	}
		  ((TextView) view.findViewById(R.id.agenda_desc))
					.setText(getChildItem(i, j).getTitle());
			((TextView) view.findViewById(R.id.agenda_speaker))
					.setText(getChildItem(i, j).getSpeaker());
			((TextView) view.findViewById(R.id.agenda_address))
					.setText(getChildItem(i, j).getAddress());
		TextView textview3 = (TextView) view
				.findViewById(R.id.agenda_order_tv1);
		TextView textview5 = (TextView) view
				.findViewById(R.id.agenda_sub_order_tv1);
		TextView textview4 = (TextView) view
				.findViewById(R.id.agenda_order_count);
		TextView textview6 = (TextView) view
				.findViewById(R.id.agenda_sub_order_count);
		
		// Shows the topic's booked count over its seats, e.g. "12/40"; equal counts such as 40/40
		// switch the label to the filled string, and any other pair gives the order string.
		textview6.setText((new StringBuilder(String.valueOf(getChildItem(i, j).getOrderPersonCountSub()))).append("/").append(getChildItem(i, j).getSeatCountSub()).toString()
		       );
		if (getChildItem(i, j).getOrderPersonCountSub() == getChildItem(i, j).getSeatCountSub()) {
			textview5.setText(activity.getResources().getString(R.string.filled));
		} else {
			textview5.setText(activity.getResources().getString(R.string.order));
		}

		 // Same count and label rule for the room pair, from orderPersonCount and seatCount.
		 textview4.setText((new StringBuilder(String.valueOf(getChildItem(i, j).getOrderPersonCount()))).append("/").append(getChildItem(i, j).getSeatCount()).toString()
			       );
		if (getChildItem(i, j).getOrderPersonCount() == getChildItem(i, j).getSeatCount()) {
			textview3.setText(activity.getResources().getString(R.string.filled));
		} else {
			textview3.setText(activity.getResources().getString(R.string.order));
		}
		return view;
	}

	/**
	 * Throws for a group index past the end of childItems, so both lists must stay the same
	 * length.
	 */
	public int getChildrenCount(int i) {
		return ((List) childItems.get(i)).size();
	}

	public Object getGroup(int i) {
		return getGroupItem(i);
	}

	public int getGroupCount() {
		return groupItems.size();
	}

	public long getGroupId(int i) {
		return (long) i;
	}

	/**
	 * flag is the group's expanded state; the header is filled from the group's AgendaBean.
	 */
	public View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = ((LayoutInflater) activity.getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.meeting_agenda_title, null);
		}
		LinearLayout linearlayout = (LinearLayout) view
				.findViewById(R.id.meeting_title_ll);
		LinearLayout linearlayout1 = (LinearLayout) view
				.findViewById(R.id.item_time_detail);
		TextView text = (TextView) view.findViewById(R.id.tv_airinfo);
		((TextView) view.findViewById(R.id.agenda_hui_title))
				.setText(getGroupItem(i).getTitle());
		TextView textview = (TextView) view
				.findViewById(R.id.agenda_day);
		String s = getGroupItem(i).getBeginTime();
		try{
			// Takes characters 5 to 9, e.g. "MM-dd" from a "yyyy-MM-dd" prefix; a short or null
			// beginTime is swallowed and leaves the old day text.
			textview.setText(s.substring(5, 10));
		}catch(Exception e){
			
		}
		
		// On tabs 1 and 4 every header renders the fragment's searchResult as HTML, with images
		// fetched through the getter from the fragment's helper.
		if (activity.tabIndex == 1||activity.tabIndex ==4) {
			text.setVisibility(View.VISIBLE);
			DebugLog.error(activity.searchResult);
			Html.ImageGetter imgGetter = activity.activityHelper.a( 0,activity.searchResult, text);   
			text.setText(Html.fromHtml(activity.searchResult, imgGetter, null));
		}
		
		TextView textview1 = (TextView) view
				.findViewById(R.id.agenda_time);

		// End time and address are written only when non-empty, so a recycled header keeps the
		// previous group's text when these are blank.
		if (!TextUtils.isEmpty(getGroupItem(i).getEndTime())) {
	
			textview1.setText(getGroupItem(i).getEndTime());
		}
		TextView textview2 = (TextView) view
				.findViewById(R.id.main_meeting_name);
		if (!TextUtils
				.isEmpty(((AgendaBean) getGroupItem(i))
						.getAddress())) {
			textview2.setText(getGroupItem(i).getAddress());
		}
		ImageView imageview = (ImageView) view
				.findViewById(R.id.group_isOpen);
		LinearLayout linearlayout2 = (LinearLayout) view
				.findViewById(R.id.ll_title);
		if (!TextUtils.isEmpty(getGroupItem(i).getRgbColor())) {
			String rgbColor = getGroupItem(i).getRgbColor();
			if (rgbColor.contains(".")) {
				rgbColor.split("\\.");
			} else {
				rgbColor.split(",");
			}
		}
		// An expanded group shows the open icon and the time detail strip, except on tabs 1 and 4
		// where the strip stays hidden; a collapsed group shows the close icon and hides the
		// strip.
		if (flag) {
			imageview.setImageResource(R.drawable.agenda_open);
			linearlayout1.setVisibility(View.VISIBLE);
			if(activity.tabIndex == 1||activity.tabIndex == 4){
				linearlayout1.setVisibility(View.GONE);
				
			}
		} else {
			imageview.setImageResource(R.drawable.agenda_close);
			linearlayout1.setVisibility(View.GONE);
		}
		return view;

	}

	/**
	 * Ids are positions, so they stay stable only while no rows are inserted or removed before a
	 * given position.
	 */
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Returning true lets the list deliver child clicks to its OnChildClickListener.
	 */
	public boolean isChildSelectable(int i, int j) {
		return true;
	}

	/**
	 * The owning fragment, used for inflation, resources, tabIndex, searchResult and
	 * showTipDialog; the listeners also hand it to the booking tasks.
	 */
	final AgendaFragment activity;
	List groupItems;
	List childItems;

}
