/*
 * Robolectric tests that drive the account screens end to end: each test builds an activity, fills
 * its fields, clicks its buttons, then checks the latest toast or dialog, the next started
 * activity or service, stored preferences, the AppConfig statics, or the server's copy of the
 * user. The copy is fetched with the same form request the app uses. setUp resets the account
 * fixture and the toast record before every test, and tests that need a user log in through
 * Accounts.loginAs. Answers to requests arrive asynchronously, so checks that follow a request
 * poll with Ui.waitFor instead of asserting at once.
 */
package com.ellatro.hcc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.service.NewsPushService;
import com.ellatro.hcc.testing.Accounts;
import com.ellatro.hcc.testing.AppTestRunner;
import com.ellatro.hcc.testing.Ui;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: log in, forgot password, register, password changes, profile, signature, invitation code, interests. */
@RunWith(AppTestRunner.class)
public class AccountTest {

	/**
	 * The application used for string lookups, preferences and the shadow that records started and
	 * stopped services.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Runs before every test so each test starts from the same account data on the test
		// server.
		Accounts.fresh();
		// Clears toasts left by an earlier test, so toast() reports only what this test caused.
		ShadowToast.reset();
	}

	/**
	 * Builds the screen from an explicit intent and runs setup (create, start, resume), returning
	 * the live activity.
	 */
	static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	/** Builds the screen the activity started last, and checks it is the expected one. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// getNextStartedActivity removes the intent it returns, so a second follow for the same
		// start finds nothing and fails with "no screen opened".
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen opened", next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// Building from the captured intent keeps the extras and flags the source screen set.
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String toast() {
		// Returns null when no toast has shown since the last reset.
		return ShadowToast.getTextOfLatestToast();
	}

	static boolean toastShows(int res) {
		// Polls because a toast for a server answer appears only after the request completes; a
		// null toast simply counts as not yet.
		return Ui.waitFor(() -> RuntimeEnvironment.getApplication().getString(res).equals(toast()));
	}

	/** The user's profile as the server holds it (the profile form's own request). */
	static JSONObject serverUser(String id) throws Exception {
		// Posts the meeting id and user id synchronously on the test thread and returns the "user"
		// object; a reply without that key throws JSONException.
		return new JSONObject(CommonUtils.postForm(ApiUrls.userCenterUrl, Arrays.asList(
				new BasicNameValuePair("meetid", AppConfig.currentMeetId), new BasicNameValuePair("id", id))))
				.getJSONObject("user");
	}

	/** Waits for the answer's own dialog (the progress dialog comes first). */
	static boolean alertShows(int res) {
		// The null check covers the moment before any alert exists; getMessage returns a
		// CharSequence, so it is turned into a String before the compare.
		return Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && RuntimeEnvironment.getApplication()
				.getString(res).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	private LoginActivity loginScreen(String phone, String pwd) {
		// Opens a new login screen on each call, so every case in a loop starts with fresh fields.
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.email_et, phone);
		type(login, R.id.password_et, pwd);
		return login;
	}

	@Test
	public void logInFromMeTabStoresUserStartsPushAndSurvivesRestart() {
		// With the notice preference on, a good login starts the push service, which is checked
		// below.
		CommonUtils.putBooleanPref(app, "notice", true);
		GjzMeActivity me = open(GjzMeActivity.class);
		me.findViewById(R.id.relative_setting).performClick();
		LoginActivity login = follow(me, LoginActivity.class);
		type(login, R.id.email_et, Accounts.COMPLETE_PHONE);
		type(login, R.id.password_et, Accounts.COMPLETE_PASSWORD);
		login.findViewById(R.id.login).performClick();
		assertTrue(Ui.waitFor(login::isFinishing));
		assertEquals(app.getString(R.string.login_success), toast());
		Intent main = shadowOf(login).getNextStartedActivity();
		assertEquals(GjzMainActivity.class.getName(), main.getComponent().getClassName());
		// Masking with FLAG_ACTIVITY_CLEAR_TOP checks only that bit, so other flags on the intent
		// do not matter.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertEquals(NewsPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Preference "1" holds the logged-in user id after login.
		assertEquals("101", CommonUtils.getStringPref(app, "1"));

		// a new process starts with nothing in memory; the stored user is logged in again
		AppConfig.loggedIn = false;
		// A stale id and an empty name make sure startApp restores the user from storage, not from
		// what is still in memory.
		AppConfig.currentUserId = "1204";
		AppConfig.userName = "";
		AppStartTest.startApp();
		assertTrue(AppConfig.loggedIn);
		assertEquals("101", AppConfig.currentUserId);
		GjzMeActivity again = open(GjzMeActivity.class);
		assertEquals("Li Ming", ((TextView) again.findViewById(R.id.user_name)).getText().toString());
	}

	@Test
	public void logInChecksFieldsAndAnswers() {
		// Bad inputs paired by index with the toast each must give: empty phone, a ten-digit
		// number, then an empty password.
		String[][] bad = { { "", "123456" }, { "1380000000", "123456" }, { Accounts.COMPLETE_PHONE, "" } };
		int[] messages = { R.string.please_input_mobile, R.string.please_input_true_mobile, R.string.please_input_pwd };
		for (int i = 0; i < bad.length; i++) {
			LoginActivity login = loginScreen(bad[i][0], bad[i][1]);
			login.findViewById(R.id.login).performClick();
			assertEquals(app.getString(messages[i]), toast());
			// No dialog at all means the check stopped the click before any progress dialog
			// opened.
			assertNull(ShadowDialog.getLatestDialog());
		}
		// wrong password: result 8; the notice setting off stops the push service on a good login
		LoginActivity login = loginScreen(Accounts.COMPLETE_PHONE, "654321");
		login.findViewById(R.id.login).performClick();
		assertTrue(toastShows(R.string.user_or_password_error));
		assertFalse(login.isFinishing());
		assertFalse(AppConfig.loggedIn);
		// With notices off, the next good login stops the push service and starts none.
		CommonUtils.putBooleanPref(app, "notice", false);
		login = loginScreen(Accounts.INCOMPLETE_PHONE, Accounts.INCOMPLETE_PASSWORD);
		login.findViewById(R.id.login).performClick();
		assertTrue(Ui.waitFor(login::isFinishing));
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(NewsPushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(AppConfig.loggedIn);
		assertFalse(AppConfig.profileComplete);
	}

	@Test
	public void forgotPasswordFromLoginScreen() {
		LoginActivity login = loginScreen(Accounts.COMPLETE_PHONE, "");
		// Called directly with a null view; the confirmation alert appears first and its positive
		// button sends the request.
		login.forget_tv(null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// alertShows waits past the progress dialog for the answer's own alert.
		assertTrue(alertShows(R.string.forget_tip));
		// a number nobody holds
		login = loginScreen("13900000009", "");
		login.forget_tv(null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(alertShows(R.string.tiwen_fail));
	}

	@Test
	public void registerFromLoginThenLogIn() {
		LoginActivity login = open(LoginActivity.class);
		login.findViewById(R.id.register_tv).performClick();
		RegisterActivity reg = follow(login, RegisterActivity.class);
		type(reg, R.id.tel_et, "13900000009");
		type(reg, R.id.password_et, "secret9");
		type(reg, R.id.password_confirm_et, "secret9");
		reg.findViewById(R.id.register_btn).performClick();
		assertTrue(Ui.waitFor(reg::isFinishing));
		assertEquals(app.getString(R.string.register_succeed), toast());
		// Logging in with the new number proves the server stored the account.
		Accounts.loginAs("13900000009", "secret9");
		assertTrue(AppConfig.loggedIn);
	}

	@Test
	public void registerChecksFieldsAndTakenNumber() {
		RegisterActivity reg = open(RegisterActivity.class);
		// Four cases paired with messages: empty phone, a too-short number, empty passwords, then
		// a confirmation that differs.
		String[][] bad = { { "", "a", "a" }, { "12345", "a", "a" }, { "13900000009", "", "" }, { "13900000009", "a", "b" } };
		int[] messages = { R.string.please_input_mobile, R.string.please_input_true_mobile, R.string.please_input_pwd,
				R.string.password_is_not_same };
		for (int i = 0; i < bad.length; i++) {
			// The same screen is reused, so every case overwrites all three fields before
			// clicking.
			type(reg, R.id.tel_et, bad[i][0]);
			type(reg, R.id.password_et, bad[i][1]);
			type(reg, R.id.password_confirm_et, bad[i][2]);
			reg.findViewById(R.id.register_btn).performClick();
			assertEquals(app.getString(messages[i]), toast());
		}
		// A valid form with an already registered number; the refusal comes back from the server
		// as a toast and the screen stays open.
		type(reg, R.id.tel_et, Accounts.COMPLETE_PHONE);
		type(reg, R.id.password_et, "a");
		type(reg, R.id.password_confirm_et, "a");
		reg.findViewById(R.id.register_btn).performClick();
		assertTrue(toastShows(R.string.hage_tel_please_change));
		assertFalse(reg.isFinishing());
	}

	@Test
	public void resetPasswordByEmail() {
		PasswordActivity pwd = open(PasswordActivity.class);
		pwd.findViewById(R.id.pw_find_password_tv).performClick();
		FindPassWordActivity find = follow(pwd, FindPassWordActivity.class);
		// An empty email field is rejected locally, so the toast is there at once.
		find.findViewById(R.id.find_password_btn).performClick();
		assertEquals(app.getString(R.string.please_input_true_email), toast());
		type(find, R.id.email_et1, "nobody@mail.example");
		find.findViewById(R.id.find_password_btn).performClick();
		assertTrue(toastShows(R.string.dofail_try_later));
		type(find, R.id.email_et1, "liming@mail.example");
		find.findViewById(R.id.find_password_btn).performClick();
		// Success shows a dialog whose text is searched in its whole window.
		assertTrue(Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && Ui.text(ShadowDialog.getLatestDialog()
				.getWindow().getDecorView()).contains(app.getString(R.string.find_password_tips))));
		Dialog tips = ShadowDialog.getLatestDialog();
		// The dialog's back button closes the find-password screen as well.
		tips.findViewById(R.id.back_homepage).performClick();
		assertTrue(find.isFinishing());
	}

	@Test
	public void changePasswordFromSettings() {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		SettingAcitvity settings = open(SettingAcitvity.class);
		settings.findViewById(R.id.modify_pwd_set_layout).performClick();
		ChangePasswordActivity change = follow(settings, ChangePasswordActivity.class);
		type(change, R.id.oldpassword_et, Accounts.COMPLETE_PASSWORD);
		type(change, R.id.password1_et, "new111");
		// Different new passwords are refused before anything is sent.
		type(change, R.id.password2_et, "new222");
		change.findViewById(R.id.find_password_btn).performClick();
		assertEquals(app.getString(R.string.password_is_not_same), toast());
		// a wrong old password is refused by the server
		type(change, R.id.oldpassword_et, "000000");
		// The new passwords now match, so only the wrong old password is left for the server to
		// refuse.
		type(change, R.id.password2_et, "new111");
		change.findViewById(R.id.find_password_btn).performClick();
		assertTrue(toastShows(R.string.dofail_try_later));
		type(change, R.id.oldpassword_et, Accounts.COMPLETE_PASSWORD);
		change.findViewById(R.id.find_password_btn).performClick();
		assertTrue(Ui.waitFor(change::isFinishing));
		// Logging in with the new password proves the change reached the server.
		Accounts.loginAs(Accounts.COMPLETE_PHONE, "new111");
		assertEquals("101", AppConfig.currentUserId);
	}

	@Test
	public void setPasswordOfEmailAccount() {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		PasswordActivity pwd = open(PasswordActivity.class);
		type(pwd, R.id.pw_email_et, "mail77");
		// The two fields differ, which gives the mismatch toast.
		type(pwd, R.id.pw_password_et, "mail78");
		pwd.findViewById(R.id.pw_login).performClick();
		assertEquals(app.getString(R.string.password_is_not_same), toast());
		ShadowToast.reset();
		type(pwd, R.id.pw_password_et, "mail77");
		pwd.findViewById(R.id.pw_login).performClick();
		assertTrue(toastShows(R.string.hw_praise_success));
		// Checked straight after the success toast: the screen closes when the answer comes.
		assertTrue(pwd.isFinishing());
		Accounts.loginAs(Accounts.COMPLETE_PHONE, "mail77");
		assertEquals("101", AppConfig.currentUserId);
	}

	/** Opens a drop-down row of the profile form and picks an entry. */
	static void pick(PerfectUserInfoActivity form, int row, int index) {
		// Clicking the row opens dropDownPopup, whose content is a ListView of entries.
		form.findViewById(row).performClick();
		ListView list = (ListView) form.dropDownPopup.getContentView();
		// Builds the entry's row view with no recycled view and clicks its sp_item, which runs the
		// handler the adapter set; index is zero-based.
		list.getAdapter().getView(index, null, list).findViewById(R.id.sp_item).performClick();
	}

	@Test
	public void completeProfileThenFormChecks() throws Exception {
		Accounts.loginAs(Accounts.INCOMPLETE_PHONE, Accounts.INCOMPLETE_PASSWORD);
		PerfectUserInfoActivity form = open(PerfectUserInfoActivity.class);
		// An empty form fails on the name first.
		form.findViewById(R.id.submit_btn).performClick();
		assertEquals(app.getString(R.string.please_input_username), toast());
		type(form, R.id.user_name, "Sun Hao");
		type(form, R.id.company_et, "River Works");
		type(form, R.id.user_city, "Tianjin");
		// a new form has no country until one is picked
		form.findViewById(R.id.submit_btn).performClick();
		assertEquals(app.getString(R.string.please_select_country), toast());
		pick(form, R.id.user_country_ll, 1);
		pick(form, R.id.industry_ll, 2);
		pick(form, R.id.position_ll, 3);
		// Industry entry at index 2 shows "Internet".
		assertEquals("Internet", ((TextView) form.findViewById(R.id.user_industry)).getText().toString());
		((CheckBox) form.findViewById(R.id.checkbox2)).setChecked(true);
		// another user's number is refused
		type(form, R.id.user_tel_num, Accounts.COMPLETE_PHONE);
		form.findViewById(R.id.submit_btn).performClick();
		assertTrue(toastShows(R.string.mobile_isused));
		// Clearing the taken number lets the submit pass.
		type(form, R.id.user_tel_num, "");
		form.findViewById(R.id.submit_btn).performClick();
		assertTrue(Ui.waitFor(form::isFinishing));
		assertTrue(AppConfig.profileComplete);
		assertEquals("Sun Hao", CommonUtils.getStringPref(app, "user_name"));
		JSONObject u = serverUser("105");
		assertEquals("River Works", u.getString("companyname"));
		// Picks become stored codes: country index 1 is saved as county "2" and industry index 2
		// as field "BZ02".
		assertEquals("2", u.getString("county"));
		assertEquals("BZ02", u.getString("field"));
	}

	@Test
	public void editProfileFromMeTab() throws Exception {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		GjzMeActivity me = open(GjzMeActivity.class);
		me.findViewById(R.id.my_info_rl).performClick();
		EditInfoActivity edit = follow(me, EditInfoActivity.class);
		EditText name = (EditText) edit.findViewById(R.id.user_name);
		// The form is filled from the server after it opens, so the test waits for the name.
		assertTrue(Ui.waitFor(() -> "Li Ming".equals(name.getText().toString())));
		assertEquals("Harbour Tech", ((EditText) edit.findViewById(R.id.company_et)).getText().toString());
		assertTrue(((CheckBox) edit.findViewById(R.id.checkbox3)).isChecked());
		type(edit, R.id.company_et, "Harbour Labs");
		pick(edit, R.id.user_country_ll, 0);
		pick(edit, R.id.industry_ll, 0);
		pick(edit, R.id.position_ll, 0);
		edit.findViewById(R.id.submit_btn).performClick();
		assertTrue(Ui.waitFor(edit::isFinishing));
		// Result code 20001 is what the edit screen hands back to its caller after saving.
		assertEquals(20001, shadowOf(edit).getResultCode());
		assertEquals("Harbour Labs", serverUser("101").getString("companyname"));
		// The local AppConfig copy is updated as well as the server's.
		assertEquals("Harbour Labs", AppConfig.companyName);
	}

	@Test
	public void editSignature() throws Exception {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		// The current signature comes in through the "profileContent" extra and prefills the text
		// field.
		Intent i = new Intent(app, MyProfileActivity.class).putExtra("profileContent", "Building better cities.");
		MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, i).setup().get();
		EditText text = (EditText) profile.findViewById(R.id.myprofile_content_et);
		assertEquals("Building better cities.", text.getText().toString());
		text.setText("  Cities for people.  ");
		profile.findViewById(R.id.submit).performClick();
		assertTrue(Ui.waitFor(profile::isFinishing));
		assertEquals(10002, shadowOf(profile).getResultCode());
		// The text is trimmed before it is sent back under "myprofilecontent" with result 10002
		// and before the server stores it.
		assertEquals("Cities for people.", shadowOf(profile).getResultIntent().getStringExtra("myprofilecontent"));
		assertEquals("Cities for people.", serverUser("101").getString("autograph"));
	}

	@Test
	public void redeemInvitationCode() {
		Accounts.loginAs(Accounts.INCOMPLETE_PHONE, Accounts.INCOMPLETE_PASSWORD);
		ApplyTicketActivity apply = open(ApplyTicketActivity.class);
		// "no code" links to the page telling whom to ask
		Spanned tip = (Spanned) ((TextView) apply.findViewById(R.id.no_invitation_code_tip_tv)).getText();
		// The first URLSpan in the tip covers the words "apply now".
		URLSpan link = tip.getSpans(0, tip.length(), URLSpan.class)[0];
		assertEquals("apply now", tip.subSequence(tip.getSpanStart(link), tip.getSpanEnd(link)).toString());
		// Fetching the link's URL returns the page that holds the contact address.
		assertTrue(CommonUtils.postForm(link.getURL(), Arrays.asList()).contains("info@forum.example"));
		type(apply, R.id.invest_code_et, "NOPE");
		apply.findViewById(R.id.submit_code_btn).performClick();
		// An unknown code gives the result0 toast and keeps the screen open.
		assertTrue(toastShows(R.string.result0));
		assertFalse(apply.isFinishing());
		// Surrounding spaces do not stop a valid code being accepted.
		type(apply, R.id.invest_code_et, " vip2015 ");
		apply.findViewById(R.id.submit_code_btn).performClick();
		assertTrue(Ui.waitFor(apply::isFinishing));
		assertEquals(10003, shadowOf(apply).getResultCode());
		assertEquals("2", shadowOf(apply).getResultIntent().getStringExtra("myshopcode"));
		// The redeemed shop code "2" is returned to the caller and kept in preference "payment".
		assertEquals("2", CommonUtils.getStringPref(app, "payment"));
		// the ticket comes with the next login
		Accounts.loginAs(Accounts.INCOMPLETE_PHONE, Accounts.INCOMPLETE_PASSWORD);
		// AppConfig.ticketShopCode is checked after logging in again.
		assertEquals("2", AppConfig.ticketShopCode);
	}

	static CheckBox box(Activity a, int n) {
		// n is one-based: box(a, 1) is fav_checkBox1, and n outside 1 to 7 throws
		// ArrayIndexOutOfBoundsException.
		int[] ids = { R.id.fav_checkBox1, R.id.fav_checkBox2, R.id.fav_checkBox3, R.id.fav_checkBox4,
				R.id.fav_checkBox5, R.id.fav_checkBox6, R.id.fav_checkBox7 };
		return (CheckBox) a.findViewById(ids[n - 1]);
	}

	@Test
	public void chooseInterests() {
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		FavActivity fav = open(FavActivity.class);
		// Labels come from the server, so the test waits for the first one before reading check
		// states.
		assertTrue(Ui.waitFor(() -> "Smart mobility".equals(box(fav, 1).getText().toString())));
		assertTrue(box(fav, 1).isChecked());
		assertFalse(box(fav, 2).isChecked());
		assertTrue(box(fav, 3).isChecked());
		box(fav, 1).setChecked(false);
		box(fav, 2).setChecked(true);
		clickText(fav, "Save");
		// Box 1 unchecked and box 2 checked, with box 3 already checked, leaves the server
		// reporting "2,3".
		assertTrue(Ui.waitFor(() -> serverHobbies("101").equals("2,3")));
		// "change" shows the next seven
		clickText(fav, "Change");
		assertTrue(Ui.waitFor(() -> "Logistics".equals(box(fav, 2).getText().toString())));
		// back on the first page, an interest unchecked is no longer sent
		clickText(fav, "Change");
		assertTrue(Ui.waitFor(() -> "Smart mobility".equals(box(fav, 1).getText().toString())));
		box(fav, 2).setChecked(false);
		clickText(fav, "Save");
		// With box 2 now unchecked, only "3" stays checked.
		assertTrue(Ui.waitFor(() -> serverHobbies("101").equals("3")));
		FavActivity again = open(FavActivity.class);
		assertTrue(Ui.waitFor(() -> "Smart mobility".equals(box(again, 1).getText().toString())));
		assertFalse(box(again, 2).isChecked());

		// a box tapped while the interests have not come is only a box
		String url = ApiUrls.getHobbyUrl;
		// getHobbyUrl is a static field, so pointing it at a path that cannot answer keeps the
		// labels from arriving.
		ApiUrls.getHobbyUrl = ApiUrls.baseUrl + "unreachable";
		try {
			box(open(FavActivity.class), 1).setChecked(true);
		} finally {
			// Restored in finally so later tests in the same process use the real address.
			ApiUrls.getHobbyUrl = url;
		}
	}

	/** The ids of the user's interests, as the interest list request reports them. */
	static String serverHobbies(String id) {
		try {
			// maxresult 14 asks for two pages of seven interests.
			JSONObject reply = new JSONObject(CommonUtils.postForm(ApiUrls.getHobbyUrl, Arrays.asList(
					new BasicNameValuePair("userid", id), new BasicNameValuePair("maxresult", "14"))));
			StringBuilder ids = new StringBuilder();
			for (int i = 0; i < reply.getJSONArray("hobbylist").length(); i++) {
				JSONObject h = reply.getJSONArray("hobbylist").getJSONObject(i);
				if ("1".equals(h.getString("ischecked"))) {
					// Joins checked ids with commas in list order, for example ids 2 and 3 checked
					// give "2,3".
					ids.append(ids.length() > 0 ? "," : "").append(h.getString("id"));
				}
			}
			return ids.toString();
		} catch (Exception e) {
			// Wrapping as AssertionError lets the method be used in a Ui.waitFor lambda without a
			// checked exception, and a failed request fails the test.
			throw new AssertionError(e);
		}
	}

	/** Clicks the view showing the text, or the row holding it. */
	static void clickText(Activity a, String text) {
		// Depth-first search from the window's root view; the first match in child order wins.
		View v = findText(a.getWindow().getDecorView(), text);
		assertNotNull("no view shows " + text, v);
		// Climbs to the nearest clickable ancestor, since the text may sit in a row that takes the
		// click.
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
		// Runs the work the click posted to the main thread before the test goes on.
		ShadowLooper.idleMainLooper();
	}

	static View findText(View v, String text) {
		// Needs the full text to match exactly, not just contain it.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = findText(g.getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		// Null when neither this view nor any child shows the text.
		return null;
	}
}
