/*
 * Runs once at process start. It stores the application context in a static field and in
 * DataManager, may redirect server addresses, then initializes the HTTP client, the image loader,
 * the map SDK and push registration. The redirect comes first, so the libraries and later code
 * read addresses that are already rewritten. The push device token arrives asynchronously and
 * reaches DataManager only when onSuccess runs.
 */
package com.TelbeLio.app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.baidu.mapapi.SDKInitializer;
import com.dravivan.message.activities.base.AppConfig;
import com.dravivan.message.activities.base.BaseApplication;
import com.lzy.okhttputils.OkHttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 程序入口：保存全局 Context，初始化网络、图片、地图和推送。
 * 系统属性 app.server（如 http://127.0.0.1:18080/）设置时，所有服务器地址都指向它。
 */
public class App extends BaseApplication {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Static so that code holding no Context, such as tujiActivity's Picasso call, can still
        // reach one.
        context = getApplicationContext();
        DataManager.context = context;
        setServer(System.getProperty("app.server"));

        OkHttpUtils.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        SDKInitializer.initialize(this);

        DataManager.mPushAgent = PushAgent.getInstance(this);
        DataManager.mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                DataManager.deviceToken = deviceToken;
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                // A failed registration is only logged, and deviceToken is then not set.
                Log.d("App", "push register failed: " + errCode + " " + errDesc);
            }
        });
    }

    /**
     * 把 Constants 和 AppConfig 里每个 http(s) 地址的 scheme://host:port 换成 server 的，路径不变。
     */
    private static void setServer(String server) {
        if (TextUtils.isEmpty(server)) {
            return;
        }
        String origin = origin(server);
        for (Class<?> holder : new Class<?>[]{Constants.class, AppConfig.class}) {
            for (Field field : holder.getFields()) {
                int modifiers = field.getModifiers();
                // Only public, static, non-final String fields are touched. getFields returns
                // public fields only, and a static final field cannot be set through Field.set.
                if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.getType() != String.class) {
                    continue;
                }
                try {
                    String url = (String) field.get(null);
                    if (url != null && url.matches("https?://.*")) {
                        field.set(null, origin + url.substring(origin(url).length()));
                    }
                } catch (IllegalAccessException e) {
                    // Rethrown unchecked, so a field that cannot be set stops startup instead of
                    // leaving some addresses unchanged.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** "http://host:port/path" 的 "http://host:port" 部分 */
    private static String origin(String url) {
        int slash = url.indexOf('/', url.indexOf("://") + 3);
        return slash < 0 ? url : url.substring(0, slash);
    }
}
