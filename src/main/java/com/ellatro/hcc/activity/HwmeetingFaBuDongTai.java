/*
 * Lets the user write a feed post, add face icons from a grid and choose a picture source, then
 * sends the post to the server. onCreate reads the module type from the launching intent, and that
 * value picks the title and is sent with the post. initViews wires the views. The release button
 * runs an empty-text check before submitContent builds the request. The face grid, the emoji
 * button and the soft keyboard all act on the one contentEdit field, and a non-null picture
 * switches the request to the picture endpoint with the image sent as Base64.
 */
package com.ellatro.hcc.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatro.hcc.adapter.FaceGridAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.AppFlags;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.ToastUtil;
import com.ellatro.hcc.view.EmojiHelper;
import com.hdll.toutiao.R;

public class HwmeetingFaBuDongTai extends BaseActivity implements OnClickListener,
		OnItemClickListener {
	private TextView releaseView; 
	ImageView picView;
	private ImageButton imageButton;
	private ImageButton emojiButton;
	private EditText contentEdit;
	private String content;
	private EmojiHelper emojiHelper;
	GridView faceGrid;
	InputMethodManager inputMethodManager;
	/**
	 * Only checked for null in submitContent; when it is set, the post goes to the picture
	 * endpoint with this bitmap encoded as Base64.
	 */
	Bitmap picture;
	private boolean pictureSelected = false;
	/**
	 * Read from the feed_moduletype extra in onCreate and defaults to 1. A value of 1 shows the
	 * real-name title and any other value shows the anonymous one. The number is also posted as
	 * moduletype.
	 */
	int moduleType;
	BitmapLoadCallback dataSource;

	private void initViews() {
		TextView titleV = (TextView) findViewById(R.id.pub_topbar_title);
		if(moduleType == 1) {
			titleV.setText(getString(R.string.gjz_feed_realname));
		} else {
			titleV.setText(getString(R.string.gjz_feed_anonymous));
		}
		releaseView = (TextView) findViewById(R.id.tv_release);
		releaseView.setOnClickListener(this);

		picView = (ImageView) findViewById(R.id.iv_pic_release);
		imageButton = (ImageButton) findViewById(R.id.chat_image);
		imageButton.setOnClickListener(this);

		emojiButton = (ImageButton) findViewById(R.id.chat_emoji);
		emojiButton.setOnClickListener(this);

		contentEdit = (EditText) findViewById(R.id.et_rel_content);
		faceGrid = (GridView) findViewById(R.id.faceGrid);
		// Tapping into the text field always closes the face grid, whatever opened it.
		contentEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				faceGrid.setVisibility(View.GONE);
			}
		});
		contentEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					emojiButton.setImageResource(R.drawable.chat_emoji_icon);
				} else {
					emojiButton.setImageResource(R.drawable.chat_emoji_icon);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
	}

	/**
	 * The item index passed to PictureSourceClickListener is 0 for gallery and 1 for camera,
	 * following the order of this array.
	 */
	private void showPickDialog() {
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.select_pic_way))
				.setItems(
						new String[] {
								getString(R.string.open_photo_gallery),
								getString(R.string.open_photo_camera) },
						new PictureSourceClickListener(this)).show();
	}

	/**
	 * Needs onCreate to have run, since inputMethodManager and contentEdit are set there. Hiding
	 * is attempted only while the input method is active and uses contentEdit's window token.
	 */
	public void toggleKeyboard(boolean shown) {
		if (shown) {
			inputMethodManager.showSoftInput(contentEdit, 0);
		} else {
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(
						contentEdit.getWindowToken(), 2);
			}
		}
	}

	public void backEvent(View view) {
		finish();
	}

	public void setFaceGridVisible(boolean visible) {
		if (visible) {
			faceGrid.setVisibility(View.VISIBLE);
		} else {
			faceGrid.setVisibility(View.GONE);
		}
	}

	/**
	 * Only resets the emoji button to its default icon; buildWeiboText does exactly the same.
	 */
	public void sendWeiboMessage() {
		emojiButton.setImageResource(R.drawable.chat_emoji_icon);
	}

	public void buildWeiboText() {
		emojiButton.setImageResource(R.drawable.chat_emoji_icon);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_clear:
			contentEdit.setText("");
			break;
		case R.id.tv_release:
			// The trimmed text is kept in the content field, so input of only spaces counts as
			// empty, shows the hint toast and sends nothing.
			content = contentEdit.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				ToastUtil.showToastMessage(getApplicationContext(),
						getString(R.string.hw_agenda_remark_hint));
				return;
			}
			submitContent(content);
			break;
		case R.id.chat_emoji:
			emojiHelper.handleEmojiClick(v);
			contentEdit.requestFocus();
			break;
		case R.id.chat_image:
			showPickDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Always sends userid and meetid from AppConfig, plus the text and moduletype from this
	 * screen. The URL starts as the text-only endpoint and is swapped only when a picture is set.
	 * The reply is handled by FeedPublishCallback.
	 */
	private void submitContent(String content) {
		String url = ApiUrls.feedTextInfoUrl;
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("userid", AppConfig.currentUserId);
		params.put("content", content);
		params.put("meetid", AppConfig.currentMeetId);
		params.put("moduletype", String.valueOf(moduleType));
		if (picture != null) {
			url = ApiUrls.feedPicInfoUrl;
			String base64 = CommonUtils.bitmapToBase64(picture);
			params.put("pictures", base64);
		}

		DebugLog.debug("request = " + url + "?" + params.toString());
		EhuiComApplication.httpClient.post(url, params, new FeedPublishCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hwmeeting_fabudongtai_layout);

		// Copies two stored string preferences into the shared AppFlags statics on every create.
		// prefsLoaded is set only when both are non-empty and is never cleared here.
		AppFlags.firstPrefValue = CommonUtils.getStringPref(this,
				AppFlags.firstPrefKey);
		AppFlags.secondPrefValue = CommonUtils.getStringPref(this,
				AppFlags.secondPrefKey);
		if(!TextUtils.isEmpty(AppFlags.firstPrefValue)
				&& !TextUtils.isEmpty(AppFlags.secondPrefValue)) {
			AppFlags.prefsLoaded = true;
		}

		Intent intent = getIntent();
		// moduleType must be read before initViews, which chooses the title from it.
		moduleType = intent.getIntExtra("feed_moduletype", 1);

		initViews();
		emojiHelper = new EmojiHelper(this);
		// faceGrid is found only inside initViews, so the adapter and item listener can only be
		// attached after that call.
		faceGrid.setAdapter(new FaceGridAdapter(this));
		inputMethodManager = (InputMethodManager)
				getSystemService(Context.INPUT_METHOD_SERVICE);
		faceGrid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the face_name array, so the grid must list faces in the same order
		// and no more of them than the array holds. A name N becomes the token [N], which
		// addEmoticons converts before it is appended at the end of the text, not at the cursor.
		String names[] = getResources().getStringArray(R.array.face_name);
		switch (parent.getId()) {
		case R.id.faceGrid:
			contentEdit.append(CommonUtils.addEmoticons((CharSequence) ("[" + names[position]
					+ "]"), context));
			break;
		}
	}
}
