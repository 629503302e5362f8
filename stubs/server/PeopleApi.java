/*
 * Maps the people, name card, notice, private message, vote, survey and question routes to
 * handlers over the same Store rows. A card exchange is a single friendships row between two
 * users, stored in either direction with status pending or accepted. The friendship helper finds
 * that row, and status and userList turn it into the numbers each route answers. pushPmsgs stores
 * a message and hands it to ChatRelay, which sends it on its own single thread. The survey route
 * answers an HTML page that both shows the form and takes its post.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static server.Store.result;

/**
 * Stand-in endpoints of people (guests, attendees, search), friends and name cards, notices and private
 * messages, and of the interaction screens: votes, surveys and questions.
 */
final class PeopleApi {

	private PeopleApi() {
	}

	static void register(Map<String, StandInServer.Route> m) {
		// ---- people ----
		// type 1 = the guests (speakers) of the meeting, else all its attendees.
		m.put("common/userListByMeetid", (st, r) -> userList(st, r, attendees(st, r.s("meetid"), "1".equals(r.s("type")), ""), ""));
		m.put("common/search", (st, r) -> userList(st, r, attendees(st, r.s("meetid"), "1".equals(r.s("type")), r.s("keyword")), ""));
		// Attendees other than me, with flag = 0 no card exchange, 1 my request waits, 2 exchanged.
		m.put("ucenter/friendList.action", (st, r) -> {
			List<JSONObject> users = attendees(st, r.s("meetid"), false, r.s("keyword"));
			users.remove(st.user(r.s("userid")));
			return userList(st, r, users, r.s("userid"));
		});
		// People to add, by keyword, over all users.
		m.put("findFriendList", (st, r) -> {
			List<JSONObject> users = new ArrayList<JSONObject>();
			for (JSONObject u : st.all("users")) {
				if (!u.optString("id").equals(r.s("userid")) && !u.optString("username").isEmpty()
						&& Store.matches(r.s("keyword"), u.optString("username"), u.optString("companyname"),
								u.optString("position"))) {
					users.add(u);
				}
			}
			return userList(st, r, users, r.s("userid"));
		});

		// ---- name cards ----
		// All my exchanges: status 0 = my request waits, 1 = their request waits for me, 2 = exchanged.
		m.put("ucenter/listNameCard", (st, r) -> {
			String me = r.s("userid");
			JSONArray list = new JSONArray();
			for (JSONObject f : st.all("friendships")) {
				String other = f.optString("userid").equals(me) ? f.optString("friendid")
						: f.optString("friendid").equals(me) ? f.optString("userid") : null;
				JSONObject u = other == null ? null : st.user(other);
				if (u != null) {
					list.put(new JSONObject().put("status", status(f, me)).put("user", Store.brief(u)));
				}
			}
			return result(list.length() > 0 ? 1 : 0).put("namecardlist", list);
		});
		// Requests sent to me: status 1 = waiting for me, 2 = accepted.
		m.put("ucenter/newListNameCard", (st, r) -> {
			List<JSONObject> requests = st.where("friendships", "friendid", r.s("userid"));
			Store.sortBy(requests, "time", true);
			JSONArray list = new JSONArray();
			for (JSONObject f : Store.page(requests, r, 10)) {
				JSONObject u = st.user(f.optString("userid"));
				if (u != null) {
					list.put(new JSONObject().put("status", status(f, r.s("userid"))).put("user", Store.brief(u)));
				}
			}
			return result(list.length() > 0 ? 1 : 0).put("namecardlist", list);
		});
		// friendid 0 = my own card.
		m.put("ucenter/findNameCardById", (st, r) -> {
			JSONObject u = st.user("0".equals(r.s("friendid")) || r.s("friendid").isEmpty() ? r.s("userid") : r.s("friendid"));
			return u == null ? result(0) : result(1).put("user", Store.full(u));
		});
		// A card exchange request; a crossing request from the other side completes the exchange.
		m.put("ucenter/exchangeNamecard", (st, r) -> {
			String me = r.s("userid");
			String other = r.s("friendid");
			if (st.user(me) == null || st.user(other) == null || me.equals(other)) {
				return result(0);
			}
			JSONObject f = friendship(st, me, other);
			if (f == null) {
				st.add("friendships", new JSONObject().put("userid", Store.idValue(me)).put("friendid", Store.idValue(other))
						.put("status", "pending").put("time", Store.now()));
			} else if (f.optString("userid").equals(other)) {
				f.put("status", "accepted");
			}
			return result(1);
		});
		// Accepting the request the other user (friendid) sent me (userid).
		m.put("ucenter/exchangeSuccessNameCard", (st, r) -> {
			JSONObject f = friendship(st, r.s("friendid"), r.s("userid"));
			if (f == null || !f.optString("userid").equals(r.s("friendid"))) {
				return result(0);
			}
			f.put("status", "accepted");
			f.put("time", Store.now());
			return result(1);
		});
		// A scanned QR code (the other user's id) makes both friends at once.
		m.put("becomeFriends", (st, r) -> {
			String me = r.s("userid");
			String other = r.s("friendid");
			if (st.user(me) == null || st.user(other) == null || me.equals(other)) {
				return result(0);
			}
			JSONObject f = friendship(st, me, other);
			if (f == null) {
				st.add("friendships", new JSONObject().put("userid", Store.idValue(me)).put("friendid", Store.idValue(other))
						.put("status", "accepted").put("time", Store.now()));
			} else {
				f.put("status", "accepted");
			}
			return result(1);
		});

		// ---- notices and private messages ----
		// Notices to me and to everybody (userid 0), newest first, 10 a page.
		m.put("common/findNoticeListByUserid", (st, r) -> {
			List<JSONObject> notices = new ArrayList<JSONObject>();
			for (JSONObject n : st.all("notices")) {
				if ("0".equals(n.optString("userid")) || (!r.s("userid").isEmpty() && r.s("userid").equals(n.optString("userid")))) {
					notices.add(n);
				}
			}
			Store.sortBy(notices, "createtime", true);
			JSONArray list = new JSONArray();
			for (JSONObject n : Store.page(notices, r, 10)) {
				JSONObject u = st.user(n.optString("senderid"));
				list.put(new JSONObject().put("id", n.getInt("id")).put("content", n.optString("content"))
						.put("createtime", n.optString("createtime")).put("username", u == null ? "" : u.optString("username"))
						.put("headimage", u == null ? "" : u.optString("headimage")));
			}
			return result(list.length() > 0 ? 1 : 0).put("noticelist", list);
		});
		// The conversation of two users, 10 a page, newest first (the app puts each row above the ones it has);
		// type 2 = sent by me.
		// Reading it marks the messages to me as read.
		m.put("ucenter/privatemsg/findDetialMsgsBySenduid", (st, r) -> {
			String me = r.s("userid");
			String other = r.s("friendid");
			List<JSONObject> msgs = new ArrayList<JSONObject>();
			for (JSONObject msg : st.all("privatemsgs")) {
				boolean mine = msg.optString("senduid").equals(me) && msg.optString("receiveuid").equals(other);
				boolean theirs = msg.optString("senduid").equals(other) && msg.optString("receiveuid").equals(me);
				if (mine || theirs) {
					msgs.add(msg);
				}
				if (theirs) {
					msg.put("read", true);
				}
			}
			Store.sortBy(msgs, "sendtime", true);
			JSONArray list = new JSONArray();
			for (JSONObject msg : Store.page(msgs, r, 10)) {
				JSONObject s = st.user(msg.optString("senduid"));
				JSONObject to = st.user(msg.optString("receiveuid"));
				list.put(new JSONObject().put("id", msg.getInt("id")).put("type", msg.optString("senduid").equals(me) ? 2 : 1)
						.put("senduid", msg.opt("senduid")).put("receiveuid", msg.opt("receiveuid"))
						.put("messagetypes", msg.optInt("messagetypes")).put("content", msg.optString("content"))
						.put("sendtime", msg.optString("sendtime"))
						.put("sendheadimage", s == null ? "" : s.optString("headimage"))
						.put("receiveheadimage", to == null ? "" : to.optString("headimage")));
			}
			return result(list.length() > 0 ? 1 : 0).put("msglist", list);
		});
		m.put("ucenter/pushPmsgs", (st, r) -> {
			if (st.user(r.s("senduid")) == null || st.user(r.s("receiveuid")) == null) {
				return result(0);
			}
			int type = r.i("messagetypes", 0);
			String content = r.text("content");
			String file = null;
			if ((type == 1 || type == 5) && !r.s("imagemes").isEmpty()) {
				// A picture or a recording arrives as Base64; it is kept under a file name, a recording with its seconds.
				file = "chat/" + st.newId() + (type == 1 ? ".jpg" : ".mp3");
				content = type == 1 ? file : file + ";" + r.s("longspeech");
			}
			if (content.trim().isEmpty()) {
				return result(0);
			}
			int id = st.newId();
			String time = Store.now();
			st.add("privatemsgs", new JSONObject().put("id", id).put("senduid", Store.idValue(r.s("senduid")))
					.put("receiveuid", Store.idValue(r.s("receiveuid"))).put("content", content).put("messagetypes", type)
					.put("file", r.s("imagemes")).put("meetid", r.s("meetid")).put("sendtime", time).put("read", false));
			// to the receiver's phone: the text under "message", a file under "imageurl", a card as cardInfo
			JSONObject sender = st.user(r.s("senduid"));
			JSONObject push = new JSONObject().put("chattype", "0").put("messagetype", String.valueOf(type))
					.put("msgid", id).put("userid", sender.getInt("id")).put("username", sender.optString("username"))
					.put("headimage", sender.optString("headimage")).put("message", content).put("imageurl", content)
					.put("createtime", time);
			if (type == 2) {
				push.put("cardInfo", new JSONObject(content));
			}
			ChatRelay.push(r.s("receiveuid"), push);
			return result(1).put("msgid", id).put("imageurl", file);
		});

		// ---- votes ----
		m.put("common/findVoteByMeetid", (st, r) -> {
			JSONArray list = new JSONArray();
			for (JSONObject v : st.where("votes", "meetid", r.s("meetid"))) {
				list.put(new JSONObject().put("subject", new JSONObject().put("id", v.getInt("id"))
						.put("meetid", v.optInt("meetid")).put("title", v.optString("title"))));
			}
			return result(list.length() > 0 ? 1 : 0).put("list", list);
		});
		m.put("common/findVoteListBySubjectid", (st, r) -> {
			JSONObject v = st.byId("votes", r.s("subjectid"));
			if (v == null) {
				return result(0);
			}
			JSONArray list = new JSONArray();
			int total = 0;
			JSONArray options = Store.arr(v, "options");
			for (int k = 0; k < options.length(); k++) {
				JSONObject o = options.getJSONObject(k);
				total += o.optInt("count");
				list.put(new JSONObject().put("id", o.getInt("id")).put("meetid", v.optInt("meetid"))
						.put("subjectid", v.getInt("id")).put("votename", o.optString("votename")).put("count", o.optInt("count")));
			}
			return result(1).put("totalcount", total).put("subject", new JSONObject().put("id", v.getInt("id"))
					.put("title", v.optString("title"))).put("votelist", list);
		});
		// One vote a user and subject: a second one answers -1 and is not counted.
		m.put("common/submitVote", (st, r) -> {
			JSONObject v = st.byId("votes", r.s("subjectid"));
			if (v == null || st.user(r.s("userid")) == null) {
				return result(0);
			}
			JSONObject option = null;
			JSONArray options = Store.arr(v, "options");
			for (int k = 0; k < options.length(); k++) {
				if (r.s("voteid").equals(options.getJSONObject(k).optString("id"))) {
					option = options.getJSONObject(k);
				}
			}
			if (option == null) {
				return result(0);
			}
			JSONArray voters = Store.arr(v, "voters");
			for (int k = 0; k < voters.length(); k++) {
				if (r.s("userid").equals(voters.getJSONObject(k).optString("userid"))) {
					return result(-1);
				}
			}
			option.put("count", option.optInt("count") + 1);
			voters.put(new JSONObject().put("userid", Store.idValue(r.s("userid"))).put("voteid", option.getInt("id")));
			return result(1);
		});

		// ---- surveys ----
		m.put("common/findSurveylistByMeetid", (st, r) -> {
			JSONArray list = new JSONArray();
			for (JSONObject s : Store.page(st.where("surveys", "meetid", r.s("meetid")), r, 10)) {
				list.put(new JSONObject().put("id", s.getInt("id")).put("title", s.optString("title"))
						.put("meetid", s.optInt("meetid")).put("picture", s.optString("picture"))
						.put("topicid", s.optInt("topicid")));
			}
			return result(list.length() > 0 ? 1 : 0).put("surveylist", list);
		});
		// The survey as an HTML page (shown in a WebView); the page's form posts the answers back here with submit=1.
		m.put("common/findQuestionsBySurveyid", PeopleApi::surveyPage);
		m.put("common/getSurveyInfoByUidSid", (st, r) -> {
			JSONObject s = st.byId("surveys", r.s("surveyid"));
			return result(s != null && answerOf(s, r.s("userid")) != null ? 1 : 0);
		});

		// ---- questions ----
		m.put("releaseQuestion", (st, r) -> {
			if (st.user(r.s("userid")) == null || r.s("content").isEmpty()) {
				return result(0);
			}
			int id = st.newId();
			st.add("questions", new JSONObject().put("id", id).put("meetid", Store.idValue(r.s("meetid")))
					.put("userid", Store.idValue(r.s("userid"))).put("content", r.text("content"))
					.put("createtime", Store.now()).put("answers", new JSONArray()));
			return result(1).put("questionid", id);
		});
		m.put("findQuestionInfo", (st, r) -> {
			JSONObject q = st.byId("questions", r.s("questionid"));
			if (q == null) {
				return result(0);
			}
			JSONArray answers = new JSONArray();
			for (JSONObject a : NewsApi.list(Store.arr(q, "answers"))) {
				answers.put(new JSONObject().put("content", a.optString("content")));
			}
			return result(1).put("questioninfo", new JSONObject().put("id", q.getInt("id")).put("content", q.optString("content"))
					.put("createtime", q.optString("createtime"))).put("anwserQuestionlist", answers);
		});
	}

	// ---- helpers ----

	/** Users of a meeting with a name (only guests when asked) matching the keyword, in id order. */
	private static List<JSONObject> attendees(Store st, String meetid, boolean guestsOnly, String keyword) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject u : st.all("users")) {
			if (Store.has(u.optJSONArray("meetids"), meetid) && !u.optString("username").isEmpty()
					&& (!guestsOnly || u.optBoolean("guest"))
					&& Store.matches(keyword, u.optString("username"), u.optString("companyname"), u.optString("position"))) {
				rows.add(u);
			}
		}
		return rows;
	}

	/** A page of users (10 by default); with a viewer each row also carries the card-exchange flag. */
	private static JSONObject userList(Store st, Req r, List<JSONObject> users, String viewer) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject u : Store.page(users, r, 10)) {
			JSONObject o = Store.brief(u);
			if (!viewer.isEmpty()) {
				JSONObject f = friendship(st, viewer, u.optString("id"));
				o.put("flag", f == null ? 0 : "accepted".equals(f.optString("status")) ? 2
						: f.optString("userid").equals(viewer) ? 1 : 0);
			}
			list.put(o);
		}
		return result(list.length() > 0 ? 1 : 0).put("userlist", list);
	}

	/** The exchange between two users, whichever asked first. */
	private static JSONObject friendship(Store st, String a, String b) throws JSONException {
		for (JSONObject f : st.all("friendships")) {
			if ((f.optString("userid").equals(a) && f.optString("friendid").equals(b))
					|| (f.optString("userid").equals(b) && f.optString("friendid").equals(a))) {
				return f;
			}
		}
		return null;
	}

	private static int status(JSONObject f, String me) {
		if ("accepted".equals(f.optString("status"))) {
			return 2;
		}
		return f.optString("userid").equals(me) ? 0 : 1;
	}

	private static JSONObject answerOf(JSONObject survey, String uid) throws JSONException {
		for (JSONObject a : NewsApi.list(Store.arr(survey, "answers"))) {
			if (!uid.isEmpty() && uid.equals(a.optString("userid"))) {
				return a;
			}
		}
		return null;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	/** The survey page: the questions as a form, or a note once answered; a submit stores the answers. */
	private static Object surveyPage(Store st, Req r) throws JSONException {
		JSONObject s = st.byId("surveys", r.s("surveyid"));
		boolean en = "1".equals(r.s("lang"));
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>Survey</title></head><body>");
		if (s == null) {
			return html.append("<p>").append(en ? "No such survey." : "问卷不存在。").append("</p></body></html>").toString();
		}
		html.append("<h3>").append(esc(s.optString("title"))).append("</h3>");
		String uid = r.s("userid");
		boolean known = st.user(uid) != null;
		if (r.has("submit") && known && answerOf(s, uid) == null) {
			JSONObject answers = new JSONObject();
			for (JSONObject q : NewsApi.list(Store.arr(s, "questions"))) {
				String key = "q" + q.optString("id");
				answers.put(key, r.text(key));
			}
			Store.arr(s, "answers").put(new JSONObject().put("userid", Store.idValue(uid)).put("time", Store.now())
					.put("answers", answers));
			return html.append("<p>").append(en ? "Thank you!" : "感谢参与！").append("</p><script>alert('")
					.append(en ? "Submitted" : "提交成功").append("');</script></body></html>").toString();
		}
		if (answerOf(s, uid) != null) {
			return html.append("<p>").append(en ? "You have answered this survey." : "您已参与过此问卷。")
					.append("</p></body></html>").toString();
		}
		if (!known) {
			return html.append("<p>").append(en ? "Please log in first." : "请先登录。").append("</p></body></html>").toString();
		}
		html.append("<form method=\"post\" action=\"").append(StandInServer.PREFIX).append("common/findQuestionsBySurveyid\">")
				.append("<input type=\"hidden\" name=\"surveyid\" value=\"").append(esc(s.optString("id"))).append("\">")
				.append("<input type=\"hidden\" name=\"userid\" value=\"").append(esc(uid)).append("\">")
				.append("<input type=\"hidden\" name=\"lang\" value=\"").append(esc(r.s("lang"))).append("\">")
				.append("<input type=\"hidden\" name=\"submit\" value=\"1\">");
		for (JSONObject q : NewsApi.list(Store.arr(s, "questions"))) {
			String key = "q" + q.optString("id");
			html.append("<p>").append(esc(q.optString("title"))).append("</p>");
			JSONArray options = Store.arr(q, "options");
			if (options.length() == 0) {
				html.append("<textarea name=\"").append(key).append("\"></textarea>");
			}
			for (int k = 0; k < options.length(); k++) {
				String o = esc(options.optString(k));
				html.append("<label><input type=\"radio\" name=\"").append(key).append("\" value=\"").append(o).append("\">")
						.append(o).append("</label><br>");
			}
		}
		return html.append("<p><input type=\"submit\" value=\"").append(en ? "Submit" : "提交")
				.append("\"></p></form></body></html>").toString();
	}
}
