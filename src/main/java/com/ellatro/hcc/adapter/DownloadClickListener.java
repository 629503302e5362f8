/*
 * Starts an AttentionTask for the UserBean at its row, unless that user's count is already 1. The
 * adapter's listener field holds at most one such task at a time.
 */
package com.ellatro.hcc.adapter;

import android.view.View;

import com.ellatro.hcc.model.UserBean;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

class DownloadClickListener implements View.OnClickListener {
	final AddFriendAdapter owner;
	DownloadClickListener(AddFriendAdapter adapter, int i) {
		owner = adapter;
		position = i;
	}

	@Override
	public void onClick(View view) {
			// Any running task is cancelled before the count check, so even a tap that only shows
			// the wait toast stops the previous request.
			if (owner.listener != null) {
		        this.owner.listener.cancel(true);
		        this.owner.listener = null;
		    }
		// 已经发送请求了，不可以重复关注
		if (((UserBean) this.owner.friends.get(this.position)).getCount() == 1) {
			ToastUtil.show(this.owner.context, this.owner.context.getString(R.string.wait_confirm));
		} else {
			this.owner.listener = new  AttentionTask(this.owner, ((UserBean) owner.friends.get(this.position)).getName(), this.position);
			this.owner.listener.execute(new Void[0]);
		}
	}
	private final int position;
}
