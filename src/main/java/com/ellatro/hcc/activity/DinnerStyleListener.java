/*
 * Turns the checked button of a diet-style radio group into a short code string on the profile
 * activity's foodType field. SaveProfileTask later posts that field as dinnerstyle.
 */
package com.ellatro.hcc.activity;

import android.widget.RadioGroup;

import com.hdll.toutiao.R;

class DinnerStyleListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final PerfectUserInfoActivity activity;

    DinnerStyleListener(PerfectUserInfoActivity perfectuserinfoactivity) {
        super();
        activity = perfectuserinfoactivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        switch (i) {
            case R.id.radiobutton1:
                activity.foodType = "D01";
                break;
            case R.id.radiobutton2:
                activity.foodType = "D02";
                break;
            case R.id.radiobutton3:
                activity.foodType = "D03";
                break;
            case R.id.radiobutton4:
                activity.foodType = "D04";
                break;
            // Any other id, such as the -1 a RadioGroup reports when it is cleared, leaves
            // foodType at its previous value.
            default:
                break;
        }
    }
}
