/*
 * Lists the current user's friend name cards for the current meeting below an add-friend header.
 * initViews inflates the headers, attaches a NameCardAdapter over cards and sets a
 * FriendItemClickListener. onResume chooses the new-friend icon from AppConfig.newFriendRequest,
 * empties cards and posts a name-card request carrying a token. FriendListCallback receives the
 * reply. buildIndexMap maps each remark to the position where a run of that remark starts in
 * cards.
 */
package com.ellatro.hcc.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ellatro.hcc.adapter.NameCardAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.PersonBean;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.TokenUtil;
import com.ellatro.hcc.view.MyListView;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MyfriendActivity extends BaseActivity {

    TextView noChatTip;

    private MyListView cardListView;

    /**
     * Maps a remark string to the index of the first card in a run of equal remarks. It is rebuilt
     * from scratch by buildIndexMap.
     */
    private HashMap indexMap;
    private View addFriendHeader;

    NameCardAdapter friendAdapter;
    /**
     * Shared by reference with NameCardAdapter. onResume clears it before each reload.
     */
    ArrayList<PersonBean> cards = new ArrayList<PersonBean>();

    private View newFriendHeader; // 新朋友请求头

    Drawable newFriendIcon;

    private TextView newFriendHint;
    boolean hasUnreadFriends = false;
    List friendList = new ArrayList();

    /**
     * userid is sent as the request's userid. The token is always built from
     * AppConfig.currentUserId, whatever is passed.
     */
    private void loadCards(String userid) {
        String URL = ApiUrls.listNameCardUrl;

        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("meetid", AppConfig.currentMeetId);

        // The token input holds currentUserId, currentMeetId and the current time, so it differs on each
        // call. A failing put is ignored, and the token is built from whatever was added.
        JSONObject object = new JSONObject();
        try {
            object.put("userid", AppConfig.currentUserId);
            object.put("meetid", AppConfig.currentMeetId);
            object.put("time", new java.util.Date());
        } catch (Exception e) {

        }
        String token = TokenUtil.generateToken(object.toString());
        params.put("token", token);

        DebugLog.debug("request NameCardList = " + URL + "?"
                + params.toString());
        EhuiComApplication.httpClient.post(this, URL, params,
                new FriendListCallback(this));

    }

    /**
     * 建立名片夹索引
     */
    final void buildIndexMap() {
        indexMap = new HashMap();
        for (int i = 0; i < cards.size(); i++) {
            String index = ((PersonBean) cards.get(i)).getRemark();
            // Card 0 is compared with a single space, so it starts a run unless its remark is " ".
            // For remarks A, A, B, A the map ends as {A:3, B:2}: a later run of a repeated remark
            // overwrites the earlier index.
            String lastindex = i - 1 >= 0 ? ((PersonBean) cards.get(i - 1))
                    .getRemark() : " ";

            if (!lastindex.equals(index)) {
                index = ((PersonBean) cards.get(i)).getRemark();
                indexMap.put(index, i);
            }
        }
    }

    public void backEvent(View v) {
        finish();

    }

    public void initViews() {
        ((TextView) findViewById(R.id.pub_topbar_title))
                .setText(getString(R.string.my_friend));
        noChatTip = (TextView) findViewById(R.id.no_chat_tip_tv);
        cardListView = (MyListView) findViewById(R.id.lv_card_holder);

        addFriendHeader = LayoutInflater.from(this).inflate(
                R.layout.view_head_addfriend, null);
        newFriendHeader = LayoutInflater.from(this).inflate(
                R.layout.view_head_newfriend, null); // 新朋友请求

        // The hint view is inside addFriendHeader, so the icon that onResume sets appears in that
        // header row.
        newFriendHint = (TextView) addFriendHeader
                .findViewById(R.id.newfriend_iocn_tv);
        friendAdapter = new NameCardAdapter(cards, this);
        // The header is added before setAdapter. Older ListView versions reject addHeaderView once
        // an adapter is set.
        cardListView.addHeaderView(addFriendHeader);
        cardListView.setAdapter(friendAdapter);
        cardListView.initList();
        cardListView
                .setOnItemClickListener(new FriendItemClickListener(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfriend_layout);
        initViews();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
        // The plain icon is used when newFriendRequest is false and the unread icon when it is true.
        // setBounds is required because setCompoundDrawables draws nothing for a drawable without
        // bounds.
        if (!AppConfig.newFriendRequest) {
            newFriendIcon = getResources().getDrawable(
                    R.drawable.newfriend_icon);
            newFriendIcon.setBounds(0, 0, newFriendIcon.getMinimumWidth(),
                    newFriendIcon.getMinimumHeight());
            newFriendHint.setCompoundDrawables(newFriendIcon, null, null, null);
        } else {
            newFriendIcon = getResources().getDrawable(
                    R.drawable.newfriend_icon_unread);
            newFriendIcon.setBounds(0, 0, newFriendIcon.getMinimumWidth(),
                    newFriendIcon.getMinimumHeight());
            newFriendHint.setCompoundDrawables(newFriendIcon, null, null, null);
        }

        // Every resume empties cards and refetches with currentUserId, so returning to this screen
        // reloads the whole list.
        cards.clear();
        loadCards(AppConfig.currentUserId);

    }
}
