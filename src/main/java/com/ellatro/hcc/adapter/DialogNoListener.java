/*
 * Closes the accept dialog of the NameCardAdapter2 reached through its NameCardClickListener,
 * without starting any task.
 */
package com.ellatro.hcc.adapter;

import android.view.View;

class DialogNoListener implements View.OnClickListener {
    final NameCardClickListener outer;

    DialogNoListener(NameCardClickListener nameCardClickListener) {
        this.outer = nameCardClickListener;
    }

    @Override
    public void onClick(View paramView) {
        outer.outer.dialog.dismiss();
    }
}
