/*
 * Handles taps on a name-card row's accept button. It cancels any running accept task and, only
 * while the row is pending (age 1), shows the confirmation dialog shared through NameCardAdapter2,
 * creating it on first use. Each show attaches fresh no and yes listeners, and the yes listener
 * carries this row's position, so the single shared dialog always acts on the row tapped last.
 */
package com.ellatro.hcc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellatro.hcc.model.UserBean;
import com.ellatro.hcc.util.DialogUtil;
import com.hdll.toutiao.R;

/**
 * 接受好友点击事件
 */
class NameCardClickListener implements View.OnClickListener {
    private final int position;
    final NameCardAdapter2 outer;

    NameCardClickListener(NameCardAdapter2 nameCardAdapter2, int position) {
        this.outer = nameCardAdapter2;
        this.position = position;
    }

    @Override
    public void onClick(View paramView) {
        if (outer.acceptTask != null) { //取消已有的申请任务
            outer.acceptTask.cancel(true);
            outer.acceptTask = null;
        }
        //接受
        if ((((UserBean) outer.items.get(position)).age == 1)) {
            // The dialog and its view are created once and kept on the adapter. Later taps only
            // show them again. The cast requires the adapter's context to be an Activity.
            if (outer.dialog == null) {
                outer.dialogView = LayoutInflater.from(outer.context).inflate(
                        R.layout.add_friend_dialog, null);
                outer.dialog = DialogUtil.createDialog((Activity) outer.context,
                        outer.dialogView);
            }
            outer.dialog.show();
            TextView noView = (TextView) outer.dialogView
                    .findViewById(R.id.dialog_no);
            TextView yesView = (TextView) outer.dialogView
                    .findViewById(R.id.dialog_yes);
            // Listeners are replaced on every show, because the shared dialog would otherwise
            // still hold the position of an earlier row.
            noView.setOnClickListener(new DialogNoListener(this));
            yesView.setOnClickListener(new DialogYesListener(this, position));
        }
    }
}
