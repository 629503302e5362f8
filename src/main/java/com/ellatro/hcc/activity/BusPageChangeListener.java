/*
 * Passes ViewPager page changes to the BusActivity it was built with, so a swipe to page i marks
 * tab i selected; scroll events are ignored.
 */
package com.ellatro.hcc.activity;

class BusPageChangeListener
            implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final BusActivity activity;

    BusPageChangeListener(BusActivity busactivity) {
        this.activity = busactivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    // 页面切换后同步选中对应标签
    @Override
    public void onPageSelected(int i) {
        activity.selectTab(i, true);
    }
}
