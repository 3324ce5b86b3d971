// Stand-in for ImmersionBar (com.gyf, not served by a registry): the app only releases it in
// onDestroy and never styles the status bar, so there is nothing to release.
package com.gyf.barlibrary;

import android.app.Activity;

public class ImmersionBar {

    private ImmersionBar() {
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar();
    }

    public void destroy() {
    }
}
