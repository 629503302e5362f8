/*
 * Lists a group's meeting documents and lets the user open one or have it emailed. loadFiles posts
 * the meeting id, the groupid extra and a keyword with a DocListHandler; the first keyword comes
 * from the keyword extra and later ones from the search box. The list's DocItemClickListener is
 * given this activity. The save dialog's three labels route back to onClick, which reads the Pair
 * at selectedPosition, so that position and saveDialog have to be set before a dialog label is
 * tapped.
 */
package com.ellatro.hcc.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ellatro.hcc.adapter.MeetingDownloadAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Pair;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

import java.util.ArrayList;

/**
 * * 文档下载的类：处理下载文档的整个功能
 */
public class DataDownloadActivity extends BaseActivity implements
		View.OnClickListener {
	TextView emptyView;

	private ImageView searchIcon;
	private EditText searchEdit;
	private ImageView searchButton;
	private RelativeLayout searchLayout;

	private int pageNo = 1;
	private int pageSize = 10;

	private String keyword;

	ArrayList files = new ArrayList();// holder of all files
	ListView fileList;
	MeetingDownloadAdapter fileAdapter;
	String title = "";

	Dialog saveDialog;
	private TextView saveToPhoneView;
	private TextView saveToEmailView;
	private TextView cancelView;
	View saveDialogView;
	/**
	 * -1 means no document has been chosen yet; the dialog branches use this value directly as an
	 * index into files.
	 */
	int selectedPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datadownload_deatil);
		title = getIntent().getStringExtra("title");
		initViews();
		// The first load sends the keyword a document tap in the library passes, else an empty one.
		loadFiles(getIntent().hasExtra("keyword") ? getIntent().getStringExtra("keyword") : "");
	}

	private void sendFileByEmail(String fileId, String email) {
		String url = ApiUrls.docToEmailUrl;
		RequestParams params = new RequestParams();
		params.put("docid", fileId);
		params.put("email", email);
		EhuiComApplication.httpClient.post(url, params,
				new DocSendHandler(this));
	}

	/**
	 * 按关键字搜索分组内的会议文件
	 * 
	 * @param keyword
	 */
	private void loadFiles(String keyword) {
		String url = ApiUrls.meetDocListByGroupIdUrl;
		RequestParams params = new RequestParams();
		params.put("meetid", AppConfig.currentMeetId);
		// groupid is read from the intent on every call, so every search stays within the group
		// the screen was opened for.
		params.put("groupid", getIntent().getStringExtra("groupid"));
		params.put("keyword", keyword);
		DebugLog.debug(url + "?" + params.toString());
		EhuiComApplication.httpClient.post(url, params, new DocListHandler(this));
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.pub_topbar_title);

		searchIcon = (ImageView) findViewById(R.id.img_ziliao_search);
		searchIcon.setVisibility(View.VISIBLE);
		searchIcon.setOnClickListener(this);

		searchEdit = (EditText) findViewById(R.id.edit_search_filedetail);
		searchButton = (ImageView) findViewById(R.id.img_dowdetail_search);
		searchButton.setOnClickListener(this);
		searchLayout = (RelativeLayout) findViewById(R.id.r_downdetail_search);
		titleView.setText(title);
		// When the current meeting id equals this literal, the title from the intent is replaced
		// with a fixed label.
		if ("1602".equals(AppConfig.currentMeetId)) {
			titleView.setText("All");
		}
		fileList = (ListView) findViewById(R.id.list_datadownload);
		// initialize save dialog
		saveDialogView = LayoutInflater.from(this).inflate(
				R.layout.common_menu_savedialog, null);
		saveToPhoneView = (TextView) saveDialogView
				.findViewById(R.id.tv_save2phone);
		saveToEmailView = (TextView) saveDialogView
				.findViewById(R.id.tv_save2email);
		cancelView = (TextView) saveDialogView.findViewById(R.id.down_file_cancel);
		emptyView=(TextView)findViewById(R.id.text_no_file);//没有文件
		saveToPhoneView.setOnClickListener(this);
		saveToEmailView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		fileList.setOnItemClickListener(new DocItemClickListener(this));
	}

	public void backEvent(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_save2phone:
			saveDialog.dismiss();
			// Opening to the phone builds a URL from a fixed base plus the Pair's second value and
			// hands it to whichever app handles ACTION_VIEW for it.
			Uri uri = Uri.parse("http://files.meetingapp.example"
					+ ((Pair) files.get(selectedPosition)).getSecond());
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;
		case R.id.tv_save2email:
			saveDialog.dismiss();
			// Email sends the Pair's rank, turned into a string, as the document id, with
			// AppConfig.emailAddress as the recipient.
			sendFileByEmail(""
					+ ((Pair) files.get(selectedPosition)).getRank(),
					AppConfig.emailAddress);

			break;
		case R.id.down_file_cancel:
			saveDialog.dismiss();
			break;
		case R.id.img_ziliao_search:
			// The search icon only reveals the search bar and hides itself; the search itself runs
			// from the separate button.
			searchLayout.setVisibility(View.VISIBLE);
			searchIcon.setVisibility(View.GONE);
			break;
		case R.id.img_dowdetail_search:
			keyword = searchEdit.getText().toString().trim();
			// Both branches end in a loadFiles call on the trimmed text, so an empty box sends an
			// empty keyword, the same value the else branch passes.
			if (!"".equals(keyword)) {
				loadFiles(keyword);
			} else {
				loadFiles("");
			}
			break;

		}

	}
}
