/*
 * Builds the side-menu rows. Each row shows a title with an icon on its left, and the icon comes
 * from the fixed icons array at the same index as the title.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hdll.toutiao.R;

public class LeftMenuAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	/**
	 * There are twelve icons, matched to titles by position. The titles array may have at most
	 * twelve entries, because getView indexes this array with the title's position.
	 */
	private int[] icons = new int[]{R.drawable.homeitem_icon1,R.drawable.homeitem_icon2,R.drawable.homeitem_icon3,R.drawable.homeitem_icon4,R.drawable.homeitem_icon6,
			R.drawable.homeitem_icon7,R.drawable.homeitem_icon8,R.drawable.homeitem_icon11,R.drawable.homeitem_icon_yaoyiyao,R.drawable.homeitem_icon12,R.drawable.homeitem_icon13,R.drawable.homeitem_icon14};
	private String[] titles;
	private Context context;
	private int selectedIndex = -1;
	
	/**
	 * notifyDataSetChanged makes the list rebind its visible rows after the index is stored.
	 */
	public void setSelectedIndex(int selectedIndex){
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}
	
	public LeftMenuAdapter(Context context, String[] titles){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return this.titles.length;
	}

	@Override
	public Object getItem(int arg0) {
		return titles[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no holder is needed.
		convertView = inflater.inflate(R.layout.leftfragment_item, null);
		TextView text = (TextView) convertView.findViewById(R.id.left_item_text);
		Drawable drawable= context.getResources().getDrawable(icons[arg0]);  
		// Bounds are required here because setCompoundDrawables does not size the drawable itself.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
		text.setText(titles[arg0]);
		text.setCompoundDrawables(drawable, null, null, null);
		return convertView;
	}

}
