/*
 * Reads and writes string settings in the private SharedPreferences file named by
 * SharedUtils.FILE_NAME.
 */
package com.dravivan.message.util.xmpp;

import android.content.Context;

import com.dravivan.message.util.common.SharedUtils;

/**
 * 按键存取文字设置（聊天的用户名、密码等），存在 SharedUtils 的同一个文件里。
 */
public class PreferencesUtils {

    public static void putSharePre(Context context, String key, String value) {
        // commit writes synchronously, so the value is stored before the call returns. Its boolean
        // result is ignored.
        context.getSharedPreferences(SharedUtils.FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * 没有存过时返回 ""。
     */
    public static String getSharePreStr(Context context, String key) {
        // A missing key gives "", so callers test for empty text, not null.
        return context.getSharedPreferences(SharedUtils.FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
