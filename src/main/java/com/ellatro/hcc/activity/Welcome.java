/*
 * Splash screen that sets the app language and then moves on to GjzMainActivity. onCreate reads
 * the languageType preference, saves "ch" or "en" through LanguageManager, and sets the matching
 * AppConfig language fields. It marks the notice preference true, fades in the logo and starts
 * SplashThread. goToMain opens the main activity and finishes this one, so back does not return
 * here; onResume calls it when jumpOnResume is true.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.LanguageManager;
import com.hdll.toutiao.R;

/**
 * <strong>欢迎页面</strong>
 */
public class Welcome extends BaseActivity {
    private ImageView logoView = null;
    private LanguageManager languageManager;
    private boolean jumpOnResume = false;
    private int pendingCode = -1;
    private int splashMode = 1;
    private String languageName = "";
    private String noticeText = "";
    private boolean noticeShown = false;

    private void startSplashThread() {
        new SplashThread(this).start();
    }


    /**
     * 执行页面跳转
     */
    final void goToMain() {
        Intent intent = new Intent();
        intent.setClass(this, GjzMainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 显示启动页
     */
    private void showSplash() {
        logoView = (ImageView) findViewById(R.id.welcome_im);
        // The logo fades from half to full opacity over 2000 ms.
        AlphaAnimation alphaAnim = new AlphaAnimation(0.5f, 1.0f);
        alphaAnim.setDuration(2000);
        logoView.startAnimation(alphaAnim);
        // The listener is attached after startAnimation, which still works because the animation
        // only runs on the next frame.
        alphaAnim.setAnimationListener(new SplashAnimationListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_page);
        LanguageManager.init(this); // 初始化语言管理器
        languageManager = LanguageManager.getInstance();

        // 初始化国际化代码
        if (CommonUtils.getIntPref(this, "languageType", 1) == 1) { // 中文环境
            languageManager.saveLanguage("ch");
            AppConfig.languageType = 1;
            AppConfig.languageCode = "1302";
        } else { // 英文环境
            languageManager.saveLanguage("en");
            AppConfig.languageType = 2;
            AppConfig.languageCode = "1303";
        }
        // 未读公告处理
        CommonUtils.putBooleanPref(this, "notice", true);
        // 初始化完成，执行后续业务逻辑
        showSplash();
        // The splash thread starts right after the animation, so both run together.
        startSplashThread();// 开始后台线程
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (jumpOnResume) {
            // When jumpOnResume is set, returning to this screen goes straight to the main
            // activity.
            goToMain();
        }
    }
}
