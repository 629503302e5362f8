/*
 * Shows the comment list for one report and lets a logged-in user add a comment to it. onCreate
 * sets the layout, initViews reads the "newsid" extra and wires the back image and the input box,
 * then the adapter is bound to the comments list and a CommentLoadTask is started. Pressing send
 * on the keyboard goes through onEditorAction to postComment, which posts rid, userid and content
 * and hands the reply to CommentPostCallback.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ellatro.hcc.adapter.CommentAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.ToastUtil;
import com.ellatro.hcc.view.CustomListView;
import com.hdll.toutiao.R;

import java.util.ArrayList;

public class GjzNewsCommentActivity extends ShareActivity implements OnEditorActionListener{
	private TextView titleView,backView;
	private ImageView backImage;
	CustomListView commentList;
	String newsId;
	CommentAdapter commentAdapter;
	public EditText commentInput;
	/**
	 * Passed to CommentAdapter in onCreate, so the adapter and the activity hold the same list
	 * object.
	 */
	ArrayList comments = new ArrayList();
	CommentLoadTask loadTask = null;
	/**
	 * Uses newsId, which initViews assigns, so this must only run after onCreate has called
	 * initViews.
	 */
	private void postComment(String comment){
		String url = ApiUrls.commentReportUrl;
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("rid", this.newsId);
		params.put("userid", AppConfig.userId);
		params.put("content", comment);
		DebugLog.debug(url + "?" + params.toString());
		httpClient.post(url, params, new CommentPostCallback(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gjz_news_comment_layout);
		initViews();
		// The adapter is made after initViews because commentList is looked up there and would
		// still be null before it.
		commentAdapter = new CommentAdapter(this,this.comments);
		commentList.setAdapter(commentAdapter);
		// On a new instance loadTask is still null, so nothing is cancelled and a single load task
		// runs.
		if (this.loadTask != null) this.loadTask.cancel(true);
		this.loadTask = new CommentLoadTask(this);
		this.loadTask.execute(new Void[0]);
	}
	public void initViews(){
		titleView = (TextView)findViewById(R.id.ehui_topbar_title_TextView);
		titleView.setText(R.string.comment);
		backView = (TextView)findViewById(R.id.ehui_back_Button);
		backView.setVisibility(View.GONE);
		backImage = (ImageView)findViewById(R.id.img_newsdetail_back);
		backImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		newsId = this.getIntent().getStringExtra("newsid");
		commentList = (CustomListView)findViewById(R.id.list_news_comment);
		commentInput = (EditText)findViewById(R.id.edit_comment);
		commentInput.setOnEditorActionListener(this);
	}
	@Override
	public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
		   switch (actionId) {     
	        case EditorInfo.IME_ACTION_SEND:
	        	String comment =  this.commentInput.getText().toString();
	        	// only logged-in users may comment, others are sent to the login screen
	        	if(AppConfig.loggedIn){
		        	// Input made only of spaces trims to "" and gets the toast; returning early
		        	// keeps the text in the box.
		        	if(comment.trim().equals("")){
	        			ToastUtil.showToast(this, getResources().getString(R.string.content_thinking_is_not_null));
	        			return true;
	        		}
	        		postComment(comment);
	    			// The post goes out asynchronously, so the keyboard is hidden and the box
	    			// cleared before the reply arrives.
	    			this.hideKeyboard();
	        		this.commentInput.setText("");
	        	}else{
	        		startActivity(new Intent(this, LoginActivity.class));
	        	}
	           break;     
	        }
		// True is returned for every action id, not only send, so the editor treats each one as
		// handled.
		return true;
	}
}
