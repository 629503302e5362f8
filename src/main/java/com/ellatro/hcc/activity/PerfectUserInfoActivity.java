/*
 * Collects or edits a user's registration profile. initViews binds the form and loads four pairs
 * of resource arrays, in which each display list and its code list share positions. Country,
 * industry, scale and position are kept as indexes into those pairs. With a "type" extra of 1,
 * onCreate starts a LoadProfileTask once the views are bound, and fillUserInfo maps a ProfileBean
 * onto the fields and widgets. On submit, checkForm turns the indexes and text into field values
 * and checks the required ones, and only a passing form starts a SaveProfileTask.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellatro.hcc.model.ProfileBean;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PerfectUserInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Display names, where index i matches index i of countryCodeList. The same pairing holds for
	 * industry, position and scale.
	 */
	private List countryList;
	private List industryList;
	private List positionList;
	private List scaleList;
	private List countryCodeList;
	private List industryCodeList;
	private List positionCodeList;
	private List scaleCodeList;
	private Button submitButton;
	private EditText userNameEdit;
	private EditText companyEdit;
	private EditText telEdit;
	private EditText cityEdit;
	private EditText addressEdit;
	private TextView industryText;
	private TextView scaleText;
	private TextView positionText;
	private TextView countryText;
	private LinearLayout industryLl;
	private LinearLayout scaleLl;
	private LinearLayout positionLl;
	private LinearLayout countryLl;
	private CheckBox checkBox1;
	private CheckBox checkBox2;
	private CheckBox checkBox3;
	private CheckBox checkBox4;
	private CheckBox checkBox5;
	private CheckBox checkBox6;
	private CheckBox checkBox7;
	private CheckBox checkBox8;
	private RadioGroup foodGroup;
	private EditText planEdit;
	private TextView backButton;
	private TextView titleText;
	
	/**
	 * The eight interest check boxes in order. Position i stands for code BZ0(i+1), both when
	 * checkForm encodes the boxes and when fillUserInfo parses them.
	 */
	private List interestBoxes = new ArrayList();
	int userType = 0;
	/**
	 * Country, industry and position start at -1, so without a selection or a loaded profile
	 * checkForm yields "" for them. Scale starts at 0 and takes the first code of its list.
	 */
	int countryIndex = -1;
	int industryIndex = -1;
	int scaleIndex;
	int positionIndex = -1;
	LinearLayout infoLayout;
	String userName;
	String industryCode;
	String company;
	String positionCode;
	String scaleCode;
	String telephone;
	String countryCode;
	String city;
	String address;
	String checkedInterests;
	String plan;
	String foodType;
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private RadioButton radioButton3;
	private RadioButton radioButton4;
	String emptyPhoneValue;
	
	CompoundButton.OnCheckedChangeListener checkChangeListener = new CheckBoxChangeListener(this);
	/**
	 * Built on first use by showDropDown and cleared in onDestroy.
	 */
	PopupWindow dropDownPopup;
	
	private void showDropDown(List dataList,int type,TextView textView){
		// The popup and its list are built only while dropDownPopup is null. The list, the target
		// text view and the width, which is taken from the country row, therefore come from the
		// call that built it.
		if (dropDownPopup == null){
			ListView listView = new ListView(this.getApplicationContext());
			listView.setCacheColorHint(0);
			listView.setBackgroundColor(0xa0181818);
			listView.setVerticalScrollBarEnabled(false);
			listView.setDivider(null);
			listView.setAdapter(new ItemAdapter(this,dataList,textView));
			dropDownPopup = new PopupWindow(listView, this.countryLl.getWidth(),
					ViewGroup.LayoutParams.WRAP_CONTENT, true);

			dropDownPopup.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
			dropDownPopup.setOnDismissListener(new PopupDismissListener(this));
		}
		// A call while the popup is showing dismisses it instead, so tapping a row again closes
		// it. Otherwise type picks the anchor row: 0 country, 1 industry, 2 scale, 3 position,
		// shown 5 pixels up. Any other type shows nothing.
		if (!dropDownPopup.isShowing()) {
			switch (type){
			case 0:
				dropDownPopup.showAsDropDown(this.countryLl, -0, -5);
				break;
			case 1:
				dropDownPopup.showAsDropDown(this.industryLl, -0, -5);
				break;
			case 2:
				dropDownPopup.showAsDropDown(this.scaleLl, -0, -5);
				break;
			case 3:
				dropDownPopup.showAsDropDown(this.positionLl, -0, -5);
				break;
			}
		}else{
			dropDownPopup.dismiss();
		}
	}
	
	public void fillUserInfo(ProfileBean userBean){
		// The bean's getters are reused for other fields. Phone holds the industry code, email the
		// company, address the position code, city the scale code and province the telephone. Zip
		// code holds the country code, company the city, position the address, remark the plan,
		// avatar the food type and website the interests.
		userName = userBean.getName();
		industryCode = userBean.getPhone();
		company = userBean.getEmail();
		positionCode = userBean.getAddress();
		scaleCode = userBean.getCity();
		telephone = userBean.getProvince();
		countryCode = userBean.getZipCode();
		city = userBean.getCompany();
		address = userBean.getPosition();
		plan = userBean.getRemark();
		foodType = userBean.getAvatar();
		userNameEdit.setText(userBean.getName());
		try {
			// If the code is not in the list, indexOf gives -1 and get(-1) throws. The text then
			// stays unchanged and the index stays -1, so checkForm later yields "" for this
			// code.
			industryIndex = industryCodeList.indexOf(industryCode);
			industryText.setText((CharSequence) industryList.get(industryIndex));
		} catch (Exception e) {
		}
		companyEdit.setText(userBean.getEmail());
		try {
			positionIndex = positionCodeList.indexOf(positionCode);
			positionText.setText((CharSequence) positionList.get(positionIndex));
		} catch (Exception e) {
		}
		try {
			scaleIndex = scaleCodeList.indexOf(scaleCode);
			scaleText.setText((CharSequence) scaleList.get(scaleIndex));
		} catch (Exception e) {
		}
		telEdit.setText(userBean.getProvince());
		try {
			countryIndex = countryCodeList.indexOf(countryCode);
			countryText.setText((CharSequence) countryList.get(countryIndex));
		} catch (Exception e) {
		}
		cityEdit.setText(userBean.getCompany());
		addressEdit.setText(userBean.getPosition());
		// Interests arrive as a comma list such as "BZ01,BZ03". For "BZ03", the text after the
		// first two characters is "03", which parses to 3 and checks box index 2. A null website,
		// a bad number or an out-of-range index stops the loop, and boxes checked before that stay
		// checked.
		try {
			String[] arr = userBean.getWebsite().split(",");
			for (int i = 0;i<arr.length;i++){
				((CheckBox)interestBoxes.get(Integer.parseInt(arr[i].substring(2, arr[i].length())) - 1)).setChecked(true);
			}
		} catch (Exception e) {
		}
		planEdit.setText(plan);
		// D01 to D04 check radio buttons 1 to 4. Any other food type, null included, leaves the
		// group as it was.
		if ("D01".equals(foodType)){
			foodGroup.check(R.id.radiobutton1);
		}else if ("D02".equals(foodType)){
			foodGroup.check(R.id.radiobutton2);
		}else if ("D03".equals(foodType)){
			foodGroup.check(R.id.radiobutton3);
		}else if ("D04".equals(foodType)){
			foodGroup.check(R.id.radiobutton4);
		}
	}

	/**
	 * Binds views and loads the parallel arrays. It must run before fillUserInfo or
	 * checkForm, which both read these lists.
	 */
	public void initViews() {
		infoLayout = (LinearLayout) findViewById(R.id.info_ll);
		backButton = (TextView) findViewById(R.id.ehui_back_Button);
		titleText = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
		titleText.setText(getResources().getString(R.string.register_info));
		backButton.setOnClickListener(this);
		// Each display array and its _code array are read in the same order, so a selected index
		// names the same item in both lists.
		countryList = Arrays.asList(this.getResources().getStringArray(R.array.hcc_country_array));
		industryList = Arrays.asList(this.getResources().getStringArray(R.array.hcc_industry_array));
		positionList = Arrays.asList(this.getResources().getStringArray(R.array.hcc_position_array));
		scaleList = Arrays.asList(this.getResources().getStringArray(R.array.hcc_scale_array));
		countryCodeList = Arrays.asList(this.getResources().getStringArray(R.array.hcc_country_array_code));
		industryCodeList = Arrays.asList(this.getResources().getStringArray(R.array.hcc_industry_array_code));
		positionCodeList = Arrays.asList(this.getResources().getStringArray(R.array.hcc_position_array_code));
		scaleCodeList = Arrays.asList(this.getResources().getStringArray(R.array.hcc_scale_array_code));
		userNameEdit = (EditText) findViewById(R.id.user_name);
		companyEdit = (EditText) findViewById(R.id.company_et);
		telEdit = (EditText) findViewById(R.id.user_tel_num);
		cityEdit = (EditText) findViewById(R.id.user_city);
		addressEdit = (EditText) findViewById(R.id.user_address);
		industryText = (TextView) findViewById(R.id.user_industry);
		industryLl = (LinearLayout) findViewById(R.id.industry_ll);
		industryLl.setOnClickListener(this);
		scaleText = (TextView) findViewById(R.id.user_compayn_scope);
		scaleLl = (LinearLayout) findViewById(R.id.scale_ll);
		scaleLl.setOnClickListener(this);
		positionText = (TextView) findViewById(R.id.user_position_level);
		positionLl = (LinearLayout) findViewById(R.id.position_ll);
		positionLl.setOnClickListener(this);
		countryText = (TextView) findViewById(R.id.user_country);
		countryLl = (LinearLayout) findViewById(R.id.user_country_ll);
		countryLl.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
		checkBox1 = (CheckBox) findViewById(R.id.checkbox1);
		checkBox2 = (CheckBox) findViewById(R.id.checkbox2);
		checkBox3 = (CheckBox) findViewById(R.id.checkbox3);
		checkBox4 = (CheckBox) findViewById(R.id.checkbox4);
		checkBox5 = (CheckBox) findViewById(R.id.checkbox5);
		checkBox6 = (CheckBox) findViewById(R.id.checkbox6);
		checkBox7 = (CheckBox) findViewById(R.id.checkbox7);
		checkBox8 = (CheckBox) findViewById(R.id.checkbox8);
		checkBox1.setOnCheckedChangeListener(checkChangeListener);
		checkBox2.setOnCheckedChangeListener(checkChangeListener);
		checkBox3.setOnCheckedChangeListener(checkChangeListener);
		checkBox4.setOnCheckedChangeListener(checkChangeListener);
		checkBox5.setOnCheckedChangeListener(checkChangeListener);
		checkBox6.setOnCheckedChangeListener(checkChangeListener);
		checkBox7.setOnCheckedChangeListener(checkChangeListener);
		checkBox8.setOnCheckedChangeListener(checkChangeListener);
		// Boxes are added in order, and their list position sets each interest's code number.
		interestBoxes.add(checkBox1);
		interestBoxes.add(checkBox2);
		interestBoxes.add(checkBox3);
		interestBoxes.add(checkBox4);
		interestBoxes.add(checkBox5);
		interestBoxes.add(checkBox6);
		interestBoxes.add(checkBox7);
		interestBoxes.add(checkBox8);
		planEdit = (EditText) findViewById(R.id.it_plan_et);
		foodGroup = (RadioGroup) findViewById(R.id.foodselect_gp);
		foodGroup.setOnCheckedChangeListener(new DinnerStyleListener(this));
		radioButton1 = (RadioButton) findViewById(R.id.radiobutton1);
		radioButton2 = (RadioButton) findViewById(R.id.radiobutton1);
		radioButton3 = (RadioButton) findViewById(R.id.radiobutton1);
		radioButton4 = (RadioButton) findViewById(R.id.radiobutton1);
	}
	
	public boolean checkForm(){
		// Each code is looked up by its saved index. An index of -1 makes get throw, and the catch
		// then yields "" for that code.
		userName = userNameEdit.getText().toString().trim();
		try {
			industryCode = industryCodeList.get(industryIndex).toString();
		} catch (Exception e) {
			industryCode = "";
		}
		company = companyEdit.getText().toString().trim();
		try {
			positionCode = positionCodeList.get(positionIndex).toString();
		} catch (Exception e) {
			positionCode = "";
		}
		try {
			scaleCode = scaleCodeList.get(scaleIndex).toString();
		} catch (Exception e) {
			scaleCode = "";
		}
		telephone = telEdit.getText().toString().trim();
		try {
			countryCode = countryCodeList.get(countryIndex).toString();
		} catch (Exception e) {
			countryCode = "";
		}
		city = cityEdit.getText().toString().trim();
		address = addressEdit.getText().toString().trim();
		// Checks run in a fixed order and stop at the first gap: name, company, country, industry,
		// position, then city. Each failure shows a toast. Scale and telephone are not required.
		if (TextUtils.isEmpty(userName)){
			ToastUtil.showToast(this, getResources().getString(R.string.please_input_username));
			return false;
		}else if (TextUtils.isEmpty(company)){
			ToastUtil.showToast(this, getResources().getString(R.string.please_input_company));
			return false;
		}else if (TextUtils.isEmpty(countryCode)){
			ToastUtil.showToast(this, getResources().getString(R.string.please_select_country));
			return false;
		}else if (TextUtils.isEmpty(industryCode)) {
			ToastUtil.showToast(this, getResources().getString(R.string.please_select_industry1));
			return false;
		}else if (TextUtils.isEmpty(positionCode)){
			ToastUtil.showToast(this, getResources().getString(R.string.please_select_position_level));
			return false;
		}else if (TextUtils.isEmpty(city)){
			ToastUtil.showToast(this, getResources().getString(R.string.city));
			return false;
		}else{
			String mString = "";
			// Builds a comma list from the checked boxes. For example, boxes 1 and 3 give
			// "BZ01,BZ03," and the trailing comma is then cut. With no box checked,
			// checkedInterests keeps whatever value it held before.
			for (int i=0;i<interestBoxes.size();i++){
				if (((CheckBox)interestBoxes.get(i)).isChecked()){
					mString = mString + "BZ0" + (i + 1) + ",";
				}
			}
			if (!"".equals(mString)){
				checkedInterests = mString.substring(0, mString.length() - 1);
			}
			plan = planEdit.getText().toString().trim();
			// A telephone equal to emptyPhoneValue is sent as an empty string.
			if (telephone.equals(emptyPhoneValue)){
				telephone = "";
			}
			return true;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
		case R.id.ehui_back_Button:
			finish();
			break;
		case R.id.industry_ll:
			// Each selector row hides the soft keyboard before toggling its dropdown. The second
			// argument tells showDropDown which row to anchor under.
			CommonUtils.hideSoftInput(this, industryText);
			showDropDown(industryList,1,industryText);
			break;
		case R.id.scale_ll:
			CommonUtils.hideSoftInput(this, scaleText);
			showDropDown(scaleList,2,scaleText);
			break;
		case R.id.position_ll:
			CommonUtils.hideSoftInput(this, positionText);
			showDropDown(positionList,3,positionText);
			break;
		case R.id.user_country_ll:
			CommonUtils.hideSoftInput(this, countryText);
			showDropDown(countryList,0,countryText);
			break;
		case R.id.submit_btn:
			// The save task starts only when checkForm passes. A failed check has already shown
			// its toast.
			if (checkForm()){
				SaveProfileTask saveProfileTask = new SaveProfileTask(this);
				saveProfileTask.execute();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.perfect_info_layout);
		Intent intent = getIntent();
		// "type" defaults to 0. Only 1 loads the existing profile, and any other value leaves the
		// form blank.
		userType = intent.getIntExtra("type", 0);
		initViews();
		if (userType == 1){
			LoadProfileTask loadProfileTask = new LoadProfileTask(this);
			loadProfileTask.execute();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the country list and the popup reference when the screen closes.
		countryList = null;
		dropDownPopup = null;
	}

}
