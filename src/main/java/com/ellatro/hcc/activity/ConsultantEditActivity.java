/*
 * Lets the user write a question and post it to the server for the current meeting. initViews
 * hides the search icon and shows the ask label wired to onClick. onClick trims the editor text
 * and passes it to submitQuestion, which posts it through the shared httpClient with a
 * ConsultantEditHandler given this activity.
 */
package com.ellatro.hcc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

/**
 * @news 发布问题的类，处理用户编写问题并发布的整个过程
 */
public class ConsultantEditActivity extends BaseActivity implements View.OnClickListener {
    private TextView askButton;

    private ImageView searchIcon;
    private LinearLayout askLayout;

    private EditText questionEdit;
    private String questionText;

    private boolean submitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_consult_question_layout);
        initViews();
    }

    /**
     * The user id comes from AppConfig.currentUserId and the meeting id from AppConfig.currentMeetId.
     */
    private void submitQuestion(String content) {
        String url = ApiUrls.releaseQuestionUrl;
        RequestParams params = new RequestParams();
        params.put("userid", AppConfig.currentUserId);
        params.put("content", content);
        params.put("meetid", AppConfig.currentMeetId);
        // The log line joins the url and params.toString() with a question mark so the request
        // reads like a query string, though it is sent as a POST.
        DebugLog.debug("request = " + url + "?" + params.toString());
        EhuiComApplication.httpClient.post(url, params, new ConsultantEditHandler(this));
    }

    private void initViews() {
        ((TextView) findViewById(R.id.pub_topbar_title)).setText(getString(R.string.publish_question));
        searchIcon = (ImageView) findViewById(R.id.img_ziliao_search);
        searchIcon.setVisibility(View.GONE);
        askLayout = (LinearLayout) findViewById(R.id.tiwenLayout);
        askLayout.setVisibility(View.VISIBLE);
        askButton = (TextView) findViewById(R.id.tiwen_text);
        askButton.setText(R.string.tiwen);
        askButton.setTextSize(20);
        askButton.setVisibility(View.VISIBLE);
        askButton.setOnClickListener(this);
        questionEdit = (EditText) findViewById(R.id.et_rel_content);
    }

    public void backEvent(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tiwen_text:
            questionText = questionEdit.getText().toString().trim();
            // The trimmed text is sent whatever it holds, an empty string included, since nothing
            // is checked before submitQuestion.
            submitQuestion(questionText);
            break;
        }
    }
}
