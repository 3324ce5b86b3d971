// Stand-in for the Baidu map SDK's SDKInitializer (a renderer, not served by a registry): keeps the
// application context for the map classes.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        BMapManager.context = context.getApplicationContext();
    }
}
