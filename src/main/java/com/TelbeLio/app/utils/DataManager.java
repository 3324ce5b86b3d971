/*
 * Holds app-wide state in static fields and forwards HTTP requests to the chat module's AppConfig.
 * Each request method passes its arguments straight through, wrapping this app's Callback with
 * relay. relay hands successes on unchanged and converts failures into this app's
 * ReturnStatusResultEntity. The statics are shared between screens; QiandaoActivity, for example,
 * reads userEntity and replaces lruCache when the token expires.
 */
package com.TelbeLio.app.utils;

import android.content.Context;
import android.support.v4.util.LruCache;

import com.TelbeLio.app.bean.LogBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.dravivan.message.activities.base.AppConfig;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.List;

/**
 * 全局数据：登录用户、首页当前栏目、推送、定位城市；以及所有服务器请求。
 * 请求由 AppConfig 发出（签名、解析同一份实现），这里只把结果转给本应用的 Callback。
 */
public class DataManager {

    /**
     * Must be set before any code uses it, such as the SPUtils call in QiandaoActivity.toLogin.
     */
    public static Context context;
    /** 登录用户，未登录时为 null */
    public static LogBean.DataBean userEntity;
    /** 首页当前栏目 */
    public static int typeId;
    public static String typename;
    /**
     * On logout it is replaced with a new cache rather than cleared.
     */
    public static LruCache<String, Object> lruCache;
    public static String city;
    public static PushAgent mPushAgent;
    public static String deviceToken;

    /**
     * The instance holds no state; it exists only so the request methods can be called on it.
     */
    private static DataManager inst = new DataManager();

    public static DataManager getInst() {
        return inst;
    }

    /**
     * onSuccess 收到解析好的对象；onFailure 在网络错误、HTTP 错误和解析失败时都会调用。
     */
    public interface Callback {
        void onSuccess(Object data);

        void onFailure(ReturnStatusResultEntity error);
    }

    /**
     * T only ties tClass to the call; onSuccess still receives Object, and the callback casts it
     * to tClass.
     */
    public <T> void getHttpRequestJsonClass(String sUrl, String token, Class<T> tClass, Callback callback) {
        AppConfig.getInst().getHttpRequestJsonClass(sUrl, token, tClass, relay(callback));
    }

    public <T> void postHttpRequestJsonClass(String sUrl, String token, Object requestEntity, Class<T> tClass, Callback callback) {
        AppConfig.getInst().postHttpRequestJsonClass(sUrl, token, requestEntity, tClass, relay(callback));
    }

    public <T> void postHttpRequesFileClass(String sUrl, String token, File file, Class<T> tClass, Callback callback) {
        AppConfig.getInst().postHttpRequesFileClass(sUrl, token, file, tClass, relay(callback));
    }

    public <T> void postHttpRequesFileSClass(String sUrl, String token, List<File> files, Class<T> tClass, Callback callback) {
        AppConfig.getInst().postHttpRequesFileSClass(sUrl, token, files, tClass, relay(callback));
    }

    /**
     * callback must not be null; it runs on whichever thread AppConfig reports its results on.
     */
    private static AppConfig.Callback relay(final Callback callback) {
        return new AppConfig.Callback() {
            @Override
            public void onSuccess(Object response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(com.dravivan.message.activities.bean.ReturnStatusResultEntity failure) {
                // Only isError, msg and httpCode are copied from the chat module's failure object
                // into this app's class.
                ReturnStatusResultEntity error = new ReturnStatusResultEntity();
                error.isError = failure.isError;
                error.msg = failure.msg;
                error.httpCode = failure.httpCode;
                callback.onFailure(error);
            }
        };
    }
}
