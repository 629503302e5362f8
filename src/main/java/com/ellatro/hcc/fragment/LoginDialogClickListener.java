/*
 * Handles the action button of NewsFragment's tip dialog: type 1 opens login, every other type
 * opens the user-info screen, and the dialog is then dismissed. It follows
 * AgendaDialogClickListener without the ticket application case.
 */
package com.ellatro.hcc.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ellatro.hcc.activity.LoginActivity;
import com.ellatro.hcc.activity.PerfectUserInfoActivity;

class LoginDialogClickListener implements View.OnClickListener {
    final NewsFragment owner;
    private final Dialog dialog;
    private final int dialogType;

    LoginDialogClickListener(NewsFragment fragment, int dialogType, Dialog dialog) {
        this.owner = fragment;
        this.dialogType = dialogType;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialogType == 1) {
            Intent gotoLogin = new Intent(owner.getActivity(), LoginActivity.class);
            owner.startActivity(gotoLogin);
        } else {
            Intent gotoPerfect = new Intent(owner.getActivity(),
                    PerfectUserInfoActivity.class);
            owner.startActivity(gotoPerfect);
        }
        dialog.dismiss();
    }
}
