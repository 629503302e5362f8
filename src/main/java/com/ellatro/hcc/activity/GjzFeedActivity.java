/*
 * Hosts a two-tab feed in a ViewPager, a menu for starting a post, post sharing and a
 * press-back-twice exit. initViews puts the two fragments into fragments for FeedPagerAdapter,
 * wires the tab labels and PageChangeListener, and inflates the menu whose two items start an
 * anonymous or a real-name post. switchTab keeps the label colours and underline views matched to
 * the shown page. onShareAction hands each share request to the static share method.
 */
package com.ellatro.hcc.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.hcc.fragment.DynamicFragment;
import com.ellatro.hcc.fragment.ExtraDynamicFragment;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.ShareCallback;
import com.ellatro.hcc.util.DialogUtil;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.umeng.socialize.linkedin.media.LinkedInShareContent;

import java.util.ArrayList;

public class GjzFeedActivity extends BaseActivity implements View.OnClickListener, ShareCallback {

    /**
     * Position 0 holds a DynamicFragment built with 1 and position 1 an ExtraDynamicFragment built
     * with 0, matching tab indexes 0 and 1 in switchTab.
     */
    ArrayList fragments;
    private TextView meetInfoView, partnersInfoView;
    private ViewPager pager;
    private Fragment meetFragment, partnersFragment;
    private TextView titleLine1View, titleLine2View;
    /**
     * Time of the back press that last showed the exit toast; 0 until the first press.
     */
    private long lastBackTime = 0;
    /**
     * Created from menuView on the first tap of the right button and reused on later taps, so the
     * menu keeps a single dialog.
     */
    private Dialog menuDialog;
    private TextView saveToEmailView, saveToPhoneView, cancelView, noFileView;
    private View menuView;
    TextView rightButton;

    // 滑动页面，切换tab
    void switchTab(int index, boolean direct) {
        // When direct is true the pager stays where it is and only the labels change; when false
        // the pager jumps without a scroll animation. The two setVisibility calls before the if
        // make the first underline the default, so an index other than 0 or 1 shows it with the
        // label colours unchanged.
        if (!direct) {
            pager.setCurrentItem(index, false);
        }
        titleLine1View.setVisibility(View.VISIBLE);
        titleLine2View.setVisibility(View.INVISIBLE);
        if (index == 0) {
            // 显示第一个选项卡
            titleLine1View.setVisibility(View.VISIBLE);
            titleLine2View.setVisibility(View.INVISIBLE);
            // The selected label turns white and the other takes feed_title_color.
            meetInfoView.setTextColor(Color.rgb(255, 255, 255));
            partnersInfoView.setTextColor(getResources().getColor(R.color.feed_title_color));
        } else if (index == 1) {
            // 显示第二个选项卡
            titleLine2View.setVisibility(View.VISIBLE);
            titleLine1View.setVisibility(View.INVISIBLE);
            partnersInfoView.setTextColor(Color.rgb(255, 255, 255));
            meetInfoView.setTextColor(getResources().getColor(R.color.feed_title_color));
        }
    }

    public void initViews() {
        titleLine1View = (TextView) findViewById(R.id.feed_title_line1);
        titleLine2View = (TextView) findViewById(R.id.feed_title_line2);
        meetFragment = new DynamicFragment(1);
        partnersFragment = new ExtraDynamicFragment(0);
        fragments = new ArrayList();
        fragments.add(meetFragment);
        fragments.add(partnersFragment);
        // 与视图进行绑定
        meetInfoView = (TextView) findViewById(R.id.meetInfo);
        partnersInfoView = (TextView) findViewById(R.id.partnersInfo);
        pager = (ViewPager) findViewById(R.id.meetinfoPages);
        pager.setAdapter(new FeedPagerAdapter(this, this));
        pager.setOnPageChangeListener(new PageChangeListener(this));
        meetInfoView.setOnClickListener(this);
        partnersInfoView.setOnClickListener(this);
        rightButton = (TextView) findViewById(R.id.gjz_feed_right_Button);
        rightButton.setOnClickListener(this);
        // 弹出菜单对应的布局
        menuView = LayoutInflater.from(this).inflate(R.layout.common_menu_savedialog, null);
        saveToPhoneView = (TextView) menuView.findViewById(R.id.tv_save2phone);
        saveToEmailView = (TextView) menuView.findViewById(R.id.tv_save2email);
        cancelView = (TextView) menuView.findViewById(R.id.down_file_cancel);
        noFileView = (TextView) findViewById(R.id.text_no_file);
        // The menu layout is shared with the file screens; here its items are the two post types.
        saveToPhoneView.setText(R.string.gjz_feed_anonymous);
        saveToEmailView.setText(R.string.gjz_feed_realname);
        saveToPhoneView.setOnClickListener(this);
        saveToEmailView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.gjz_feed_layout);
        initViews();
    }

    @Override
    public void onClick(View v) {
        Intent i;
        int id = v.getId();
        switch (id) {
        case R.id.meetInfo:
            switchTab(0, false);
            break;
        case R.id.partnersInfo:
            switchTab(1, false);
            break;
        case R.id.down_file_cancel:
            menuDialog.dismiss();
            break;
        case R.id.tv_save2phone:
            // 发布会动态
            menuDialog.dismiss();
            // When loggedIn is false, both menu entries send the user to login instead.
            if (AppConfig.loggedIn) {
                // 已登陆
                i = new Intent(this, HwmeetingFaBuDongTai.class);
                // The anonymous item passes feed_moduletype 0 and the real-name item passes 1.
                i.putExtra("feed_moduletype", 0);
            } else {
                i = new Intent(this, LoginActivity.class);// 跳转到登陆页面
            }
            startActivity(i);
            break;
        case R.id.tv_save2email:
            // 合作动态
            menuDialog.dismiss();
            // The real-name item needs both loggedIn and profileComplete.
            if (AppConfig.loggedIn) {
                if (AppConfig.profileComplete) {
                    i = new Intent(this, HwmeetingFaBuDongTai.class);
                    i.putExtra("feed_moduletype", 1);
                } else {
                    // When profileComplete is false, the user goes to profile editing with a tip instead
                    // of posting.
                    i = new Intent(this, EditInfoActivity.class);
                    ToastUtil.show(appContext, getResources().getString(R.string.live_perfect_tips));
                }

            } else {
                i = new Intent(this, LoginActivity.class);// 跳转到登陆页面
            }
            startActivity(i);
            break;
        case R.id.gjz_feed_right_Button:
            if (menuDialog == null) {
                menuDialog = DialogUtil.createDialog(this, menuView);
            }
            menuDialog.show();
        }
    }

    /**
     * Share popup of a post (the feed adapters cast this screen to ShareCallback), targets as
     * MainActivity reads them: 0 Weibo, 1 QQ (nothing, as there), 2 WeChat chat, 3 WeChat
     * timeline, 4 LinkedIn. The post text is shared.
     */
    @Override
    public void onShareAction(int shareType, int position, String content) {
        share(this, shareType, content);
    }

    /** The shares of onShareAction, also made for My posts and the article screen. */
    static void share(BaseActivity activity, int shareType, String content) {
        // Any other value, such as 1, falls to default and shares nothing.
        switch (shareType) {
        case 0:
            IWeiboShareAPI weiboApi = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
            weiboApi.registerApp();
            TextObject text = new TextObject();
            text.text = content;
            WeiboMessage message = new WeiboMessage();
            message.mediaObject = text;
            SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
            // The current time in milliseconds serves as the request's transaction tag.
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.message = message;
            weiboApi.sendRequest(request);
            break;
        case 2:
        case 3:
            // The WeChat API object lives on the activity and is built only once per activity,
            // while registerApp runs on every share.
            if (activity.wxApi == null) {
                activity.wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
            }
            activity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
            WXTextObject textObject = new WXTextObject();
            textObject.text = content;
            WXMediaMessage wxMessage = new WXMediaMessage();
            wxMessage.mediaObject = textObject;
            wxMessage.description = content;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            // Only type 3 sets scene 1; type 2 keeps the request's default scene.
            if (shareType == 3) {
                req.scene = 1;
            }
            req.message = wxMessage;
            activity.wxApi.sendReq(req);
            break;
        case 4:
            new com.umeng.socialize.linkedin.a.a_2(activity).f();
            LinkedInShareContent linkedIn = new LinkedInShareContent();
            linkedIn.a(content);
            com.umeng.socialize.b.f controller = com.umeng.socialize.b.e.a("com.umeng.share");
            controller.a(linkedIn);
            // Both callbacks are empty, so nothing here reacts to the outcome of the LinkedIn
            // share.
            controller.b(activity, com.umeng.socialize.bean.i.LINKEDIN, new com.umeng.socialize.b.b.d_2() {
                @Override
                public void a() {
                }

                @Override
                public void a(com.umeng.socialize.bean.i platform, int code, com.umeng.socialize.bean.o entity) {
                }
            });
            break;
        default:
            break;
        }
    }

    /**
     * A back press more than 2000 ms after lastBackTime shows the exit toast and starts a new
     * window; a quicker one finishes and ends the process. With lastBackTime 0, a first press at
     * 10000 shows the toast and stores 10000; a press at 11500 (1500 ms later) exits, one at 12500
     * would not, since 2500 > 2000, and a gap of exactly 2000 exits. Other keys, and back events
     * that are not ACTION_DOWN, go to the default handling and return its result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 点击返回按钮
            long curBackTime = System.currentTimeMillis();
            if (curBackTime - lastBackTime > 2000) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.gjz_exit_tips),
                        Toast.LENGTH_SHORT).show();
                lastBackTime = curBackTime;
            } else {
                finish();
                // System.exit ends the whole process after finish, not just this screen.
                System.exit(0);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
