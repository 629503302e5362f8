package server;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import static server.Store.result;

/** Stand-in endpoints of the start (version check, stats) and of the account: login, register, passwords, profile, settings. */
final class AccountApi {

	private AccountApi() {
	}

	static void register(Map<String, StandInServer.Route> m) {
		// Version check: the stored entry of the project; updateInfo is "note;apk url" on this host.
		m.put("checkUpVersionForProject", (st, r) -> {
			JSONObject v = st.find("versions", "project", r.s("project"));
			if (v == null) {
				return result(0);
			}
			String apk = "http://" + (r.host == null ? "127.0.0.1" : r.host) + v.optString("apk");
			return result(1).put("versionNum", v.getInt("versionNum"))
					.put("updateInfo", v.optString("note") + ";" + apk)
					.put("updateString", v.optString("note"))
					.put("forcedUpdate", v.optInt("forcedUpdate"));
		});
		// Install and active-user stats are recorded.
		m.put("installStats", (st, r) -> {
			st.add("installs", new JSONObject(r.params).put("time", Store.now()));
			return result(1);
		});
		m.put("activeUser", (st, r) -> {
			if (st.user(r.s("uid")) == null) {
				return result(0);
			}
			st.add("actives", new JSONObject(r.params).put("time", Store.now()));
			return result(1);
		});

		// Login by phone number and md5 password: 1 with the user, 8 with resultDec when wrong.
		m.put("common/loginBytype", (st, r) -> {
			JSONObject u = st.find("users", "mobilenum", r.s("mobilenum"));
			if (u == null) {
				return result(8).put("resultDec", "user does not exist");
			}
			if (!u.optString("md5pwd").equalsIgnoreCase(r.s("md5pwd"))) {
				return result(8).put("resultDec", "wrong password");
			}
			String meetid = r.s("meetid");
			if (!meetid.isEmpty() && !Store.has(Store.arr(u, "meetids"), meetid)) {
				Store.arr(u, "meetids").put(Store.idValue(meetid));
			}
			return withUser(result(1).put("resultDec", ""), u);
		});
		StandInServer.Route registerRoute = (st, r) -> {
			String mobile = r.s("mobilenum");
			String pwd = r.text("password");
			if (mobile.isEmpty() || pwd.isEmpty()) {
				return result(-1);
			}
			if (st.find("users", "mobilenum", mobile) != null) {
				return result(0);
			}
			JSONObject u = new JSONObject();
			u.put("id", st.newId());
			u.put("mobilenum", mobile);
			u.put("md5pwd", Store.md5(pwd));
			for (String f : new String[] { "email", "username", "companyname", "position", "county", "city", "address",
					"industrytype", "scale", "field", "investmentscale", "dinnerstyle", "autograph", "headimage", "shopcode" }) {
				u.put(f, "");
			}
			u.put("gender", 0);
			u.put("meetids", new JSONArray());
			if (!r.s("meetid").isEmpty()) {
				u.getJSONArray("meetids").put(Store.idValue(r.s("meetid")));
			}
			u.put("guest", false);
			u.put("hobbies", new JSONArray());
			u.put("settings", new JSONObject());
			st.add("users", u);
			return result(1).put("userid", u.getInt("id"));
		};
		m.put("ucenter/UserRegistration", registerRoute);
		m.put("common/regBymobilenum2", registerRoute);

		// Password reset requests: 1 when the phone number or e-mail belongs to a user.
		m.put("forgetPassword", (st, r) -> resetRequest(st, r.s("email")));
		m.put("updatePwdEmail", (st, r) -> resetRequest(st, r.s("email")));
		m.put("changePasswordByEmail", (st, r) -> {
			JSONObject u = st.find("users", "email", r.s("email"));
			if (u == null || r.s("md5pwd").isEmpty()) {
				return result(0);
			}
			u.put("md5pwd", r.s("md5pwd").toLowerCase());
			return result(1);
		});
		m.put("updatePassword", (st, r) -> {
			JSONObject u = st.user(r.s("userid"));
			if (u == null || !u.optString("md5pwd").equals(Store.md5(r.text("oldpwd"))) || r.text("pwd").isEmpty()) {
				return result(0);
			}
			u.put("md5pwd", Store.md5(r.text("pwd")));
			return result(1);
		});

		// Profile.
		m.put("ibmforum/userCenter", (st, r) -> {
			JSONObject u = st.user(r.s("id"));
			return u == null ? result(0) : result(1).put("user", Store.full(u));
		});
		m.put("ucenter/fullUserInfonew", (st, r) -> {
			JSONObject u = st.user(r.s("id"));
			if (u == null) {
				return result(0);
			}
			String mobile = r.s("mobilenum");
			if (!mobile.isEmpty()) {
				JSONObject other = st.find("users", "mobilenum", mobile);
				if (other != null && other != u) {
					return result(2).put("resultDec", "mobile number already used");
				}
				u.put("mobilenum", mobile);
			}
			for (String f : new String[] { "username", "industrytype", "companyname", "position", "scale", "county", "city",
					"address", "field", "investmentscale", "dinnerstyle" }) {
				if (r.has(f)) {
					u.put(f, r.s(f));
				}
			}
			return withUser(result(1), u);
		});
		m.put("common/userinfo", (st, r) -> {
			JSONObject u = st.user(r.s("id"));
			return u == null ? result(0) : result(1).put("user", Store.full(u));
		});
		m.put("updateAutograph", (st, r) -> {
			JSONObject u = st.user(r.s("userid"));
			if (u == null) {
				return result(0);
			}
			u.put("autograph", r.text("autograph"));
			return result(1);
		});
		// Invitation code: gives the user the code's ticket.
		m.put("validateCode", (st, r) -> {
			JSONObject u = st.user(r.s("userid"));
			JSONObject code = null;
			for (JSONObject c : st.all("invitecodes")) {
				if (c.optString("code").equalsIgnoreCase(r.s("validateCode"))) {
					code = c;
				}
			}
			if (u == null || code == null) {
				return result(0);
			}
			u.put("shopcode", code.optString("shopcode"));
			return result(1).put("payment", new JSONObject().put("shopcode", code.getInt("shopcode")));
		});

		// The page the "no invitation code" link opens: whom to ask for a code, per event with a contact.
		m.put("applyTicketInfo", (st, r) -> {
			StringBuilder html = new StringBuilder("<html><body><h3>Apply for a ticket</h3>");
			for (JSONObject meet : st.all("meetings")) {
				JSONObject guide = meet.optJSONObject("guide");
				if (guide != null) {
					html.append("<p><b>").append(meet.optString("title")).append("</b>, ").append(meet.optString("begintime"))
							.append(": ask the organisers for an invitation code at ").append(guide.optString("phone"))
							.append(" or ").append(guide.optString("email")).append(".</p>");
				}
			}
			return html.append("</body></html>").toString();
		});

		// Interests, 7 a page; returnpagestatus 1 when another page follows.
		m.put("gethobby", (st, r) -> {
			JSONObject u = st.user(r.s("userid"));
			List<JSONObject> all = st.all("hobbies");
			List<JSONObject> page = Store.page(all, r, 7);
			if (page.isEmpty()) {
				return result(0);
			}
			JSONArray list = new JSONArray();
			for (JSONObject h : page) {
				boolean checked = u != null && Store.has(u.optJSONArray("hobbies"), h.optString("id"));
				list.put(new JSONObject().put("id", h.getInt("id"))
						.put("hobbyname", h.optString("hobbyname")).put("ischecked", checked ? "1" : "0"));
			}
			int size = r.i("maxresult", 7);
			boolean more = Math.max(1, r.i("currentpage", 1)) * size < all.size();
			return result(1).put("returnpagestatus", more ? 1 : 0).put("hobbylist", list);
		});
		m.put("saveUserHobby", (st, r) -> {
			JSONObject u = st.user(r.s("userid"));
			if (u == null) {
				return result(0);
			}
			JSONArray ids = new JSONArray();
			for (String id : r.s("hobbyids").split(",")) {
				if (st.byId("hobbies", id.trim()) != null) {
					ids.put(Store.idValue(id.trim()));
				}
			}
			u.put("hobbies", ids);
			return result(1);
		});

		// Notice and reminder settings are kept on the user.
		m.put("common/userSetting", (st, r) -> {
			JSONObject u = st.user(r.s("uid"));
			if (u == null) {
				return result(0);
			}
			JSONObject settings = u.optJSONObject("settings");
			if (settings == null) {
				settings = new JSONObject();
				u.put("settings", settings);
			}
			for (String f : new String[] { "authKey", "prompt_meet", "prompt_topic", "isNotice" }) {
				if (r.has(f)) {
					settings.put(f, r.s(f));
				}
			}
			if (r.has("prompt_topic")) {
				settings.put("isNotice", "1");
			}
			return result(1);
		});
		// Push prompts: the notices to everyone (userid 0) or to the user not yet pushed to the user; none while the
		// user has notices off (isNotice 2).
		m.put("ucenter/findAndroidPromptMessages", (st, r) -> {
			JSONObject u = st.user(r.s("userid"));
			if (u == null) {
				return result(0);
			}
			JSONArray list = new JSONArray();
			JSONObject settings = u.optJSONObject("settings");
			if (settings == null || !"2".equals(settings.optString("isNotice"))) {
				JSONArray pushed = Store.arr(u, "pushed");
				for (JSONObject n : st.all("notices")) {
					String to = n.optString("userid");
					if ((to.equals("0") || to.equals(r.s("userid"))) && !Store.has(pushed, n.optString("id"))) {
						list.put(new JSONObject().put("id", n.getInt("id")).put("content", n.optString("content")));
						pushed.put(n.getInt("id"));
					}
				}
			}
			return result(1).put("promptlist", list);
		});
		m.put("common/feedback", (st, r) -> {
			if (r.s("content").isEmpty()) {
				return result(0);
			}
			st.add("feedback", new JSONObject().put("id", st.newId()).put("userid", r.s("userid"))
					.put("content", r.text("content")).put("createtime", Store.now()));
			return result(1);
		});
		// Unread private messages of the user.
		m.put("homePageApi", (st, r) -> {
			int unread = 0;
			for (JSONObject msg : st.where("privatemsgs", "receiveuid", r.s("userid"))) {
				if (!msg.optBoolean("read")) {
					unread++;
				}
			}
			return result(1).put("msgRead", unread);
		});
	}

	/** Adds the user and, when the user holds a ticket, the payment object that login and profile replies carry. */
	static JSONObject withUser(JSONObject reply, JSONObject u) throws org.json.JSONException {
		reply.put("user", Store.full(u));
		if (!u.optString("shopcode").isEmpty()) {
			reply.put("payment", new JSONObject().put("shopcode", u.optString("shopcode")));
		}
		return reply;
	}

	private static JSONObject resetRequest(Store st, String account) throws org.json.JSONException {
		JSONObject u = st.find("users", "mobilenum", account);
		if (u == null) {
			u = st.find("users", "email", account);
		}
		if (u == null) {
			return result(0);
		}
		String to = u.optString("email").isEmpty() ? u.optString("mobilenum") : u.optString("email");
		st.add("outbox", new JSONObject().put("to", to).put("subject", "password reset")
				.put("userid", u.getInt("id")).put("time", Store.now()));
		return result(1);
	}
}
