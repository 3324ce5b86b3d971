// Stand-in for the Umeng push SDK's PushAgent (a vendor service, not served by a registry): keeps
// the device token, aliases (by type) and tags, and answers each call with success on the main thread.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.tag.TagManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final String deviceToken = UUID.randomUUID().toString().replace("-", "");
    private final Map<String, Set<String>> aliases = new HashMap<>();
    private final TagManager tagManager = new TagManager();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        aliasesOf(aliasType).add(alias);
        answer(callBack);
    }

    public void removeAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        aliasesOf(aliasType).remove(alias);
        answer(callBack);
    }

    /** The aliases of one type (may hold null: the app sends the city, which can be unknown). */
    public Set<String> getAliases(String aliasType) {
        return Collections.unmodifiableSet(aliasesOf(aliasType));
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    private Set<String> aliasesOf(String aliasType) {
        Set<String> set = aliases.get(aliasType);
        if (set == null) {
            set = new LinkedHashSet<>();
            aliases.put(aliasType, set);
        }
        return set;
    }

    private static void answer(final UTrack.ICallBack callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(true, "success");
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
