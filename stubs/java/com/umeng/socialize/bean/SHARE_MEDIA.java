// Stand-in for the Umeng share SDK's SHARE_MEDIA (a vendor service, not served by a registry): the
// share targets.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
