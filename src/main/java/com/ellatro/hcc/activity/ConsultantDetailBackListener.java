/*
 * Closes the question detail screen by finishing its activity when the attached view is clicked.
 */
package com.ellatro.hcc.activity;

import android.view.View;

class ConsultantDetailBackListener implements View.OnClickListener {
    final ConsultantQuestionDetailActivity activity;

    ConsultantDetailBackListener(ConsultantQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
