/*
 * Application subclass holding one static slot for an XMPP connection that lives as long as the
 * process.
 */
package com.dravivan.message.activities.base;

import android.app.Application;

import org.jivesoftware.smack.XMPPConnection;

/**
 * 程序入口
 */

public class BaseApplication extends Application {
    public static XMPPConnection xmppConnection;

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
