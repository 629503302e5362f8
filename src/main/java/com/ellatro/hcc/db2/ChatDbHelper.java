/*
 * Creates the chat database schema on first open: a conversation summary table, private and group
 * message tables, and a username/password table.
 */
package com.ellatro.hcc.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatDbHelper extends SQLiteOpenHelper {

	/**
	 * Columns after _id have no declared type, so SQLite applies no affinity and compares values
	 * as stored; ChatDao binds strings, so times compare as text.
	 */
	String createChatTableSql = "CREATE TABLE chatlist(_id integer primary key autoincrement,msgid,senduid,receiveuid,chatid,userid,headimage,headimages,name,content,contenttype,messagetype,lasttime,showtime,noscancount);";
	String createPrivateTableSql = "CREATE TABLE privatelist(_id integer primary key autoincrement,msgid,senduid,receiveuid,chatid,userid,headimage,name,content,contenttype,messagetype,sendtime,isread);";
	String createGroupTableSql = "CREATE TABLE grouplist(_id integer primary key autoincrement,msgid,senduid,groupid,chatid,userid,headimage,headimages,name,username,content,contenttype,messagetype,sendtime,isread);";
	String createUserTableSql = "CREATE TABLE xmppuser(_id integer primary key autoincrement,username,password);";
	
	public ChatDbHelper(Context context) {
		super(context, "ehui_chat.db", null, 4);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createChatTableSql);
		db.execSQL(createPrivateTableSql);
		db.execSQL(createGroupTableSql);
		db.execSQL(createUserTableSql);
	}

	/**
	 * Runs when the stored version is below 4; the body does nothing, so tables keep their
	 * existing layout.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		
	}

}
