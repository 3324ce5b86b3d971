/*
 * Empty subclass; all callback handling comes from the Umeng weixin WXCallbackActivity.
 */
package com.TelbeLio.app.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
