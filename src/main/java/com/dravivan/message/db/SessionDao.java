/*
 * Keeps one row per from/to pair in table_session, holding the latest message's type, content,
 * time and unread count. Callers ask isContent first, then call insertSession or updateSession.
 * Each method gets the database from the helper and closes it before returning, so no handle is
 * kept between calls.
 */
package com.dravivan.message.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravivan.message.entity.xmpp.Session;

/**
 * 会话数据库
 */

public class SessionDao {

    private DBHelper helper;

    public SessionDao(Context context) {
        helper = new DBHelper(context);
    }

    /**
     * @Discription from与to之间是否已有会话
     */
    public boolean isContent(String from, String to) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // A row matches only when both columns equal the given values, so a pair stored the other
        // way round counts as a different session.
        Cursor cursor = db.rawQuery("select session_id from table_session where session_from=? and session_to=?", new String[]{from, to});
        // moveToNext is true when the query returned at least one row, so duplicate rows still
        // answer true.
        boolean has = cursor.moveToNext();
        cursor.close();
        db.close();
        return has;
    }

    /**
     * @return 新会话的行号
     * @Discription 插入一条会话
     */
    public long insertSession(Session session) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("session_from", session.getFrom());
        values.put("session_to", session.getTo());
        // from and to are written only here, on insert; putValues adds the four columns that
        // update shares.
        putValues(values, session);
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
        long row = db.insert("table_session", null, values);
        db.close();
        return row;
    }

    /**
     * @return 更新的条数
     * @Discription 更新from与to之间的会话（最后一条内容、时间、类型）
     */
    public long updateSession(Session session) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        putValues(values, session);
        // The update keys on from and to and leaves them unchanged; it returns 0 when the pair has
        // no row.
        long row = db.update("table_session", values, "session_from = ? and session_to = ?", new String[]{session.getFrom(), session.getTo()});
        db.close();
        return row;
    }

    private void putValues(ContentValues values, Session session) {
        values.put("session_type", session.getType());
        values.put("session_content", session.getContent());
        values.put("session_time", session.getTime());
        values.put("session_notreadcount", session.getNotReadCount());
    }
}
