// Stand-in for the Umeng push SDK's IUmengRegisterCallback (a vendor service, not served by a
// registry): the answer to PushAgent.register.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
