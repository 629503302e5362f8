/*
 * Keeps the signed-in user's profile in static AppConfig fields in step with stored preferences.
 * saveUserFromJson parses a server response into AppConfig and then calls saveUser to persist it.
 * loadUser reads the same keys back into AppConfig and derives loggedIn and profileComplete from
 * them. clearUser overwrites the stored keys and resets the in-memory fields to signed-out
 * defaults. The key names written by saveUser must match those read by loadUser, so renaming a key
 * on one side alone loses that field on the next load.
 */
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

	/**
	 * profileComplete, like loggedIn, is only ever set true here, so a true value from an earlier
	 * session remains until clearUser resets it.
	 */
	public static void loadUser(Context c) {
		// "1204" is the id used when no user is stored
		com.ellatro.hcc.model.AppConfig.currentUserId = CommonUtils.getStringPref(c, "1");
		if ("".equals(AppConfig.currentUserId))
			AppConfig.currentUserId = "1204";
		// userId always mirrors currentUserId, both here and in saveUserFromJson.
		AppConfig.userId = AppConfig.currentUserId;
		AppConfig.userName = CommonUtils.getStringPref(c, "user_name");
		AppConfig.companyName = CommonUtils.getStringPref(c, "company_name");
		// When no gender is stored, the default of -1 is used, which is the same value clearUser
		// assigns in memory.
		AppConfig.gender = CommonUtils.getIntPref(c, "gender", -1);

		AppConfig.country = CommonUtils.getStringPref(c, "conuntry");

		AppConfig.position = CommonUtils.getStringPref(c, "position");
		AppConfig.headIconUrl = CommonUtils.getStringPref(c, "hean_icon");
		AppConfig.industryType = CommonUtils.getStringPref(c, "industrytype");
		AppConfig.emailAddress = CommonUtils.getStringPref(c, "user_email");
		AppConfig.autograph = CommonUtils.getStringPref(c, "autograph");
		AppConfig.ticketShopCode = CommonUtils.getStringPref(c, "payment");

		// loggedIn is only ever raised here, never lowered; it stays true from an earlier login
		// until clearUser resets it.
		if (!AppConfig.currentUserId.equals("1204")
				&& !AppConfig.currentUserId.equals(""))
			AppConfig.loggedIn = true;
		// profileComplete needs all three fields filled. The literal "null" is rejected because
		// org.json's getString returns "null" for a JSON null value, and that text is then
		// persisted.
		if (!TextUtils.isEmpty(AppConfig.userName)
				&& !"null".equals(AppConfig.userName)
				&& !TextUtils.isEmpty(AppConfig.companyName)
				&& !"null".equals(AppConfig.companyName)
				&& !TextUtils.isEmpty(AppConfig.position)
				&& !"null".equals(AppConfig.position))
			AppConfig.profileComplete = true;
		// Any failure leaves browsedAgendas at its previous in-memory value.
		try {
			AppConfig.browsedAgendas = CommonUtils.getStringPref(c, "browsedAgendas");
		} catch (Exception e) {}
	}

	/**
	 * Needs a "user" object holding every key read below. If any key is missing, org.json throws
	 * JSONException and saveUser is never reached. Fields assigned before the missing key already
	 * hold their new values in memory. For example, a response without "email" leaves id,
	 * username, companyname, gender, county and position updated in AppConfig, but nothing is
	 * written to preferences.
	 */
	public static void saveUserFromJson(Context c, String jsonString)
			throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonString);
		// The "payment" object is optional. Without it, ticketShopCode keeps its earlier value, and
		// saveUser then writes that value.
		try {
			AppConfig.ticketShopCode = jsonObject.getJSONObject("payment")
					.getString("shopcode");
		} catch (Exception e) {
		}
		JSONObject json = jsonObject.getJSONObject("user");
		AppConfig.currentUserId = json.getString("id");
		AppConfig.userId = AppConfig.currentUserId;

		DebugLog.debug(AppConfig.currentUserId);
		AppConfig.userName = json.getString("username");
		AppConfig.companyName = json
				.getString("companyname");
		// org.json's getInt accepts a number or a numeric string; any other value throws
		// JSONException.
		AppConfig.gender = json.getInt("gender");

		AppConfig.country = json.getString("county");

		AppConfig.position = json.getString("position");
		AppConfig.emailAddress = json.getString("email");
		AppConfig.autograph = json.getString("autograph");
		// On a JSON null head image, the previous headIconUrl is kept. Otherwise a fixed prefix is
		// prepended to the file name.
		if (!json.getString("headimage").equals("null"))
			AppConfig.headIconUrl = "http://pic.photos.example/"
					+ json.getString("headimage");
		AppConfig.industryType = json.getString("industrytype");
		// loggedIn is set true here unconditionally, while profileComplete is decided later inside
		// saveUser.
		AppConfig.loggedIn = true;

		saveUser(c);

	}

	/**
	 * Writes each field that loadUser reads, under the same keys. ticketShopCode is normalised: a
	 * null, empty or literal "null" value is stored as an empty string, so loadUser later reads
	 * back "" instead of "null".
	 */
	private static void saveUser(Context c) {
		CommonUtils.putStringPref(c, "1", AppConfig.currentUserId);
		CommonUtils.putStringPref(c, "user_name", AppConfig.userName);
		CommonUtils.putStringPref(c, "company_name", AppConfig.companyName);
		CommonUtils.putIntPref(c, "gender", AppConfig.gender);
		CommonUtils.putStringPref(c, "conuntry", AppConfig.country);
		CommonUtils.putStringPref(c, "position", AppConfig.position);
		CommonUtils.putStringPref(c, "hean_icon", AppConfig.headIconUrl);
		CommonUtils.putStringPref(c, "industrytype", AppConfig.industryType);
		CommonUtils.putStringPref(c, "user_email", AppConfig.emailAddress);
		CommonUtils.putStringPref(c, "autograph", AppConfig.autograph);
		// saveUserFromJson never sets browsedAgendas, so whatever value is currently in memory is
		// written back.
		CommonUtils.putStringPref(c, "browsedAgendas", AppConfig.browsedAgendas);
		if (!TextUtils.isEmpty(AppConfig.userName)
				&& !"null".equals(AppConfig.userName)
				&& !TextUtils.isEmpty(AppConfig.companyName)
				&& !"null".equals(AppConfig.companyName)
				&& !TextUtils.isEmpty(AppConfig.position)
				&& !"null".equals(AppConfig.position))
			AppConfig.profileComplete = true;

		if (AppConfig.ticketShopCode != null && !"".equals(AppConfig.ticketShopCode)
				&& !"null".equals(AppConfig.ticketShopCode))
			CommonUtils.putStringPref(c, "payment", AppConfig.ticketShopCode);
		else
			CommonUtils.putStringPref(c, "payment", "");
	}

	/**
	 * The stored email survives only when the remember-user-name preference equals 1; otherwise it
	 * is blanked. The id key is set to "1204" rather than cleared, so a following loadUser finds
	 * the no-user id and does not set loggedIn.
	 */
	public static void clearUser(Context c) {
		if (CommonUtils.getIntPref(c, LoginActivity.rememberUserNameKey, 0) != 1) {
			CommonUtils.putStringPref(c, "user_email", "");
		}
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
		// In-memory reset. currentUserId and userId are not touched here, so they keep the
		// previous user's id until loadUser or saveUserFromJson runs again.
		AppFlags.enabled = false;
		AppConfig.profileComplete = false;
		AppConfig.loggedIn = false;
		AppConfig.isVip = false;
		AppConfig.isVerified = false;
		AppConfig.pendingCount = "0";
		AppConfig.companyName = "";
		AppConfig.loginCount = 0;
		AppConfig.industryType = "0";
		AppConfig.position = "";
		AppConfig.unreadCount = "0";
		AppConfig.gender = -1;
		AppConfig.phoneNumber = "";
		AppConfig.autograph = "";
		AppConfig.emailAddress = "";

		AppConfig.avatarBitmap = null;

		AppConfig.userName = "";
		AppConfig.selectedCity = "";
		AppConfig.signature = "";
		AppConfig.headIconUrl = "";
		// selectedItems is emptied in place rather than replaced, so any other code holding the
		// same object sees it emptied too.
		AppConfig.selectedItems.clear();
		AppConfig.cachedData = null;
		AppConfig.ticketShopCode = "";
	}
}
