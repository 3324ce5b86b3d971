// Stand-in for the Umeng push SDK's TagManager (a vendor service, not served by a registry): keeps
// the device's tags and answers each call with success on the main thread.
package com.umeng.message.tag;

import android.os.Handler;
import android.os.Looper;

import com.umeng.message.common.inter.ITagManager;

import org.json.JSONArray;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager {
    private final Set<String> tags = new LinkedHashSet<>();

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public void add(final TCallBack callBack, String... added) {
        tags.addAll(Arrays.asList(added));
        final ITagManager.Result result = new ITagManager.Result(
                "{\"success\":\"ok\",\"tags\":" + new JSONArray(tags) + "}");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(true, result);
            }
        });
    }

    public Set<String> getTags() {
        return Collections.unmodifiableSet(tags);
    }
}
