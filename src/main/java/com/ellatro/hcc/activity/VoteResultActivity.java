/*
 * Shows the results of one vote in a MyListView. onCreate builds the views, reads subjectid and
 * voteid from the Intent, and binds VoteResultAdapter to resultItems. It then starts
 * VoteResultLoadTask. showTitle copies subjectName into the header when called. resultItems,
 * adapter, subjectName and pageIndex are package-private, open to the task classes in this
 * package.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellatro.hcc.view.MyListView;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <strong>投票结果详情</strong>
 */
public class VoteResultActivity extends BaseActivity {
    MyListView listView;
    private TextView titleView;
    private TextView resultTitleView;
    com.ellatro.hcc.adapter.VoteResultAdapter adapter = null;
    List resultItems = new ArrayList();
    private VoteResultLoadTask loadTask = null;
    String subjectName = "";
    String subjectId = "";
    String voteId = "";
    int pageIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_result_activity);
        initViews();
        setupListeners();

        Intent intent = getIntent();
        // The extra keys here are lowercase "subjectid" and "voteid". subjectName is not taken
        // from the Intent, so it stays "" until assigned.
        subjectId = intent.getStringExtra("subjectid");
        voteId = intent.getStringExtra("voteid");
        adapter = new com.ellatro.hcc.adapter.VoteResultAdapter(resultItems, this);
        listView.setAdapter(adapter);
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        // Results load in the background; they join resultItems, which backs the adapter, on the UI thread.
        loadTask = new VoteResultLoadTask(this, 4);
        loadTask.execute(new Void[0]);
    }

    /**
     * 视图初始化
     */
    public void initViews() {
        titleView = (TextView) findViewById(R.id.pub_topbar_title);
        resultTitleView = (TextView) findViewById(R.id.vote_result_title);
        titleView.setText(getString(R.string.vote_result));
        listView = (MyListView) findViewById(R.id.vote_result_listview);
        // A null divider removes the lines between result rows.
        listView.setDivider(null);
    }

    /**
     * 数据初始化
     */
    public void showTitle() {
        resultTitleView.setText(subjectName);
    }

    /**
     * 视图事件处理
     */
    private void setupListeners() {

    }

    /**
     * 返回键
     */
    public void backEvent(View v) {
        this.finish();
    }

}
