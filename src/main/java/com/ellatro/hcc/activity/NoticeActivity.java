/*
 * Message centre. onCreate builds the views, attaches a MessageUserAdapter over the messages list,
 * and then either shows a no-network toast or starts a LoadCommentsTask for page 1 with this
 * activity. No other code in the class starts a load.
 */
package com.ellatro.hcc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.hcc.adapter.MessageUserAdapter;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.view.CustomListView;
import com.hdll.toutiao.R;

import java.util.ArrayList;

/**
 * 消息中心
 */
public class NoticeActivity extends BaseActivity {

    private TextView titleView;

    ImageView emptyImage;

    private CustomListView messageListView;
    MessageUserAdapter messageAdapter;
    /**
     * Shared with MessageUserAdapter, so its contents are what the list shows.
     */
    ArrayList messages = new ArrayList();
    private LoadCommentsTask loadTask = null;

    private int pageNo = 1;
    int pageSize = 10;

    public void backEvent(View v) {
        finish();

    }

    public void initViews() {

        // 顶部条
        titleView = (TextView) this.findViewById(R.id.pub_topbar_title);
        titleView.setText(getString(R.string.gjz_me_mymessage));

        messageListView = (CustomListView) this.findViewById(R.id.sixin_list);

        emptyImage = (ImageView) this.findViewById(R.id.noContent_ImageView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_private_message_activity);

        initViews();

        messageAdapter = new MessageUserAdapter(messages, this);

        messageListView.setAdapter(messageAdapter);

        // A network type of 0 is treated as no connection. In that case no load is started and the
        // list stays empty.
        if (CommonUtils.getNetworkType(this) == 0) {

            Toast.makeText(this, getString(R.string.no_network),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Any earlier task is cancelled before a new one is stored, so loadTask refers only to
            // the latest load.
            if (loadTask != null) {
                loadTask.cancel(true);
            }

            // The task receives pageNo, which is 1 at this point.
            loadTask = new LoadCommentsTask(this, pageNo);
            loadTask.execute();
        }
    }
}
