// Stand-in for okhttp-utils' AbsCallback (not served by a registry): onBefore on the caller's
// thread, parseNetworkResponse off it, then onSuccess or onError and last onAfter on the main thread.
package com.lzy.okhttputils.callback;

import android.support.annotation.Nullable;

import com.lzy.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    /** Runs on the network thread; what it returns goes to onSuccess, what it throws to onError. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** response is null when no HTTP response came (a network failure). */
    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
    }

    public void onAfter(@Nullable T t, @Nullable Exception e) {
    }
}
