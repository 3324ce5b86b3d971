/*
 * Gathers app-wide values as static fields: server base URLs, a local folder for images, request
 * parameters, numeric result and error codes, byte flags, cache durations and list sizes. Most are
 * final constants, but the URL fields and the two cache durations are not, so any code may
 * reassign them at runtime and every later reader sees the new value.
 */
package com.TelbeLio.app.utils;

import android.os.Environment;

import java.io.File;

public class Constants {
    public static String JASON_SERVICE_URLSJ = "http://203.0.113.10/";
    public static String JASON_SERVICE_URL = "http://203.0.113.10/QlwManager/appapi/";
    public static String JASON_SERVICE_URL_TOUXIANG = "http://203.0.113.10/QlwManager/";
    public static String JASON_SERVICE_URL_H5 = "http://203.0.113.10/MUI/";
    public static String JASON_SERVICE_URL_SHARE = "http://share.example/MUI/";
    public static String JASON_SERVICE_Img = "http://203.0.113.10";
    /**
     * Computed once when the class loads, from the external storage root plus fixed folder names,
     * and it ends with a separator so a file name can be appended directly.
     */
    public static final String DEFAULT_SAVE_IMAGE_PATH =
            Environment.getExternalStorageDirectory() +
                    File.separator + "PangXie" + File.separator + "oss_img" + File.separator;

    public static final int DEFAULT_IMAGE_SELECTED_NUM = 6;

    public static final String TOKEN_INVALID = "invalid token";
    public static final String TOKEN_EXPIRED = "expired token";
    public static final int NETWORK_ERROR = 1000;
    public static final String ver = "0.2";
    public static final String source = "app_rygj_jz"; // 输入参数，请确保source正确
    public static final String key = "YOUR_API_KEY";


    public static final int AUTHCODE_MOBILE = 1;
    public static final int AUTHCODE_INVITE = 2;
    public static final int AUTHCODE_LOGIN = 3;

    public static final String CODETYPE_AUTH = "auth";
    public static final String CODETYPE_SMS = "sms";

    public static final int PARAM_ERROR = 1001;

    public static final int TOKEN_LEN = 32;

    /**
     * Result codes use small values with 0 for success and -1 for an internal error, apart from
     * NETWORK_ERROR and PARAM_ERROR, which sit at 1000 and 1001.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_USER_NON_EXIST = 1;
    public static final int CODE_WRONG_PASSWORD = 2;
    public static final int CODE_MOBILE_REGISTERED = 3;
    public static final int CODE_INVALID_SMSCODE = 4;
    public static final int CODE_STILL_VALID = 5;
    public static final int CODE_EXCEED_LIMIT = 6;
    public static final int CODE_EXPIRED_SMSCODE = 7;
    public static final int CODE_INTERNAL_ERROR = -1;
    public static final int CODE_INVALID_PARAMS = 10;

    /**
     * Booleans kept as bytes, 1 for true and 0 for false.
     */
    public static final byte TRUE = 1;
    public static final byte FALSE = 0;
    //缓存数据用
    public static long wifi_cache_time = 5 * 60 * 1000;//wifi下默认缓存5分钟
    public static long other_cache_time = 5 * 60 * 1000;//移动网络下默认缓存5分钟

    public static final int SMS_LIST = 50;

    public static final int DEFAULT_RECOMMEND_NUM = 6;

    public static final int DEFAULT_PAGE_SIZE = 10;

    public static final String PARAMNAME = "category";

    //本地推荐广告
    public static final String Advert_List = "Advert_List";
    public static final String TAG_ALL = "all";

    public static final String MSG_NOT_FIND = "not_find_specified_entry";
    public static final String MSG_NO_PSERMISSION = "no_permission";
    public static final String BUCKET_DATA = "ras-data"; // 数据空间
    public static final String BUCKET_DATA_UPDATE = "yzb-update"; // 更新
}
