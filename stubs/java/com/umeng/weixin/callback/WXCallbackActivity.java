// Stand-in for the Umeng share SDK's WeChat callback activity (a vendor service, not served by a
// registry): nothing comes back to it here, so it just finishes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
