/*
 * Handles the positive button of TwoDimCodeActivity's result dialog. It closes the dialog and
 * starts an AcceptFriendTask with the scanned resultText and 0, keeping the task in resultDisplay.
 */
package com.ellatro.hcc.activity;

import android.view.View;

class DialogYesClickListener implements View.OnClickListener {
    final TwoDimCodeActivity activity;
    DialogYesClickListener(TwoDimCodeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.resultDialog.dismiss();
        // 进行添加好友的http请求
        if(activity.resultDisplay != null) {
            // Cancels any earlier task so that only the newest add-friend request is held and
            // running.
            activity.resultDisplay.cancel(true);
            activity.resultDisplay = null;
        }
        activity.resultDisplay = new AcceptFriendTask(activity, activity.resultText,0);
        activity.resultDisplay.execute();
    }
}
