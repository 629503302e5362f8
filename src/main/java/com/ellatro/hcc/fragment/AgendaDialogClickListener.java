/*
 * Handles the action button of the tip dialog built by AgendaListFragment.showTipDialog. It opens
 * one of three screens from the owning fragment and then closes the dialog. The dialog type passed
 * in must match the one used to pick the dialog text, so the button leads where its label says.
 */
package com.ellatro.hcc.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ellatro.hcc.activity.ApplyTicketActivity;
import com.ellatro.hcc.activity.LoginActivity;
import com.ellatro.hcc.activity.PerfectUserInfoActivity;

class AgendaDialogClickListener implements View.OnClickListener {
    final AgendaListFragment owner;
    private final Dialog dialog;
    private final int dialogType;

    AgendaDialogClickListener(AgendaListFragment fragment, int dialogType, Dialog dialog) {
        this.owner = fragment;
        this.dialogType = dialogType;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Type 1 opens login and type 2 opens the user-info screen. Any other value, such as 3,
        // falls through to the ticket application screen. The dialog is dismissed after whichever
        // screen is started.
        if (dialogType == 1) {
            Intent gotoLogin = new Intent(owner.getActivity(), LoginActivity.class);
            owner.startActivity(gotoLogin);
        } else if (dialogType == 2) {
            Intent gotoPerfect = new Intent(owner.getActivity(),
                    PerfectUserInfoActivity.class);
            owner.startActivity(gotoPerfect);
        } else {
            Intent gotoApply = new Intent(owner.getActivity(),
                    ApplyTicketActivity.class);
            owner.startActivity(gotoApply);
        }
        dialog.dismiss();
    }
}
