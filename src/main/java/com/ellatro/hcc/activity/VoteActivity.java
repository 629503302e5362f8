/*
 * Shows one vote subject's options in a list with a submit footer. onCreate reads the subject id
 * and name from the Intent, builds the list and its footer, and binds VoteOptionAdapter to
 * voteItems. It then starts VoteLoadTask to fetch the options. showTitle copies subjectName into
 * the header when called. voteItems, adapter, subjectIndex, selectedPosition and submitTask are
 * package-private, so the listener and task classes in this package can reach them.
 */
package com.ellatro.hcc.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <strong>投票主显示页面</strong>
 */
public class VoteActivity extends BaseActivity {
    private ListView listView = null;
    private View footerView;
    private VoteLoadTask loadTask = null;
    private TextView titleView;
    com.ellatro.hcc.adapter.VoteOptionAdapter adapter = null;
    List voteItems = new ArrayList();
    String subjectName = "";
    String subjectId = "";
    private TextView voteTitleView;
    VoteSubmitTask submitTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_activity);
        // The footer is inflated before initViews, because initViews adds it to the list. That
        // happens before setAdapter, which older Android versions require for footers.
        footerView = LayoutInflater.from(this).inflate(
                R.layout.view_foot_submit, null);

        // getStringExtra returns null for a missing key, which replaces the "" defaults.
        subjectId = getIntent().getStringExtra("subjectId");
        subjectName = getIntent().getStringExtra("subjectname");

        initViews();
        bindListeners();
        // The adapter wraps the same voteItems list, so items added to that list show once the
        // adapter is notified.
        adapter = new com.ellatro.hcc.adapter.VoteOptionAdapter(voteItems, this);
        listView.setAdapter(adapter);
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        // Loads the vote options in the background; they join voteItems, which the adapter reads, on the UI thread.
        loadTask = new VoteLoadTask(this);
        loadTask.execute(new Void[0]);

    }

    /**
     * 视图初始化
     */
    public void initViews() {
        titleView = (TextView) findViewById(R.id.pub_topbar_title);
        titleView.setText(getString(R.string.vote));
        voteTitleView = (TextView) findViewById(R.id.vote_title);
        listView = (ListView) findViewById(R.id.vote_listview);
        listView.addFooterView(footerView);
    }

    /**
     * 数据初始化
     */
    public void showTitle() {
        voteTitleView.setText(subjectName);
    }

    /**
     * 视图事件处理
     */
    private void bindListeners() {
        // Row taps go to VoteItemClickListener, which gets this activity.
        listView.setOnItemClickListener(new VoteItemClickListener(this));
    }

    int subjectIndex;

    /**
     * 返回键
     */
    public void backEvent(View v) {
        this.finish();
    }

    /**
     * The value starts at -1, which matches no list position.
     */
    int selectedPosition = -1;

}
