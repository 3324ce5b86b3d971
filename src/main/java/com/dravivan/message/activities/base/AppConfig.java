/*
 * Sends signed HTTP requests and keeps process-wide login, cookie and server settings in static
 * fields. Each request method builds a sign, sets it as a header beside the token and a
 * millisecond timestamp, and runs the request through okhttputils with a PangXieCallback. That
 * callback passes both outcomes to handleResponse or handleError. Those two map the HTTP status
 * through CommUtility and then call the caller's Callback with either the parsed value or a
 * ReturnStatusResultEntity. The request methods are instance methods, so callers reach them
 * through the shared instance from getInst.
 */
package com.dravivan.message.activities.base;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.blankj.utilcode.utils.EncryptUtils;
import com.google.gson.Gson;
import com.dravivan.message.activities.bean.ReturnStatusResultEntity;
import com.dravivan.message.service.JsonCallback;
import com.dravivan.message.util.common.CommUtility;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 保存APP所需要的BASE配置
 */

public class AppConfig {

    public static final String XMPP_HOST =  "203.0.113.10";
    public static final int XMPP_PORT =  5222 ;
    public static final String GroupServerName = "@conference.pc-host.example";
    public static final String ServerName = "@im-host.example";
    /**
     * Session state sits in mutable static fields, so all code in the process reads and overwrites
     * the same values; they hold these defaults whenever the class is loaded.
     */
    public static Boolean bIsLogin = false;
    public static String sUserName = "";//存放用户名
    public static String sPassword = "";//存放密码
    public static String sUserID = "";//存放用户id
    public static String sUserRealName = "";//存放用户名(真实名称)
    public static String JASON_SERVICE_URL_TOUXIANG = "http://203.0.113.20/QlwManager/";
    public static String JASON_SERVICE_URL = "http://203.0.113.20/QlwManager/appapi/";
    public static String JsonUrl = "http://203.0.113.30:7080/api/a3ms";
    public static String sPic_Video_ServerIP = "http://203.0.113.30";
    public static final String telepresence_server = "203.0.113.30";
    public static String LiveIP =  "203.0.113.30";
    public static String LivePort =  "8080";
    public static final String conference_port =  "8080";
    public static String ServerIP =  "203.0.113.30";
    public static String sCookie ="";//存放Cookie
    public static String sCookie_Live="";//存放直播用Cookie

    public static String IMAGE_CACHE_PATH =  "imageloader/Cache";
    public static String sCurrentCookie = "";
    public static  String cookieName = "_instafilk_un_";
    public static String PHOTO3DFOLDER = "photo";
    /**
     * 获得配置文件的实例。
     *
     * @return 配置文件的实例。
     */
    public static AppConfig getInst() {
        // Returns the single instance created when the class is initialised; the request methods
        // below need it because they are not static.
        return inst;
    }

    /**
     * 返回当前SD数据库的路径。
     *
     * @return 数据库路径。
     */
    public static String getDatabaseDirectory() {
        return "/data/data/com.openvideo/databases/";
    }

    /**
     * 返回当前SD卡上的数据库文件。
     *
     * @return 数据库文件。
     */
    public static String getDatabaseFile() {
        return getDatabaseDirectory()+ "/yoowi.db";
    }


    /*配置文件的实例*/
    private static AppConfig inst = new AppConfig(); // 配置文件的实例。

    /**
     * Receives a request's outcome: onSuccess gets the parsed value and onFailure gets a status
     * entity. The empty-token check calls onFailure synchronously, before any network work.
     */
    public  interface Callback<T> {
        void onSuccess(T response);

        void onFailure(ReturnStatusResultEntity failure);
    }

    public <T> void getHttpRequestJsonClass(final String sUrl, String token, final Class<T> tClass
        , final Callback callback) {
        //校验空
        if (TextUtils.isEmpty(token)) {
            // A null or empty token fails at once with isError set, and nothing is sent.
            ReturnStatusResultEntity returnStatusResultEntity = new ReturnStatusResultEntity();
            returnStatusResultEntity.msg = "token不能为空";
            returnStatusResultEntity.isError = true;
            callback.onFailure(returnStatusResultEntity);
            return;
        }

        String timestamp = String.valueOf(System.currentTimeMillis());
        String content = token + timestamp + sUrl;
        String sign = EncryptUtils.encryptMD5ToString(content).toLowerCase();

        GetRequest getRequest = OkHttpUtils.get(sUrl);
        getRequest.headers("token", token);
        getRequest.headers("timestamp", timestamp);
        getRequest.headers("sign", sign);

        getRequest.execute(new PangXieCallback(tClass, callback));
    }

    public <T> void postHttpRequestJsonClass(final String sUrl, String token, Object requestEntity, final Class<T> tClass
        , final Callback callback) {
        //校验空
        if (TextUtils.isEmpty(token)) {
            ReturnStatusResultEntity returnStatusResultEntity = new ReturnStatusResultEntity();
            returnStatusResultEntity.msg = "token不能为空";
            returnStatusResultEntity.isError = true;
            callback.onFailure(returnStatusResultEntity);
            return;
        }

        String timestamp = String.valueOf(System.currentTimeMillis());

        // The body is serialised once, and that one string is both appended to the signed content
        // and uploaded by upJson, so the sign covers exactly the JSON that is sent.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(requestEntity);
        String content = token + timestamp + sUrl + jsonStr;
        String sign = EncryptUtils.encryptMD5ToString(content).toLowerCase();

        PostRequest postRequest = OkHttpUtils.post(sUrl);
        postRequest.headers("token", token);
        postRequest.headers("timestamp", timestamp);
        postRequest.headers("sign", sign);
        postRequest.upJson(jsonStr);

        postRequest.execute(new PangXieCallback(tClass, callback));
    }

    public <T> void postHttpRequesFileClass(final String sUrl, String token, File file, final Class<T> tClass
        , final Callback callback) {
        // Wraps the file in a one-element list and delegates, so single and multiple uploads share
        // one signing path.
        postHttpRequesFileSClass(sUrl, token, Collections.singletonList(file), tClass, callback);
    }

    /**
     * 上传文件：multipart，每个文件一段，段名 "file"；签名同 GET。
     */
    public <T> void postHttpRequesFileSClass(final String sUrl, String token, List<File> files, final Class<T> tClass
        , final Callback callback) {
        // There is no empty-token check here, unlike the other request methods. The sign covers
        // only the token, the timestamp and the URL, so file contents are not part of it.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = EncryptUtils.encryptMD5ToString(token + timestamp + sUrl).toLowerCase();

        PostRequest postRequest = OkHttpUtils.post(sUrl);
        postRequest.headers("token", token);
        postRequest.headers("timestamp", timestamp);
        postRequest.headers("sign", sign);
        postRequest.addFileParams("file", files);

        postRequest.execute(new PangXieCallback(tClass, callback));
    }


    /**
     * Connects JsonCallback to Callback. It is an inner class so that onSuccess and onError can
     * call the enclosing instance's handleResponse and handleError. The Type constructor accepts
     * targets that a Class cannot express, such as a parameterised list type.
     */
    private class PangXieCallback<T> extends JsonCallback<T> {

        private Callback<T> callback;

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
        }

        @Override
        public void onAfter(@Nullable T t, @Nullable Exception e) {
            super.onAfter(t, e);
        }

        public PangXieCallback(Class<T> clazz, Callback<T> callback) {
            super(clazz);
            this.callback = callback;
        }

        public PangXieCallback(Type type, Callback<T> callback) {
            super(type);
            this.callback = callback;
        }

        @Override
        public void onSuccess(T t, Call call, Response response) {
            handleResponse(t, call, response, this.callback);
        }

        @Override
        public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(call, response, e);
            handleError(call, response, e, this.callback);
        }
    }

    private <T> void handleResponse(T t, Call call, Response response, Callback<T> callback) {
        // A delivered value is still checked against the HTTP status: when the mapping marks the
        // code as an error, the caller gets that entity through onFailure instead of the value.
        ReturnStatusResultEntity returnStatusResultEntity = CommUtility.getHttpStatusResult(response.code());

        if (!returnStatusResultEntity.isError) {
            callback.onSuccess(t);
        } else {
            callback.onFailure(returnStatusResultEntity);
        }
    }

    /**
     * Every path here ends in onFailure. Without a response, the entity carries only the network
     * message, and httpCode is left at 0. With a response, the status mapping is used and isError
     * is forced to true.
     */
    private <T> void handleError(Call call, @Nullable Response response, @Nullable Exception e, Callback<T> callback) {
        // 没有响应时视为网络错误
        ReturnStatusResultEntity returnStatusResultEntity = new ReturnStatusResultEntity();
        if (response == null) {
            returnStatusResultEntity.isError = true;
            returnStatusResultEntity.msg = "请检查网络";
            callback.onFailure(returnStatusResultEntity);
        } else {
            ReturnStatusResultEntity httpStatusResult = CommUtility.getHttpStatusResult(response.code());
            if (!httpStatusResult.isError) {
                httpStatusResult.isError = true; // 200 但解析失败
            }
            callback.onFailure(httpStatusResult);
        }
    }


}
