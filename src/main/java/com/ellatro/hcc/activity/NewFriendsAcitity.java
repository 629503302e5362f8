/*
 * Shows the current user's incoming friend requests for the current meeting. onCreate calls
 * initViews. initViews wires the back button and title, attaches a NameCardAdapter2 over the
 * requests list and posts one request for page 1 with type "1". NewsFriendsCallback is not the
 * handler; the reply goes to NewFriendsCallback, which is given this activity. The token input
 * combines user id, meeting id and a random number.
 */
package com.ellatro.hcc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ellatro.hcc.adapter.NameCardAdapter2;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.TokenUtil;
import com.ellatro.hcc.view.CustomListView;
import com.hdll.toutiao.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class NewFriendsAcitity extends BaseActivity implements View.OnClickListener {

    TextView emptyTip;

    CustomListView requestListView;

    ArrayList requests = new ArrayList();
    NameCardAdapter2 requestAdapter = null;

    private TextView backButton;
    private TextView titleView;

    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Sent as the "type" parameter. Only "1" is used by the shown code.
     */
    private String requestType = "1";

    String keyword = "";

    int selectedIndex = -1;
    ArrayList requestItems = new ArrayList();

    private void loadRequests(int page, String t) {
        String URL = ApiUrls.newListNameCardUrl;
        RequestParams params = new RequestParams();
        params.put("userid", AppConfig.currentUserId);
        params.put("meetid", AppConfig.currentMeetId);
        // t is already a String. Appending "" only changes a null t, which is then sent as the
        // text "null".
        params.put("type", t + "");
        params.put("currentpage", String.valueOf(page));

        JSONObject object = new JSONObject();
        try {
            object.put("userid", AppConfig.currentUserId);
            object.put("meetid", AppConfig.currentMeetId);
            // The random value makes the token input differ on each call, even for the same user
            // and meeting.
            object.put("random", CommonUtils.randomNumber());
        } catch (Exception e) {

        }
        String token = TokenUtil.generateToken(object.toString());
        params.put("token", token);

        DebugLog.debug(URL + "?" + params.toString());

        EhuiComApplication.httpClient
                .post(URL, params, new NewFriendsCallback(this));

    }

    public void initViews() {
        emptyTip = (TextView) findViewById(R.id.no_chat_tip_tv);
        requestListView = (CustomListView) findViewById(R.id.newfriends_lv);
        
        backButton = (TextView) this.findViewById(R.id.backButton);
        titleView = (TextView) this.findViewById(R.id.pub_topbar_title);

        backButton.setOnClickListener(this);

        titleView.setText(R.string.newfriend);

        // The adapter holds the requests list itself, so rows added to that list are what it
        // shows.
        requestAdapter = new NameCardAdapter2(requests, this);

        requestListView.setAdapter(requestAdapter);

        // Runs from initViews, so page 1 is requested once each time the activity is created.
        loadRequests(pageNo, requestType);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.backButton:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_friends_layout);

        initViews();
    }

}
