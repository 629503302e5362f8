/*
 * Copies each new rating from the rating bar into activity.starLevel; the boolean flag is not
 * checked, so changes made in code are copied as well as user taps.
 */
package com.ellatro.hcc.activity;

import android.widget.RatingBar;

class AgendaRatingChangeListener implements android.widget.RatingBar.OnRatingBarChangeListener {
    final AdvanceAgendaSubActivity activity;

    AgendaRatingChangeListener(AdvanceAgendaSubActivity advanceagendasubactivity) {
        super();
        activity = advanceagendasubactivity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingbar, float f, boolean flag) {
        activity.starLevel = f;
    }
}
