/*
 * Holds process-wide mutable settings as public statics: login state, user identity, session
 * cookies, the server base URL, an image cache path and the database location.
 */
package com.TelbeLio.app.Base;

public class AppConfig {
    //表示用户是否已经登录
    public static Boolean bIsLogin = false;

    //用户名和密码
    public static String sUserName = "";
    public static String sPassword = "";
    public static String sUserID = "";
    public static String sUserRealName = "";

    /**
     * Base for the URLs in AppRequestInterface. The login URL is built from it once at class load,
     * so changing it later does not change that URL.
     */
    public static String JsonUrl = "https://203.0.113.20:18080";

    //SessionID
    public static String sCookie = "";
    public static String sCookie_Live = "";

    //图片文件缓存地址
    public static String IMAGE_CACHE_PATH =  "imageloader/Cache";

    //当前已连接的Cookie
    public static String sCurrentCookie = "";
    public static String cookieName = "_instafilk_un_";

    public static  String getDatabaseDirectory()
    {
        return "/data/data/" + "com.administrator.xiangmu" + "/databases/";
    }

    public static  String getDatabaseFile()
    {
        return getDatabaseDirectory() + "/database" + ".db";
    }
}
