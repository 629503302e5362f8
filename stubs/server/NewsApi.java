/*
 * Maps each meeting, partner, news and feed route name to a handler that reads and changes the
 * shared Store rows in place, then answers a JSON object from Store.result, which is mostly 1 when
 * something was found and 0 otherwise. The handlers share the private builders below, so a report,
 * comment or post has the same shape on every route. Reading a report's detail raises its
 * watchnum. Report likes, favourites and feed likes toggle the user's id in the row's own array,
 * while a comment like is added only once for each address.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static server.Store.result;

/** Stand-in endpoints of the meeting, its news (reports, comments, likes, favourites), its feed posts and its partners. */
final class NewsApi {

	private NewsApi() {
	}

	static void register(Map<String, StandInServer.Route> m) {
		// ---- meeting ----
		m.put("common/detailMeetByid", (st, r) -> {
			JSONObject meet = st.byId("meetings", r.s("id"));
			if (meet == null) {
				return result(0);
			}
			JSONObject o = new JSONObject();
			for (String f : new String[] { "title", "begintime", "endtime", "address", "content", "summary", "headimage" }) {
				o.put(f, meet.optString(f));
			}
			return result(1).put("meet", o.put("id", meet.getInt("id")));
		});
		m.put("hccMeetGuide", (st, r) -> {
			JSONObject meet = st.byId("meetings", r.s("meetid"));
			JSONObject g = meet == null ? null : meet.optJSONObject("guide");
			if (g == null) {
				return result(0);
			}
			return result(1).put("pic", g.optString("pic")).put("address", g.optString("address"))
					.put("phone", g.optString("phone")).put("email", g.optString("email"))
					.put("howcome", g.optString("howcome"));
		});
		m.put("common/findPartnerList2", (st, r) -> {
			Map<String, JSONArray> groups = new LinkedHashMap<String, JSONArray>();
			for (JSONObject p : st.where("partners", "meetid", r.s("meetid"))) {
				JSONArray g = groups.get(p.optString("groupname"));
				if (g == null) {
					g = new JSONArray();
					groups.put(p.optString("groupname"), g);
				}
				g.put(new JSONObject().put("id", p.getInt("id")).put("meetid", p.getInt("meetid"))
						.put("companyname", p.optString("companyname")).put("groupname", p.optString("groupname"))
						.put("linkurl", p.optString("linkurl")).put("summary", p.optString("summary"))
						.put("logo", p.optString("logo")));
			}
			if (groups.isEmpty()) {
				return result(0);
			}
			JSONArray list = new JSONArray();
			for (Map.Entry<String, JSONArray> e : groups.entrySet()) {
				list.put(new JSONObject().put("groupname", e.getKey()).put("partners", e.getValue()));
			}
			return result(1).put("partnerlist", list);
		});

		// ---- news ----
		m.put("common/findHomeReportList", (st, r) -> {
			List<JSONObject> reports = reports(st, r.s("meetid"), "");
			JSONArray list = new JSONArray();
			for (JSONObject rep : Store.page(reports, r, 10)) {
				list.put(reportJson(st, rep));
			}
			return result(list.length() > 0 ? 1 : 0).put("headreportlist", headlines(st, r.s("meetid")))
					.put("reportlist", list);
		});
		m.put("common/findHomePageSetting2", (st, r) -> {
			List<JSONObject> hot = reports(st, r.s("meetid"), "");
			java.util.Collections.sort(hot, (a, b) -> b.optInt("watchnum") - a.optInt("watchnum"));
			JSONArray news = new JSONArray();
			for (JSONObject rep : hot.subList(0, Math.min(5, hot.size()))) {
				news.put(reportJson(st, rep));
			}
			List<JSONObject> posts = feeds(st, r.s("meetid"), "1", "");
			JSONArray feed = new JSONArray();
			for (JSONObject f : posts.subList(0, Math.min(5, posts.size()))) {
				feed.put(feedJson(st, f, ""));
			}
			return result(1).put("homePics", headlines(st, r.s("meetid"))).put("reportdata", news)
					.put("interactiondata", feed);
		});
		m.put("common/findReportList", (st, r) -> {
			JSONArray list = new JSONArray();
			for (JSONObject rep : Store.page(reports(st, r.s("meetid"), r.s("keyword")), r, 10)) {
				list.put(reportJson(st, rep));
			}
			return result(list.length() > 0 ? 1 : 0).put("reportlist", list);
		});
		// Report detail (both paths); each read counts as a view.
		StandInServer.Route detail = (st, r) -> {
			JSONObject rep = st.byId("reports", r.s("rid"));
			if (rep == null) {
				return result(0);
			}
			rep.put("watchnum", rep.optInt("watchnum") + 1);
			List<JSONObject> comments = st.where("comments", "rid", r.s("rid"));
			Store.sortBy(comments, "createtime", true);
			java.util.Collections.sort(comments, (a, b) -> b.optInt("praisenum") - a.optInt("praisenum"));
			JSONArray hot = new JSONArray();
			for (JSONObject c : comments.subList(0, Math.min(5, comments.size()))) {
				hot.put(commentJson(st, c));
			}
			String uid = r.s("userid");
			return result(1).put("praisestatus", Store.has(rep.optJSONArray("praises"), uid) ? 1 : 0)
					.put("favstatus", Store.has(rep.optJSONArray("favs"), uid) ? 1 : 0)
					.put("report", reportJson(st, rep)).put("reportcomment", hot);
		};
		m.put("common/findPromptMeetMessages", detail);
		m.put("common/findReportListById", detail);
		m.put("common/praiseReport", (st, r) -> {
			JSONObject rep = st.byId("reports", r.s("rid"));
			String uid = r.s("userid");
			if (rep == null || uid.isEmpty()) {
				return result(0);
			}
			JSONArray praises = Store.arr(rep, "praises");
			boolean liked = !Store.drop(praises, uid);
			if (liked) {
				praises.put(Store.idValue(uid));
			}
			return result(1).put("isPraise", liked ? 1 : 0).put("praisenum", praises.length());
		});
		m.put("common/favReport", (st, r) -> {
			JSONObject rep = st.byId("reports", r.s("rid"));
			String uid = r.s("userid");
			if (rep == null || uid.isEmpty()) {
				return result(0).put("resultDec", "");
			}
			JSONArray favs = Store.arr(rep, "favs");
			if (Store.drop(favs, uid)) {
				return result(1).put("resultDec", "取消收藏成功");
			}
			favs.put(Store.idValue(uid));
			return result(1).put("resultDec", "收藏成功");
		});
		m.put("common/findFavReportList", (st, r) -> {
			List<JSONObject> favs = new ArrayList<JSONObject>();
			for (JSONObject rep : st.all("reports")) {
				if (Store.has(rep.optJSONArray("favs"), r.s("userid"))) {
					favs.add(rep);
				}
			}
			Store.sortBy(favs, "createTime", true);
			JSONArray list = new JSONArray();
			for (JSONObject rep : Store.page(favs, r, 0)) {
				list.put(reportJson(st, rep));
			}
			return result(list.length() > 0 ? 1 : 0).put("favreportlist", list);
		});

		// ---- comments: on a report (rid = report id) or a note to a user (rid = user id) ----
		m.put("common/commentReport", (st, r) -> {
			if (st.byId("reports", r.s("rid")) == null || r.s("content").isEmpty()) {
				return result(0);
			}
			st.add("comments", newComment(st, r.s("rid"), r.s("userid"), r.text("content")));
			return result(1);
		});
		m.put("common/commentReport2", (st, r) -> {
			if (st.user(r.s("rid")) == null || r.s("content").isEmpty()) {
				return result(0);
			}
			st.add("comments", newComment(st, r.s("rid"), r.s("userid"), r.text("content")));
			return result(1);
		});
		m.put("common/findReportCommentById", (st, r) -> {
			List<JSONObject> comments = st.where("comments", "rid", r.s("rid"));
			Store.sortBy(comments, "createtime", true);
			JSONArray list = new JSONArray();
			for (JSONObject c : Store.page(comments, r, 0)) {
				list.put(commentJson(st, c));
			}
			return result(list.length() > 0 ? 1 : 0).put("reportcomment", list);
		});
		// The app sends only the comment id, so likers are told apart by their address; a second like answers 0
		// (the app's "already liked").
		m.put("common/praiseComment", (st, r) -> {
			JSONObject c = st.byId("comments", r.s("cid"));
			if (c == null) {
				return result(0);
			}
			if (Store.has(c.optJSONArray("likers"), r.from)) {
				return result(0).put("praisenum", c.getInt("praisenum"));
			}
			Store.arr(c, "likers").put(r.from);
			c.put("praisenum", c.optInt("praisenum") + 1);
			return result(1).put("praisenum", c.getInt("praisenum"));
		});

		// ---- feed posts ----
		m.put("common/showFeedInfosByMeetid", (st, r) -> feedList(st, r, ""));
		m.put("common/showMyFeedInfosByMeetid", (st, r) -> feedList(st, r, r.s("userid")));
		m.put("showFeedInfoByid", (st, r) -> {
			JSONObject f = st.byId("feeds", r.has("feedid") ? r.s("feedid") : r.s("id"));
			if (f == null) {
				return result(0);
			}
			JSONArray posts = new JSONArray();
			for (JSONObject c : list(Store.arr(f, "comments"))) {
				JSONObject u = st.user(c.optString("userid"));
				posts.put(new JSONObject().put("userid", c.optInt("userid")).put("content", c.optString("content"))
						.put("timeline", c.optString("timeline")).put("username", u == null ? "" : u.optString("username"))
						.put("headimage", u == null ? "" : u.optString("headimage")));
			}
			JSONArray praises = new JSONArray();
			for (JSONObject p : list(Store.arr(f, "praises"))) {
				JSONObject u = st.user(p.optString("userid"));
				praises.put(new JSONObject().put("id", p.optInt("userid")).put("createtime", p.optString("createtime"))
						.put("username", u == null ? "" : u.optString("username"))
						.put("headimage", u == null ? "" : u.optString("headimage")));
			}
			JSONObject info = feedJson(st, f, r.s("userid"));
			return result(1).put("feedinfo", info).put("postfeeds", posts).put("praiseList", praises)
					.put("isPraise", info.getInt("isPraise"));
		});
		m.put("common/feedTextInfo", (st, r) -> newFeed(st, r, ""));
		m.put("common/feedPicInfo", (st, r) -> newFeed(st, r, r.s("pictures")));
		m.put("ucenter/feedinfoComment", (st, r) -> {
			JSONObject f = st.byId("feeds", r.s("feedid"));
			if (f == null || st.user(r.s("userid")) == null || r.s("content").isEmpty()) {
				return result(0);
			}
			Store.arr(f, "comments").put(new JSONObject().put("userid", Store.idValue(r.s("userid")))
					.put("content", r.text("content")).put("timeline", Store.now())
					.put("followuserid", Store.idValue(r.s("followuserid"))));
			return result(1);
		});
		// The same call likes and unlikes.
		m.put("ucenter/praiseFeed", (st, r) -> {
			JSONObject f = st.byId("feeds", r.s("feedid"));
			String uid = r.s("userid");
			if (f == null || st.user(uid) == null) {
				return result(0);
			}
			JSONArray praises = Store.arr(f, "praises");
			for (int k = 0; k < praises.length(); k++) {
				if (uid.equals(praises.getJSONObject(k).optString("userid"))) {
					praises.remove(k);
					return result(1).put("isPraise", 0).put("praisenum", praises.length());
				}
			}
			praises.put(new JSONObject().put("userid", Store.idValue(uid)).put("createtime", Store.now()));
			return result(1).put("isPraise", 1).put("praisenum", praises.length());
		});
		m.put("ucenter/deleteFeedInfo", (st, r) -> {
			JSONObject f = st.byId("feeds", r.s("id"));
			if (f == null) {
				return result(0);
			}
			st.delete("feeds", f);
			return result(1);
		});
		// The feed cover picture of a user, sent as Base64.
		m.put("common/editFeedimage", (st, r) -> {
			JSONObject u = st.user(r.s("userid"));
			if (u == null || r.s("feedimage").isEmpty()) {
				return result(0);
			}
			String name = "feedimage/" + u.getInt("id") + "_" + st.newId() + ".jpg";
			u.put("feedimage", name);
			return result(1).put("userfeedimage", name);
		});
	}

	// ---- helpers ----

	static List<JSONObject> list(JSONArray a) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int k = 0; k < a.length(); k++) {
			rows.add(a.getJSONObject(k));
		}
		return rows;
	}

	/** The reports of a meeting matching the keyword, newest first. */
	private static List<JSONObject> reports(Store st, String meetid, String keyword) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject rep : st.where("reports", "meetid", meetid)) {
			if (Store.matches(keyword, rep.optString("title"), rep.optString("text"))) {
				rows.add(rep);
			}
		}
		Store.sortBy(rows, "createTime", true);
		return rows;
	}

	private static JSONObject reportJson(Store st, JSONObject rep) throws JSONException {
		return new JSONObject().put("id", rep.getInt("id")).put("title", rep.optString("title"))
				.put("headimage", rep.optString("headimage")).put("text", rep.optString("text"))
				.put("fromSite", rep.optString("fromSite")).put("createTime", rep.optString("createTime"))
				.put("createtime", rep.optString("createTime")).put("watchnum", rep.optInt("watchnum"))
				.put("praisenum", Store.arr(rep, "praises").length())
				.put("commentnum", st.where("comments", "rid", rep.optString("id")).size());
	}

	/** Banner entries: a news entry gives "iamnews,<id>", a link entry "title,url,summary,logo". */
	private static JSONArray headlines(Store st, String meetid) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject h : st.where("headlines", "meetid", meetid)) {
			String html;
			if (h.has("reportid")) {
				if (st.byId("reports", h.optString("reportid")) == null) {
					continue;
				}
				html = "iamnews," + h.optString("reportid");
			} else {
				html = h.optString("title") + "," + h.optString("linkurl") + "," + h.optString("summary") + ","
						+ h.optString("logo");
			}
			list.put(new JSONObject().put("picurl", h.optString("picurl")).put("pichtml", html));
		}
		return list;
	}

	private static JSONObject newComment(Store st, String rid, String uid, String content) throws JSONException {
		return new JSONObject().put("id", st.newId()).put("rid", Store.idValue(rid)).put("userid", Store.idValue(uid))
				.put("content", content).put("createtime", Store.now()).put("praisenum", 0);
	}

	private static JSONObject commentJson(Store st, JSONObject c) throws JSONException {
		JSONObject u = st.user(c.optString("userid"));
		return new JSONObject().put("id", c.getInt("id")).put("userid", c.opt("userid"))
				.put("username", u == null ? "" : u.optString("username"))
				.put("headimage", u == null ? "" : u.optString("headimage")).put("content", c.optString("content"))
				.put("createtime", c.optString("createtime")).put("praisenum", c.optInt("praisenum"));
	}

	/** Posts of a meeting, of one module type when given (1 named, 0 anonymous) and of one user when given, newest first. */
	private static List<JSONObject> feeds(Store st, String meetid, String moduletype, String userid) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject f : st.where("feeds", "meetid", meetid)) {
			if ((moduletype.isEmpty() || moduletype.equals(f.optString("moduletype")))
					&& (userid.isEmpty() || userid.equals(f.optString("userid")))) {
				rows.add(f);
			}
		}
		Store.sortBy(rows, "timeline", true);
		return rows;
	}

	private static JSONObject feedList(Store st, Req r, String onlyUser) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject f : Store.page(feeds(st, r.s("meetid"), r.s("moduletype"), onlyUser), r, 10)) {
			list.put(feedJson(st, f, r.s("userid")));
		}
		return result(list.length() > 0 ? 1 : 0).put("feedInfoList", list);
	}

	/**
	 * One post as the feed parsers read it; isPraise is for the asking user, pmax the like count, p* the forwarded post.
	 * An anonymous post (module type 0) keeps its poster's id but not name, picture, company or position.
	 */
	static JSONObject feedJson(Store st, JSONObject f, String viewer) throws JSONException {
		JSONObject u = f.optInt("moduletype") == 0 ? null : st.user(f.optString("userid"));
		boolean liked = false;
		JSONArray praises = Store.arr(f, "praises");
		for (int k = 0; k < praises.length(); k++) {
			liked |= !viewer.isEmpty() && viewer.equals(praises.getJSONObject(k).optString("userid"));
		}
		JSONObject o = new JSONObject().put("id", f.getInt("id")).put("feedid", f.getInt("id"))
				.put("userid", f.opt("userid")).put("meetid", f.opt("meetid"))
				.put("moduletype", f.optInt("moduletype"))
				.put("username", u == null ? "" : u.optString("username"))
				.put("headimage", u == null ? "" : u.optString("headimage"))
				.put("companyname", u == null ? "" : u.optString("companyname"))
				.put("position", u == null ? "" : u.optString("position"))
				.put("title", f.optString("title")).put("content", f.optString("content"))
				.put("picurl", f.optString("picurl").isEmpty() ? "null" : f.optString("picurl"))
				.put("timeline", f.optString("timeline")).put("fromway", f.optInt("fromway"))
				.put("commentcount", Store.arr(f, "comments").length())
				.put("pmax", String.valueOf(praises.length())).put("isPraise", liked ? 1 : 0);
		JSONObject parent = f.optInt("parentid") == 0 ? null : st.byId("feeds", f.optString("parentid"));
		JSONObject pu = parent == null ? null : st.user(parent.optString("userid"));
		o.put("puserid", parent == null ? 0 : parent.optInt("userid"));
		o.put("pusername", pu == null ? "" : pu.optString("username"));
		o.put("pcontent", parent == null ? "" : parent.optString("content"));
		return o;
	}

	/** A new post; a picture (Base64) gets a file name under the feed picture host and is kept to be served there. */
	private static JSONObject newFeed(Store st, Req r, String picture) throws JSONException {
		if (st.user(r.s("userid")) == null || r.s("content").isEmpty()) {
			return result(0);
		}
		int id = st.newId();
		st.add("feeds", new JSONObject().put("id", id).put("meetid", Store.idValue(r.s("meetid")))
				.put("userid", Store.idValue(r.s("userid"))).put("moduletype", r.i("moduletype", 1))
				.put("title", "").put("content", r.text("content"))
				.put("picurl", picture.isEmpty() ? "" : "feed/" + id + ".jpg").put("picdata", picture).put("timeline", Store.now())
				.put("fromway", 1).put("parentid", 0).put("praises", new JSONArray()).put("comments", new JSONArray()));
		return result(1).put("id", id);
	}
}
