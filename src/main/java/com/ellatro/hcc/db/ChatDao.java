/*
 * Stores chat data in the SQLite database opened through ChatDbHelper: chatlist keeps a summary
 * row per conversation, matched on save by chatid, contenttype and userid, while privatelist and
 * grouplist keep single messages. Every method opens its own database and closes it before
 * returning, so nothing is held between calls. MediaItem carries rows, with its fields reused as
 * columns (status for chatid, size for userid, label for a time string, duration for contenttype).
 * Each save method upserts the summary row first, then adds the message only when its msgid is not
 * yet stored.
 */
package com.ellatro.hcc.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ellatro.hcc.db2.ChatDbHelper;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class ChatDao {
	/**
	 * Notified only by deletePrivateMessage; every other method that changes rows notifies
	 * chatShowUri instead, except updateUnreadCounts, which notifies neither.
	 */
	public static Uri chatUri = Uri
			.parse("content://com.doit.ehui.database.dao.mychat/");
	
	public static Uri chatShowUri = Uri
			.parse("content://com.doit.ehui.database.dao.chatshow/");
	
	private Context context;

	private ChatDbHelper dbHelper;
	
	public ChatDao(Context context) {
		this.context = context;
		dbHelper = new ChatDbHelper(context);
	}
	
	/**
	 * 删除单挑私聊信息
	 * 
	 * @param msgid
	 */
	public int deletePrivateMessage(int msgid) {
		// Returns how many privatelist rows had this msgid, zero when none matched; chatUri is
		// notified either way, and the chatlist summary row is left unchanged.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int number = db.delete("privatelist", " msgid =? ",
				new String[] { String.valueOf(msgid) });
		context.getContentResolver().notifyChange(chatUri, null);
		db.close();
		return number;
	}
	
	/**
	 * 获取聊天列表
	 * 
	 * @param userid
	 */
	public List getChatList(String userid) {
		// Rows are sorted by showtime descending as text, because this DAO binds times as strings,
		// so "9:00" comes before "10:00"; times need one fixed width to sort by age.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<MediaItem> chatlist = new ArrayList<MediaItem>();
		Cursor cursor = db.rawQuery("select * from chatlist where userid=? order by showtime desc",
				new String[] { String.valueOf(userid) });
		while (cursor.moveToNext()) {
			MediaItem item = new MediaItem();
			// Summary columns map to fields as msgid to position, chatid to status, headimage to
			// title, headimages to summary, name to url, content to path, contenttype to duration,
			// lasttime to label, showtime to note, noscancount to level and messagetype to score.
			item.setPosition(cursor.getInt(cursor.getColumnIndex("msgid")));
			item.setStatus(cursor.getInt(cursor.getColumnIndex("chatid")));
			item.setTitle(cursor.getString(cursor.getColumnIndex("headimage")));
			item.setSummary(cursor.getString(cursor
					.getColumnIndex("headimages")));
			item.setUrl(cursor.getString(cursor.getColumnIndex("name")));
			item.setPath(cursor.getString(cursor.getColumnIndex("content")));
			item.setDuration(cursor.getInt(cursor.getColumnIndex("contenttype")));
			item.setLabel(cursor.getString(cursor.getColumnIndex("lasttime")));
			item.setNote(cursor.getString(cursor.getColumnIndex("showtime")));
			item.setLevel(cursor.getInt(cursor.getColumnIndex("noscancount")));
			item.setScore(cursor.getInt(cursor.getColumnIndex("messagetype")));
			chatlist.add(item);
		}
		cursor.close();
		db.close();
		return chatlist;
	}

	/**
	 * 获取单挑私聊记录(只获取当前用户的私聊信息)
	 * 
	 * @param chatid
	 * @param limit
	 */
	public List getPrivateMessages(String chatid, int limit) {
		// limit is an int joined into the SQL text; SQLite treats a negative LIMIT as no bound, so
		// -1 returns the whole conversation and 0 returns nothing. With limit 20 and 50 stored
		// messages, the 20 newest come back, oldest of those first.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<MediaItem> privatelist = new ArrayList<MediaItem>();
		// The inner query keeps the newest limit messages. The outer query reorders them oldest
		// first. Only rows whose userid is AppConfig.currentUserId are returned.
		Cursor cursor = db.rawQuery("select * from (select * from privatelist where chatid=? and userid=? order by sendtime desc limit "
				+ limit + ") order by sendtime",
				new String[] { String.valueOf(chatid), String.valueOf(AppConfig.currentUserId) });
		while (cursor.moveToNext()) {
			MediaItem item = new MediaItem();
			// This map differs from getChatList: senduid goes to count, receiveuid to type, userid
			// to size, sendtime to label and isread to rank, while note and level are not set.
			item.setPosition(cursor.getInt(cursor.getColumnIndex("msgid")));
			item.setCount(cursor.getInt(cursor.getColumnIndex("senduid")));
			item.setType(cursor.getInt(cursor.getColumnIndex("receiveuid")));
			item.setStatus(cursor.getInt(cursor.getColumnIndex("chatid")));
			item.setSize(cursor.getInt(cursor.getColumnIndex("userid")));
			item.setTitle(cursor.getString(cursor.getColumnIndex("headimage")));
			item.setUrl(cursor.getString(cursor.getColumnIndex("name")));
			item.setPath(cursor.getString(cursor.getColumnIndex("content")));
			item.setDuration(cursor.getInt(cursor.getColumnIndex("contenttype")));
			item.setLabel(cursor.getString(cursor.getColumnIndex("sendtime")));
			item.setRank(cursor.getInt(cursor.getColumnIndex("isread")));
			item.setScore(cursor.getInt(cursor.getColumnIndex("messagetype")));
			privatelist.add(item);
		}
		cursor.close();
		db.close();
		return privatelist;
	}
	
	/**
	 * 保存私聊消息
	 * 
	 * @param item
	 */
	public void savePrivateMessage(MediaItem item) {
		// With a null item the database is just closed. A missing summary row is inserted with
		// lasttime and showtime both set to the item's label and noscancount 0. The message row
		// takes its head image and name from AppConfig.headIconUrl and AppConfig.userName rather
		// than from the item, the only difference from saveChatMessage.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (item != null) {
			try {
				// The lookup matches chatid, contenttype and userid together, so one chat can hold
				// separate summary rows per contenttype and per user; only the first matching row
				// is checked below.
				Cursor cursor = db.rawQuery("select * from chatlist where chatid='" + item.getStatus() + "' and contenttype='" + item.getDuration() + "' and userid='" + item.getSize() + "'", null);
				if (!cursor.moveToFirst()) {
					db.execSQL(
						"insert into chatlist(msgid,senduid,receiveuid,chatid,userid,headimage,headimages,name,content,contenttype,messagetype,lasttime,showtime,noscancount) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new String[] {
								String.valueOf(item.getPosition()),
								String.valueOf(item.getCount()),
								String.valueOf(item.getType()),
								String.valueOf(item.getStatus()), 
								String.valueOf(item.getSize()),
								item.getTitle(), item.getSummary(),
								item.getUrl(), item.getPath(),
								String.valueOf(item.getDuration()),
								String.valueOf(item.getScore()),
								item.getLabel(), item.getLabel(), String.valueOf(0) });
				} else {
					// lasttime is compared as text: with a stored "10:05", a label "10:07"
					// replaces the row while "10:03" leaves it. A null label throws here, the
					// catch below ignores it, and the message row is not written.
					if (item.getLabel().compareTo(cursor.getString(cursor
							.getColumnIndex("lasttime"))) > 0) {
						// Replacing by delete and insert gives the row a new _id and resets
						// showtime to the new label and noscancount to 0 until updateUnreadCounts
						// recounts.
						db.execSQL("delete from chatlist where chatid='" + item.getStatus() + "' and contenttype='" + item.getDuration() + "' and userid='" + item.getSize() + "'");
						db.execSQL(
							"insert into chatlist(msgid,senduid,receiveuid,chatid,userid,headimage,headimages,name,content,contenttype,messagetype,lasttime,showtime,noscancount) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							new String[] {
									String.valueOf(item.getPosition()),
									String.valueOf(item.getCount()),
									String.valueOf(item.getType()),
									String.valueOf(item.getStatus()), 
									String.valueOf(item.getSize()),
									item.getTitle(), item.getSummary(),
									item.getUrl(), item.getPath(),
									String.valueOf(item.getDuration()),
									String.valueOf(item.getScore()),
									item.getLabel(), item.getLabel(), String.valueOf(0) });
					}
				}
				cursor.close();
				// chatShowUri is notified after the summary step and again after the message step,
				// so observers see two changes per save.
				context.getContentResolver().notifyChange(chatShowUri, null);
				// The message is skipped when its msgid is already in privatelist for any chat,
				// even though the summary above may already have been replaced.
				cursor = db.rawQuery("select * from privatelist where msgid='" + item.getPosition() + "'", null);
				if (!cursor.moveToFirst()) {
					db.execSQL(
						"insert into privatelist(msgid,senduid,receiveuid,chatid,userid,headimage,name,content,contenttype,messagetype,sendtime,isread) values(?,?,?,?,?,?,?,?,?,?,?,?)",
						new String[] {
								String.valueOf(item.getPosition()),
								String.valueOf(item.getCount()),
								String.valueOf(item.getType()),
								String.valueOf(item.getStatus()), 
								String.valueOf(item.getSize()),
								AppConfig.headIconUrl, AppConfig.userName,
								item.getPath(),
								String.valueOf(item.getDuration()),
								String.valueOf(item.getScore()),
								item.getLabel(), String.valueOf(0) });
				}
				cursor.close();
				context.getContentResolver().notifyChange(chatShowUri, null);
			} catch (Exception e) {
			} finally {
				db.close();
			}
		} else {
			db.close();
		}
	}
	
	/**
	 * 保存私聊消息(头像和名称取自消息本身)
	 * 
	 * @param item
	 */
	public void saveChatMessage(MediaItem item) {
		// Same steps as savePrivateMessage, except the privatelist row takes headimage from the
		// item's title and name from its url.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (item != null) {
			try {
				Cursor cursor = db.rawQuery("select * from chatlist where chatid='" + item.getStatus() + "' and contenttype='" + item.getDuration() + "' and userid='" + item.getSize() + "'", null);
				if (!cursor.moveToFirst()) {
					db.execSQL(
									"insert into chatlist(msgid,senduid,receiveuid,chatid,userid,headimage,headimages,name,content,contenttype,messagetype,lasttime,showtime,noscancount) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
									new String[] {
											String.valueOf(item.getPosition()),
											String.valueOf(item.getCount()),
											String.valueOf(item.getType()),
											String.valueOf(item.getStatus()), 
											String.valueOf(item.getSize()),
											item.getTitle(),
											item.getSummary(),
											item.getUrl(),
											item.getPath(),
											String.valueOf(item.getDuration()),
											String.valueOf(item.getScore()),
											item.getLabel(),
											item.getLabel(),
											String.valueOf(0)});
				} else {
					if (item.getLabel().compareTo(cursor.getString(cursor
							.getColumnIndex("lasttime"))) > 0) {
						db.execSQL("delete from chatlist where chatid='" + item.getStatus() + "' and contenttype='" + item.getDuration() + "' and userid='" + item.getSize() + "'");
						db.execSQL(
										"insert into chatlist(msgid,senduid,receiveuid,chatid,userid,headimage,headimages,name,content,contenttype,messagetype,lasttime,showtime,noscancount) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
										new String[] {
												String.valueOf(item.getPosition()),
												String.valueOf(item.getCount()),
												String.valueOf(item.getType()),
												String.valueOf(item.getStatus()), 
												String.valueOf(item.getSize()),
												item.getTitle(),
												item.getSummary(),
												item.getUrl(),
												item.getPath(),
												String.valueOf(item.getDuration()),
												String.valueOf(item.getScore()),
												item.getLabel(),
												item.getLabel(),
												String.valueOf(0)});
					}
				}
				cursor.close();
				context.getContentResolver().notifyChange(chatShowUri, null);
				cursor = db.rawQuery("select * from privatelist where msgid='" + item.getPosition() + "'", null);
				if (!cursor.moveToFirst()) {
					db.execSQL(
									"insert into privatelist(msgid,senduid,receiveuid,chatid,userid,headimage,name,content,contenttype,messagetype,sendtime,isread) values(?,?,?,?,?,?,?,?,?,?,?,?)",
									new String[] {
											String.valueOf(item.getPosition()),
											String.valueOf(item.getCount()),
											String.valueOf(item.getType()),
											String.valueOf(item.getStatus()), 
											String.valueOf(item.getSize()),
											item.getTitle(),
											item.getUrl(),
											item.getPath(),
											String.valueOf(item.getDuration()),
											String.valueOf(item.getScore()),
											item.getLabel(), String.valueOf(0)});
				}
				cursor.close();
				context.getContentResolver().notifyChange(chatShowUri, null);
			} catch (Exception e) {
			} finally {
				db.close();
			}
		} else {
			db.close();
		}
	}
	
	/**
	 * 保存群聊消息
	 * 
	 * @param item
	 */
	public void saveGroupMessage(MediaItem item) {
		// Same summary step as the private saves; the message goes to grouplist, where getLength
		// supplies groupid, getName supplies username and summary fills headimages, and the
		// duplicate check looks at grouplist msgids only.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (item != null) {
			try {
				Cursor cursor = db.rawQuery("select * from chatlist where chatid='" + item.getStatus() + "' and contenttype='" + item.getDuration() + "' and userid='" + item.getSize() + "'", null);
				if (!cursor.moveToFirst()) {
					db.execSQL(
									"insert into chatlist(msgid,senduid,receiveuid,chatid,userid,headimage,headimages,name,content,contenttype,messagetype,lasttime,showtime,noscancount) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
									new String[] {
											String.valueOf(item.getPosition()),
											String.valueOf(item.getCount()),
											String.valueOf(item.getType()),
											String.valueOf(item.getStatus()), 
											String.valueOf(item.getSize()),
											item.getTitle(),
											item.getSummary(),
											item.getUrl(),
											item.getPath(),
											String.valueOf(item.getDuration()),
											String.valueOf(item.getScore()),
											item.getLabel(),
											item.getLabel(),
											String.valueOf(0)});
				} else {
					if (item.getLabel().compareTo(cursor.getString(cursor
							.getColumnIndex("lasttime"))) > 0) {
						db.execSQL("delete from chatlist where chatid='" + item.getStatus() + "' and contenttype='" + item.getDuration() + "' and userid='" + item.getSize() + "'");
						db.execSQL(
										"insert into chatlist(msgid,senduid,receiveuid,chatid,userid,headimage,headimages,name,content,contenttype,messagetype,lasttime,showtime,noscancount) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
										new String[] {
												String.valueOf(item.getPosition()),
												String.valueOf(item.getCount()),
												String.valueOf(item.getType()),
												String.valueOf(item.getStatus()), 
												String.valueOf(item.getSize()),
												item.getTitle(),
												item.getSummary(),
												item.getUrl(),
												item.getPath(),
												String.valueOf(item.getDuration()),
												String.valueOf(item.getScore()),
												item.getLabel(),
												item.getLabel(),
												String.valueOf(0)});
					}
				}
				cursor.close();
				context.getContentResolver().notifyChange(chatShowUri, null);
				cursor = db.rawQuery("select * from grouplist where msgid='" + item.getPosition() + "'", null);
				if (!cursor.moveToFirst()) {
					db.execSQL(
									"insert into grouplist(msgid,senduid,groupid,chatid,userid,headimage,headimages,name,username,content,contenttype,messagetype,sendtime,isread) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
									new String[] {
											String.valueOf(item.getPosition()),
											String.valueOf(item.getCount()),
											String.valueOf(item.getLength()),
											String.valueOf(item.getStatus()), 
											String.valueOf(item.getSize()),
											item.getTitle(), 
											item.getSummary(),
											item.getUrl(),
											item.getName(),
											item.getPath(),
											String.valueOf(item.getDuration()),
											String.valueOf(item.getScore()),
											item.getLabel(), String.valueOf(0)});
				}
				cursor.close();
				context.getContentResolver().notifyChange(chatShowUri, null);
			} catch (Exception e) {
			} finally {
				db.close();
			}
		} else {
			db.close();
		}
	}
	
	/**
	 * 统计当前用户各会话的未读消息数，并更新未读总数
	 */
	public void updateUnreadCounts() {
		// Counts, per chatid, messages in both tables with isread '0' that the current user did
		// not send, and writes each count into that chat's summary rows for this user. A chat with
		// no unread messages yields no row, so its noscancount is left as it was. isread must be
		// stored as the text '0': the untyped columns do no conversion, so an integer 0 would not
		// match.
		String userId = AppConfig.currentUserId;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String userArg = String.valueOf(userId);
		// UNION drops rows equal in both chatid and count; if a chatid has different counts in the
		// two tables, both rows remain and whichever the loop reads last sets noscancount.
		Cursor cursor = db.rawQuery("select chatid,count(*)from privatelist where isread='0' and senduid<> ? and userid= ? group by chatid  union select chatid,count(*)from grouplist where isread='0' and senduid<> ? and userid= ? group by chatid;",
				new String[] { userArg, userArg, userArg, userArg });
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			// chatid is read back with getInt and compared as quoted text, so a stored "5" matches
			// while a stored "05" reads as 5 and then fails to match.
			db.execSQL("update chatlist set noscancount='" + cursor.getInt(1) + "' where chatid='" + id + "'and userid= ?",
					new Object[] { userArg });
		}
		cursor.close();
		// Sums noscancount over every chatlist row, for every userid. If rows remain, the total
		// goes into AppConfig.unreadChatTotal.
		cursor = db.rawQuery("select sum(noscancount) from chatlist", null);
		while (cursor.moveToNext()) {
			AppConfig.unreadChatTotal = cursor.getInt(0);
		}
		cursor.close();
		db.close();
	}
	
	/**
	 * 删除某项会话
	 * 
	 * @param chatid
	 */
	public void deleteChat(String chatid, int chattype) {
		// chatlist rows go by chatid alone, for every user and contenttype. chattype 0 clears
		// privatelist and 1 clears grouplist; any other value deletes publist rows whose senduid
		// equals chatid.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.execSQL("delete from chatlist where chatid=?", new Object[] { String.valueOf(chatid) });
		if (chattype == 0) {
			db.execSQL("delete from privatelist where chatid=?", new Object[] { String.valueOf(chatid) });
		} else if (chattype == 1) {
			db.execSQL("delete from grouplist where chatid=?", new Object[] { String.valueOf(chatid) });
		} else {
			db.execSQL("delete from publist where senduid=?", new Object[] { String.valueOf(chatid) });
		}
		context.getContentResolver().notifyChange(chatShowUri, null);
		db.close();
	}
	
	/**
	 *  获取聊天列表中某聊天项的lasttime和showtime
	 * 
	 * @param chatid
	 */
	public String[] getChatTimes(String chatid) {
		// Returns lasttime then showtime; both entries stay null when no summary row matches, and
		// when several rows match the last one read wins.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String[] times = new String[2];
		Cursor cursor = db.rawQuery("select lasttime,showtime from chatlist where chatid=?",
				new String[] { String.valueOf(chatid) });
		while (cursor.moveToNext()) {
			times[0] = cursor.getString(0);
			times[1] = cursor.getString(1);
		}
		cursor.close();
		db.close();
		return times;
	}
	
	/**
	 * 将某会话的showtime重置为其lasttime
	 * 
	 * @param chatid
	 */
	public void refreshShowTime(String chatid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// With no matching row this empty string is never stored, since the update below then
		// touches no row.
		String time = "";
		Cursor cursor = db.rawQuery("select lasttime from chatlist where chatid=?",
				new String[] { String.valueOf(chatid) });
		while (cursor.moveToNext()) {
			time = cursor.getString(0);
		}
		cursor.close();
		// Every summary row for this chatid gets the lasttime of the last row read, even if their
		// own lasttimes differ.
		db.execSQL("update chatlist set showtime=? where chatid=?",
				new Object[] { String.valueOf(time), String.valueOf(chatid) });
		context.getContentResolver().notifyChange(chatShowUri, null);
		db.close();
	}
	
	/**
	 * 更新某会话的showtime(首个"2"替换为"9"，使其在按showtime降序的列表中排在最前)
	 * 
	 * @param chatid
	 */
	public void updateShowTime(String chatid, String showtime) {
		// replaceFirst takes a regex, but "2" matches only that digit, so the first '2' anywhere
		// changes: "12:05" becomes "19:05", and text with no '2' is stored unchanged. A null
		// showtime throws before the database is opened.
		String time = showtime.replaceFirst("2", "9");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.execSQL("update chatlist set showtime=? where chatid=?",
				new Object[] { time, String.valueOf(chatid) });
		context.getContentResolver().notifyChange(chatShowUri, null);
		db.close();
	}
	
	/**
	 * 清除某会话未看信息
	 * 
	 * @param chatid
	 */
	public void markChatRead(String chatid) {
		// No userid filter applies, so the chat is cleared for every user. isread becomes the
		// integer 1, which the isread='0' test in updateUnreadCounts no longer counts.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.execSQL("update chatlist set noscancount=0 where chatid=?", new Object[] { String.valueOf(chatid) });
		db.execSQL("update privatelist set isread=1 where chatid=?", new Object[] { String.valueOf(chatid) });
		db.execSQL("update grouplist set isread=1 where chatid=?", new Object[] { String.valueOf(chatid) });
		context.getContentResolver().notifyChange(chatShowUri, null);
		db.close();
	}
}
