// Stand-in for the Baidu map SDK's BMapManager (a renderer, not served by a registry): the
// application context given to SDKInitializer.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    static Context context;

    private BMapManager() {
    }

    public static Context getContext() {
        return context;
    }
}
