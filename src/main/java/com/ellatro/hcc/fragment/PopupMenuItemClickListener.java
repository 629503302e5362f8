package com.ellatro.hcc.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ellatro.hcc.activity.HwmeetingFaBuDongTai;
import com.ellatro.hcc.activity.TwoDimCodeActivity;
import com.ellatro.hcc.model.AppConfig;

class PopupMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MeetingInfoFragment fragment;
    private Intent intent;
    private final PopupWindow popup;

    PopupMenuItemClickListener(MeetingInfoFragment fragment, PopupWindow paramPopupWindow) {
        this.fragment = fragment;
        this.popup = paramPopupWindow;
    }

    /**
     * Positions follow menuItems. Position 0 opens the QR code screen; position 1 opens the post
     * screen only when AppConfig.loggedIn is set, and otherwise shows the login prompt. The popup
     * is dismissed first in every case.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.popup.dismiss();
        switch (position) {
            case 0:
                this.intent = new Intent(this.fragment.getActivity(), TwoDimCodeActivity.class);
                this.fragment.startActivity(this.intent);
                break;
            case 1:
                if (AppConfig.loggedIn)
                {
                    this.intent = new Intent(this.fragment.getActivity(),
                            HwmeetingFaBuDongTai.class);
                    this.fragment.startActivity(this.intent);
                    break;
                }
                this.fragment.showLoginPrompt(1);
                break;
            default:
                break;
        }
    }
}
