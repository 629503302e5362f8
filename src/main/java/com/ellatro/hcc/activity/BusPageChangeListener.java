package com.ellatro.hcc.activity;

/**
 * Passes the selected page index to the activity's tab selection. The other two callbacks are
 * empty.
 */
class BusPageChangeListener
            implements android.support.v4.view.bu {
    final BusActivity activity;

    BusPageChangeListener(BusActivity busactivity) {
        this.activity = busactivity;
    }

    @Override
    public void b(int i) {
    }

    @Override
    public void a(int i, float f, int j) {
    }

    // 页面切换后同步选中对应标签
    @Override
    public void a(int i) {
        activity.selectTab(i, true);
    }
}
