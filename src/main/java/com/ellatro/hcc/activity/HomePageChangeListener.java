/*
 * Keeps the banner's indicator dots in step with the pager. When a page is selected, the
 * previously highlighted dot turns grey, the dot at the same index in pointLayout turns blue, and
 * that dot becomes the one to grey next time. The scroll callbacks do nothing.
 */
package com.ellatro.hcc.activity;

import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.hdll.toutiao.R;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final NewsLoadTask task;

    HomePageChangeListener(NewsLoadTask task) {
        this.task = task;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // Moves the highlighted indicator dot to the selected page
    public void onPageSelected(int position) {
        if (this.task.activity.firstPointButton != null) {
            this.task.activity.firstPointButton.setBackgroundResource(R.drawable.homepage_point_gray);
        }
        // Requires a Button child of pointLayout at each page position, since the child is cast
        // and used directly.
        Button childAt = (Button) this.task.activity.pointLayout.getChildAt(position);
        childAt.setBackgroundResource(R.drawable.homepage_point_blue);
        this.task.activity.firstPointButton = childAt;
    }

    public void onPageScrollStateChanged(int state) {
    }
}
