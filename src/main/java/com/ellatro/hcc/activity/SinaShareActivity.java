/*
 * Lets the user edit text to share to Weibo and starts a TruncateTextTask for it. onCreate fills
 * the editor from intent extras, appends the activity URL when one is given, and shows how many of
 * 140 characters remain. A CharCountWatcher keeps that count current, and a ClearTextListener
 * handles the clear button. saveData checks the text and adjusts it by share type before starting
 * the task. onDestroy cancels the task and deletes the file named by the "file" extra.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.hcc.model.AppFlags;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.io.File;

public class SinaShareActivity extends BaseActivity {

	
	EditText contentEdit;
	TextView wordCountText;
	private TextView clearButton;
	private String defaultText = "";
	/**
	 * Text for the share task; onCreate sets it from the extras and saveData rewrites it from the
	 * editor.
	 */
	String content = "";
	/**
	 * Only one task is tracked; saveData cancels the previous one before creating another.
	 */
	private TruncateTextTask shareTask = null;
	private int shareType = 0;
	private String huodongUrl = "";
	private String  filePath = null;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void backEvent(View view) {
		finish();
	}

	public void andWhoEvent(View view) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sina_share_interface);
		
		Intent bundle = this.getIntent();
		content = bundle.getStringExtra("com.weibo.android.content");
		shareType =  bundle.getIntExtra("type", 0);
		huodongUrl = bundle.getStringExtra("huodongURL");
		filePath = bundle.getStringExtra("file");
		
		TextView titleText = (TextView)findViewById(R.id.top_title_TextView);
		titleText.setTextColor(getResources().getColor(R.color.black));
		titleText.setText("Sina Weibo");
		contentEdit = (EditText) findViewById(R.id.content_EditText);
		if(!TextUtils.isEmpty(huodongUrl)){
			content = content+huodongUrl;
		}
		contentEdit.setText(content);
		
		wordCountText = (TextView) findViewById(R.id.control_wordsize);
		clearButton = (TextView) findViewById(R.id.clear_EditText);
		// The remaining count is 140 minus CommonUtils.getCharLength of the text, e.g. a length of
		// 30 shows 110, and a longer text shows a negative number.
		int leftCharCount = 140 - CommonUtils.getCharLength(content);
		String leftStr = leftCharCount + "";
		wordCountText.setText(leftStr);
		clearButton.setOnClickListener(new ClearTextListener(this));
		contentEdit.addTextChangedListener(new CharCountWatcher(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shareTask != null) {
			shareTask.cancel(true);
		}
		// The file from the "file" extra is deleted when the screen closes, whether or not
		// anything was shared.
		if(!TextUtils.isEmpty(filePath)){
			File oldFile = new File(filePath);
			if(oldFile.exists())oldFile.delete();
		}
	}

	public void saveData(View view) {
		content = contentEdit.getText().toString();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "Please enter what to share", Toast.LENGTH_SHORT).show();
		} else if (AppFlags.canShare) {
			if (shareTask != null) {
				shareTask.cancel(true);
			}
			// Type 1 appends a fixed suffix only when an activity URL came in. Type 2 always
			// appends it, first cutting text whose getCharLength is over 130 to its first 125
			// chars plus "...". Other types leave the text as entered.
			switch (shareType) {
			case 1:
				if (!TextUtils.isEmpty(huodongUrl)) {
					this.content = content+"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd@EBG2014\ufffd\ufffd";
				}
				break;
			case 2:
				if (CommonUtils.getCharLength(content) > 130) {
					content = content.substring(0, 125) + "...";
				}
				content = content + "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd@EBG2014\ufffd\ufffd";
				break;
			default:
				break;
			}
			// This length check runs after the suffix is added, so text that fit in the editor can
			// still be rejected here.
			if (CommonUtils.getCharLength(content) > 140) {
				Toast.makeText(this, "Weibo takes at most 140 characters", Toast.LENGTH_LONG).show();
			} else if (!TextUtils.isEmpty(content)) {
				shareTask = new TruncateTextTask(this);
				shareTask.execute();
			} else {
				Toast.makeText(this, "Please enter what to share", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "Sharing to Weibo is not enabled", Toast.LENGTH_LONG).show();
		}
	}
}
