package com.TelbeLio.app.ui.Mine.setting;

import android.annotation.SuppressLint;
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

public class RegardActivity extends AppCompatActivity {

    private WebView wb_commom;

    private ProgressDialog progressDialog;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regard);

        // On API 21 and above, the content is laid out under a transparent status bar. The window
        // resizes for the keyboard, which starts hidden.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setFormat(PixelFormat.TRANSPARENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        wb_commom = (WebView) findViewById(R.id.wb_gy);
        // The loading dialog opened here is closed by onPageFinished, by onReceivedError, or when
        // a plain navigation is handled in shouldOverrideUrlLoading.
        progressDialog = CommUtility.openProgressDialog(this, progressDialog, "正在加载中...");

        wb_commom.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                // Exact match only. The saved "user" entry in the "login" preferences is removed,
                // DataManager.lruCache is replaced by a new cache of size 10, and Login is started
                // with CLEAR_TOP before this screen finishes.
                if (url.equals("phone://outofdate")) {
                    new SPUtils(DataManager.context, "login").remove("user");
                    DataManager.lruCache = new LruCache<>(10);
                    Intent intent = new Intent(RegardActivity.this, Login.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // True means this method handled the URL. The checks run in order, so a URL
                // containing both "append" and "appLoginOut" only finishes the screen.
                boolean state = true;
                if (url.indexOf("append") != -1) {
                    finish();
                    wb_commom.clearHistory();
                } else if (url.indexOf("appLoginOut") != -1) {
                    new SPUtils(DataManager.context, "login").remove("user");
                    DataManager.lruCache = new LruCache<>(10);
                    Intent intent = new Intent(RegardActivity.this, Login.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    CommUtility.closeProgressDialog(progressDialog);
                    // Any other URL is loaded into this same WebView after the dialog is closed.
                    wb_commom.loadUrl(url);
                    state = false;
                }
                return state;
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
        });


        // JavaScript is enabled and the cookie manager is created and synced before the first
        // load, so the page starts with these settings in place.
        wb_commom.getSettings().setJavaScriptEnabled(true);
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        wb_commom.loadUrl(Constants.JASON_SERVICE_URL_H5+"guanYu.html");

    }
    /**
     * Returns true only when the WebView has history and the current page's URL contains neither
     * succeed.html nor MyLeaveDetail.html. In every false case, finish() has already been called.
     */
    private boolean canGoBack() {
        boolean state = false;
        if (wb_commom.canGoBack()) {
            WebBackForwardList list = wb_commom.copyBackForwardList();

            WebHistoryItem item = list.getCurrentItem();

            System.out.println("URL: " + item.getUrl());

            if (item.getUrl().indexOf("succeed.html") >= 0)
                finish(); // 结束页面
            else if (item.getUrl().indexOf("MyLeaveDetail.html") >= 0)
                finish(); // 结束页面
            else
                state = wb_commom.canGoBack(); // 进行返回上页操作
        } else {
            finish(); // 结束页面
            state = wb_commom.canGoBack();
        }

        return state;
    }
    @Override
    public void onBackPressed() {
        // A true result steps back one page. A false result reaches exit() even though canGoBack
        // has already finished the activity.
        if (canGoBack()) {
            wb_commom.goBack();
        } else {
            exit();
            wb_commom.clearHistory();
        }
    }
    private long mExitTime;

    /**
     * mExitTime starts at 0, so the first call always just records the time. A second call within
     * 2000 ms, for example at t and t+1500, finishes and ends the process with System.exit(0). A
     * call at t+2500 simply starts a new window.
     */
    public void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }
}
