/*
 * Shows the meeting's attendees in a list that loads page by page, with keyword search and a
 * friend-request dialog. createView inflates the layout, hides the tab bar and the right button,
 * binds the adapter to the contacts list and requests page 1. loadPage posts the request and hands
 * the reply to AttendeeListResponseHandler with this fragment and the load action. The refresh and
 * load-more listeners also get this fragment. Searches restart at page 1, and a tapped attendee is
 * handled by friend status.
 */
package com.ellatro.hcc.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatro.hcc.adapter.AttendeeListAdapter;
import com.ellatro.hcc.fragment.BaseFragment;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.UserBean;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DialogUtil;
import com.ellatro.hcc.util.ToastUtil;
import com.ellatro.hcc.util.TokenUtil;
import com.ellatro.hcc.view.CustomListView;
import com.hdll.toutiao.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class AttendListFragment extends BaseFragment implements View.OnClickListener,TextView.OnEditorActionListener{

	CustomListView listView;
	ImageView  emptyView;
	
	ArrayList<UserBean> contacts = new ArrayList<UserBean>();
	AttendeeListAdapter adapter = null;
	/**
	 * Pages start at 1, and each request asks for pageSize rows, 10 here.
	 */
	int pageIndex = 1, pageSize = 10;
	boolean  searching = false;
	
	@Override
	public View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.fragment_attendlist, null);
		initViews();
		MainActivity.hideCommonRightButton();
		return rootView;
	}
	
	private void initViews(){
		MainActivity.hideTabBar();
		listView = (CustomListView)rootView.findViewById(R.id.contacts_lv);
		emptyView = (ImageView)rootView.findViewById(R.id.no_list_content);
		adapter = new AttendeeListAdapter(contacts, context);
		listView.setAdapter(adapter);
		initListeners();
		searchEdit =  (EditText) rootView
				.findViewById(R.id.search_friend_EditText);
		searchEdit.setOnEditorActionListener(this);
		searchButton = (ImageView)rootView.findViewById(R.id.search_iv);
		searchButton.setOnClickListener(this);
	}
	
	private void initListeners(){
		listView.setOnItemClickListener(new AttendeeItemClickListener(this));
		listView.setOnRefreshListener(new AttendeeRefreshListener(this));
		listView.setOnLoadListener(new AttendeeLoadMoreListener(this));
		// The first page is requested as soon as the listeners are attached, so the list fills
		// without user action.
		loadPage(pageIndex, false, AppConfig.loadFirst);

	}
	
	// 分页获取参会人列表，搜索时带上关键字
	void loadPage(int page, boolean isSearching, int loadAction){
		// The keyword is sent only while searching. The token is TokenUtil's encoding of a JSON
		// object holding the user id, the meeting id and a random number; if building that JSON
		// fails, the exception is ignored and whatever was added so far is encoded.
		String friendListUrl = ApiUrls.friendListUrl;
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("userid", AppConfig.currentUserId);
		params.put("meetid", AppConfig.currentMeetId);
		params.put("currentpage", String.valueOf(page));
		params.put("maxresult", String.valueOf(pageSize));
		if (isSearching)
			params.put("keyword", keyword);
		JSONObject json = new JSONObject();
		try {
			json.put("userid", AppConfig.currentUserId);
			json.put("meetid", AppConfig.currentMeetId);
			json.put("random", CommonUtils.randomNumber());
		} catch (Exception ignored) {
		}

		params.put("token", TokenUtil.encode(json.toString()));

		EhuiComApplication.httpClient.post(friendListUrl, params, new AttendeeListResponseHandler(this,loadAction));


	}

	private String keyword = "";
	private EditText searchEdit;
	private ImageView searchButton;
	
	/**
	 * Both branches reload page 1: a non-empty keyword runs a search, and an empty one clears
	 * searching so the full list comes back.
	 */
	public void searchContacts() {
		searching = true;
		pageIndex = 1;
		keyword = searchEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(keyword)) {
			loadPage(pageIndex, searching,AppConfig.loadFirst);
		} else if (TextUtils.isEmpty(keyword)) {
			searching = false;
			loadPage(pageIndex, searching, AppConfig.loadFirst);
		}
		CommonUtils.hideKeyboard(context, searchEdit);
	}
	
	AddFriendTask loadTask = null;

	public void handleItemClick(int index) {
		// Status 0 opens the add-friend dialog, 1 shows the waiting-for-confirmation toast, and
		// any other value does nothing.
		switch (((UserBean)contacts.get(index)).getFriendStatus()) {
		case 0:
			showAddFriendDialog(index);
			break;
		case 1:
			ToastUtil.show(getActivity(),getActivity().getString(R.string.wait_confirm));
			break;
		default:
			break;
		}
	}
	
	public void showAddFriendDialog(final int position) {
		View dialogLayout = LayoutInflater.from(getActivity()).inflate(
				R.layout.add_friend_dialog, null);

		TextView contentTv = (TextView) dialogLayout
				.findViewById(R.id.dialog_username);
		// The dialog's name line shows the contact's code value.
		String contactNameStr = ((UserBean)contacts.get(position)).getCode();
		contentTv.setText(contactNameStr);
		TextView no = (TextView) dialogLayout.findViewById(R.id.dialog_no);
		TextView yes = (TextView) dialogLayout.findViewById(R.id.dialog_yes);
		final Dialog addFriendDialog = DialogUtil.create(
				getActivity(), dialogLayout);
		addFriendDialog.show();
		// Both listeners receive the dialog, and the confirm listener also receives the tapped
		// position.
		no.setOnClickListener(new AddFriendCancelListener(this,
				addFriendDialog));
		yes.setOnClickListener(new AddFriendConfirmListener(this,
				addFriendDialog, position));
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.search_iv:
			searchContacts();
			break;

		default:
			break;
		}

	}
	

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// The send action or an Enter key both run the search, and returning true consumes the
		// event.
		if (actionId == EditorInfo.IME_ACTION_SEND
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			searchContacts();
			return true;
		}
		return false;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		
	}
}
