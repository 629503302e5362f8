/*
 * Shows a two-page shuttle schedule: onCreate sets the layout, and initViews wires two tab labels
 * and a ViewPager whose pages are two inflations of bus_item. A tab tap goes through onClick to
 * selectTab, which moves the pager and repaints both tabs. The pager's change listener and its
 * adapter are both given this activity.
 */
package com.ellatro.hcc.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.hdll.toutiao.R;

import java.util.ArrayList;

public class BusActivity extends Activity implements View.OnClickListener {
    ViewPager viewPager;
    ArrayList pageViews;
    private TextView voteTab;
    private TextView questionTab;

    public void initViews() {
        ((TextView) findViewById(R.id.pub_topbar_title)).setText(getResources().getString(R.string.shuttle_shchedule));
        voteTab = (TextView) findViewById(R.id.interaction_vote);
        questionTab = (TextView) findViewById(R.id.interaction_question);
        voteTab.setOnClickListener(this);
        questionTab.setOnClickListener(this);
        // Pages are added in order, so page 0 pairs with the vote tab and page 1 with the question
        // tab, matching the indexes selectTab uses.
        pageViews = new ArrayList();
        View firstPage = getLayoutInflater().inflate(R.layout.bus_item, null);
        View secondPage = getLayoutInflater().inflate(R.layout.bus_item, null);
        pageViews.add(firstPage);
        pageViews.add(secondPage);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(new BusPageChangeListener(this));
        viewPager.setAdapter(new BusPagerAdapter(this));
    }

    /**
     * Both tabs are reset to the unselected background before one is highlighted with white text
     * and the other set to black; a question tab tap gives index 1 and jumps the pager there
     * without animation. With fromViewPager true the pager's page is left alone, and an index
     * other than 0 or 1 leaves both tabs unselected.
     */
    final void selectTab(int index, boolean fromViewPager) {
        if (!fromViewPager) {
            viewPager.setCurrentItem(index, false);
        }
        voteTab.setBackgroundResource(R.drawable.data_bg_unsel);
        questionTab.setBackgroundResource(R.drawable.data_bg_unsel);
        if (index == 0) {
            voteTab.setBackgroundResource(R.drawable.data_bg);
            voteTab.setTextColor(Color.rgb(255, 255, 255));
            questionTab.setTextColor(Color.rgb(0, 0, 0));
        } else if (index == 1) {
            questionTab.setBackgroundResource(R.drawable.data_bg);
            questionTab.setTextColor(Color.rgb(255, 255, 255));
            voteTab.setTextColor(Color.rgb(0, 0, 0));
        }
    }

    public void backEvent(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.interaction_vote:
                selectTab(0, false);
                break;
            case R.id.interaction_question:
                selectTab(1, false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus);
        initViews();
    }
}
