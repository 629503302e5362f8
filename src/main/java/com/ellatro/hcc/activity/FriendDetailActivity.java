/*
 * Shows a user's profile, either a friend or fan (type 0) or the current user (type 1), and offers
 * the actions for that case. onCreate reads the "type" and "userid" extras, lets initViews pick
 * the title and visible buttons, then starts FriendDetailLoadTask; showFriend copies the friend
 * bean onto the views. A friend gets the QR code and chat actions, the user gets the edit action,
 * and a save in the editor reloads the profile.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellatro.hcc.db.ChatDao;
import com.ellatro.hcc.model.UserBean;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

public class FriendDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView emailView, telView, corporationView, positionView, cityView, countryView, usernameView;
    private WebImageView iconView;
    private FriendDetailLoadTask loadTask;
    private TextView backView, titleView, editButton;
    private RelativeLayout qrcodeLayout;
    private Button chatButton;
    /**
     * Throughout this screen getName serves as the user id, getCode as the display name and
     * getTitle as the icon path.
     */
    UserBean friend = new UserBean();
    String userId;
    int userType = 0; // 0为朋友或者粉丝，1为自己
    /**
     * Chat history store, read only to pass the last and shown chat times on to the chat screen.
     */
    private ChatDao chatRecordStore;

    // 设置信息
    public void initViews() {
        emailView = (TextView) findViewById(R.id.email_tv);
        telView = (TextView) findViewById(R.id.tel_tv);
        corporationView = (TextView) findViewById(R.id.corporation_tv);
        positionView = (TextView) findViewById(R.id.position_tv);
        cityView = (TextView) findViewById(R.id.city_tv);
        countryView = (TextView) findViewById(R.id.country_tv);
        usernameView = (TextView) findViewById(R.id.person_username);
        iconView = (WebImageView) findViewById(R.id.my_custom_icon);
        backView = (TextView) findViewById(R.id.backButton);
        titleView = (TextView) findViewById(R.id.pub_topbar_title);
        editButton = (TextView) findViewById(R.id.right_edit_tv);
        qrcodeLayout = (RelativeLayout) findViewById(R.id.layout_qrcode);
        chatButton = (Button) findViewById(R.id.send_chat_btn);
        backView.setOnClickListener(this);
        editButton.setOnClickListener(this);
        qrcodeLayout.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        // Any type other than 0 gets the own-profile layout.
        if (userType == 0) {
            titleView.setText(R.string.friend_info);// "好友信息"
            editButton.setVisibility(View.GONE);
            qrcodeLayout.setVisibility(View.VISIBLE);
            chatButton.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(R.string.personal_info);// "个人信息"
            editButton.setVisibility(View.VISIBLE);
            qrcodeLayout.setVisibility(View.GONE);
            chatButton.setVisibility(View.GONE);
        }
    }

    /**
     * View names differ from the getters they show. Email shows getCity, tel shows getAddress,
     * corporation shows getEmail, position shows getZip and city shows getRegion. Change both
     * sides together.
     */
    public void showFriend() {// ----------------显示好友信息-
        usernameView.setText(friend.getCode());
        // The icon URL is the image host prefix followed by getTitle.
        iconView.loadImage(this, "http://images.example/" + friend.getTitle(), R.drawable.user_icon,
                1, true);

        emailView.setText(friend.getCity());
        telView.setText(friend.getAddress());
        corporationView.setText(friend.getEmail());
        positionView.setText(friend.getZip());
        cityView.setText(friend.getRegion());
        countryView.setText(friend.getCountry());

    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.friend_detail_layout);
        chatRecordStore = new ChatDao(this);
        Intent i = getIntent();
        // Read before initViews, which picks the layout from userType.
        userType = i.getIntExtra("type", 0);
        userId = i.getStringExtra("userid");
        initViews();
        loadTask = new FriendDetailLoadTask(this);
        loadTask.execute();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A profile saved by the editor (result 20001) reloads the profile.
        switch (resultCode) {
            // Only the editor is started for a result here, with request code 1, so the result
            // code alone tells its reply apart.
            case 20001:
                //更新个人信息
                if (loadTask != null) {
                    loadTask.cancel(true);
                }
                loadTask = new FriendDetailLoadTask(this);
                loadTask.execute();
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // One intent is filled per case; a view id not listed below leaves it unused.
        Intent i = new Intent();
        switch (v.getId()) {
        case R.id.layout_qrcode:
            // 跳转到二维码
            i.setClass(appContext, QRcodeActivity.class);
            i.putExtra("type", 1);
            i.putExtra("friendid", friend.getName());
            i.putExtra("friendname", friend.getCode());
            i.putExtra("friendiconurl", friend.getTitle());
            startActivity(i);
            break;
        case R.id.backButton:
            finish();
            break;
        case R.id.right_edit_tv:
            i.setClass(appContext, EditInfoActivity.class);
            i.putExtra("type", 1);// 自己
            startActivityForResult(i, 1);
            break;
        case R.id.send_chat_btn:
            i.setClass(appContext, EhuiChatActivity.class);
            i.putExtra("CHAT_NAME", friend.getCode());
            i.putExtra("CHAT_ID", friend.getName());
            // getChatTimes must return at least two entries: index 0 goes out as the last chat
            // time and index 1 as the shown time.
            String[] times = chatRecordStore.getChatTimes(friend.getName());
            i.putExtra("CHAT_LASTTIME", times[0]);
            i.putExtra("CHAT_SHOWTIME", times[1]);
            startActivity(i);
            // This screen closes once the chat opens, so going back from the chat does not return
            // here.
            finish();
            break;
        }
    }
}
