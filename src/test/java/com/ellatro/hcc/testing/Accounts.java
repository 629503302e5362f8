package com.ellatro.hcc.testing;

import android.content.Context;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.UserSession;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * Puts the app in a known account state for a test: the stand-in server's seed data, and a user logged in the way
 * the login screen stores it (server login, then UserSession), or nobody.
 */
public final class Accounts {
	private Accounts() {
	}

	/** Seed users (stubs/server/data.json): 101 complete profile, 105 incomplete profile. */
	public static final String COMPLETE_PHONE = "13800000001", COMPLETE_PASSWORD = "123456";
	public static final String INCOMPLETE_PHONE = "13800000005", INCOMPLETE_PASSWORD = "123456";

	/**
	 * Reloads the server's seed data and leaves the app logged out. The loading dialog CommonUtils keeps may belong
	 * to an earlier test's screen (dismissing it there fails): it is dropped.
	 */
	public static void fresh() {
		StandInServer.reset();
		try {
			Field dialog = CommonUtils.class.getDeclaredField("progressDialog");
			dialog.setAccessible(true);
			dialog.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		logout();
	}

	public static void loginAs(String phone, String password) {
		Context c = RuntimeEnvironment.getApplication();
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("mobilenum", phone));
		form.add(new BasicNameValuePair("md5pwd", CommonUtils.md5(password)));
		form.add(new BasicNameValuePair("meetid", AppConfig.thirdCode));
		form.add(new BasicNameValuePair("phonemodel", "0"));
		try {
			UserSession.saveUserFromJson(c, CommonUtils.postForm(ApiUrls.loginByTypeUrl, form));
		} catch (Exception e) {
			throw new AssertionError("login failed for " + phone, e);
		}
		UserSession.loadUser(c);
	}

	public static void logout() {
		Context c = RuntimeEnvironment.getApplication();
		UserSession.clearUser(c);
		UserSession.loadUser(c);
	}
}
