/*
 * Posts a comment on a feed entry. The Session passed as the "bean" extra supplies the meeting,
 * feed and followed-user ids, and the comment body comes from the editor. Tapping release checks
 * the trimmed text, then submitComment sends it with the current user id through the shared
 * httpClient to a CommentHandler, which is given this activity.
 */
package com.ellatro.hcc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Session;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

public class CommentActivity extends BaseActivity implements View.OnClickListener {
	private TextView releaseView;
	private EditText commentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hwmeeting_dynamic_comment_layout);
		// The Session is read before initViews, so it is set by the time release can be tapped.
		feedBean = (Session) getIntent().getSerializableExtra("bean");
		initViews();
	}

	private Session feedBean;

	private void submitComment(String uid, String info) {

		String benUrl = ApiUrls.feedInfoCommentUrl;
		RequestParams param = new RequestParams();
		param.put("userid", uid);
		// Session getters map to server fields by position, not by name: category becomes meetid,
		// startTime becomes feedid and date becomes followuserid.
		param.put("meetid", feedBean.getCategory());
		param.put("feedid", feedBean.getStartTime());
		param.put("content", info);
		param.put("followuserid", feedBean.getDate());
		param.put("modeltype", "");
		// AppConfig.languageIndex 1 sends lang "0"; any other value sends "1".
		if (AppConfig.languageIndex == 1) {
			param.put("lang", "0");
		} else {
			param.put("lang", "1");

		}

		EhuiComApplication.httpClient.post(benUrl, param, new CommentHandler(this));
	}

	private void initViews() {

		((TextView) findViewById(R.id.pub_topbar_title))
				.setText(getResources().getString(R.string.release_comment));// 发表评论
		ImageView searchIcon = (ImageView) findViewById(R.id.img_ziliao_search);
		searchIcon.setVisibility(View.GONE);

		releaseView = (TextView) findViewById(R.id.tv_release);
		releaseView.setOnClickListener(this);

		commentEdit = (EditText) findViewById(R.id.et_rel_comment);

	}

	public void backEvent(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_release:
			String comment = commentEdit.getText().toString().trim();
			// Input that is only whitespace trims to empty and shows a hint toast instead of
			// posting.
			if (!TextUtils.isEmpty(comment)) {
				submitComment(AppConfig.currentUserId, comment);
			} else {
				//Toast输入评论
				ToastUtil.showTip(getApplicationContext(), getResources()
						.getString(R.string.hw_agenda_remark_hint));
			}
			break;

		default:
			break;
		}
	}

}
