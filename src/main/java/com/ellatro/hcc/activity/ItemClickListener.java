/*
 * Handles a tap on one drop-down row. It closes the activity's popup and forgets it, writes the
 * chosen text into the adapter's target field, then stores the row position in whichever activity
 * index matches that field's id.
 */
package com.ellatro.hcc.activity;

import android.view.View;

import com.hdll.toutiao.R;

class ItemClickListener implements android.view.View.OnClickListener {
    final ItemAdapter adapter;
    private final int position;

    ItemClickListener(ItemAdapter itemadapter, int i) {
        super();
        adapter = itemadapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // dropDownPopup must still be set here. Nulling it after dismiss keeps the activity from
        // reusing a closed popup.
        adapter.activity.dropDownPopup.dismiss();
        adapter.activity.dropDownPopup = null;
        adapter.targetView.setText((CharSequence) adapter.items.get(position));
        switch (adapter.targetView.getId()) {
            case R.id.user_industry:
                adapter.activity.industryIndex = position;
                break;

            case R.id.user_position_level:
                adapter.activity.positionIndex = position;
                break;

            case R.id.user_compayn_scope:
                adapter.activity.scaleIndex = position;
                break;

            case R.id.user_country:
                adapter.activity.countryIndex = position;
                break;

            // A target view with any other id gets the text but no stored index.
            default:
                break;
        }
    }
}
