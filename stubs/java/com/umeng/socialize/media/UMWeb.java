// Stand-in for the Umeng share SDK's UMWeb (a vendor service, not served by a registry): a shared link.
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }
}
