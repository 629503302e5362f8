/*
 * Handles the name-card list request that CardHolderFragment sends, showing the loading indicator
 * from onStart. onSuccess parses the response into PersonBean entries appended to the fragment's
 * cards, sorts them by pinyin and rebuilds the letter index. onFinish then sets the empty tip and
 * refreshes the adapter only when the result was 1. resultCode carries the outcome from onSuccess
 * to onFinish.
 */
package com.ellatro.hcc.fragment;

import android.text.TextUtils;
import android.view.View;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ellatro.hcc.model.PersonBean;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.StringHelper;

/* 好友列表更新 */
class NameCardListCallback extends com.loopj.android.http.AsyncHttpResponseHandler{
	final CardHolderFragment fragment;
	NameCardListCallback(CardHolderFragment item){
		fragment = item;
	}
	/**
	 * Stays -1 unless the response parses and reports result 1. onFinish() relies on this to decide
	 * whether to refresh the adapter.
	 */
	private int resultCode = -1; // 返回的结果
    
	@Override
	public void onStart() {
		super.onStart();
		 // The loading indicator is dismissed in both onFailure(Throwable) and onFinish().
		 CommonUtils.showLoading(fragment.getActivity());
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		DebugLog.debug("content = " + content);
		if (!TextUtils.isEmpty(content)) {
			try {
				
				JSONObject jsonObject = new JSONObject(content);
				// A missing or non-integer result, or a missing namecardlist, throws
				// JSONException, which resets resultCode to -1.
				resultCode = jsonObject.getInt("result");
				if(resultCode == 1)
				{
					JSONArray array = jsonObject.getJSONArray("namecardlist");
					for(int i=0; i < array.length(); i++)
					{
						JSONObject json = (JSONObject) array.opt(i);
						
						// Each entry is parsed in its own try, so a malformed entry is skipped and
						// the rest still load. Fields map as: status to age, username to avatar,
						// its pinyin to remark, user id to level, and image path to name.
						try {
							PersonBean person = new PersonBean();
							person.setAge(json.getInt("status"));
							
							JSONObject user = json.getJSONObject("user");
							String name = user.getString("username");
							person.setAvatar(name);
							person.setRemark(StringHelper.toPinyin(name));
				        	person.setLevel(user.getInt("id"));

							String headimage = user.getString("headimage");
							// org.json returns the text null for a JSON null value, so in that
							// case the image stays unset.
							if(!headimage.equals("null"))
							person.setName("http://pic.meetapp.example/"+headimage);
							
							fragment.cards.add(person);
							
				        } catch (Exception e) {
				        	e.printStackTrace();
				        }
					}
				  
					// Sorting must come before buildLetterIndex, which relies on equal remarks
					// being adjacent.
					ContactNameComparator comparator = new ContactNameComparator(fragment);
					Collections.sort(fragment.cards, comparator);
					fragment.buildLetterIndex();
				}
			} catch (JSONException e) {
				resultCode = -1;
				e.printStackTrace();
			}

		} else {
			resultCode = -1;
		}  
	}

	@Override
	public void onFailure(Throwable error) {
		super.onFailure(error);
		CommonUtils.dismissProgress();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		CommonUtils.dismissProgress();
	// Only result 1 notifies the adapter. In both branches the empty tip shows only when cards is
	// empty.
	switch (resultCode) {
		case 1: 
			//更新 UI
			if(fragment.cards.size()>0){
				fragment.emptyTipView.setVisibility(View.GONE);
			}else{
				fragment.emptyTipView.setVisibility(View.VISIBLE);
			}
			fragment.cardAdapter.notifyDataSetChanged();  
			
			break;

		default:
			if(fragment.cards.size()>0){
				fragment.emptyTipView.setVisibility(View.GONE);
			}else{
				fragment.emptyTipView.setVisibility(View.VISIBLE);
			} 
			break;
		}
	}

}
