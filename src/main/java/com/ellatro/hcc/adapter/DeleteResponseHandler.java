/*
 * Receives the server reply to a feed delete request posted by DynamicAdapter.deleteItem.
 * onSuccess only parses the reply into result. onFinish then picks a toast from that value and, on
 * 1, removes the row and refreshes the list.
 */
package com.ellatro.hcc.adapter;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the delete reply. result stays -1 unless onSuccess(String) parses an integer "result" field.
 */
class DeleteResponseHandler extends AsyncHttpResponseHandler {
	final DynamicAdapter adapter;
	private int result = -1;
	private final Object item;

	/**
	 * Reads the item when the handler is built, which is when the delete request is posted, not
	 * when the reply arrives.
	 */
	DeleteResponseHandler(DynamicAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.item = adapter.items.get(position);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		DebugLog.debug("content = " + content);
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject json = new JSONObject(content);
				// getInt throws JSONException when "result" is missing or not numeric, and the
				// catch resets result to -1.
				result = json.getInt("result");
			} catch (JSONException e) {
				result = -1;
				e.printStackTrace();
			}
		} else {
			result = -1;
		}
	}

	@Override
	public void onFailure(Throwable error) {
		super.onFailure(error);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// onFinish runs after both success and failure, so a network error reaches here with
		// result still -1. A result of 0 and any unexpected value show the same try-later toast.
		switch (result) {
		case 0:// 删除失败
			ToastUtil.showToast(adapter.context,
					adapter.context.getResources().getString(R.string.dofail_try_later));
			break;
		case 1:// 删除成功
			ToastUtil.showToast(
					adapter.context,
					adapter.context.getResources().getString(R.string.delete_success));
			// Removes the item captured at construction, so earlier removals do not shift it.
			adapter.items.remove(item);
			adapter.notifyDataSetChanged();

			break;

		default:
			ToastUtil.showToast(adapter.context,
					adapter.context.getResources().getString(R.string.dofail_try_later));
			break;
		}
	}
}
