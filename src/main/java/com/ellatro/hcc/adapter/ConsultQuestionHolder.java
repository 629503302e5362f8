/*
 * Caches a ConsultQuestionAdapter row's icon and title views so that recycled rows skip
 * findViewById.
 */
package com.ellatro.hcc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ConsultQuestionHolder 
{
    final ConsultQuestionAdapter adapter;

    ImageView icon;
    TextView title;

    ConsultQuestionHolder(ConsultQuestionAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
}
