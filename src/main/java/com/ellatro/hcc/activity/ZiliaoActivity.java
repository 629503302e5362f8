/*
 * Data download screen that lists groups and their child items in an ExpandableListView driven by
 * ZiliaoAdapter. Each onResume starts ZiliaoLoadTask while loaded is false, first cancelling any
 * earlier one. onCreate also starts ZiliaoDownloadTask, but only when CommonUtils.getNetworkType
 * returns 0 and FilePaths.dataDownloadDir exists. onDestroy cancels the load task, then clears and
 * drops groupItems, childItems and the adapter. Child clicks go to ZiliaoChildClickListener.
 */
package com.ellatro.hcc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatro.hcc.model.FilePaths;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <strong>资料下载页面</strong>
 */
public class ZiliaoActivity extends BaseActivity {
    private ZiliaoLoadTask loadTask = null;
    private ZiliaoDownloadTask downloadTask = null;
    private TextView titleView;
    ExpandableListView downloadList;
    ZiliaoAdapter adapter;
    List groupItems = new ArrayList();
    List childItems = new ArrayList();
    boolean loaded = false;
    ImageView emptyImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ziliao_activity);
        initViews();
        if (CommonUtils.getNetworkType(this) == 0) {
            File file = new File(FilePaths.dataDownloadDir);
            if (file.exists()) {
                // In onCreate of a new instance downloadTask is still null, so the else branch
                // runs and the task starts.
                if (downloadTask != null) {
                    downloadTask.cancel(true);
                    downloadTask = null;
                } else {
                    downloadTask = new ZiliaoDownloadTask(this);
                    downloadTask.execute(new Void[0]);
                }
            }

        }
    }

    /**
     * 视图初始化
     */
    public void initViews() {
        titleView = (TextView) findViewById(R.id.pub_topbar_title);
        titleView.setText(getString(R.string.data_download));
        downloadList = (ExpandableListView) findViewById(R.id.ziliao_download_listview);
        adapter = new ZiliaoAdapter(this);
        downloadList.setAdapter(adapter);
        // The adapter and the click listener get this activity, and through it the group and child
        // lists.
        downloadList.setOnChildClickListener(new ZiliaoChildClickListener(this));
        // emptyImage is kept in a field so the helper classes can show or hide it.
        emptyImage = (ImageView) findViewById(R.id.noContent_ImageView);

    }

    /**
     * 返回键
     */
    public void backEvent(View v) {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The load task is cancelled before the lists are cleared.
        if (loadTask != null) { // 停止异步列表线程
            loadTask.cancel(true);
            loadTask = null;
        }

        // 释放资料列表
        if (groupItems != null) {
            // The lists are emptied before the references drop, so any other holder of the same
            // list objects also sees them empty.
            groupItems.clear();
            groupItems = null;
        }

        // 释放二级列表
        if (childItems != null) {
            childItems.clear();
            childItems = null;
        }
        if (adapter != null) { // 释放适配器
            adapter = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every resume until loaded is true, and the earlier task is cancelled
        // first so at most one load task runs.
        if (!loaded) {
            if (loadTask != null) { // 停止异步列表线程
                loadTask.cancel(true);
                loadTask = null;
            }
            loadTask = new ZiliaoLoadTask(this);
            loadTask.execute(new Void[0]);
        }
    }
}
