/*
 * Handles a tap on a document row. It stores the row position on the download activity and then
 * shows the save dialog. The dialog is built from saveDialogView on the first tap and reused after
 * that.
 */
package com.ellatro.hcc.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ellatro.hcc.util.DialogUtil;

/**
 * 文档项点击
 */
class DocItemClickListener implements AdapterView.OnItemClickListener {
	final DataDownloadActivity activity;

	DocItemClickListener(DataDownloadActivity paramDownloadActivity) {
		this.activity = paramDownloadActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int paramInt, long paramLong) {
		// Stored before the dialog appears so the dialog's actions can look up which file was
		// chosen.
		activity.selectedPosition = paramInt;
		if (activity.saveDialog == null)
			activity.saveDialog = DialogUtil.createDialog(activity, activity.saveDialogView);
		activity.saveDialog.show();
	}
}
