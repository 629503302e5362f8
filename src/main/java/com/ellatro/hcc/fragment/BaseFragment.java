/*
 * Gives subclasses a fixed lifecycle: onCreate stores the host activity in context, onCreateView
 * stores whatever createView returns in rootView, and onActivityCreated hands off to initData.
 * Because initData runs after the view exists, subclasses can read rootView and their own view
 * fields there. showPromptDialog builds a prompt dialog and gives its confirm button to
 * DialogClickListener with the same type, so the wording and the activity that gets opened always
 * match.
 */
package com.ellatro.hcc.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellatro.hcc.activity.EhuiComApplication;
import com.hdll.toutiao.R;

/**
 * Base for fragments that build their view in createView and load data in initData, which runs
 * right after super.onActivityCreated.
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * 创建当前的视图对象
	 */
	public abstract View createView(LayoutInflater inflater);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in rootView so that subclasses can reach the built view later, in initData.
		rootView = createView(inflater);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only set here, so context is null until onCreate has run.
		context = getActivity();
	}
   

	
	//type: 1 登录  ,2 : 信息完整登录
	public void showPromptDialog(int type) {
		LayoutInflater flater = LayoutInflater.from(getActivity());
		View updateDialogView = flater.inflate(
				R.layout.dialog_define_layout2, null);
		TextView tv_dialog_title =(TextView)updateDialogView.findViewById(R.id.dialog_tip_content);
		TextView tv_subscrible_confirm =(TextView)updateDialogView.findViewById(R.id.back_homepage);
		// Any type other than 1 takes this branch, not only 2. DialogClickListener makes the same
		// test, so it opens the page that matches the text.
		if(type==1){
			tv_dialog_title.setText(getResources().getString(R.string.hw_tips_login_dialog));
			tv_subscrible_confirm.setText(getResources().getString(R.string.login_now));
		}else{
			tv_dialog_title.setText(getResources().getString(R.string.hw_master_perfectinfo_dialog));
			tv_subscrible_confirm.setText(getResources().getString(R.string.hw_master_perfectinfo_now));
		}
		final Dialog friendsViewDialog = new Dialog(getActivity(),
				 R.style.DialogStyle);
		friendsViewDialog.setContentView(updateDialogView);
		// Tapping outside closes the dialog without starting any activity.
		friendsViewDialog.setCanceledOnTouchOutside(true);

		friendsViewDialog.show();
		// The listener starts the chosen activity and then dismisses this dialog.
		tv_subscrible_confirm.setOnClickListener(new DialogClickListener(this,type,friendsViewDialog));
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData(savedInstanceState);
	}

	public abstract void initData(Bundle savedInstanceState);

	/** The activity this fragment is attached to. */
	public FragmentActivity getHostActivity() {
		return getActivity();
	}

	/**
	 * 释放请求: cancels the requests sent with the host activity as context. Subclasses add their
	 * own clean-up after calling super.
	 */
	public void releaseRequests() {
		EhuiComApplication.httpClient.cancelRequests(getActivity(), true);
	}

	/**
	 * Null until onCreate runs.
	 */
	protected Context context;
	protected View rootView;
}
