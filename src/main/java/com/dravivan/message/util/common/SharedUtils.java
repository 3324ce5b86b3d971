/*
 * Static helpers that read and write login, user, location, settings and image values in one
 * SharedPreferences file named by FILE_NAME, plus a toast helper. Each value has a put and a get
 * method that share a string key, so a key spelled differently in either method would split the
 * value. Setters open an editor, write one entry and call commit, which writes synchronously and
 * whose result is ignored. Getters return a fixed default when nothing has been stored, usually an
 * empty string or false, but a few return prompt text or a path instead.
 */
package com.dravivan.message.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class SharedUtils {
    private static final String MODE_NAME = "welcome";
    /**
     * Public and not final, and read on every call, so changing it sends all later reads and
     * writes to a different preferences file.
     */
    public static String FILE_NAME = "openvideo";

    /**
     * Writers open the file with MODE_APPEND and readers with MODE_PRIVATE; both use the same
     * name, so they read and write the same stored values.
     */
    public static void putWelcomeBoolean(Context context, boolean isFirst) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
        editor.putBoolean("welcome", isFirst);
        editor.commit();
    }

    /**
     * False until putWelcomeBoolean has stored a value.
     */
    public static boolean getWelcomeBoolean(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean("welcome", false);
    }

    public static void putRememberPasswordBoolean(Context context, boolean isRemember) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
        editor.putBoolean("rememberPass", isRemember);
        // Logs the stored flag value under the "sharedUtils" tag.
        Log.d("sharedUtils", "saved rememberPass " + isRemember);
        editor.commit();
    }

    public static boolean getRememberPasswordBoolean(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean("rememberPass", false);
    }

    public static void putPushBoolean(Context context, boolean isPush) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
        editor.putBoolean("push", isPush);
        editor.commit();
    }

    public static boolean getPushBoolean(Context context) {
        // Unlike the other flags this defaults to true, so push counts as on until false is stored
        // explicitly.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean("push", true);
    }

    public static boolean getLoginBoolean(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean("login", false);
    }

    public static void putLoginBoolean(Context context, boolean isLogin) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
        editor.putBoolean("login", isLogin);
        editor.commit();
    }

    public static String getCityName(Context context) {
        // With no city stored, returns a placeholder label rather than an empty string, so callers
        // cannot tell a saved city from the default by emptiness alone.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString("cityName", "选择城市");
    }

    public static String getTempre(Context context) {
        // Same pattern as getCityName: a placeholder label is returned until putTempre stores a
        // value.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString("tempre", "温度");
    }

    public static void putPassword(Context context, String password) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
        editor.putString("password", password);
        // Logs only that a save happened, not the value.
        Log.d("SharedUtils", "saved password");
        editor.commit();
    }

    public static String getPassword(Context context) {
        // Returns "" when no password has been stored.
        String password = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString("password", "");
        Log.d("SharedUtils", "get password");
        return password;
    }

    /**
     * Coordinates are kept as strings; callers parse them if they need numbers.
     */
    public static void putLatitude(Context context, String la) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
        editor.putString("latitude", la);
        editor.commit();
    }

    public static String getLatitude(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString("latitude", "");
    }

    /**
     * The method names use a lowercase "l" while the key is "longitude"; the getter below must
     * keep the same key.
     */
    public static void putlongitude(Context context, String lo) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
        editor.putString("longitude", lo);
        editor.commit();
    }

    public static String getlongitude(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString("longitude", "");
    }

    /**
     * The key "Cookie" is capitalised, and keys are case-sensitive, so getUserCookie must spell it
     * the same way.
     */
    public static void putUserCookie(Context context, String Cookie) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
        editor.putString("Cookie", Cookie);
        editor.commit();
    }

    public static String getUserCookie(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString("Cookie", "");
    }

    public static void putUserId(Context context, String userId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
        editor.putString("userId", userId);
        editor.commit();
    }

    public static String getUserId(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString("userId", "");
    }

    public static void putUserNickname(Context context, String nickname) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
        editor.putString("nickname", nickname);
        editor.commit();
    }

    public static String getUserNickname(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString("nickname", "");
    }

    /**
     * Reads the "birthday" key that putUserBirthday further down writes.
     */
    public static String getUserBirthday(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString("birthday", "");
    }

    /**
     * Stored under the capitalised key "CurrentDoorplateUUID", which getCurrentDoorplateUUID reads
     * back.
     */
    public static void putCurrentDoorplateUUID(Context context, String CurrentDoorplateUUID) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
        editor.putString("CurrentDoorplateUUID", CurrentDoorplateUUID);
        editor.commit();
    }

    public static void putCurrentCommunityUUID(Context context, String CurrentCommunityUUID) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
        editor.putString("CurrentCommunityUUID", CurrentCommunityUUID);
        editor.commit();
    }

    public static void putCurrentAddress(Context context, String CurrentAddress) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
        editor.putString("CurrentAddress", CurrentAddress);
        editor.commit();
    }

    public static void putUserBirthday(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
        editor.putString("birthday", value);
        editor.commit();
    }

    /**
     * The matching getUserName returns a prompt label, not "", when nothing is stored.
     */
    public static void putUserName(Context context, String userName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
        editor.putString("userName", userName);
        editor.commit();
    }

    public static void putUserMobile(Context context, String userMobile) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
        editor.putString("userMobile", userMobile);
        editor.commit();
    }

    public static String getUserMobile(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString("userMobile", "");
    }

    public static void putXmppLoggined(Context context, boolean logined) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
        // Stores the flag under "xmppLoggined", which getXmppLoggined reads back with a default of
        // false.
        editor.putBoolean("xmppLoggined", logined);
        editor.commit();
    }

    public static boolean getXmppLoggined(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean("xmppLoggined", false);
    }

    /**
     * 用户头像的url
     */
    public static void putUserImage(Context context, String value) {
        // Stored under "userImageUrl", the key getUserImage reads.
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
        editor.putString("userImageUrl", value);
        editor.commit();
    }

    public static String getCurrentDoorplateUUID(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString("CurrentDoorplateUUID", "");
    }

    public static String getCurrentCommunityUUID(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString("CurrentCommunityUUID", "");
    }

    public static String getCurrentAddress(Context context) {
        // Returns a prompt label until putCurrentAddress stores an address.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString("CurrentAddress", "请设置当前地址");
    }

    public static String getUserName(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString("userName", "点击登录");
    }

    public static String getUserImage(Context context) {
        // With no image saved, this returns the path string "assets/empty_images.jpg" as it
        // stands, not a URL.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString("userImageUrl", "assets/empty_images.jpg");
    }

    public static void putCityName(Context context, String cityName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
        editor.putString("cityName", cityName);
        editor.commit();
    }

    public static void putTempre(Context context, String tempre) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
        editor.putString("tempre", tempre);
        // Logs the full stored value.
        Log.d("SharedUtils", tempre);
        editor.commit();
    }

    /**
     * 往SharedPreferences里面插入数据
     */
    public static void putBitmapToSharedPreferences(Bitmap bitmap, Context context, String image) {
        //first encoder bitmap to base 64
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 80 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        // Base64.DEFAULT inserts line breaks; the decode with the same flag in
        // getBitmapFromSharedPreferences accepts them, so the pair round-trips.
        String temp = Base64.encodeToString(bytes, Base64.DEFAULT);
        //save the sharedpreferences
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
        // The caller's key shares this file with fixed keys such as "password" or "userId", so
        // passing one of those names overwrites that value.
        editor.putString(image, temp);
        editor.commit();
    }

    /**
     * 从SharedPreferences里面获得数据
     */
    public static Bitmap getBitmapFromSharedPreferences(Context context, String image) {
        // A missing key yields "", which decodes to zero bytes, and decodeStream returns null for
        // data it cannot decode, so callers get null for an image that was never stored.
        String temp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(image, "");
        byte[] base64Bytes = Base64.decode(temp, Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(base64Bytes);
        return BitmapFactory.decodeStream(byteArrayInputStream);
    }


    public static void myToast(Context context, String msg) {
        // Shows a short toast from the given context; it does not touch the preferences file.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
