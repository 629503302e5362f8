/*
 * Handles check-state changes for a CheckBox on the profile screen; the handler only casts the
 * sender to CheckBox and changes no state on the activity.
 */
package com.ellatro.hcc.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class CheckBoxChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    /**
     * Held only so the handler can reach the profile screen; it is never read in the code shown.
     */
    final PerfectUserInfoActivity activity;

    CheckBoxChangeListener(PerfectUserInfoActivity perfectuserinfoactivity) {
        super();
        activity = perfectuserinfoactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        CheckBox checkbox = (CheckBox) compoundbutton;
    }
}
