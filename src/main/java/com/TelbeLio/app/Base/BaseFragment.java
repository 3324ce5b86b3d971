/*
 * Fragment base with the same cookie-attaching xUtils GET and POST helpers as the activity bases.
 * When AppConfig.sCurrentCookie is set, it replaces the library's cookie handling. dlgWaiting is
 * hidden as the call ends, and a successful response goes with the caller's flag to ParseData,
 * which subclasses override. Failure messages appear only while the dialog is still showing.
 */
package com.TelbeLio.app.Base;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.TelbeLio.app.utils.CommUtility;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BaseFragment extends Fragment {
      public Dialog dlgWaiting;
      public BaseFragment thisFragment;

    /**
     * flag lets a single ParseData override tell requests apart. context is used only for the
     * error and cancel messages.
     */
    public void requestDataGet(final int flag, final Context context, RequestParams entity) {
        if (!AppConfig.sCurrentCookie.equals(""))
        {
            // Disables the library's cookie store so the header below is the only cookie sent.
            entity.setUseCookie(false);
            entity.addHeader("Cookie", AppConfig.sCurrentCookie);
        }
        x.http().get(entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Hidden before ParseData so a slow parse does not leave the dialog up.
                if(dlgWaiting != null)
                    dlgWaiting.hide();
                ParseData(flag, result);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // With no visible dialog the failure shows nothing. The message includes the
                // exception text.
                if(dlgWaiting != null && dlgWaiting.isShowing()) {
                    dlgWaiting.hide();
                    CommUtility.ShowMsgLong(context,  "数据加载错误" + ex);
                }
            }
            @Override
            public void onCancelled(CancelledException cex) {
                if(dlgWaiting != null && dlgWaiting.isShowing()) {
                    dlgWaiting.hide();
                    CommUtility.ShowMsgLong(context, "数据加载取消");
                }
            }
            @Override
            public void onFinished() {
                // Final hide after any outcome.
                if(dlgWaiting != null && dlgWaiting.isShowing())
                    dlgWaiting.hide();
            }
        });
    }

    public void requestDataPost(final int flag, final Context context, RequestParams entity) {
        if (!AppConfig.sCurrentCookie.equals("")) {
            entity.setUseCookie(false);
            entity.addHeader("Cookie", AppConfig.sCurrentCookie);
        }
        x.http().post(entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(dlgWaiting != null)
                    dlgWaiting.hide();
                ParseData(flag, result);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if(dlgWaiting != null && dlgWaiting.isShowing()) {
                    dlgWaiting.hide();
                    // The POST error message leaves out the exception text, unlike the GET one.
                    CommUtility.ShowMsgLong(context, "数据加载错误");
                }
            }
            @Override
            public void onCancelled(CancelledException cex) {
                if(dlgWaiting != null && dlgWaiting.isShowing()) {
                    dlgWaiting.hide();
                    CommUtility.ShowMsgLong(context, "数据加载取消");
                }
            }
            @Override
            public void onFinished() {
                if(dlgWaiting != null && dlgWaiting.isShowing())
                    dlgWaiting.hide();
            }
        });
    }
    //获取数据
    public void ParseData(int Flag, String sDatas ){ }

}
