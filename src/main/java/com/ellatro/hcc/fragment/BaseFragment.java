package com.ellatro.hcc.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hdll.toutiao.R;

/**
 * Base for fragments that build their view in createView and load data in initData, which runs
 * right after super.d.
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * 创建当前的视图对象
	 */
	public abstract View createView(LayoutInflater inflater);

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in rootView so subclasses can reach the view later.
		rootView = createView(inflater);
		return rootView;
	}

	@Override
	public void c(Bundle savedInstanceState) {
		super.c(savedInstanceState);
		// context is set only here, so it is null until this runs.
		context = b();
	}
   

	
	//type: 1 登录  ,2 : 信息完整登录
	public void showPromptDialog(int type) {
		LayoutInflater flater = LayoutInflater.from(b());
		View updateDialogView = flater.inflate(
				R.layout.dialog_define_layout2, null);
		TextView tv_dialog_title =(TextView)updateDialogView.findViewById(R.id.dialog_tip_content);
		TextView tv_subscrible_confirm =(TextView)updateDialogView.findViewById(R.id.back_homepage);
		if(type==1){
			tv_dialog_title.setText(c().getString(R.string.hw_tips_login_dialog));
			tv_subscrible_confirm.setText(c().getString(R.string.login_now));
		}else{
			tv_dialog_title.setText(c().getString(R.string.hw_master_perfectinfo_dialog));
			tv_subscrible_confirm.setText(c().getString(R.string.hw_master_perfectinfo_now));
		}
		final Dialog friendsViewDialog = new Dialog(b(),
				 R.style.DialogStyle);
		friendsViewDialog.setContentView(updateDialogView);
		friendsViewDialog.setCanceledOnTouchOutside(true);

		friendsViewDialog.show();
		// The listener holds the dialog so it can dismiss it after opening the chosen screen.
		tv_subscrible_confirm.setOnClickListener(new DialogClickListener(this,type,friendsViewDialog));
	}
	
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		initData(savedInstanceState);
	}

	public abstract void initData(Bundle savedInstanceState);

	protected Context context;
	protected View rootView;
}
