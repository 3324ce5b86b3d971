/*
 * Stores and reads chat messages in the SQLite table table_msg through a DBHelper. Most methods
 * open the writable database, run one insert, delete, update or query, and close it again. Rows
 * are mapped to and from Msg one column at a time under the msg_ prefix. msg_id order stands for
 * message order: paging and the last-message lookups all sort on it descending.
 */
package com.dravivan.message.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravivan.message.entity.xmpp.Msg;

import java.util.ArrayList;

/**
 * 聊天数据库
 */

public class ChatMsgDao {

    /**
     * Every method gets its database from this helper; the two constructors differ only in whether
     * a version is passed through.
     */
    private DBHelper helper;

    public ChatMsgDao(Context context) {
        helper = new DBHelper(context);
    }

    public ChatMsgDao(Context context, int version) {
        helper = new DBHelper(context, version);
    }

    /**
     * @return msg_id
     * @Discription 插入一条聊天记录
     */
    public int insert(Msg msg) {
        //生成ContentValues对象
        SQLiteDatabase db = helper.getWritableDatabase();
        // Every Msg field is copied, including the six bak columns; msg_id is not put, so its
        // value comes from the table.
        ContentValues values = new ContentValues();
        values.put("msg_from", msg.getFromUser());
        values.put("msg_to", msg.getToUser());
        values.put("msg_type", msg.getType());
        values.put("msg_content", msg.getContent());
        values.put("msg_iscoming", msg.getIsComing());
        values.put("msg_date", msg.getDate());
        values.put("msg_isreaded", msg.getIsReaded());
        values.put("msg_bak1", msg.getBak1());
        values.put("msg_bak2", msg.getBak2());
        values.put("msg_bak3", msg.getBak3());
        values.put("msg_bak4", msg.getBak4());
        values.put("msg_bak5", msg.getBak5());
        values.put("msg_bak6", msg.getBak6());
        db.insert("table_msg", null, values);
        db.close();
        // The database is closed first, and queryTheLastMsgId reopens it. The return value is the
        // largest msg_id in the table, not the row id that db.insert produced.
        return queryTheLastMsgId();
    }


    /**
     * @Discription 清除表数据
     */
    public void deleteTableData() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("table_msg", null, null);
        db.close();
    }


    /**
     * @Discription 删除指定id的记录
     */
    public long deleteMsgById(int msgid) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The int id is passed as a string argument; the result is the number of rows deleted, 0
        // when no row has that id.
        long row = db.delete("table_msg", "msg_id = ?", new String[]{msgid + ""});
        db.close();
        return row;
    }


    /**
     * @param from 本人id
     * @param to   对方id
     * @return ArrayList<Msg> 消息记录
     * @Discription 查询一定范围的聊天记录
     */
    public ArrayList<Msg> queryMsg(String from, String to, int offset) {
        ArrayList<Msg> list = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only rows sent from `from` to `to` match, not the reverse direction. LIMIT offset,15
        // skips the `offset` newest matching rows and takes the next 15.
        String sql = "select * from table_msg where msg_from=? and msg_to=? order by msg_id desc limit ?,?";
        String[] args = new String[]{from, to, String.valueOf(offset), "15"}; //pageSize=15
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            Msg msg = new Msg();
            msg.setMsgId(cursor.getInt(cursor.getColumnIndex("msg_id")));
            msg.setFromUser(cursor.getString(cursor.getColumnIndex("msg_from")));
            msg.setToUser(cursor.getString(cursor.getColumnIndex("msg_to")));
            msg.setType(cursor.getString(cursor.getColumnIndex("msg_type")));
            msg.setContent(cursor.getString(cursor.getColumnIndex("msg_content")));
            msg.setIsComing(cursor.getInt(cursor.getColumnIndex("msg_iscoming")));
            msg.setDate(cursor.getString(cursor.getColumnIndex("msg_date")));
            msg.setIsReaded(cursor.getString(cursor.getColumnIndex("msg_isreaded")));
            msg.setBak1(cursor.getString(cursor.getColumnIndex("msg_bak1")));
            msg.setBak2(cursor.getString(cursor.getColumnIndex("msg_bak2")));
            msg.setBak3(cursor.getString(cursor.getColumnIndex("msg_bak3")));
            msg.setBak4(cursor.getString(cursor.getColumnIndex("msg_bak4")));
            msg.setBak5(cursor.getString(cursor.getColumnIndex("msg_bak5")));
            msg.setBak6(cursor.getString(cursor.getColumnIndex("msg_bak6")));

            // Rows arrive newest first, and each one is inserted at index 0, so the list ends up
            // oldest first. Example: with msg_id 1 to 40, offset 0 reads 40 down to 26 and the
            // list holds 26..40; offset 15 gives 11..25.
            list.add(0, msg);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * @return Msg 消息记录
     * @Discription 查询最后一条聊天记录
     */
    public Msg queryTheLastMsg() {
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "select * from table_msg order by msg_id desc limit 1";
        String[] args = new String[]{};
        Cursor cursor = db.rawQuery(sql, args);
        // Stays null when the table is empty; because of LIMIT 1 the loop body runs at most once.
        Msg msg = null;
        while (cursor.moveToNext()) {
            msg = new Msg();
            msg.setMsgId(cursor.getInt(cursor.getColumnIndex("msg_id")));
            msg.setFromUser(cursor.getString(cursor.getColumnIndex("msg_from")));
            msg.setToUser(cursor.getString(cursor.getColumnIndex("msg_to")));
            msg.setType(cursor.getString(cursor.getColumnIndex("msg_type")));
            msg.setContent(cursor.getString(cursor.getColumnIndex("msg_content")));
            msg.setIsComing(cursor.getInt(cursor.getColumnIndex("msg_iscoming")));
            msg.setDate(cursor.getString(cursor.getColumnIndex("msg_date")));
            msg.setIsReaded(cursor.getString(cursor.getColumnIndex("msg_isreaded")));
            msg.setBak1(cursor.getString(cursor.getColumnIndex("msg_bak1")));
            msg.setBak2(cursor.getString(cursor.getColumnIndex("msg_bak2")));
            msg.setBak3(cursor.getString(cursor.getColumnIndex("msg_bak3")));
            msg.setBak4(cursor.getString(cursor.getColumnIndex("msg_bak4")));
            msg.setBak5(cursor.getString(cursor.getColumnIndex("msg_bak5")));
            msg.setBak6(cursor.getString(cursor.getColumnIndex("msg_bak6")));
        }
        cursor.close();
        db.close();
        return msg;
    }

    /**
     * @return int 最后一条数据的msg_id，没有数据时为-1
     * @Discription 查询最后一条数据的msg_id
     */
    public int queryTheLastMsgId() {
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "select msg_id from table_msg order by msg_id desc limit 1";
        String[] args = new String[]{};
        Cursor cursor = db.rawQuery(sql, args);
        // Stays -1 when the table has no rows.
        int id = -1;
        if (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex("msg_id"));
        }
        cursor.close();
        db.close();
        return id;
    }


    /**
     * @return 所有未读消息记录条数
     * 查询所有未读数据条数
     */
    public int queryAllNotReadCount() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Counts unread rows across every conversation, not one pair. count(*) always returns one
        // row, so moveToFirst and getInt(0) are valid even on an empty table.
        Cursor c = db.rawQuery("select count(*) from table_msg where msg_isreaded = 0  ", null);
        c.moveToFirst();
        int result = c.getInt(0);
        c.close();
        return result;
    }

    /**
     * @return long 更新的条数
     * @Discription 把from发给to的未读消息变成已读状态
     */
    public long updateAllMsgToRead(String from, String to) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Only still-unread rows of this from/to pair change; the return value is how many were
        // marked, 0 when none were unread.
        cv.put("msg_isreaded", "1");
        long row = db.update("table_msg", cv, "msg_from =? and msg_to =? and msg_isreaded=0 ", new String[]{from, to});
        db.close();
        return row;
    }

    /**
     * 删除from发给to的所有聊天记录
     *
     * @return 删除的条数
     */
    public long deleteAllMsg(String from, String to) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Like queryMsg, this matches one direction only, so messages sent from `to` to `from`
        // remain.
        long row = db.delete("table_msg", "msg_from = ? AND msg_to = ?", new String[]{from, to});
        db.close();
        return row;
    }

}
