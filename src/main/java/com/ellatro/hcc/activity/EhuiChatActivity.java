/*
 * Runs one private chat screen: it loads stored messages for the chat id passed in the intent,
 * shows them in a pull-to-load list, and sends text, image, card and voice messages through
 * sendMessage. Each outgoing message is first appended to the in-memory messages list as a
 * MediaItem and then posted to the server, so the list shows it before any reply arrives. The
 * bottom bar toggles between keyboard, emoticon grid, "more" grid and a hold-to-talk voice button,
 * with faceVisible, moreHidden and voiceMode tracking which is shown. A content observer
 * registered in onCreate and removed in onDestroy watches the chat URI, and long-pressing a row
 * opens a copy/delete/resend popup.
 */
package com.ellatro.hcc.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.hcc.adapter.ChatAdapter;
import com.ellatro.hcc.adapter.FaceGridAdapter;
import com.ellatro.hcc.adapter.MoreGridAdapter;
import com.ellatro.hcc.listener.BitmapCallback;
import com.ellatro.hcc.codec.Compressor;
import com.ellatro.hcc.db.ChatDao;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.CardUser;
import com.ellatro.hcc.model.MediaItem;
import com.ellatro.hcc.model.Status;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.model.FilePaths;
import com.ellatro.hcc.util.ToastUtil;
import com.ellatro.hcc.view.CustomListView;
import com.hdll.toutiao.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class EhuiChatActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private GridView moreGridView, faceGridView;
	private MoreGridAdapter moreAdapter;
	ChatAdapter chatAdapter;
	private PopupWindow popupWindow;
	private View popupView;
	private ClipboardManager clipboardManager;
	/**
	 * Adapter position of the last long-pressed row; every use subtracts one to index messages, so
	 * it must be at least 1.
	 */
	private int longPressPosition;
	ImageView sendImageView;
	EditText inputEditText;
	private Button copyButton, deleteButton, resendButton;
	String chatName;
	String chatId;
	/**
	 * Values copied from the launching intent in onCreate.
	 */
	String showTime, lastTime, userHeadIcon;
	ChatDao chatDao;
	private String selfUid;
	private ChatMessageObserver chatObserver;
	private LinearLayout bottomBarLayout;
	private RelativeLayout moreLayout, faceLayout;
	private TextView recordDialogText;
	private ImageView recordDialogImage;
	Dialog recordDialog;
	VoiceRecorder voiceRecorder;
	Thread recordThread;
	float touchStartY;
	private Bitmap currentBitmap;
	CustomListView messageListView;
	private ImageView leftFunctionImage, moreFunctionImage;
	private Button voiceButton;
	/**
	 * Entries for the "more" grid, built in onCreate; their order fixes the position handled in
	 * onItemClick.
	 */
	private List moreItems = new ArrayList();
	/**
	 * Tracks panel and input state: moreHidden is true while the more panel is gone, and voiceMode
	 * is true while the hold-to-talk button replaces the text field.
	 */
	private boolean moreHidden = true, voiceMode = false;
	/**
	 * Rows shown by chatAdapter; it is replaced whenever messages are reloaded, so the adapter
	 * must be rebuilt or notified after each change.
	 */
	List messages = new ArrayList();
	int initialCount = 2;
	/**
	 * Page size of the last load; loadMessages overwrites it with the requested count.
	 */
	int pageSize = 10;
	private boolean faceVisible = false;
	int recordSeconds = 0;
	/**
	 * Voice clip length, rounded to an int and sent as "longspeech" with type 5 messages.
	 */
	float recordLength = 0;
	/**
	 * Latest amplitude reading; updateRecordIcon maps it to one of fourteen frames.
	 */
	double recordAmplitude = 0;
	boolean recording = false;
	boolean recordCancelled = false;
	private Runnable recordRunnable = new RecordRunnable(this);
	public Handler messageHandler = new ChatHandler(this);

	/**
	 * Hides the keyboard only when a window token exists; flag 2 is HIDE_NOT_ALWAYS.
	 */
	private void hideSoftInput(IBinder windowToken) {
		if (windowToken != null)
			((InputMethodManager) getSystemService("input_method"))
					.hideSoftInputFromWindow(windowToken, 2);
	}

	/**
	 * Builds the form fields for one message and posts them with the shared HTTP client; the reply
	 * is handled by ChatSendMessageHandler, which gets the receiver, type, text and location.
	 * Sender and meeting ids come from AppConfig at call time, and the image field carries base64
	 * data or an empty string.
	 */
	final void sendMessage(String receiveuid, int type,
			String stringContent, String base64Image, String lat, String lon,
			String customername) {
		String url = ApiUrls.pushPmsgsUrl;
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();

		params.put("senduid", AppConfig.currentUserId);
		params.put("receiveuid", receiveuid);
		params.put("messagetypes", String.valueOf(type));
		params.put("content", stringContent);
		params.put("imagemes", base64Image);
		params.put("lat", lat);
		params.put("lon", lon);
		params.put("meetid", AppConfig.currentMeetId);
		// Only type 5 sends a length field, taken from recordLength as it stands when this is
		// called.
		if (type == 5) {
			params.put("longspeech", String.valueOf(Math.round(recordLength)));
		}
		DebugLog.debug(url + ""+params.toString());
		EhuiComApplication.httpClient.post(url, params,
				new ChatSendMessageHandler(this,receiveuid, type, stringContent, lat, lon));
	}

	// 触点是否落在底栏（含展开的表情/更多面板）之外
	private boolean isTouchOutside(View obj, MotionEvent event) {
		if (obj != null) {
			int[] location = new int[2];
			obj.getLocationInWindow(location);
			int topPosition = 440;
			if (faceVisible)
				topPosition = faceGridView.getHeight();
			else if (!moreHidden)
				topPosition = moreGridView.getHeight();

			int viewLeft = location[0], viewTop = location[1];
			int viewBottom = viewTop + obj.getHeight() + topPosition;
			int viewRight = viewLeft + obj.getWidth();

			// Strict comparisons mean a touch exactly on an edge counts as outside.
			return !(event.getX() > viewLeft && event.getX() < viewRight
					&& event.getY() > viewTop && event.getY() < viewBottom);
		}
		return false;
	}

	/**
	 * Same fixed path as deleteRecordFile; both must change together.
	 */
	String getRecordFilePath() {
		return new File(Environment.getExternalStorageDirectory(),
				"WifiChat/voiceRecord/record0033.mp3").getAbsolutePath();
	}

	/**
	 * Reloads the newest count messages from the database and replaces the adapter, then scrolls
	 * so the rows seen before the load stay in view. Example: count 20 with 20 rows returned
	 * scrolls to index 10; with 15 returned it scrolls to 5.
	 */
	public void loadMessages(int count) {
		pageSize = count;
		messages = chatDao.getPrivateMessages(chatId, count);
		chatAdapter = new ChatAdapter(this, messages);
		messageListView.setAdapter(chatAdapter);
		// 回到上一次位置
		messageListView.smoothScrollToPosition(10 - (count - messages.size()));
		messageListView.setSelection(10 - (count - messages.size()));
		// Fewer rows than asked means the history is exhausted, so pull-to-load is switched off.
		if (messages.size() < count) {
			messageListView.setCanRefresh(false);// 实现不可以加载更多
		}
		// Ends the list's refresh state, which is needed whether or not more rows remain.
		messageListView.onLoadComplete();
	}

	/**
	 * Unlike hideSoftInput, this does no null check on the window token.
	 */
	protected void hideKeyboard(View view) {
		InputMethodManager manager = (InputMethodManager) getSystemService("input_method");
		manager.hideSoftInputFromWindow(view.getWindowToken(), 2);
	}

	/**
	 * The dialog is built on first use and reused after that; requestWindowFeature(1) removes the
	 * title and flag 1024 makes it full screen. State 1 shows the cancel icon; every other state
	 * resets to the first animation frame.
	 */
	void showRecordDialog(int state) {
		if (recordDialog == null) {
			recordDialog = new Dialog(this, R.style.DialogStyle);
			recordDialog.requestWindowFeature(1);
			recordDialog.getWindow().setFlags(1024, 1024);
			recordDialog.setContentView(R.layout.record_dialog);
			recordDialogImage = ((ImageView) recordDialog.findViewById(R.id.record_dialog_img));
			recordDialogText = ((TextView) recordDialog.findViewById(R.id.record_dialog_txt));
		}
		// The default label is listed first, so case 1 needs no break.
		switch (state) {
		default:
			recordDialogImage.setImageResource(R.drawable.record_animate_01);
			recordDialogText.setText("");
			break;
		case 1:
			recordDialogImage.setImageResource(R.drawable.record_cancel);
			recordDialogText.setText("");
		}
		recordDialogText.setTextSize(14.0F);
		recordDialog.show();
	}

	/**
	 * Toggles the soft keyboard instead of forcing it shown, so calling it while the keyboard is
	 * up hides it.
	 */
	protected void toggleKeyboard(View view) {
		InputMethodManager manager = (InputMethodManager) getSystemService("input_method");
		manager.toggleSoftInput(0, 2);
	}

	/**
	 * Shows a centered, vertical toast with a warning icon above the given text on the recording
	 * background.
	 */
	void showRecordToast(String text) {
		Toast toast = new Toast(this);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(1);
		linearLayout.setPadding(20, 20, 20, 20);

		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.voice_to_short);

		TextView textView = new TextView(this);
		textView.setText(text);
		textView.setTextSize(14.0F);
		textView.setTextColor(Color.WHITE);
		linearLayout.addView(imageView);
		linearLayout.addView(textView);
		linearLayout.setGravity(17);
		linearLayout.setBackgroundResource(R.drawable.record_bg);
		toast.setView(linearLayout);
		toast.setGravity(17, 0, 0);
		toast.show();
	}

	/**
	 * On each ACTION_DOWN outside the bottom bar, closes the keyboard and both panels and resets
	 * the emoticon icon; the event is always passed on, so touches still reach the views.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if ((event.getAction() == 0)
				&& (isTouchOutside(bottomBarLayout, event))) {
			hideSoftInput(bottomBarLayout.getWindowToken());
			faceLayout.setVisibility(8);
			faceVisible = false;
			leftFunctionImage
					.setBackgroundResource(R.drawable.ehui_chat_bottombar_expression_unsel);
			moreLayout.setVisibility(8);
			moreHidden = true;
		}
		return super.dispatchTouchEvent(event);
	}

	// 向列表添加一条类型 3 的消息（不发送）
	public void addLocationMessage() {
		String sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());

		MediaItem message = new MediaItem();
		message.setPath("");
		message.setUrl(AppConfig.userName);
		message.setTitle(AppConfig.headIconUrl);
		message.setLabel(sendTime);
		message.setCount(Integer.parseInt("" + AppConfig.currentUserId));
		message.setScore(3);

		// Adding at messages.size() is an append to the end.
		messages.add(messages.size(), message);
		chatAdapter.notifyDataSetChanged();
	}

	/**
	 * Removes the fixed recording file if it exists; a failed delete is ignored.
	 */
	void deleteRecordFile() {
		File file = new File(Environment.getExternalStorageDirectory(),
				"WifiChat/voiceRecord/record0033.mp3");
		if (file.exists())
			file.delete();
	}

	/**
	 * Each call starts a new thread on the same recordRunnable instance.
	 */
	void startRecordThread() {
		recordThread = new Thread(recordRunnable);
		recordThread.start();
	}

	/**
	 * Maps recordAmplitude to a frame through ranges with exclusive bounds. A value exactly on a
	 * boundary, such as 600 or 1000, matches no range and reaches the last branch, where values up
	 * to 12000 return and keep the current frame.
	 */
	void updateRecordIcon() {
		if (recordAmplitude < 600.0D)
			recordDialogImage
					.setImageResource(R.drawable.record_animate_01);
		else if ((recordAmplitude > 600.0D) && (recordAmplitude < 1000.0D))
			recordDialogImage
					.setImageResource(R.drawable.record_animate_02);
		else if ((recordAmplitude > 1000.0D) && (recordAmplitude < 1200.0D))
			recordDialogImage
					.setImageResource(R.drawable.record_animate_03);
		else if ((recordAmplitude > 1200.0D) && (recordAmplitude < 1400.0D))
			recordDialogImage
					.setImageResource(R.drawable.record_animate_04);
		else if ((recordAmplitude > 1400.0D) && (recordAmplitude < 1600.0D))
			recordDialogImage
					.setImageResource(R.drawable.record_animate_05);
		else if ((recordAmplitude > 1600.0D) && (recordAmplitude < 1800.0D))
			recordDialogImage
					.setImageResource(R.drawable.record_animate_06);
		else if ((recordAmplitude > 1800.0D) && (recordAmplitude < 2000.0D))
			recordDialogImage
					.setImageResource(R.drawable.record_animate_07);
		else if ((recordAmplitude > 2000.0D) && (recordAmplitude < 3000.0D))
			recordDialogImage
					.setImageResource(R.drawable.record_animate_08);
		else if ((recordAmplitude > 3000.0D) && (recordAmplitude < 4000.0D))
			recordDialogImage
					.setImageResource(R.drawable.record_animate_09);
		else if ((recordAmplitude > 4000.0D) && (recordAmplitude < 6000.0D))
			recordDialogImage
					.setImageResource(R.drawable.record_animate_10);
		else if ((recordAmplitude > 6000.0D) && (recordAmplitude < 8000.0D))
			recordDialogImage
					.setImageResource(R.drawable.record_animate_11);
		else if ((recordAmplitude > 8000.0D) && (recordAmplitude < 10000.0D))
			recordDialogImage
					.setImageResource(R.drawable.record_animate_12);
		else if ((recordAmplitude > 10000.0D) && (recordAmplitude < 12000.0D))
			recordDialogImage
					.setImageResource(R.drawable.record_animate_13);
		else {
			if (recordAmplitude <= 12000.0D)
				return;
			recordDialogImage
					.setImageResource(R.drawable.record_animate_14);
		}
	}

	/**
	 * Reads the recording file fully, decompresses it with Compressor and decodes the bytes with
	 * the platform default charset. Any exception, including a missing file, yields an empty
	 * string.
	 */
	public String readRecordAsString()
	{
		String text = "";
		try {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			FileInputStream fis = new FileInputStream(new File(getRecordFilePath()));
			byte[] buffer = new byte[1024];

			while (true) {
				int len = fis.read(buffer);
				if (-1 == len)
					break;
				byteStream.write(buffer, 0, len);
			}
			byte[] source = byteStream.toByteArray();
			byte[] decoded = Compressor.decompress(source);
			text = new String(decoded);

		} catch (Exception ee) {
		}

		return text;
	}

	/**
	 * Turns a picked photo, a camera shot or a chosen card into an outgoing message; results
	 * without the needed data do nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode
			, Intent data) {
		String path = null;
		File file = null;
		switch (requestCode) {
		// The result URI may be a file path or a MediaStore content URI, which is resolved through
		// the DATA column; a missing scheme, cursor or path ends the branch with no message.
		case 2023:
			if (data != null) {
				Uri mImageCaptureUri = data.getData();
				if (mImageCaptureUri == null)
					break;
				String scheme = mImageCaptureUri.getScheme();
				Bitmap bitmap = null;
				if ((scheme == null) || (scheme.length() < 1))
					break;
				if (scheme.equalsIgnoreCase("file")) {
					path = mImageCaptureUri.getPath();
					file = new File(path);
					bitmap = CommonUtils.decodeSampledFile(file);
				} else if (scheme.equalsIgnoreCase("content")) {
					ContentResolver resolver = getContentResolver();
					Cursor cursor = resolver.query(mImageCaptureUri,
							new String[] { MediaStore.Images.Media.DATA }, null, null, null);
					if (cursor == null)
						break;
					if (cursor.moveToFirst())
						path = cursor.getString(0);
					cursor.close();
					if (path == null)
						break;
					file = new File(path);
					bitmap = CommonUtils.decodeSampledFile(file);
				}

				// Image rows use type 1 and flag 1; the bitmap is rotated by its EXIF angle before
				// it is shown and base64-encoded, so the preview and the upload match.
				if (bitmap != null) {
					try {
						String sendTime = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss").format(new Date());
						MediaItem message = new MediaItem();
						message.setPath("");
						message.setUrl(AppConfig.userName);
						message.setTitle(AppConfig.headIconUrl);
						message.setLabel(sendTime);
						message.setCount(
								Integer.parseInt("" + AppConfig.currentUserId));
						message.setScore(1);
						message.setFlag(1);

						currentBitmap = CommonUtils.rotateBitmap(
								CommonUtils.getExifRotation(path),
								bitmap);
						message.setThumbnail(currentBitmap);
						messages.add(messages.size(), message);

						String base64Image = CommonUtils.bitmapToBase64(currentBitmap);
						sendMessage(chatId, 1, "", base64Image, "", "","");

						// Builds the adapter if none exists, otherwise notifies it, so the new row
						// shows either way.
						if (chatAdapter == null) {
							chatAdapter = new ChatAdapter(this, messages);
							messageListView.setAdapter(chatAdapter);
						} else {
							chatAdapter.notifyDataSetChanged();
						}
						inputEditText.setText("");
					} catch (Exception e) {
					}
				}
			}
			break;
		// The full-size photo is read from FilePaths.cameraImagePath; any thumbnail in the "data"
		// extra is recycled first to free memory.
		case 2024:
			try {
				file = new File(FilePaths.cameraImagePath);
				if (data != null) {
					Bundle extras = data.getExtras();
					try {
						Bitmap thumbnail = (Bitmap) extras.get("data");
						if ((thumbnail != null) && (!thumbnail.isRecycled()))
							thumbnail.recycle();
					} catch (Exception e) {
					}
				}
				Bitmap bitmap = CommonUtils.decodeSampledFile(file);
				if (bitmap != null) {
					String sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.format(new Date());

					MediaItem message = new MediaItem();
					message.setPath("");
					message.setUrl(AppConfig.userName);
					message.setTitle(AppConfig.headIconUrl);
					message.setLabel(sendTime);
					message.setCount(Integer.parseInt("" + AppConfig.currentUserId));
					message.setScore(1);
					message.setFlag(1);

					currentBitmap = CommonUtils.rotateBitmap(
							CommonUtils.getExifRotation(FilePaths.cameraImagePath),
							bitmap);
					message.setThumbnail(currentBitmap);

					messages.add(messages.size(), message);

					String base64Image = CommonUtils.bitmapToBase64(currentBitmap);
					sendMessage(chatId, 1, "", base64Image, "", "","");

					if (chatAdapter == null) {
						chatAdapter = new ChatAdapter(this, messages);
						messageListView.setAdapter(chatAdapter);
					} else {
						chatAdapter.notifyDataSetChanged();
					}
					inputEditText.setText("");
				}
				// This break leaves the switch on success, so the later break is reached only
				// after an OutOfMemoryError.
				break;
			} catch (OutOfMemoryError memException) {
				// On running out of memory the photo is dropped and a collection is requested; no
				// message is added.
				System.gc();
			}
			break;
		// The chosen user is packed into JSON with userid, gender, username and headimage, with
		// the media host prefix stripped from the image address; that JSON is both the row text
		// and the type 2 content sent.
		case 10003:// 推荐名片后返回给聊天页面
			if (data != null) {
				CardUser cardUserBean = (CardUser) data
						.getSerializableExtra("cardUserBean");

				JSONObject object = new JSONObject();
				try {
					object.put("userid", cardUserBean.getUserId());
					object.put("gender", cardUserBean.getGender());
					object.put("username", cardUserBean.getUsername());
					object.put(
							"headimage",
							cardUserBean.getHeadImage().replace(
									"http://media.example/", ""));
				} catch (Exception e) {
				}

				String stringContent = object.toString();
				String sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(new Date());

				MediaItem message = new MediaItem();
				message.setPath(stringContent);
				message.setUrl(AppConfig.userName);
				message.setTitle(AppConfig.headIconUrl);
				message.setLabel(sendTime);
				message.setCount(Integer.parseInt("" + AppConfig.currentUserId));
				message.setScore(2);

				messages.add(messages.size(), message);

				sendMessage(chatId, 2, stringContent, "", "", "","");

				if (chatAdapter == null) {
					chatAdapter = new ChatAdapter(this, messages);
					messageListView.setAdapter(chatAdapter);
				} else {
					chatAdapter.notifyDataSetChanged();
				}
			}
			break;

		}
	}

	/**
	 * Handles the bar buttons, the send/voice toggle, the back button and the three popup buttons.
	 */
	@Override
	public void onClick(View view) {
		boolean f = false;
		switch (view.getId()) {
		case R.id.ehui_chat_more_function_ImageView:
			// Opening the more panel closes the face panel but leaves faceVisible unchanged.
			hideKeyboard(view);// 更多按钮点击时隐藏软键盘
			if (faceVisible)
				faceLayout.setVisibility(8);
			if (moreHidden) {
				hideKeyboard(view);// 加号按钮点击时隐藏软键盘
				moreLayout.setVisibility(0);
				moreHidden = false;
			} else {
				moreLayout.setVisibility(8);
				moreHidden = true;
			}
			break;
		case R.id.ehui_chat_left_function_ImageView:
			// Opening the emoticon grid closes the more panel and forces text mode; closing it
			// toggles the keyboard back.
			inputEditText.requestFocus();
			hideKeyboard(view);// 按钮点击时隐藏软键盘
			if (!moreHidden) {
				moreLayout.setVisibility(8);
				moreHidden = true;
			}
			if (!faceVisible) {
				faceLayout.setVisibility(0);
				faceVisible = true;
				leftFunctionImage.setBackgroundResource(R.drawable.keyboard);
				voiceButton.setVisibility(8);
				inputEditText.setVisibility(0);
				sendImageView
						.setImageResource(R.drawable.ehui_chat_voice_unsel);
			} else {
				faceLayout.setVisibility(8);
				faceVisible = false;
				leftFunctionImage
						.setBackgroundResource(
								R.drawable.ehui_chat_bottombar_expression_unsel);
				toggleKeyboard(view);
			}
			break;
		// Tapping the text field closes both panels so the keyboard has the space.
		case R.id.ehui_chat_EditText:
			moreLayout.setVisibility(8);
			moreHidden = true;
			faceLayout.setVisibility(8);
			faceVisible = false;

			break;
		// With text present this sends it as type 0 and clears the field; with an empty field it
		// switches between the text field and the hold-to-talk button.
		case R.id.ehui_send_msg_ImageView:
			String inputContent = inputEditText.getText() + "";
			String sendTime;
			MediaItem message;
			if (inputContent.length() > 0) {
				sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(new Date());

				message = new MediaItem();
				message.setPath(inputContent);
				message.setUrl(AppConfig.userName);
				message.setTitle(AppConfig.headIconUrl);
				message.setLabel(sendTime);
				message.setCount(Integer.parseInt("" + AppConfig.currentUserId));

				messages.add(messages.size(), message);
				sendMessage(chatId, 0, inputContent, "", "", "","");
				if (chatAdapter != null) {
					chatAdapter.notifyDataSetChanged();
				} else {
					chatAdapter = new ChatAdapter(this, messages);
					messageListView.setAdapter(chatAdapter);
				}
				inputEditText.setText("");
			} else {
				if (voiceMode) {
					voiceButton.setVisibility(8);
					inputEditText.setVisibility(0);
					sendImageView.setImageResource(R.drawable.ehui_chat_voice_unsel);
				} else {
					hideKeyboard(view);
					sendImageView.setImageResource(R.drawable.ehui_chat_send_selector);
					inputEditText.setVisibility(8);
					voiceButton.setVisibility(0);
				}
				// Flips voiceMode: false becomes true, true becomes f, which is false.
				voiceMode = !voiceMode ? true : f;
			}
			break;
		// Marks the chat read and stops audio before leaving, like the hardware back key in
		// onKeyDown.
		case R.id.backButton:
			chatDao.markChatRead(chatId);
			chatAdapter.stopPlaying();
			finish();
			break;
		// Copies the row's text; if the part after the first dot is exactly "jpg", the media host
		// is put in front. Example: "a/b.jpg" is copied with the host; "a.b.jpg" gives "b.jpg" and
		// is copied as is.
		case R.id.btn_copy:// 复制
			try {
				ToastUtil.show(this,getString(R.string.text_msg_copy));
				String url = ((MediaItem) messages
						.get(longPressPosition - 1)).getPath().toString();

				String extName = url.substring(url.indexOf(".") + 1, url.length());
				if ("jpg".equals(extName)) {
					url = "http://media.example/" + url;
				}
				clipboardManager.setText(url);
			} catch (Exception e) {
			}
			popupWindow.dismiss();
			break;
		// Deletes the stored row by its getPosition value, then drops it from the list; an error
		// skips the remaining steps, and the popup always closes.
		case R.id.btn_delete:// 删除
			try {
				chatDao.deletePrivateMessage(((MediaItem) messages
						.get(longPressPosition - 1)).getPosition());
				messages.remove(longPressPosition - 1);

				chatAdapter.notifyDataSetChanged();

				ToastUtil.show(this, getString(R.string.text_msg_delete));
			} catch (Exception e) {
			}
			popupWindow.dismiss();
			break;
		// Resends the row's type and text with no image or location; onItemLongClick hides this
		// button for types 1 and 5.
		case R.id.btn_resend:// 重发
			MediaItem resent = (MediaItem) messages.get(longPressPosition - 1);
			sendMessage(chatId, resent.getScore(), resent.getPath(), "", "", "", "");
			popupWindow.dismiss();
			break;

		}
	}

	/**
	 * Reads the chat name and id from the intent, wires the bar, popup and grids, and loads the
	 * newest ten messages scrolled to the end.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ehui_chat_layout);

		selfUid = AppConfig.currentUserId;
		chatDao = new ChatDao(this);
		Intent intentData = getIntent();
		chatName = intentData.getStringExtra("CHAT_NAME");
		chatId = intentData.getStringExtra("CHAT_ID");
		showTime = intentData.getStringExtra("CHAT_SHOWTIME");
		lastTime = intentData.getStringExtra("CHAT_LASTTIME");
		userHeadIcon = intentData.getStringExtra("chat_user_headicon");

		// The popup layout is inflated once and reused by every long press.
		popupView = LayoutInflater.from(this).inflate(
				R.layout.popupwindow_item, null);
		clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		copyButton = (Button) popupView.findViewById(R.id.btn_copy);
		copyButton.setOnClickListener(this);
		deleteButton = (Button) popupView.findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);
		resendButton = (Button) popupView.findViewById(R.id.btn_resend);
		resendButton.setOnClickListener(this);

		bottomBarLayout = (LinearLayout) findViewById(R.id.ehui_chart_bottombar_layout);
		((TextView) findViewById(R.id.backButton)).setOnClickListener(this);
		((TextView) findViewById(R.id.pub_topbar_title)).setText(chatName);

		messageListView = (CustomListView) findViewById(R.id.ehui_chat_ListView);

		leftFunctionImage = ((ImageView) findViewById(R.id.ehui_chat_left_function_ImageView));
		leftFunctionImage.setOnClickListener(this);
		moreFunctionImage = ((ImageView) findViewById(R.id.ehui_chat_more_function_ImageView));
		moreFunctionImage.setOnClickListener(this);
		voiceButton = ((Button) findViewById(R.id.tv_voice));
		// Press, move and release on the voice button are handled by VoiceRecordTouchListener.
		voiceButton.setOnTouchListener(new VoiceRecordTouchListener(this));

		moreLayout = ((RelativeLayout) findViewById(R.id.ehui_msg_more_layout));
		moreLayout.setVisibility(8);
		faceLayout = ((RelativeLayout) findViewById(R.id.ehui_msg_face_layout));
		faceLayout.setVisibility(8);

		inputEditText = (EditText) findViewById(R.id.ehui_chat_EditText);
		inputEditText.setOnClickListener(this);
		// A "content" extra fills the input field in advance.
		try {
			if (getIntent().getStringExtra("content") != null)
				inputEditText.setText(getIntent().getStringExtra("content"));
		} catch (Exception e) {
		}
		inputEditText.addTextChangedListener(new InputWatcher(this));

		sendImageView = ((ImageView) findViewById(R.id.ehui_send_msg_ImageView));
		sendImageView.setOnClickListener(this);

		faceGridView = ((GridView) findViewById(R.id.faceGrid));
		faceGridView.setAdapter(new FaceGridAdapter(this));
		faceGridView.setOnItemClickListener(this);

		moreGridView = ((GridView) findViewById(R.id.ehui_msg_more_GridView));

		// Five grid entries are added; onItemClick acts on positions 0, 1, 2 and 4.
		Status status = new Status();
		status.code = R.drawable.ehui_msg_more_getpic_selector;
		status.message = "";
		moreItems.add(status);

		status = new Status();
		status.code = R.drawable.ehui_msg_more_camera_selector;
		status.message = "\ufffd\ufffd\ufffd\ufffd";
		moreItems.add(status);
		
		status = new Status();
		status.code = R.drawable.ehui_msg_more_camera_selector;
		status.message = "";
		moreItems.add(status);

		status = new Status();
		status.code = R.drawable.ehui_msg_more_camera_selector;
		status.message = "";
		moreItems.add(status);

		status = new Status();
		status.code = R.drawable.ehui_msg_more_camera_selector;
		status.message = "";
		moreItems.add(status);

		moreAdapter = new MoreGridAdapter(this, moreItems);
		moreGridView.setAdapter(moreAdapter);
		moreGridView.setOnItemClickListener(this);

		// The first page is ten rows; fewer than ten disables pull-to-load below.
		messages = chatDao.getPrivateMessages(chatId, 10);

		chatAdapter = new ChatAdapter(this, messages);
		messageListView.setAdapter(chatAdapter);

		messageListView.setSelection(chatAdapter.getCount() - 1);
		messageListView.setOnItemLongClickListener(this);

		// Changes under ChatDao.chatShowUri and its descendants notify chatObserver on the main
		// thread; it stays registered until onDestroy.
		chatObserver = new ChatMessageObserver(this,new Handler());
		getContentResolver().registerContentObserver(ChatDao.chatShowUri, true,
				chatObserver);
		messageListView.setOnRefreshListener(new ChatPageListener(this));
		if (messages.size() < 10) {
			messageListView.setCanRefresh(false);// 实现不可以加载更多
		}
	}

	/**
	 * The emoticon name array is indexed by grid position, so it must have at least as many
	 * entries as the face grid.
	 */
	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		String[] array = getResources().getStringArray(R.array.face_name);
		switch (adapterView.getId()) {
		case R.id.faceGrid:
			// Inserts the "[name]" tag, converted by CommonUtils.addEmoticons, at the end of the
			// input text.
			inputEditText.append(CommonUtils.addEmoticons("[" + array[position]
					+ "]", this));
			break;
		case R.id.ehui_msg_more_GridView:
			// Position 0 picks from the gallery, 1 takes a photo, 2 adds a location row and 4
			// shows an empty toast; 3 does nothing.
			switch (position) {
			case 0:
				pickFromGallery((BitmapCallback) null);
				break;
			case 1:
				takePhoto((BitmapCallback) null);
				break;
			case 2:
				addLocationMessage();
				break;
			case 4:
				ToastUtil.show(this, "");
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the action popup next to the pressed row; image and voice rows (types 1 and 5) get
	 * delete only.
	 */
	@Override
	public boolean onItemLongClick(AdapterView adapterView, View view,
			int position, long id) {
		longPressPosition = position;
		// Both sizes are WRAP_CONTENT and the popup takes focus; it is rebuilt on each long press.
		popupWindow = new PopupWindow(popupView, -2, -2, true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new ChatTouchListener(this));
		popupWindow
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.sign_month));
		int type = ((MediaItem) messages.get(longPressPosition - 1))
				.getScore();

		if ((type == 1) || (type == 5)) {
			copyButton.setVisibility(8);
			resendButton.setVisibility(8);
		} else {
			copyButton.setVisibility(0);
			resendButton.setVisibility(0);
		}
		popupWindow.showAsDropDown(view, -130, 30);

		// Returning false lets the list also treat the press as a normal click.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Only the first back key event marks the chat read and stops audio; the super call still
		// does the default back handling.
		if ((keyCode == 4) && (keyEvent.getRepeatCount() == 0)) {
			chatDao.markChatRead(chatId);
			chatAdapter.stopPlaying();
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	protected void onDestroy() {
		// Removes the observer that onCreate registered, so the resolver no longer holds this
		// activity.
		getContentResolver().unregisterContentObserver(chatObserver);
		super.onDestroy();
	}
}
