package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static server.Store.result;

/** Stand-in endpoints of the agenda (rooms, topics, booking, subscribing, rating), guests' topics, documents, maps and hotels. */
final class AgendaApi {

	private AgendaApi() {
	}

	static void register(Map<String, StandInServer.Route> m) {
		// Rooms of one track (type) with their topics, grouped by day.
		m.put("common/findRoomListByMidBetter", (st, r) -> {
			List<JSONObject> rooms = new ArrayList<JSONObject>();
			for (JSONObject room : st.where("rooms", "meetid", r.s("meetid"))) {
				if (r.s("type").isEmpty() || r.s("type").equals(room.optString("type"))) {
					rooms.add(room);
				}
			}
			Store.sortBy(rooms, "begintime", false);
			Map<String, JSONArray> days = new LinkedHashMap<String, JSONArray>();
			for (JSONObject room : rooms) {
				String day = day(room.optString("begintime"));
				if (!days.containsKey(day)) {
					days.put(day, new JSONArray());
				}
				JSONArray topics = new JSONArray();
				for (JSONObject t : topicsOfRoom(st, room)) {
					topics.put(topicJson(st, t, r.s("userid")));
				}
				days.get(day).put(new JSONObject().put("roomInfo", roomJson(room, r.s("userid")))
						.put("roomtopicList", topics));
			}
			JSONArray all = new JSONArray();
			for (Map.Entry<String, JSONArray> e : days.entrySet()) {
				all.put(new JSONObject().put("daytime", e.getKey()).put("roomlist", e.getValue()));
			}
			return result(1).put("allroomlist", all);
		});
		// Booking a seat of a topic (topicid) or of a room (roomid); a full one is refused.
		m.put("orderMeetApi", (st, r) -> {
			JSONObject target = bookingTarget(st, r);
			String uid = r.s("userid");
			if (target == null || st.user(uid) == null) {
				return result(0).put("resultDec", "no such session");
			}
			JSONArray orders = Store.arr(target, "orders");
			if (Store.has(orders, uid)) {
				return result(1);
			}
			if (orders.length() >= target.optInt("seats")) {
				return result(0).put("resultDec", "no seats left");
			}
			orders.put(Store.idValue(uid));
			return result(1);
		});
		m.put("unOrderMeetApi", (st, r) -> {
			JSONObject target = bookingTarget(st, r);
			return result(target != null && Store.drop(Store.arr(target, "orders"), r.s("userid")) ? 1 : 0);
		});
		m.put("common/favTopic", (st, r) -> {
			JSONObject t = st.byId("topics", r.s("topicid"));
			if (t == null || st.user(r.s("userid")) == null) {
				return result(0);
			}
			if (!Store.has(Store.arr(t, "favs"), r.s("userid"))) {
				t.getJSONArray("favs").put(Store.idValue(r.s("userid")));
			}
			return result(1);
		});
		m.put("common/unfavTopic", (st, r) -> {
			JSONObject t = st.byId("topics", r.s("topicid"));
			if (t == null) {
				return result(0);
			}
			Store.drop(Store.arr(t, "favs"), r.s("userid"));
			return result(1);
		});
		// A user's star rating of a topic; a second rating replaces the first.
		m.put("commentTopic", (st, r) -> {
			JSONObject t = st.byId("topics", r.s("topicid"));
			double star;
			try {
				star = Double.parseDouble(r.s("starLevel"));
			} catch (NumberFormatException e) {
				return result(0);
			}
			if (t == null || st.user(r.s("userid")) == null) {
				return result(0);
			}
			JSONArray ratings = Store.arr(t, "ratings");
			for (int k = 0; k < ratings.length(); k++) {
				if (r.s("userid").equals(ratings.getJSONObject(k).optString("userid"))) {
					ratings.remove(k);
					break;
				}
			}
			ratings.put(new JSONObject().put("userid", Store.idValue(r.s("userid"))).put("star", star));
			return result(1);
		});
		m.put("findTopicInfoByTid", (st, r) -> {
			JSONObject t = st.byId("topics", r.s("topicid"));
			if (t == null) {
				return result(0);
			}
			JSONObject room = st.byId("rooms", t.optString("roomid"));
			JSONArray docs = new JSONArray();
			for (int k = 0; k < Store.arr(t, "docs").length(); k++) {
				JSONObject d = st.byId("docs", t.getJSONArray("docs").optString(k));
				if (d != null) {
					docs.put(docJson(d));
				}
			}
			JSONArray ratings = Store.arr(t, "ratings");
			double sum = 0;
			for (int k = 0; k < ratings.length(); k++) {
				sum += ratings.getJSONObject(k).optDouble("star", 0);
			}
			JSONObject topic = new JSONObject().put("id", t.getInt("id")).put("title", t.optString("title"))
					.put("content", t.optString("content")).put("begintime", t.optString("begintime"))
					.put("endtime", t.optString("endtime")).put("isDetail", t.optInt("isDetail"))
					.put("meetid", t.optInt("meetid")).put("roomid", t.optInt("roomid"))
					.put("agreeCount", t.optInt("agreeCount")).put("disagreeCount", t.optInt("disagreeCount"))
					.put("colortype", t.optInt("colortype"));
			JSONObject reply = result(1).put("isFavTopic", Store.has(t.optJSONArray("favs"), r.s("userid")))
					.put("hasDoclist", docs.length() > 0)
					.put("starleve", ratings.length() == 0 ? 0 : Math.round(sum / ratings.length() * 10) / 10.0)
					.put("hasRecord", t.optBoolean("hasRecord")).put("hasLiving", t.optBoolean("hasLiving"))
					.put("docList", docs).put("topic", topic).put("speakers", speakers(st, t));
			if (room != null && !room.optString("mappic").isEmpty()) {
				reply.put("mappic", new JSONObject().put("picure", room.optString("mappic")));
			}
			return reply;
		});
		// My subscribed topics, grouped by room.
		m.put("common/findMyFavRooms", (st, r) -> {
			Map<String, JSONArray> byRoom = new LinkedHashMap<String, JSONArray>();
			for (JSONObject t : topicsWhere(st, r.s("meetid"), "favs", r.s("userid"))) {
				if (!byRoom.containsKey(t.optString("roomid"))) {
					byRoom.put(t.optString("roomid"), new JSONArray());
				}
				byRoom.get(t.optString("roomid")).put(topicJson(st, t, r.s("userid")));
			}
			JSONArray list = new JSONArray();
			for (Map.Entry<String, JSONArray> e : byRoom.entrySet()) {
				JSONObject room = st.byId("rooms", e.getKey());
				if (room != null) {
					list.put(new JSONObject().put("room", roomJson(room, r.s("userid"))).put("topics", e.getValue()));
				}
			}
			return result(1).put("roomlist", list);
		});
		// Personal agenda tabs: subscribed, recommended and booked topics, grouped by day.
		m.put("common/favTopicList", (st, r) -> byDay(st, r, topicsWhere(st, r.s("meetid"), "favs", r.s("userid"))));
		m.put("common/orderTopicList", (st, r) -> byDay(st, r, topicsWhere(st, r.s("meetid"), "orders", r.s("userid"))));
		m.put("common/recommendTopicList", (st, r) -> {
			List<JSONObject> rec = new ArrayList<JSONObject>();
			for (JSONObject t : st.where("topics", "meetid", r.s("meetid"))) {
				if (t.optBoolean("recommend")) {
					rec.add(t);
				}
			}
			return byDay(st, r, rec);
		});

		// A guest's card: the topics the guest speaks at (mark = subscribed by the asking user) and the signature.
		m.put("showUserInfo", (st, r) -> {
			JSONObject guest = st.user(r.s("friendid"));
			if (guest == null) {
				return result(0);
			}
			List<JSONObject> talks = new ArrayList<JSONObject>();
			for (JSONObject t : st.all("topics")) {
				if (Store.has(t.optJSONArray("speakers"), r.s("friendid"))) {
					talks.add(t);
				}
			}
			Store.sortBy(talks, "begintime", false);
			JSONArray list = new JSONArray();
			for (JSONObject t : talks) {
				JSONObject room = st.byId("rooms", t.optString("roomid"));
				list.put(new JSONObject()
						.put("meetTopic", new JSONObject().put("id", t.getInt("id")).put("title", t.optString("title"))
								.put("content", t.optString("content")).put("begintime", t.optString("begintime"))
								.put("endtime", t.optString("endtime")))
						.put("address", room == null ? "" : room.optString("address"))
						.put("mark", Store.has(t.optJSONArray("favs"), r.s("userid")) ? 1 : 0));
			}
			return result(1).put("list", list).put("autograph", guest.optString("autograph"));
		});
		// A guest's rating; the card sends the rating bar's value as text ("3.5").
		m.put("common/userScore", (st, r) -> {
			double score;
			try {
				score = Double.parseDouble(r.s("score"));
			} catch (NumberFormatException e) {
				return result(0);
			}
			if (st.user(r.s("userid")) == null || st.user(r.s("friendid")) == null || score < 0) {
				return result(0);
			}
			st.add("scores", new JSONObject().put("meetid", r.s("meetid")).put("userid", Store.idValue(r.s("userid")))
					.put("friendid", Store.idValue(r.s("friendid"))).put("score", score)
					.put("time", Store.now()));
			return result(1);
		});

		// ---- documents ----
		// Groups holding documents that match the keyword, led by the "all" group (-8).
		m.put("common/meetDocList", (st, r) -> {
			JSONArray list = new JSONArray();
			for (JSONObject g : st.where("docgroups", "meetid", r.s("meetid"))) {
				if (!docs(st, r.s("meetid"), g.optString("groupid"), r.s("keyword")).isEmpty()
						|| Store.matches(r.s("keyword"), g.optString("groupname"))) {
					list.put(new JSONObject().put("groupid", g.optString("groupid")).put("groupname", g.optString("groupname")));
				}
			}
			if (list.length() == 0) {
				return result(0).put("list", list);
			}
			JSONArray withAll = new JSONArray().put(new JSONObject().put("groupid", "-8").put("groupname", "All"));
			for (int k = 0; k < list.length(); k++) {
				withAll.put(list.get(k));
			}
			return result(1).put("list", withAll);
		});
		m.put("common/meetDocListByGroupid", (st, r) -> {
			JSONArray list = new JSONArray();
			for (JSONObject d : docs(st, r.s("meetid"), r.s("groupid"), r.s("keyword"))) {
				list.put(docJson(d));
			}
			return result(list.length() > 0 ? 1 : 0).put("doclist", list);
		});
		m.put("showAllKeyword", (st, r) -> {
			Map<String, JSONArray> byKeyword = new LinkedHashMap<String, JSONArray>();
			for (JSONObject d : st.where("docs", "meetid", r.s("meetid"))) {
				if (!byKeyword.containsKey(d.optString("keyword"))) {
					byKeyword.put(d.optString("keyword"), new JSONArray());
				}
				byKeyword.get(d.optString("keyword")).put(docJson(d));
			}
			JSONArray list = new JSONArray();
			for (Map.Entry<String, JSONArray> e : byKeyword.entrySet()) {
				list.put(new JSONObject().put("keyword", new JSONObject().put("keyword", e.getKey())).put("docs", e.getValue()));
			}
			return result(list.length() > 0 ? 1 : 0).put("doclist", list);
		});
		// Sending a document by e-mail is recorded in the outbox.
		m.put("docToEmail", (st, r) -> {
			JSONObject d = st.byId("docs", r.s("docid"));
			if (d == null || !r.s("email").contains("@")) {
				return result(0);
			}
			st.add("outbox", new JSONObject().put("to", r.s("email")).put("subject", d.optString("filetitle"))
					.put("docid", d.getInt("id")).put("time", Store.now()));
			return result(1);
		});

		// ---- venue ----
		m.put("common/findGuideListApi", (st, r) -> maps(st, r, "guide"));
		m.put("common/findRoomMapList", (st, r) -> maps(st, r, "room"));
		m.put("common/findRoomMapInfo", (st, r) -> maps(st, r, "room"));
		m.put("common/hotelList", (st, r) -> hotels(st, r, "hotelList", "level"));
		m.put("recommenHotal", (st, r) -> hotels(st, r, "hotellist", "starlevel"));
	}

	// ---- helpers ----

	private static String day(String time) {
		return time.length() >= 10 ? time.substring(0, 10) : time;
	}

	private static JSONObject bookingTarget(Store st, Req r) throws JSONException {
		if (!r.s("topicid").isEmpty()) {
			return st.byId("topics", r.s("topicid"));
		}
		return st.byId("rooms", r.s("roomid"));
	}

	private static List<JSONObject> topicsOfRoom(Store st, JSONObject room) throws JSONException {
		List<JSONObject> topics = st.where("topics", "roomid", room.optString("id"));
		Store.sortBy(topics, "begintime", false);
		return topics;
	}

	/** Topics of a meeting whose id list (favs or orders) holds the user, by start time. */
	private static List<JSONObject> topicsWhere(Store st, String meetid, String field, String uid) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject t : st.where("topics", "meetid", meetid)) {
			if (Store.has(t.optJSONArray(field), uid)) {
				rows.add(t);
			}
		}
		Store.sortBy(rows, "begintime", false);
		return rows;
	}

	private static JSONObject byDay(Store st, Req r, List<JSONObject> topics) throws JSONException {
		Store.sortBy(topics, "begintime", false);
		Map<String, JSONArray> days = new LinkedHashMap<String, JSONArray>();
		for (JSONObject t : topics) {
			String day = day(t.optString("begintime"));
			if (!days.containsKey(day)) {
				days.put(day, new JSONArray());
			}
			days.get(day).put(topicJson(st, t, r.s("userid")));
		}
		JSONArray list = new JSONArray();
		for (Map.Entry<String, JSONArray> e : days.entrySet()) {
			list.put(new JSONObject().put("daytime", e.getKey()).put("topiclist", e.getValue()));
		}
		return result(1).put("favlist", list);
	}

	private static JSONArray speakers(Store st, JSONObject t) throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray ids = Store.arr(t, "speakers");
		for (int k = 0; k < ids.length(); k++) {
			JSONObject u = st.user(ids.optString(k));
			if (u != null) {
				list.put(Store.brief(u));
			}
		}
		return list;
	}

	private static JSONObject roomJson(JSONObject room, String viewer) throws JSONException {
		return new JSONObject().put("id", room.getInt("id")).put("meetid", room.optInt("meetid"))
				.put("title", room.optString("title")).put("address", room.optString("address"))
				.put("summay", room.optString("summay")).put("rgbcolor", room.optString("rgbcolor"))
				.put("begintime", room.optString("begintime")).put("endtime", room.optString("endtime"))
				.put("seatcount", room.optInt("seats")).put("ordercount", Store.arr(room, "orders").length())
				.put("isMyOrder", Store.has(room.optJSONArray("orders"), viewer) ? 1 : 0);
	}

	/** A topic as the agenda lists read it, with its room's address and the viewer's booking and subscription. */
	private static JSONObject topicJson(Store st, JSONObject t, String viewer) throws JSONException {
		JSONObject room = st.byId("rooms", t.optString("roomid"));
		JSONArray speakers = speakers(st, t);
		JSONObject json = new JSONObject().put("id", t.getInt("id")).put("meetid", t.optInt("meetid"))
				.put("roomid", t.optInt("roomid")).put("title", t.optString("title"))
				.put("content", t.optString("content")).put("address", room == null ? "" : room.optString("address"))
				.put("begintime", t.optString("begintime")).put("endtime", t.optString("endtime"))
				.put("isDetail", t.optInt("isDetail")).put("colortype", t.optInt("colortype"))
				.put("speakers", speakers).put("speaker", speakers)
				.put("isFav", Store.has(t.optJSONArray("favs"), viewer) ? 1 : 0);
		// Booking: the plain keys are the room's seats, the "Sub" keys the topic's; 0 seats = no booking.
		int roomSeats = room == null ? 0 : room.optInt("seats");
		return json.put("roomOrderStatus", roomSeats > 0 ? 1 : 0).put("orderStatus", t.optInt("seats") > 0 ? 1 : 0)
				.put("orderStatusSub", t.optInt("seats") > 0 ? 1 : 0)
				.put("seatCount", roomSeats).put("orderPersonCount", room == null ? 0 : Store.arr(room, "orders").length())
				.put("isMyOrder", room != null && Store.has(room.optJSONArray("orders"), viewer) ? 1 : 0)
				.put("seatCountSub", t.optInt("seats")).put("orderPersonCountSub", Store.arr(t, "orders").length())
				.put("isMyOrderSub", Store.has(t.optJSONArray("orders"), viewer) ? 1 : 0);
	}

	/** Documents of a meeting in a group ("-8" or empty = all groups) matching the keyword. */
	private static List<JSONObject> docs(Store st, String meetid, String groupid, String keyword) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject d : st.where("docs", "meetid", meetid)) {
			if ((groupid.isEmpty() || "-8".equals(groupid) || groupid.equals(d.optString("groupid")))
					&& Store.matches(keyword, d.optString("filetitle"), d.optString("keyword"))) {
				rows.add(d);
			}
		}
		return rows;
	}

	private static JSONObject docJson(JSONObject d) throws JSONException {
		return new JSONObject().put("id", d.getInt("id")).put("filetitle", d.optString("filetitle"))
				.put("filepath", d.optString("filepath"));
	}

	private static JSONObject maps(Store st, Req r, String kind) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject mp : st.where("maps", "meetid", r.s("meetid"))) {
			if (kind.equals(mp.optString("kind"))) {
				list.put(new JSONObject().put("id", mp.getInt("id")).put("meetid", mp.optInt("meetid"))
						.put("name", mp.optString("name")).put("describes", mp.optString("describes"))
						.put("picure", mp.optString("picure")));
			}
		}
		return result(list.length() > 0 ? 1 : 0).put("maplist", list);
	}

	private static JSONObject hotels(Store st, Req r, String listKey, String levelKey) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject h : st.where("hotels", "meetid", r.s("meetid"))) {
			list.put(new JSONObject().put("id", h.getInt("id")).put("title", h.optString("title"))
					.put("address", h.optString("address")).put("mobile", h.optString("mobile"))
					.put("picture", h.optString("picture")).put("summary", h.optString("summary"))
					.put(levelKey, h.optInt("level")));
		}
		return result(list.length() > 0 ? 1 : 0).put(listKey, list);
	}
}
