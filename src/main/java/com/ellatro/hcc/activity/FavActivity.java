/*
 * Shows seven check boxes for hobbies loaded from the server and saves the ones the user ticks.
 * loadPage posts a request for one page of seven entries to getHobbyUrl with HobbyListCallback,
 * and fillCheckBoxes copies the entries in hobbies onto the boxes by position. Each tick or untick
 * passes through onCheckedChanged, which keeps selectedHobbyIds in step, and post_fav sends that
 * set, joined by commas, to saveUserHobbyUrl with FavResultCallback. initViews must run before the
 * other methods, since it fills checkBoxes and hooks the listener.
 */
package com.ellatro.hcc.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Attachment;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FavActivity extends BaseActivity implements View.OnClickListener, Animation.AnimationListener,CompoundButton.OnCheckedChangeListener{

	private CheckBox checkBox1,checkBox2,checkBox3,checkBox4,checkBox5,checkBox6,checkBox7;
	int currentPage = 1, lastPosition = -1;
	/**
	 * Raw list of Attachment entries, entry i feeding box i+1: getUrl becomes the label, a getType
	 * of "1" ticks the box, and getName is the value saved.
	 */
	List hobbies = new ArrayList();
	/**
	 * Empty until initViews runs, so loops over it do nothing before then.
	 */
	private CheckBox[] checkBoxes = {};
	/**
	 * Holds getName() of checked hobbies, each once, in the order they were checked.
	 */
	private Set selectedHobbyIds=new LinkedHashSet();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_fav);
		initViews();
		
		loadPage(currentPage);
	}
	
	/**
	 * The page size of 7 matches the seven boxes, so one page gives each box at most one entry;
	 * the request carries the current user and meet ids from AppConfig.
	 */
	private void loadPage(int p) {

		String url = ApiUrls.getHobbyUrl;
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("userid", AppConfig.currentUserId);
		params.put("meetid", AppConfig.currentMeetId);
		params.put("maxresult", String.valueOf(7));
		params.put("currentpage",String.valueOf(p));
		DebugLog.debug(new StringBuilder(String.valueOf(url)).append("?")			.append(params.toString()).toString());
		
		EhuiComApplication.httpClient.post(url, params, new HobbyListCallback(this));

	}
	
	public void backEvent(View v) {
		finish();
	}
	/**
	 * Starts a one-second flip on all seven boxes at once and reloads page currentPage; the reply
	 * goes to HobbyListCallback, not back here.
	 */
	public void btn_change_fav(View v){
		
		FlipAnimation flip1 = new FlipAnimation(this,checkBox1);
	    FlipAnimation flip2 = new FlipAnimation(this,checkBox2);   
	    FlipAnimation flip3 = new FlipAnimation(this,checkBox3);   
	    FlipAnimation flip4 = new FlipAnimation(this,checkBox4);   
	    FlipAnimation flip5 = new FlipAnimation(this,checkBox5);   
	    FlipAnimation flip6 = new FlipAnimation(this,checkBox6);   
	    FlipAnimation flip7 = new FlipAnimation(this,checkBox7);   
	        
		flip1.setAnimationListener(this);
		flip1.setDuration(1000);
		flip2.setDuration(1000);
		flip3.setDuration(1000);
		flip4.setDuration(1000);
		flip5.setDuration(1000);
		flip6.setDuration(1000);
		flip7.setDuration(1000);
		
		checkBox1.startAnimation(flip1);   
		checkBox2.startAnimation(flip2); 
		checkBox3.startAnimation(flip3); 
		checkBox4.startAnimation(flip4); 
		checkBox5.startAnimation(flip5); 
		checkBox6.startAnimation(flip6); 
		checkBox7.startAnimation(flip7); 
		
		loadPage(currentPage);
	}
	public void initViews() { // ----------------初始化控件----------------_

		checkBox1 = (CheckBox) findViewById(R.id.fav_checkBox1);
		checkBox2 = (CheckBox) findViewById(R.id.fav_checkBox2);
		checkBox3 = (CheckBox) findViewById(R.id.fav_checkBox3);
		checkBox4 = (CheckBox) findViewById(R.id.fav_checkBox4);
		checkBox5 = (CheckBox) findViewById(R.id.fav_checkBox5);
		checkBox6 = (CheckBox) findViewById(R.id.fav_checkBox6);
		checkBox7 = (CheckBox) findViewById(R.id.fav_checkBox7);
		
		checkBoxes = new CheckBox[] { checkBox1, checkBox2, checkBox3, checkBox4,
				checkBox5,checkBox6,checkBox7};
		
        checkBox1.setOnCheckedChangeListener(this);
        checkBox2.setOnCheckedChangeListener(this);
        checkBox3.setOnCheckedChangeListener(this);
        checkBox4.setOnCheckedChangeListener(this);
        checkBox5.setOnCheckedChangeListener(this);
        checkBox6.setOnCheckedChangeListener(this);
        checkBox7.setOnCheckedChangeListener(this);

	}
	
	/**
	 * Stops the user toggling the boxes, while setChecked from code still works and still reaches
	 * onCheckedChanged.
	 */
	public void disableBoxes() { // ----------------终止点击事件-

		for (int i = 0; i < checkBoxes.length; i++) {
			checkBoxes[i].setClickable(false);
		}

	}
	
	/**
	 * Needs hobbies to hold at least seven entries, each with a non-null type, since every box
	 * reads hobbies.get(i). Because setChecked fires onCheckedChanged when a box's state changes,
	 * ticking a box here also adds its name to selectedHobbyIds and unticking removes it; a box
	 * whose state is unchanged leaves the set as it was.
	 */
	public void fillCheckBoxes(){
		
		for (int i = 0; i < checkBoxes.length; i++) {
			CheckBox cb = checkBoxes[i];
			
			cb.setText(((Attachment)hobbies.get(i)).getUrl());
			String typeid = ((Attachment)hobbies.get(i)).getType();
			boolean checked = false;
			if (typeid.equals("1")){
				checked = true;
				DebugLog.error(typeid+"");
			} else {
				DebugLog.error(typeid+"");
			}
			DebugLog.error(checked+"");
			cb.setChecked(checked);
		}
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// A box whose hobby entry has not loaded yet records nothing.
		if (java.util.Arrays.asList(checkBoxes).indexOf(buttonView) >= hobbies.size()) {
			return;
		}
		// Box 1 maps to hobby entry 0, box 2 to entry 1, and so on.
		switch (buttonView.getId()){
		case R.id.fav_checkBox1:
			if (isChecked){
				selectedHobbyIds.add(((Attachment)(hobbies.get(0))).getName());
			} else {
				selectedHobbyIds.remove(((Attachment)(hobbies.get(0))).getName());
			}
			DebugLog.error(selectedHobbyIds.toString());
			break;
		case R.id.fav_checkBox2:
			if (isChecked){
				selectedHobbyIds.add(((Attachment)(hobbies.get(1))).getName());
			} else {
				selectedHobbyIds.remove(((Attachment)(hobbies.get(1))).getName());
			}
			DebugLog.error(selectedHobbyIds.toString());
			// Logs the set in the same comma-joined form that postFav sends.
			DebugLog.error(selectedHobbyIds.toString().substring(1, selectedHobbyIds.toString().length()-1));
			DebugLog.error(selectedHobbyIds.toString().substring(1, selectedHobbyIds.toString().length()-1).replaceAll(" ", ""));
			break;
		default:
			// Boxes 3 to 7 map to entries 2 to 6 in the same way.
			int index = java.util.Arrays.asList(checkBoxes).indexOf(buttonView);
			if (isChecked){
				selectedHobbyIds.add(((Attachment)(hobbies.get(index))).getName());
			} else {
				selectedHobbyIds.remove(((Attachment)(hobbies.get(index))).getName());
			}
			break;
		}
		
	}
	
/**
 * Layout click handler; sends the selection as it stands at the moment of the tap.
 */
public void post_fav(View v){
		
		postFav();

	}
	private void postFav() {

		String url = ApiUrls.saveUserHobbyUrl;
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();

		params.put("userid", AppConfig.currentUserId);
		// Set.toString gives "[a, b]". Stripping the brackets and spaces gives "a,b", and an
		// empty list gives "". Spaces inside a name are removed as well.
		params.put("hobbyids", selectedHobbyIds.toString().substring(1, selectedHobbyIds.toString().length()-1).replaceAll(" ", ""));
		
		DebugLog.debug(new StringBuilder(String.valueOf(url)).append("?")			.append(params.toString().trim()).toString());
		
		EhuiComApplication.httpClient.post(url, params, new FavResultCallback(this));

	}
     
}
