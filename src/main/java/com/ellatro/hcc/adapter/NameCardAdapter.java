/*
 * Binds PersonBean items into a name-card list grouped by letter. Each row shows a name, company,
 * position, a letter header, an exchange status label and an avatar. A header appears only when a
 * row's getRemark differs from the previous row's, so items must already be sorted by that value.
 * Each bind attaches a new AttentionClickListener to the status label. That listener and its
 * dialog handlers read items, context and task from this adapter, which is why those fields are
 * package-visible.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatro.hcc.model.PersonBean;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.util.ArrayList;

/**
 * 名片列表适配器
 * 
 * 
 */
public class NameCardAdapter extends BaseAdapter{
	
	private LayoutInflater inflater = null;
	/**
	 * Shared with AttentionClickListener, which reads the PersonBean at its position to decide
	 * whether to open the dialog.
	 */
	ArrayList items = null;
	Context context;
	/**
	 * Holds the current FollowTask so that a later click can cancel it first.
	 */
	FollowTask task; 
	
	public NameCardAdapter(ArrayList items, Context context){
		
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		NameCardHolder holder = null;
		if (convertView == null) {
			// 定义一个布局
			convertView = inflater.inflate(R.layout.hwmeeting_namecard_item,
					null);
			holder = new NameCardHolder();
			convertView.setTag(holder);
			holder.picture = (WebImageView) convertView.findViewById(R.id.web_head_icon);
			holder.name = (TextView) convertView
					.findViewById(R.id.card_holder_name);
			holder.company = (TextView) convertView
					.findViewById(R.id.card_holder_company);
			holder.position = (TextView) convertView
					.findViewById(R.id.card_holder_position);
			holder.gender = (ImageView) convertView
					.findViewById(R.id.card_holder_gender);
			holder.status = (ImageView) convertView
					.findViewById(R.id.card_holder_status);
			holder.type = (TextView) convertView
					.findViewById(R.id.card_holder_type);
			holder.alpha=(TextView) convertView.findViewById(R.id.alpha);
			holder.attention=(TextView) convertView.findViewById(R.id.tv_isattention);
			// The label's original colors are stored under its own id as the tag key. States 0 and
			// 2 can then restore them after state 1 has turned the text white on a recycled row.
			holder.attention.setTag(R.id.tv_isattention, holder.attention.getTextColors());
		} else {
			holder = (NameCardHolder) convertView.getTag();
		}

		// The getter behind each view is fixed here: name from getAvatar, company from getEmail
		// and position from getAddress.
		holder.name.setText(((PersonBean) items.get(position)).getAvatar());
		holder.company.setText(((PersonBean) items.get(position)).getEmail());
		holder.position.setText(((PersonBean) items.get(position)).getAddress());
		
		String name=((PersonBean) items.get(position)).getRemark();//首字母
		// The first row is compared against " ", so it gets a header unless its letter is a single
		// space. For example, letters A, A, B give headers at rows 0 and 2 only.
		String prefix=  position-1>=0? ((PersonBean) items.get(position-1)).getRemark():" ";//前一个字母
		if(!prefix.equals(name)){
			holder.alpha.setVisibility(View.VISIBLE);
			holder.alpha.setText(name);
		}else {
			holder.alpha.setVisibility(View.GONE);
		}
		
		//是否关注
		
		if(((PersonBean) items.get(position)).getAge()!=null){
			if(((PersonBean) items.get(position)).getAge()==0){
				holder.attention.setText(context.getString(R.string.wait_confirm));
				holder.attention.setTextColor((ColorStateList) holder.attention.getTag(R.id.tv_isattention));
				// Clearing the background removes the drawable that state 1 may have set on this
				// view before it was recycled.
				holder.attention.setBackgroundDrawable(null);
			}else if(((PersonBean) items.get(position)).getAge()==2){
				holder.attention.setText(context.getString(R.string.followed));
				holder.attention.setTextColor((ColorStateList) holder.attention.getTag(R.id.tv_isattention));
				holder.attention.setBackgroundDrawable(null);
			}else if(((PersonBean) items.get(position)).getAge()==1){
				
				holder.attention.setText(context.getString(R.string.confirm_exchange));
				holder.attention.setTextColor(Color.parseColor("#FFFFFF"));
				holder.attention.setBackgroundResource(R.drawable.unattention);
			}
		}
		
		//当对方请求交换时，被请求人可以点击交换
		holder.attention.setOnClickListener(new AttentionClickListener(this, position));
		
		// The picture is loaded only when getName gives a non-empty path; otherwise the row shows
		// the placeholder.
		if (!TextUtils.isEmpty(((PersonBean) items.get(position)).getName())) {
			
			// The path is passed to loadImage unchanged, without the host prefix that the comment
			// and praise adapters add.
			holder.picture.loadImage(context, 
					((PersonBean) items.get(position)).getName(),
					R.drawable.user_icon, 1, true);
		} else {
			holder.picture.loadImage(context, null, R.drawable.user_icon, 1, true);
		}
		
		
		return convertView;
	}
}
