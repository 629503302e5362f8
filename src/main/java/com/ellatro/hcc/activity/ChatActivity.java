/*
 * Runs a one-to-one private message screen with a partner whose id and name arrive as the
 * receiveuid and receivename intent extras. onCreate builds the views, then asks PrivateMessageApi
 * for the first page of history with a ChatHistoryHandler, and sending goes through the same API
 * with a SendMessageHandler. Both handlers are given this activity, so they can reach its public
 * helpers and the package-visible messages, pageIndex and isLoading. An emoticon grid, toggled
 * through FacePanel, appends bracketed face names to the editor.
 */
package com.ellatro.hcc.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.hcc.adapter.FaceGridAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Choice;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.PrivateMessageApi;
import com.ellatro.hcc.view.FacePanel;
import com.ellatro.hcc.view.MyListView;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.Timer;

public class ChatActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView titleView;

    MyListView chatListView;
    ChatAdapter chatAdapter;
    private Button rightButton;

    private ImageButton faceButton;
    private GridView faceGridView;

    private FacePanel facePanel;
    private EditText messageEditor;
    private Button sendButton;

    private InputMethodManager inputMethodManager;

    String receiveUid;
    private String receiveName;
    String userId;
    private Timer timer;
    private ProgressDialog progressDialog;

    /**
     * pageIndex starts at 1 and is sent as a string, so the first history request asks for page
     * "1".
     */
    int pageIndex = 1;
    /**
     * Declared volatile, so a change made on one thread is visible to reads on any other.
     */
    volatile boolean isLoading = false;
    ArrayList messages = new ArrayList();

 
    /**
     * Empty input, including text that was only spaces before the caller trimmed it, shows a toast
     * and sends nothing. The sender is always AppConfig.currentUserId.
     */
    private void sendMessage(String msg) {
	if (TextUtils.isEmpty(msg)) {
	    Toast.makeText(this, getResources().getString(R.string.content_not_null), 1000).show();
	} else {
	    PrivateMessageApi.getInstance().sendPrivateMessage(AppConfig.currentUserId, receiveUid, msg,
		    new SendMessageHandler(this));
	}
    }

    private void initViews() {

	faceButton = (ImageButton) findViewById(R.id.face_ibt);
	faceGridView = (GridView) findViewById(R.id.faceGrid);
	chatListView = (MyListView) findViewById(R.id.chatting_lv);
	sendButton = (Button) findViewById(R.id.send_button);
	messageEditor = (EditText) findViewById(R.id.text_editor);
	titleView = (TextView) findViewById(R.id.pub_topbar_title);
	rightButton = (Button) findViewById(R.id.right_button);
	rightButton.setVisibility(View.GONE);

    }

    private void bindListeners() {
	faceButton.setOnClickListener(ChatActivity.this);

	sendButton.setOnClickListener(this);

	faceGridView.setOnItemClickListener(this);

	rightButton.setOnClickListener(this);
    }

    public void dismissProgressDialog() {
	if (progressDialog != null) {
	    progressDialog.dismiss();
	    progressDialog = null;
	}
    }

    /**
     * Unlike prependMessage, this does not notify the adapter, so the list shows the new entry
     * only after a later notifyDataSetChanged.
     */
    public void addMessage(Choice chat) {
	messages.add(chat);
    }

    public void showToast(String msg) {
	Toast.makeText(ChatActivity.this, msg, 1000).show();
    }

    public void setFaceGridVisible(boolean enabled) {
	if (enabled) {
	    faceGridView.setVisibility(View.VISIBLE);
	} else {
	    faceGridView.setVisibility(View.GONE);
	}
    }

    public void showNetworkError() {
	showToast(getString(R.string.network_error_try_later));
    }

    public void prependMessage(Choice chat) {
	messages.add(0, chat);
	chatAdapter.notifyDataSetChanged();
    }

    /**
     * Hiding is attempted only when the input method reports itself active; showing makes no such
     * check.
     */
    public void toggleKeyboard(boolean enable) {
	if (enable) {
	    inputMethodManager.showSoftInput(messageEditor, 0);
	} else if (inputMethodManager.isActive()) {
	    inputMethodManager.hideSoftInputFromWindow(messageEditor.getWindowToken(),
		    InputMethodManager.HIDE_NOT_ALWAYS);
	}
    }

    public void backEvent(View v) {
	finish();
    }

    public void showKeyboardIcon() {
	faceButton.setImageResource(R.drawable.keyboard);

    }

    public void showFaceIcon() {
	faceButton.setImageResource(R.drawable.face_icon);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.face_ibt:
	    facePanel.toggle(v);
	    messageEditor.requestFocus();
	    break;
	case R.id.send_button:
	    // The editor is cleared right after the send call, even when sendMessage rejected the text
	    // as empty.
	    sendMessage(messageEditor.getText().toString().trim());
	    messageEditor.setText("");
	    break;
	case R.id.right_button:

	    Intent intent = new Intent(this, OtherDataActivity.class);
	    intent.putExtra("userid", receiveUid);
	    startActivity(intent);

	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.chat_activity);
	initViews();
	bindListeners();
	facePanel = new FacePanel(this);
	faceGridView.setAdapter(new FaceGridAdapter(this));
	inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	registerForContextMenu(chatListView);
	// The extras are read after the views exist. A missing receivename keeps the layout's default
	// title, while receiveUid is passed on as it is.
	receiveUid = getIntent().getStringExtra("receiveuid");
	receiveName = getIntent().getStringExtra("receivename");
	if (!TextUtils.isEmpty(receiveName)) {
	    titleView.setText(receiveName);
	}
	PrivateMessageApi.getInstance().loadPrivateMessages(AppConfig.currentUserId, receiveUid,
		"" + pageIndex, new ChatHistoryHandler(this, 0));
	timer = new Timer("timer2", true);

    }

    @Override
    protected void onDestroy() {
	timer.cancel();
	super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// The grid position indexes face_name directly, so the grid's cell order follows the array's
	// order. Position 0 appends the first name wrapped in square brackets, passed through
	// CommonUtils.addEmoticons.
	String[] faceNames = getResources().getStringArray(R.array.face_name);
	switch (parent.getId()) {
	case R.id.faceGrid:
	    messageEditor.append(CommonUtils.addEmoticons((CharSequence) ("[" + faceNames[position] + "]"), this));
	    break;
	}

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back first hides the face panel and the keyboard, then still passes the key on to the
	// default handling.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    facePanel.hide();
	    toggleKeyboard(false);
	}
	return super.onKeyDown(keyCode, event);
    }
}
