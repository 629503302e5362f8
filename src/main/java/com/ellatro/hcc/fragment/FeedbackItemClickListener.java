/*
 * Opens the questionnaire screen for a tapped survey row, passing the row's id as the "id" extra.
 * When the network type reads 0, it shows a long no-network toast instead.
 */
package com.ellatro.hcc.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ellatro.hcc.activity.FeedbackQuestionnaireAcitivity;
import com.ellatro.hcc.model.TreeNodeBean;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

class FeedbackItemClickListener implements AdapterView.OnItemClickListener{
	final FeedbackListFragment owner;
	FeedbackItemClickListener(FeedbackListFragment owner)
	{
		this.owner=owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long rowId) {
		 if(CommonUtils.getNetworkType(this.owner.getActivity()) == 0){
				Toast.makeText(owner.getActivity(), owner.getString(R.string.no_network), 1).show();
			}else{
		         // The list position runs one ahead of the items index, so position 1 opens
		         // items.get(0).
		         TreeNodeBean node =owner.items.get(position-1);
		           Intent intent = new Intent();
		           intent.putExtra("id", node.id);
		           intent.setClass(owner.getActivity(), FeedbackQuestionnaireAcitivity.class);
		           owner.startActivity(intent);
				}
			
		
	}

}
