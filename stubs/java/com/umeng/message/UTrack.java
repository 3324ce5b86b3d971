// Stand-in for the Umeng push SDK's UTrack (a vendor service, not served by a registry): the
// answer to an alias call.
package com.umeng.message;

public final class UTrack {

    private UTrack() {
    }

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
