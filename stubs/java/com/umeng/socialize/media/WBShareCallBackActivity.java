// Stand-in for the Umeng share SDK's Weibo callback activity (a vendor service, not served by a
// registry): nothing comes back to it here, so it just finishes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
