/*
 * Shows a second paged, pull-to-refresh feed list, for moduleType 0 by default, with an image
 * picker. loadFeeds posts a page request handled by FeedLoadHandler, while the package listeners
 * share items, page, adapter and listView. Refresh clears items and reloads page 1, load-more asks
 * for page + 1, and a row tap opens the detail screen with the host name masked. Camera or gallery
 * picks go to AvatarCallback, and uploadAvatar posts pendingBitmap through UploadHandler.
 * createView must run before initData, which uses listView.
 */
package com.ellatro.hcc.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellatro.hcc.activity.EhuiComApplication;
import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.adapter.FeedAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.FilePaths;
import com.ellatro.hcc.model.Session;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.DialogUtil;
import com.ellatro.hcc.view.CustomListView;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.util.ArrayList;

public class ExtraDynamicFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Image to upload; uploadAvatar encodes it, so it must be set first.
	 */
	Bitmap pendingBitmap;
	int page = 1;
	/**
	 * Sent as maxresult with every page request.
	 */
	int pageSize = 10;
	/**
	 * Rows shared with FeedAdapter and the package listeners, which clear and read them in place.
	 */
	ArrayList<Session> items = new ArrayList<Session>();
	FeedAdapter adapter;
	CustomListView listView;
	private View pickerView;
	private Dialog pickerDialog;
	private TextView cameraText, galleryText, cancelText;
	/**
	 * Sent as moduletype; it is 0 here and 1 in DynamicFragment, so the same request asks for
	 * different feeds.
	 */
	int moduleType = 0;
	WebImageView avatarView;

	/**
	 * The system restores the fragment through this one; moduleType keeps its start value, the
	 * type every caller passes.
	 */
	public ExtraDynamicFragment() {
	}

	public ExtraDynamicFragment(int type) {
		moduleType = type;
	}

	final void uploadAvatar() {
		// 组装参数
		String baseUrl = ApiUrls.editFeedImageUrl;
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("userid", AppConfig.currentUserId);
		String bitmap = CommonUtils.bitmapToBase64(pendingBitmap);
		params.put("feedimage", bitmap);
		DebugLog.debug(baseUrl + "?" + params.toString());
		EhuiComApplication.httpClient.post(baseUrl, params,
				new UploadHandler(this));
	}

	/**
	 * request is the 1-based page number, sent as currentpage. mode is passed to FeedLoadHandler:
	 * loadFirst for first loads, loadRefresh for refresh and loadMore for load-more.
	 */
	void loadFeeds(int request, int mode, int type) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		String baseUrl = ApiUrls.showFeedInfosByMeetIdUrl;
		DebugLog.debug("\ufffd\ufffd\ufffd\u0226" + AppConfig.currentUserId);
		params.put("userid", AppConfig.currentUserId);
		params.put("meetid", AppConfig.currentMeetId);
		params.put("lang", "0");
		params.put("moduletype", String.valueOf(type));
		// Example: the first load sends currentpage=1, and a load-more from page 3 sends 4.
		params.put("currentpage", String.valueOf(request));
		params.put("maxresult", String.valueOf(pageSize));
		DebugLog.debug("baseUrl= " + baseUrl + "?" + params.toString());
		EhuiComApplication.httpClient.post(getActivity(), baseUrl, params,
				new FeedLoadHandler(this, mode));
	}

	@Override
	public View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.dynamic_layout, null);
		listView = (CustomListView) rootView.findViewById(R.id.lv_dynamic);
		pickerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.camera_picture_select_layout, null);
		cameraText = (TextView) pickerView.findViewById(R.id.tv_open_camera1);
		galleryText = (TextView) pickerView.findViewById(R.id.tv_open_gallery1);
		cancelText = (TextView) pickerView.findViewById(R.id.tv_cancel1);
		cameraText.setOnClickListener(this);
		galleryText.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads when the shared FilePaths.counter is 2 (DynamicFragment reacts to 1), then
		// resets it to 0 so only one resume reloads.
		if (FilePaths.counter == 2) {
			FilePaths.counter = 0;
			page = 1;
			loadFeeds(page, AppConfig.loadFirst, moduleType);
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The first load uses loadFirst, the same mode the other resume-triggered reload uses.
		loadFeeds(page, AppConfig.loadFirst, moduleType);
		// 初始化listView
		adapter = new FeedAdapter(items, getActivity());
		listView.hideFooter();
		listView.setAdapter(adapter);
		listView.setOnLoadListener(new ExtraLoadMoreListener(this));
		listView.setOnItemClickListener(new ExtraItemClickListener(this));
		listView.setOnRefreshListener(new ExtraRefreshListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels requests posted with the activity as context, as loadFeeds does; true lets
		// running ones be interrupted.
		EhuiComApplication.httpClient.cancelRequests(getActivity(), true);
	}

	@Override
	public void onClick(View v) {
		AvatarCallback callback = new AvatarCallback(this);
		// The cast runs before the switch, so every click needs a MainActivity host.
		MainActivity activity = (MainActivity) getActivity();
		switch (v.getId()) {
		case R.id.iv_backImage:
			// Built once and reused; the picker buttons sit in pickerView and can only be pressed
			// after it has been shown.
			if (pickerDialog == null) {
				pickerDialog = DialogUtil.createDialog(getActivity(), pickerView);
			}
			pickerDialog.show();
			break;
		case R.id.tv_open_camera1:
			pickerDialog.dismiss();
			activity.openCamera(callback);
			break;
		case R.id.tv_open_gallery1:
			pickerDialog.dismiss();
			activity.openGallery(callback);
			break;
		case R.id.tv_cancel1:
			pickerDialog.dismiss();
			break;
		default:
			break;
		}
	}

}
