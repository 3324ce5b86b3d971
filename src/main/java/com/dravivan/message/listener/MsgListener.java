/*
 * Handles each incoming Smack chat packet. Packets without a body are skipped. Otherwise the
 * message is stored as received and unread, the sender's session row is inserted or updated, and a
 * local broadcast tells receivers in this app. All listeners share one static ChatMsgDao. jian
 * reads it to report whether the newest stored message is an unread received one.
 */
package com.dravivan.message.listener;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dravivan.message.db.ChatMsgDao;
import com.dravivan.message.db.SessionDao;
import com.dravivan.message.entity.xmpp.Msg;
import com.dravivan.message.entity.xmpp.Session;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

import java.text.SimpleDateFormat;

/**
 * 单聊消息监听（MsfService 注册）：保存消息和会话，并在本应用内发送 "com.android.qq.newmsg" 广播（LocalBroadcastManager）
 */
public class MsgListener implements PacketListener {
    /**
     * The field is static so that jian can reach it without an instance. Each new listener
     * replaces it, and it is null until the first listener is built.
     */
    private static ChatMsgDao msgDao;
    private Context context;
    private SessionDao sessionDao;
    /**
     * Used only when a packet has no "date" property, giving month-day hour:minute with no year.
     */
    private SimpleDateFormat sd = new SimpleDateFormat("MM-dd HH:mm");

    public MsgListener(Context context) {
        this.context = context;
        msgDao = new ChatMsgDao(context);
        sessionDao = new SessionDao(context);
    }

    /**
     * @return "标记@用户名"：最后一条消息是收到的未读消息时为 "1@发送者"，否则为 "0@ "
     */
    public static String jian() {
        // With no listener built yet, msg is null and jian answers "0@ ".
        Msg msg = msgDao == null ? null : msgDao.queryTheLastMsg();
        // Example: the last message has isComing 0, isReaded "0" and fromUser "u1", so the result
        // is "1@u1". A sent message or a read one gives "0@ ".
        if (msg != null && msg.getIsComing() == 0 && "0".equals(msg.getIsReaded())) {
            return "1@" + msg.getFromUser();
        }
        return "0@ ";
    }

    @Override
    public void processPacket(Packet packet) {
        Message message = (Message) packet;
        String content = message.getBody();
        // A packet with a null or empty body is dropped before anything is stored or broadcast.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // parseBareAddress drops the resource, so "u1@host/phone" becomes "u1@host". parseName
        // then keeps only "u1" for storage.
        String from = StringUtils.parseBareAddress(message.getFrom());
        String type = message.getSubject() == null ? "chat" : message.getSubject();
        // A "date" property sent with the message wins over the local clock.
        String time = message.getProperty("date") == null ? sd.format(new java.util.Date()) : (String) message.getProperty("date");

        Msg msg = new Msg();
        msg.setFromUser(StringUtils.parseName(from));
        msg.setToUser(StringUtils.parseName(message.getTo()));
        msg.setType(type);
        msg.setIsComing(0);
        msg.setContent(content);
        msg.setDate(time);
        msg.setIsReaded("0");
        // The message is stored before the session row is written.
        msgDao.insert(msg);

        Session session = new Session();
        session.setFrom(msg.getFromUser());
        session.setTo(msg.getToUser());
        session.setNotReadCount("");
        session.setContent(content);
        session.setTime(time);
        session.setType(type);
        // For a pair that already exists, the content, time, type and count are overwritten. A new
        // pair gets a fresh row.
        if (sessionDao.isContent(session.getFrom(), session.getTo()))
            sessionDao.updateSession(session);
        else
            sessionDao.insertSession(session);

        Intent intent = new Intent("com.android.qq.newmsg");
        // "Paras" holds type, content and the bare sender address, which keeps its domain, unlike
        // the stored user names.
        intent.putExtra("Paras", new String[]{type, content, from});
        // LocalBroadcastManager delivers only to receivers registered in this app process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
