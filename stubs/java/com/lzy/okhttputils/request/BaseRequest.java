// Stand-in for okhttp-utils' BaseRequest (not served by a registry): URL and headers of one
// request; execute sends it with okhttp3 and reports to an AbsCallback.
package com.lzy.okhttputils.request;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {
    final String url;
    final Headers.Builder headerBuilder = new Headers.Builder();

    BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headerBuilder.set(key, value);
        return (R) this;
    }

    abstract Request generateRequest();

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        OkHttpUtils.getInstance().getOkHttpClient().newCall(generateRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T t;
                try {
                    t = callback.parseNetworkResponse(response);
                } catch (Exception e) {
                    deliver(callback, null, call, response, e);
                    return;
                } finally {
                    response.close();
                }
                deliver(callback, t, call, response, null);
            }
        });
    }

    private static <T> void deliver(final AbsCallback<T> callback, final T t, final Call call,
                                    final Response response, final Exception e) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (e == null) {
                    callback.onSuccess(t, call, response);
                } else {
                    callback.onError(call, response, e);
                }
                callback.onAfter(t, e);
            }
        });
    }
}
