package com.TelbeLio.app.ui.Mine;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.TelbeLio.app.R;
import com.TelbeLio.app.ui.Login.Login;
import com.TelbeLio.app.utils.CommUtility;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.blankj.utilcode.utils.SPUtils;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 签到 (daily check-in), opened from the Mine tab. The backend has no native check-in call, so this
 * is the H5 page qiandao.html with the user's token, like the other web screens.
 */
public class QiandaoActivity extends AppCompatActivity {

    private WebView wb_qiandao;
    private ProgressDialog progressDialog;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiandao);
        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_common_center)).setText("签到");
        wb_qiandao = (WebView) findViewById(R.id.wb_qiandao);
        // The dialog stays up until onPageFinished, onReceivedError or a followed link dismisses
        // it; closeProgressDialog does nothing for a null or hidden dialog.
        progressDialog = CommUtility.openProgressDialog(this, progressDialog, "正在加载中...");

        wb_qiandao.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                // onLoadResource is also called for requests the page makes for resources, so the
                // expiry signal is caught here as well as when the page navigates to it.
                if (url.equals("phone://outofdate")) {
                    toLogin();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // "append" anywhere in the URL, including its query, closes the screen; both
                // special cases fall through to return true, so the WebView itself does not load
                // them.
                if (url.indexOf("append") != -1) {
                    finish();
                } else if (url.equals("phone://outofdate")) {
                    toLogin();
                } else {
                    CommUtility.closeProgressDialog(progressDialog);
                    wb_qiandao.loadUrl(url);
                    return false;
                }
                return true;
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
        wb_qiandao.getSettings().setJavaScriptEnabled(true);
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        // userEntity is null when nobody is logged in, so this line needs a logged-in user or it
        // throws NullPointerException; the three values are appended as they are.
        wb_qiandao.loadUrl(Constants.JASON_SERVICE_URL_H5 + "qiandao.html?token=" + DataManager.userEntity.getCookie()
                + "&useId=" + DataManager.userEntity.getUserId() + "&useName=" + DataManager.userEntity.getUserName());
    }

    /**
     * The page reports an expired token: the saved user is dropped and Login opens.
     */
    private void toLogin() {
        // Removes the saved "user" entry from the "login" preferences and swaps the shared cache
        // for a new empty one of capacity 10, so nothing cached for the old session is reachable
        // through DataManager.lruCache.
        new SPUtils(DataManager.context, "login").remove("user");
        DataManager.lruCache = new LruCache<>(10);
        Intent intent = new Intent(this, Login.class);
        // With CLEAR_TOP, a Login already in the task is brought forward and the activities above
        // it are closed; finish then removes this screen in either case.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first goes to the previous page in the WebView; only on the first page does it
        // leave the activity.
        if (wb_qiandao.canGoBack()) {
            wb_qiandao.goBack();
        } else {
            finish();
        }
    }
}
