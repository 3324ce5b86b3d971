/*
 * Shows the agreement page xieyi.html in a full-screen web view, with the same window styling,
 * loading dialog, back handling and double-press exit as CommonHTML. Links containing "append"
 * close the screen. Links containing "appLoginOut", and the expiry resource, clear the stored
 * login and cache and open the login screen. Every other link is loaded in place. The page URL
 * carries typeId and the user's token, id and name, and falls back to an empty user bean when no
 * one is logged in.
 */
package com.TelbeLio.app.ui.HTML;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.LogBean;
import com.TelbeLio.app.ui.Login.Login;
import com.TelbeLio.app.utils.CommUtility;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.blankj.utilcode.utils.SPUtils;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class FuWuHTML extends AppCompatActivity {

    private WebView wb_commom;
    private ProgressDialog progressDialog;

    /**
     * Time of the back press that armed exit; 0 at start, so the first press only arms.
     */
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_html);
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        wb_commom = (WebView) findViewById(R.id.wb_commom);
        // Closed by onPageFinished, onReceivedError or the fall-through branch.
        progressDialog = CommUtility.openProgressDialog(this, progressDialog, "正在加载中...");
        wb_commom.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final boolean handled;
                // Matching is by substring with the first match winning, so "append" takes
                // precedence over "appLoginOut" when a URL holds both.
                if(url.indexOf("append")!=-1){
                    finish();
                    wb_commom.clearHistory();
                    handled = true;
                }else if(url.indexOf("appLoginOut") != -1){
                    new SPUtils(DataManager.context,"login").remove("user");
                    DataManager.lruCache = new LruCache<>(10);
                    Intent intent = new Intent(FuWuHTML.this, Login.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    handled = true;
                } else {
                    CommUtility.closeProgressDialog(progressDialog);
                    wb_commom.loadUrl(url);
                    handled = false;
                }
                return handled;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CommUtility.closeProgressDialog(progressDialog);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                CommUtility.closeProgressDialog(progressDialog);
            }
            @Override
            public void onLoadResource(WebView view, String url) {
                // An exact match on this resource marks an expired session and triggers the same
                // logout as the "appLoginOut" link.
                if (url.equals("phone://outofdate")) {
                    new SPUtils(DataManager.context,"login").remove("user");
                    DataManager.lruCache = new LruCache<>(10);
                    Intent intent = new Intent(FuWuHTML.this, Login.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
        wb_commom.getSettings().setJavaScriptEnabled(true);
        // createInstance must run before getInstance, and cookies are synced before the first
        // load.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        LogBean.DataBean user = DataManager.userEntity != null ? DataManager.userEntity : new LogBean.DataBean(); // the register screen opens it before login
        // The query parameters follow the same order and names as the CommonHTML pages, so the
        // server reads them the same way.
        wb_commom.loadUrl(Constants.JASON_SERVICE_URL_H5+"xieyi.html?fNodeId=" + DataManager.typeId + "&token=" + user.getCookie() + "&useId=" + user.getUserId() + "&useName=" + user.getUserName());
    }

    /**
     * A current page of succeed.html or MyLeaveDetail.html finishes the activity and returns
     * false. An empty history also finishes it and returns false.
     */
    private boolean canGoBack() {
        boolean isCanGoBack;
        if (wb_commom.canGoBack()) {
            WebBackForwardList mWebBackForwardList = wb_commom.copyBackForwardList();
            WebHistoryItem mCurrentItem = mWebBackForwardList.getCurrentItem();
            // only the part before the query is printed, the query carries the login token
            System.out.println("URL: " + mCurrentItem.getUrl().split("\\?")[0]);
            if (mCurrentItem.getUrl().indexOf("succeed.html")>=0) {
                finish();
                isCanGoBack = false;
            } else if (mCurrentItem.getUrl().indexOf("MyLeaveDetail.html")>=0) {
                finish();
                isCanGoBack = false;
            }else{
                isCanGoBack = wb_commom.canGoBack();
            }
        } else {
            finish();
            isCanGoBack = wb_commom.canGoBack();
        }
        return isCanGoBack;
    }

    @Override
    public void onBackPressed() {
        // When canGoBack returns false the activity may already be finishing; exit then arms or
        // fires the two-second double-press exit.
        if (canGoBack()) {
            wb_commom.goBack();
        } else {
            exit();
            wb_commom.clearHistory();
        }
    }

    public void exit() {
        // A second press within 2000 ms of the armed time ends the process; a later press re-arms
        // instead.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }
}
