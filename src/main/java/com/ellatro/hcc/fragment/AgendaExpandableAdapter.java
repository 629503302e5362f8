/*
 * Feeds an ExpandableListView whose groups are AgendaBeans and whose children are AgendaSubBeans.
 * Every view call looks its bean up again through the nested maps, and the visible frames, labels
 * and counts follow the bean's flags and the fragment's tabType. Each child row binds four click
 * listeners that hold the row's positions and this adapter. They use it to reach the fragment and
 * to read the bean again when tapped.
 */
package com.ellatro.hcc.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdll.toutiao.R;
import com.ellatro.hcc.model.AgendaBean;
import com.ellatro.hcc.model.AgendaSubBean;

import java.util.List;
import java.util.Map;

/**
 * groupItems holds maps keyed "GROUP_TITLE" holding an AgendaBean. childItems holds one list per
 * group of maps keyed "CHILD_TITLE" holding an AgendaSubBean. The two lists must stay
 * index-aligned, because group n reads its children from childItems.get(n).
 */
class AgendaExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * The owning fragment: the adapter reads its tabType and resources, and the click listeners
     * reach it through this field.
     */
    final AgendaListFragment activity;
    /**
     * Raw lists kept by reference, so changes the fragment makes to them show on the next redraw.
     */
    List childItems, groupItems;

    public AgendaExpandableAdapter(AgendaListFragment activity, List groupItems, List childItems) {
        this.activity = activity;
        this.childItems = childItems;
        this.groupItems = groupItems;
    }

    /**
     * Returns null when the map lacks the key; an index outside groupItems throws.
     */
    public AgendaBean getGroupItem(int groupPosition) {
        return (AgendaBean) ((Map) groupItems.get(groupPosition)).get("GROUP_TITLE");
    }

    /**
     * Walks the group's child list and then the child's map, with the same index and missing-key
     * rules as getGroupItem.
     */
    public AgendaSubBean getChildItem(int groupPosition, int childPosition) {
        return (AgendaSubBean) ((Map) ((List) childItems.get(groupPosition)).get(childPosition)).get("CHILD_TITLE");
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    /**
     * The id is the position inside its group, so the same id repeats across groups.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View view = null;
        // A recycled view keeps the visibility and text left by the row it last showed. Every
        // field below is therefore set again on each call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.agenda_sub_item, null);
        } else {
            view = convertView;
        }
        // Two pairs of frames follow: the order frames for the main room and the sub_order frames
        // for the sub entry. As the listeners bound below show, the plain frame of each pair
        // starts a booking and the success frame cancels it.
        LinearLayout agenda_date_ll = (LinearLayout) view.findViewById(R.id.agenda_date_ll);
        FrameLayout agenda_order_fl = (FrameLayout) view.findViewById(R.id.agenda_order_fl);
        FrameLayout agenda_order_success_fl = (FrameLayout) view.findViewById(R.id.agenda_order__success_fl);

        FrameLayout agenda_sub_order_fl = (FrameLayout) view.findViewById(R.id.agenda_sub_order_fl);
        FrameLayout agenda_sub_order_success_fl = (FrameLayout) view.findViewById(R.id.agenda_sub_order__success_fl);

        TextView child_item_date_tv = (TextView) view.findViewById(R.id.child_item_date_tv);
        // getDocPaths holds the begin date-time; its first 10 characters are the date part. A
        // shorter value throws here, because this call is not inside the try below.
        child_item_date_tv.setText(getChildItem(groupPosition, childPosition).getDocPaths().substring(0, 10));
        // Tabs 2, 4 and 3 set the same two button pairs. A flag of 1 shows the booked frame; any
        // other value shows the bookable one.
        if (activity.tabType == 2 || activity.tabType == 4) {
            if (getChildItem(groupPosition, childPosition).getIsMyOrder() == 1) {
                agenda_order_fl.setVisibility(View.GONE);
                agenda_order_success_fl.setVisibility(View.VISIBLE);
            } else {
                agenda_order_fl.setVisibility(View.VISIBLE);
                agenda_order_success_fl.setVisibility(View.GONE);
            }

            if (getChildItem(groupPosition, childPosition).getIsMyOrderSub() == 1) {

                agenda_sub_order_fl.setVisibility(View.GONE);
                agenda_sub_order_success_fl.setVisibility(View.VISIBLE);
            } else {
                agenda_sub_order_fl.setVisibility(View.VISIBLE);
                agenda_sub_order_success_fl.setVisibility(View.GONE);
            }

        }
        if (activity.tabType == 3) {
            if (getChildItem(groupPosition, childPosition).getIsMyOrderSub() == 1) {
                agenda_sub_order_fl.setVisibility(View.GONE);
                agenda_sub_order_success_fl.setVisibility(View.VISIBLE);
            } else {
                agenda_sub_order_fl.setVisibility(View.VISIBLE);
                agenda_sub_order_success_fl.setVisibility(View.GONE);
            }
            if (getChildItem(groupPosition, childPosition).getIsMyOrder() == 1) {
                agenda_order_fl.setVisibility(View.GONE);
                agenda_order_success_fl.setVisibility(View.VISIBLE);
            } else {
                agenda_order_fl.setVisibility(View.VISIBLE);
                agenda_order_success_fl.setVisibility(View.GONE);
            }

        }
        // This runs after the tab blocks on purpose. A status of 0 hides both frames of that pair
        // whatever the tab logic chose.
        if (getChildItem(groupPosition, childPosition).getOrderStatusSub() == 0) {
            agenda_sub_order_fl.setVisibility(View.GONE);
            agenda_sub_order_success_fl.setVisibility(View.GONE);

        }
        if (getChildItem(groupPosition, childPosition).getOrderStatus() == 0) {
            agenda_order_fl.setVisibility(View.GONE);
            agenda_order_success_fl.setVisibility(View.GONE);
        }
        // This is the same object that every getChildItem call in this method returns.
        AgendaSubBean bean = getChildItem(groupPosition, childPosition);

        if (bean.equals("")) {
            boolean val = bean.isSelected();
        }
        // On tab 1 the date header is always shown for the first child. Otherwise it shows only
        // when the bean is selected.
        if (childPosition == 0 && activity.tabType == 1) {
            agenda_date_ll.setVisibility(View.VISIBLE);
        } else {
            if (getChildItem(groupPosition, childPosition).isSelected()) {
                agenda_date_ll.setVisibility(View.VISIBLE);
            } else {
                agenda_date_ll.setVisibility(View.GONE);
            }
        }
        // New listeners are bound on every call. A recycled view therefore acts on the row it
        // currently shows, not the one it was inflated for.
        agenda_order_fl.setOnClickListener(new ListOrderClickListener(this,
                groupPosition, childPosition));
        // The success frames get the cancel listeners: the main-room pair cancels in mode 0 and
        // the sub-entry pair in mode 1.
        agenda_order_success_fl.setOnClickListener(new ListCancelOrderClickListener(this, groupPosition, childPosition));

        agenda_sub_order_fl.setOnClickListener(new ListReserveClickListener(this,
                groupPosition, childPosition));
        agenda_sub_order_success_fl.setOnClickListener(new ListCancelReserveClickListener(this, groupPosition, childPosition));

        ImageView isDetail = (ImageView) view.findViewById(R.id.isDetail);
        // A flag of 0 uses INVISIBLE rather than GONE, so the icon keeps its space and the row
        // layout does not shift.
        if (getChildItem(groupPosition, childPosition).getIsDetail() == 0) {
            isDetail.setVisibility(View.INVISIBLE);
        } else {
            isDetail.setVisibility(View.VISIBLE);
        }


        TextView desc_tv = (TextView) view.findViewById(R.id.agend_detail_time);
        // The same begin value that fed the date label above.
        String beginDate = getChildItem(groupPosition, childPosition).getDocPaths();

        String endTime = getChildItem(groupPosition, childPosition).getEndTime();
        // With begin "yyyy-MM-dd HH:mm:ss", substring(11, 16) gives "HH:mm". The end time keeps
        // everything after position 11. A value too short throws; the error is only logged and the
        // text keeps its earlier content.
        try {
            String bDate = beginDate.substring(11, 16);
            String eDate = endTime.substring(11);
            desc_tv.setText(bDate + "~" + eDate);
        } catch (Exception e) {
            Log.e("data", "\u02b1\ufffd\ufffd" + beginDate + "~" + endTime);
        }

        // Title, speaker and address are copied unchanged from the bean.
        TextView desc_tv_title = (TextView) view.findViewById(R.id.agenda_desc);
        desc_tv_title.setText(getChildItem(groupPosition, childPosition)
                .getTitle());

        TextView desc_tv_speaker = (TextView) view.findViewById(R.id.agenda_speaker);
        desc_tv_speaker.setText(getChildItem(groupPosition, childPosition)
                .getSpeaker());

        TextView addr_tv = (TextView) view.findViewById(R.id.agenda_address);
        addr_tv.setText(getChildItem(groupPosition, childPosition)
                .getAddress());

        // The tv1 views are the labels that read filled or order, and the count views show
        // booked/seats for each pair.
        TextView agenda_order_tv = (TextView) view.findViewById(R.id.agenda_order_tv1);
        TextView agenda_order_tv2 = (TextView) view.findViewById(R.id.agenda_sub_order_tv1);
        TextView segenda_order_count = (TextView) view.findViewById(R.id.agenda_order_count);
        TextView segenda_sub_order_count = (TextView) view.findViewById(R.id.agenda_sub_order_count);
        // Shown as booked/seats, e.g. 3 of 20 gives "3/20".
        segenda_sub_order_count.setText(getChildItem(groupPosition, childPosition).getOrderPersonCountSub() + "/" + getChildItem(groupPosition, childPosition).getSeatCountSub());

        // A row counts as full when the booked count equals the seat count exactly.
        if (getChildItem(groupPosition, childPosition).getOrderPersonCountSub() == getChildItem(groupPosition, childPosition).getSeatCountSub()) {
            agenda_order_tv2.setText(activity.getResources().getString(R.string.filled));
        } else {
            agenda_order_tv2.setText(activity.getResources().getString(R.string.order));
        }
        segenda_order_count.setText(getChildItem(groupPosition, childPosition).getOrderPersonCount() + "/" + getChildItem(groupPosition, childPosition).getSeatCount());
        // Only equality counts as full: 20 of 20 reads filled, but 21 of 20 reads order.
        if (getChildItem(groupPosition, childPosition).getOrderPersonCount() == getChildItem(groupPosition, childPosition).getSeatCount()) {
            agenda_order_tv.setText(activity.getResources().getString(R.string.filled));
        } else {
            agenda_order_tv.setText(activity.getResources().getString(R.string.order));
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // childItems needs an entry for every group index, or this throws.
        return ((List) childItems.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // The group count comes from groupItems alone, so childItems must be at least as long.
        return groupItems.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.meeting_agenda_title, null);
        } else {
            view = convertView;
        }
        LinearLayout meeting_title_ll = (LinearLayout) view.findViewById(R.id.meeting_title_ll);
        LinearLayout item_time_detail = (LinearLayout) view.findViewById(R.id.item_time_detail);

        // Tab 1 hides the group title block.
        if (activity.tabType == 1) {
            // Nothing here sets it back to VISIBLE, so a recycled group view stays hidden once tab
            // 1 has hidden it.
            meeting_title_ll.setVisibility(View.GONE);
        }
        TextView meeting_title_tv = (TextView) view.findViewById(R.id.agenda_hui_title);
        ImageView img_time = (ImageView) view.findViewById(R.id.img_time);


        // The clock icon is shown on every group.
        img_time.setVisibility(View.VISIBLE);
        // The title text is the raw begin time, and the day label below takes "MM-dd" from the
        // same string.
        meeting_title_tv.setText(getGroupItem(groupPosition).getBeginTime());


        TextView time_day_tv = (TextView) view.findViewById(R.id.agenda_day);
        // For a begin time in "yyyy-MM-dd..." form, substring(5, 10) gives "MM-dd". It throws on
        // values shorter than 10 characters.
        time_day_tv.setText(getGroupItem(groupPosition).getBeginTime()
                .substring(5, 10));

        TextView desc_tv = (TextView) view.findViewById(R.id.agenda_time);
        // The time label shows the raw end time, and the name label shows the group's address.
        desc_tv.setText(getGroupItem(groupPosition).getEndTime());
        TextView main_meeting_name = (TextView) view.findViewById(R.id.main_meeting_name);
        main_meeting_name.setText(getGroupItem(groupPosition).getAddress());

        ImageView agenda_isOpen = (ImageView) view.findViewById(R.id.group_isOpen);
        LinearLayout ll_title = (LinearLayout) view.findViewById(R.id.ll_title);

        // the color components are parsed but not applied to any view
        String agenda_color = getGroupItem(groupPosition).getRgbColor();
        String sprit = ".";
        String[] color = agenda_color.contains(sprit) ?
                agenda_color.split("\\.") : agenda_color.split(",");
        TextUtils.isEmpty(agenda_color);

        // The arrow icon follows the group's expanded state, set again on each redraw.
        if (isExpanded) {
            agenda_isOpen.setImageResource(R.drawable.agenda_open);
        } else {
            agenda_isOpen.setImageResource(R.drawable.agenda_close);
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child taps reach the list's OnChildClickListener, such as
        // AgendaListChildClickListener.
        return true;
    }
}
