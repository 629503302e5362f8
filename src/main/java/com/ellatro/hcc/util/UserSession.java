package com.ellatro.hcc.util;

import android.content.Context;
import android.text.TextUtils;

import com.ellatro.hcc.activity.LoginActivity;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.AppFlags;
import com.ellatro.hcc.model.WeiboPrefsCleaner;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSession {

	public static void loadUser(Context c) {
		// "1204" is the id used when no user is stored
		com.ellatro.hcc.model.AppConfig.secondCode = CommonUtils.getStringPref(c, "1");
		if ("".equals(AppConfig.secondCode))
			AppConfig.secondCode = "1204";
		AppConfig.userId = AppConfig.secondCode;
		AppConfig.selectedRegion = CommonUtils.getStringPref(c, "user_name");
		AppConfig.cachedUrl = CommonUtils.getStringPref(c, "company_name");
		AppConfig.sortMode = CommonUtils.getIntPref(c, "gender", -1);

		AppConfig.userToken = CommonUtils.getStringPref(c, "conuntry");

		AppConfig.nickname = CommonUtils.getStringPref(c, "position");
		AppConfig.cachedName = CommonUtils.getStringPref(c, "hean_icon");
		AppConfig.score = CommonUtils.getStringPref(c, "industrytype");
		AppConfig.emailAddress = CommonUtils.getStringPref(c, "user_email");
		AppConfig.cachedPath = CommonUtils.getStringPref(c, "autograph");
		AppConfig.lastToken = CommonUtils.getStringPref(c, "payment");

		// hasUpdate is only ever raised here, never lowered; it stays true from an earlier login
		// until clearUser resets it.
		if (!AppConfig.secondCode.equals("1204")
				&& !AppConfig.secondCode.equals(""))
			AppConfig.hasUpdate = true;
		// isOnline needs all three fields filled. The literal "null" is rejected because
		// org.json's getString returns "null" for a JSON null value, and that text is then
		// persisted.
		if (!TextUtils.isEmpty(AppConfig.selectedRegion)
				&& !"null".equals(AppConfig.selectedRegion)
				&& !TextUtils.isEmpty(AppConfig.cachedUrl)
				&& !"null".equals(AppConfig.cachedUrl)
				&& !TextUtils.isEmpty(AppConfig.nickname)
				&& !"null".equals(AppConfig.nickname))
			AppConfig.isOnline = true;
		// Any failure leaves pendingMessage at its previous in-memory value.
		try {
			AppConfig.pendingMessage = CommonUtils.getStringPref(c, "browsedAgendas");
		} catch (Exception e) {}
	}

	public static void saveUserFromJson(Context c, String jsonString)
			throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonString);
		// The "payment" object is optional. Without it, lastToken keeps its earlier value, and
		// saveUser then writes that value.
		try {
			AppConfig.lastToken = jsonObject.getJSONObject("payment")
					.getString("shopcode");
		} catch (Exception e) {
		}
		// A missing "user" or required field throws JSONException before saveUser runs. Fields
		// already assigned stay changed in memory, but prefs are untouched.
		JSONObject json = jsonObject.getJSONObject("user");
		AppConfig.secondCode = json.getString("id");
		AppConfig.userId = AppConfig.secondCode;

		DebugLog.debug(AppConfig.secondCode);
		AppConfig.selectedRegion = json.getString("username");
		AppConfig.cachedUrl = json
				.getString("companyname");
		AppConfig.sortMode = json.getInt("gender");

		AppConfig.userToken = json.getString("county");

		AppConfig.nickname = json.getString("position");
		AppConfig.emailAddress = json.getString("email");
		AppConfig.cachedPath = json.getString("autograph");
		// On a JSON null head image, the previous cachedName is kept. Otherwise a fixed prefix is
		// prepended to the file name.
		if (!json.getString("headimage").equals("null"))
			AppConfig.cachedName = "http://pic.photos.example/"
					+ json.getString("headimage");
		AppConfig.score = json.getString("industrytype");
		AppConfig.hasUpdate = true;

		saveUser(c);

	}

	/**
	 * The pref keys must match those read in loadUser, including misspelled ones like "conuntry".
	 */
	private static void saveUser(Context c) {
		CommonUtils.putStringPref(c, "1", AppConfig.secondCode);
		CommonUtils.putStringPref(c, "user_name", AppConfig.selectedRegion);
		CommonUtils.putStringPref(c, "company_name", AppConfig.cachedUrl);
		CommonUtils.putIntPref(c, "gender", AppConfig.sortMode);
		CommonUtils.putStringPref(c, "conuntry", AppConfig.userToken);
		CommonUtils.putStringPref(c, "position", AppConfig.nickname);
		CommonUtils.putStringPref(c, "hean_icon", AppConfig.cachedName);
		CommonUtils.putStringPref(c, "industrytype", AppConfig.score);
		CommonUtils.putStringPref(c, "user_email", AppConfig.emailAddress);
		CommonUtils.putStringPref(c, "autograph", AppConfig.cachedPath);
		CommonUtils.putStringPref(c, "browsedAgendas", AppConfig.pendingMessage);
		if (!TextUtils.isEmpty(AppConfig.selectedRegion)
				&& !"null".equals(AppConfig.selectedRegion)
				&& !TextUtils.isEmpty(AppConfig.cachedUrl)
				&& !"null".equals(AppConfig.cachedUrl)
				&& !TextUtils.isEmpty(AppConfig.nickname)
				&& !"null".equals(AppConfig.nickname))
			AppConfig.isOnline = true;

		// Null, empty or "null" tokens are stored as "", so loadUser reads them back as empty.
		if (AppConfig.lastToken != null && !"".equals(AppConfig.lastToken)
				&& !"null".equals(AppConfig.lastToken))
			CommonUtils.putStringPref(c, "payment", AppConfig.lastToken);
		else
			CommonUtils.putStringPref(c, "payment", "");
	}

	public static void clearUser(Context c) {
		// The stored email survives logout only when the remember flag equals 1.
		if (CommonUtils.getIntPref(c, LoginActivity.rememberUserNameKey, 0) != 1) {
			CommonUtils.putStringPref(c, "user_email", "");
		}
		// Resetting the id to "1204" makes loadUser treat the next start as having no user.
		CommonUtils.putStringPref(c, "1", "1204");
		CommonUtils.putStringPref(c, "10", null);
		CommonUtils.putStringPref(c, "11", null);
		CommonUtils.putStringPref(c, "user_name", null);
		CommonUtils.putStringPref(c, "company_name", null);
		CommonUtils.putStringPref(c, "position", null);
		WeiboPrefsCleaner.clearWeiboPrefs(c);
		CommonUtils.putStringPref(c, "access_token", null);
		CommonUtils.putStringPref(c, "mOpenId", null);
		CommonUtils.putIntPref(c, "HUODONGTIXING", 2);
		CommonUtils.putIntPref(c, "RICHENGTIXNG", 1);
		CommonUtils.putStringPref(c, "loginName", null);
		CommonUtils.putStringPref(c, "password", null);
		CommonUtils.putStringPref(c, "qq_token", null);
		CommonUtils.putStringPref(c, "SYSTEM_TIME", null);
		CommonUtils.putStringPref(c, "HUODONGTIXING", null);
		CommonUtils.putStringPref(c, "RICHENGTIXNG", null);
		CommonUtils.putStringPref(c, "SINAUID", null);
		CommonUtils.putStringPref(c, "conuntry", null);
		CommonUtils.putBooleanPref(c, "login", false);

		CommonUtils.putStringPref(c, "autograph", null);
		CommonUtils.putStringPref(c, "payment", "");
		CommonUtils.putStringPref(c, "browsedAgendas", null);

		CommonUtils.putStringPref(c, "collection", null);
		AppFlags.enabled = false;
		AppConfig.isOnline = false;
		AppConfig.hasUpdate = false;
		AppConfig.isVip = false;
		AppConfig.isVerified = false;
		AppConfig.pendingCount = "0";
		AppConfig.cachedUrl = "";
		AppConfig.loginCount = 0;
		AppConfig.score = "0";
		AppConfig.nickname = "";
		AppConfig.unreadCount = "0";
		// This -1 matches the default loadUser uses when "gender" is absent.
		AppConfig.sortMode = -1;
		AppConfig.phoneNumber = "";
		AppConfig.cachedPath = "";
		AppConfig.emailAddress = "";

		AppConfig.avatarBitmap = null;

		AppConfig.selectedRegion = "";
		AppConfig.selectedCity = "";
		AppConfig.signature = "";
		AppConfig.cachedName = "";
		AppConfig.selectedItems.clear();
		AppConfig.cachedData = null;
		AppConfig.lastToken = "";
	}
}
