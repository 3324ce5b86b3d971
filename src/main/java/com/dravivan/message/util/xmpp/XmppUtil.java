/*
 * Static helpers around a Smack connection. createRoom joins a room through joinMultiUserChat,
 * accepts the default configuration except for persistence, and always leaves afterwards. The
 * other helpers join rooms, send chat messages, and close connections on a new thread. LogOut
 * clears BaseApplication.xmppConnection before closing it. Every helper that takes a connection
 * returns false or null when it is null or not authenticated.
 */
package com.dravivan.message.util.xmpp;

import android.util.Log;

import com.dravivan.message.activities.base.AppConfig;
import com.dravivan.message.activities.base.BaseApplication;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;

import java.util.Iterator;

/**
 * XMPP（Smack）常用操作：群聊房间、发送消息、注销
 */
public class XmppUtil {
    private static final String TAG = "XmppUtil";

    /**
     * 创建持久的群聊房间，当前用户为房主
     *
     * @param roomName 房间名（房间地址为 roomName + AppConfig.GroupServerName）
     * @return 是否创建成功
     */
    public static boolean createRoom(XMPPConnection connection, String roomName, String password) {
        if (connection == null || !connection.isAuthenticated()) {
            return false;
        }
        // The nickname is the local part of the logged-in user. Under the XMPP multi-user chat
        // standard, joining a room that does not exist creates it with the joiner as owner.
        MultiUserChat muc = joinMultiUserChat(connection, StringUtils.parseName(connection.getUser()), roomName, password);
        if (muc == null) {
            return false;
        }
        try {
            Form form = muc.getConfigurationForm();
            Form submitForm = form.createAnswerForm();
            // Each field's default is copied into the answer. Hidden fields and fields with no
            // variable are skipped, because the answer form does not hold them.
            for (Iterator<FormField> fields = form.getFields(); fields.hasNext(); ) {
                FormField field = fields.next();
                if (!FormField.TYPE_HIDDEN.equals(field.getType()) && field.getVariable() != null) {
                    submitForm.setDefaultAnswer(field.getVariable());
                }
            }
            // Persistence is the only setting changed from the defaults; a persistent room stays
            // on the server after its last occupant leaves.
            submitForm.setAnswer("muc#roomconfig_persistentroom", true);
            muc.sendConfigurationForm(submitForm);
            return true;
        } catch (XMPPException e) {
            Log.e(TAG, "createRoom: " + roomName, e);
            return false;
        } finally {
            // The method leaves on both the success and the failure path. The room outlasts this
            // only if the configuration was accepted.
            muc.leave();
        }
    }

    /**
     * 加入群聊房间（不取房间的历史消息，历史由服务器接口提供）
     *
     * @param user     房间内的昵称（用户名）
     * @param roomName 房间名
     * @return 房间，失败时为 null
     */
    public static MultiUserChat joinMultiUserChat(XMPPConnection connection, String user, String roomName, String password) {
        if (connection == null || !connection.isAuthenticated()) {
            return null;
        }
        try {
            // The room address is the room name with AppConfig.GroupServerName appended.
            MultiUserChat muc = new MultiUserChat(connection, roomName + AppConfig.GroupServerName);
            DiscussionHistory history = new DiscussionHistory();
            // Zero stanzas asks the server to send no earlier messages on joining.
            history.setMaxStanzas(0);
            // The join blocks for up to Smack's reply timeout. A failure or timeout makes the
            // method return null.
            muc.join(user, password, history, SmackConfiguration.getPacketReplyTimeout());
            return muc;
        } catch (XMPPException e) {
            Log.e(TAG, "joinMultiUserChat: " + roomName, e);
            return null;
        }
    }

    /**
     * 发送群聊消息
     */
    public static void sendMultiChatMsg(MultiUserChat muc, Message message) {
        try {
            muc.sendMessage(message);
        } catch (XMPPException e) {
            // Send errors are only logged, so the caller cannot tell that the message failed.
            Log.e(TAG, "sendMultiChatMsg", e);
        }
    }

    /**
     * 发送单聊消息
     *
     * @return 连接不可用时为 false
     */
    public static boolean sendMessage(XMPPConnection connection, Message message) {
        if (connection == null || !connection.isAuthenticated()) {
            return false;
        }
        // true means only that the packet was handed to the connection, not that it was delivered.
        connection.sendPacket(message);
        return true;
    }

    /**
     * 注销：断开 BaseApplication.xmppConnection
     */
    public static void LogOut() {
        final XMPPConnection connection = BaseApplication.xmppConnection;
        // The global field is cleared before disconnecting, so other code stops picking up this
        // connection.
        BaseApplication.xmppConnection = null;
        disconnect(connection);
    }

    /**
     * 在后台线程断开连接（断开时要写网络）
     */
    public static void disconnect(final XMPPConnection connection) {
        if (connection == null) {
            return;
        }
        // Each call starts its own thread. The connection is closed later, not before the method
        // returns.
        new Thread(new Runnable() {
            public void run() {
                connection.disconnect();
            }
        }).start();
    }
}
