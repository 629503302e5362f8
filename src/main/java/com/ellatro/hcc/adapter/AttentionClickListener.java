/*
 * Handles a tap on a name-card row's status label. It first cancels any FollowTask the shared
 * adapter holds. Then, only when that row's PersonBean age is 1, it asks for confirmation in a
 * dialog whose buttons are handled by ConfirmClickListener and CancelClickListener.
 */
package com.ellatro.hcc.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.ellatro.hcc.model.PersonBean;
import com.hdll.toutiao.R;

class AttentionClickListener implements View.OnClickListener {

	/**
	 * Shared with the dialog button listeners, which are given this listener rather than the
	 * adapter itself.
	 */
	final NameCardAdapter adapter ;
	private final int position;

	AttentionClickListener(NameCardAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		
		/* 取消之前的 */
		if (null != adapter.task) {
			// The reference is cleared after cancelling, so the next tap does not cancel the same
			// task twice.
			adapter.task.cancel(true);
			adapter.task = null;
		}
		
		// getAge is checked for null before the comparison, because comparing a null Integer with
		// 1 would unbox it and throw. Ages 0, 2 or any other value do nothing beyond the cancel
		// above.
		if(((PersonBean)adapter.items.get(position)).getAge()!=null
				&& ((PersonBean)adapter.items.get(position)).getAge()==1){//点击换名片
			Dialog dialog = new AlertDialog.Builder(adapter.context)
			.setCancelable(true)
			.setTitle(adapter.context.getString(R.string.point))
			.setMessage(adapter.context.getString(R.string.alert_display))
			.setPositiveButton(adapter.context.getString(R.string.confirm), new ConfirmClickListener(this, position))
			.setNegativeButton(adapter.context.getString(R.string.cancel), new CancelClickListener(this))
			.create();
			dialog.setCanceledOnTouchOutside(false);//按外部无法取消
			dialog.show();
			
		}
	}
}
