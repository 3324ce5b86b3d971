/*
 * Opens the chat database and creates its two tables. The message table holds sender, receiver,
 * type, text, direction, date, read flag and six spare text columns; the session table holds
 * sender, receiver, type, text, time and unread count.
 */
package com.dravivan.message.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 聊天数据库：消息表 table_msg（ChatMsgDao）和会话表 table_session（SessionDao）
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "yoowi.db";
    private static final int VERSION = 1;

    public DBHelper(Context context) {
        this(context, VERSION);
    }

    /**
     * Lets callers open the database with another version number; a number above the stored one
     * triggers onUpgrade.
     */
    public DBHelper(Context context, int version) {
        super(context, DB_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists table_msg (msg_id integer primary key autoincrement, msg_from text, msg_to text, "
                + "msg_type text, msg_content text, msg_iscoming integer, msg_date text, msg_isreaded text, "
                + "msg_bak1 text, msg_bak2 text, msg_bak3 text, msg_bak4 text, msg_bak5 text, msg_bak6 text)");
        db.execSQL("create table if not exists table_session (session_id integer primary key autoincrement, session_from text, "
                + "session_to text, session_type text, session_content text, session_time text, session_notreadcount text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade drops both tables and creates them again, so all stored messages and
        // sessions are lost.
        db.execSQL("drop table if exists table_msg");
        db.execSQL("drop table if exists table_session");
        onCreate(db);
    }
}
