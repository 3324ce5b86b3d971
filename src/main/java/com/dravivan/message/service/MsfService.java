/*
 * A background service that logs into the XMPP server with the username and password saved in
 * preferences, then publishes the connection in BaseApplication.xmppConnection. onCreate builds
 * the configuration and runs connect, listener registration and login on a new thread. onDestroy
 * clears the shared field, so a login still in flight disconnects instead of publishing. Chat-type
 * messages go to a MsgListener.
 */
package com.dravivan.message.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.dravivan.message.activities.base.AppConfig;
import com.dravivan.message.activities.base.BaseApplication;
import com.dravivan.message.listener.MsgListener;
import com.dravivan.message.util.xmpp.PreferencesUtils;
import com.dravivan.message.util.xmpp.XmppUtil;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;

/**
 * 消息服务：用登录时保存的用户名、密码登录 XMPP 服务器，连接放在 BaseApplication.xmppConnection，
 * 收到的单聊消息交给 MsgListener；服务停止时断开
 */
public class MsfService extends Service {
    private static final String TAG = "MsfService";
    /**
     * The field is volatile so the login thread sees the null that onDestroy writes. Comparing it
     * with the thread's own conn tells the thread whether the service is still running.
     */
    private volatile XMPPConnection connection;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final String username = PreferencesUtils.getSharePreStr(this, "username");
        final String pwd = PreferencesUtils.getSharePreStr(this, "pwd");
        // Without a saved username the service connects nothing and stays idle. An empty password
        // is still passed to login.
        if (TextUtils.isEmpty(username)) {
            return;
        }
        // 服务器地址：系统属性 app.xmpp，未设置时用 AppConfig.XMPP_HOST
        ConnectionConfiguration config = new ConnectionConfiguration(System.getProperty("app.xmpp", AppConfig.XMPP_HOST),
                AppConfig.XMPP_PORT, AppConfig.ServerName.substring(1));
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setSASLAuthenticationEnabled(true);
        // Reconnection is allowed, so Smack may reconnect this connection on its own after a drop.
        config.setReconnectionAllowed(true);
        final XMPPConnection conn = new XMPPConnection(config);
        // The field is set before the thread starts, so an onDestroy that runs early still finds
        // this connection and can clear it.
        connection = conn;
        new Thread(new Runnable() {
            public void run() {
                try {
                    conn.connect();
                    // The listener is registered before login, so it is in place before the
                    // session is authenticated.
                    conn.addPacketListener(new MsgListener(getApplicationContext()), new MessageTypeFilter(Message.Type.chat));
                    conn.login(username, pwd);
                    // If onDestroy ran in the meantime, the field no longer equals conn. The new
                    // connection is then closed rather than published.
                    if (connection == conn) {
                        BaseApplication.xmppConnection = conn;
                    } else {
                        conn.disconnect();//服务已停止
                    }
                } catch (XMPPException e) {
                    // Failures are only logged. The service keeps running with no connection, and
                    // the shared field is left as it was.
                    Log.e(TAG, "XMPP login failed: " + username, e);
                } catch (IllegalStateException e) {
                    Log.e(TAG, "XMPP connection closed during login", e);
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XMPPConnection conn = connection;
        // Clearing the field first makes a login that is still running take the disconnect branch.
        connection = null;
        // The global field is cleared only if it still holds this service's connection, so a
        // connection published elsewhere is left alone.
        if (BaseApplication.xmppConnection == conn) {
            BaseApplication.xmppConnection = null;
        }
        // disconnect ignores null and does its work on a background thread.
        XmppUtil.disconnect(conn);
    }
}
