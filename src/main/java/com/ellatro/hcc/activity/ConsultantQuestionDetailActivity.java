/*
 * Shows one consultant question with its answers. The question id comes from the questionid intent
 * extra, and initViews binds the answer list to the package-visible answers list before posting
 * the id to the server. QuestionDetailHandler is given this activity, so it can reach answers and
 * answerAdapter.
 */
package com.ellatro.hcc.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ellatro.hcc.adapter.ConsultQuestionAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.view.MyListView;
import com.hdll.toutiao.R;

import java.util.ArrayList;

/**
 * * 问题详情的类：完成问题详情界面的显示
 */
public class ConsultantQuestionDetailActivity extends BaseActivity {
	private TextView backButton;
	private TextView titleView;
	private int questionId;

	private MyListView answerListView;
	ConsultQuestionAdapter answerAdapter;

	ArrayList answers = new ArrayList();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consultant_detail_layout);
		// A missing extra gives 0, which is then sent as the questionid "0".
		questionId = getIntent().getIntExtra("questionid", 0);
		initViews();

	}

	private void loadQuestionDetail(String uid) {
		String url = ApiUrls.findQuestionInfoUrl;
		RequestParams params = new RequestParams();
		params.put("questionid", String.valueOf(questionId));
		// This post overload also takes the activity as the request's context, unlike the calls on
		// the other screens.
		EhuiComApplication.httpClient.post(this, url, params,
				new QuestionDetailHandler(this));
	}


	public void initViews() {
		titleView = (TextView) findViewById(R.id.pub_topbar_title);
		titleView.setText(R.string.consultant_question);
		backButton = (TextView) findViewById(R.id.backButton);
		backButton.setOnClickListener(new ConsultantDetailBackListener(this));
		answerListView = (MyListView) findViewById(R.id.lv_card_holder);
		answerAdapter = new ConsultQuestionAdapter(answers, this);
		answerListView.setAdapter(answerAdapter);
		answerListView.onRefreshComplete();
		loadQuestionDetail(AppConfig.currentUserId);
	}

}
