/*
 * Shows a news detail page in a Tencent SDK WebView. The URL is built from three integer extras
 * and the signed-in user in DataManager. The WebViewClient turns special URLs into native actions:
 * closing the screen, logging out, or opening a WeChat share sheet through the Umeng share
 * library, whose result is reported by umShareListener. Back handling works the same way as in
 * YonggDetailsActivity: it walks the history, closes on result pages, and ends the process on a
 * second press within 2 seconds.
 */
package com.TelbeLio.app.ui.HTML;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class lunBoHTML extends AppCompatActivity {

    private WebView home_details_commom;
    private long mExitTime;//退出应用
    private ProgressDialog progressDialog;//加载框
    /**
     * Sent to the page as zixunId; it defaults to 0 when the "position" extra is absent.
     */
    private int position;
    private int createrId;
    private int fInfoId;
    /**
     * Reports the share outcome as a toast that starts with the chosen platform's name; onStart
     * shows nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(lunBoHTML.this, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(lunBoHTML.this, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(lunBoHTML.this, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lun_bo_html);

        // All three extras default to 0 and are appended to the page URL without encoding.
        position = getIntent().getIntExtra("position", 0);
        createrId = getIntent().getIntExtra("createrId", 0);
        fInfoId = getIntent().getIntExtra("fInfoId",0);

        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        home_details_commom = (WebView) findViewById(R.id.home_details_commom);
        progressDialog = CommUtility.openProgressDialog(lunBoHTML.this, progressDialog, "正在加载中...");
        home_details_commom.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView webView, String s) {
                // Only this exact resource URL triggers a logout: the stored "user" entry is
                // removed, the shared cache is reset to an empty one holding up to 10 entries, and
                // Login opens.
                if (s.equals("phone://outofdate")) {
                    new SPUtils(DataManager.context, "login").remove("user");
                    DataManager.lruCache = new LruCache<>(10);
                    Intent intent = new Intent(lunBoHTML.this, Login.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //关闭浏览界面
                if (url.indexOf("append") != -1 ) {
                    // "append" is checked first, so a URL that also contains "share" closes the
                    // screen without sharing.
                    finish();
                    home_details_commom.clearHistory();
                    return true;
                }else if (url.equals("phone://outofdate")){
                    // The same logout, triggered when the page navigates to this exact URL.
                    new SPUtils(DataManager.context, "login").remove("user");
                    DataManager.lruCache = new LruCache<>(10);
                    Intent intent = new Intent(lunBoHTML.this, Login.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return true;
                }else if (url.indexOf("share") != -1 && url.split("!").length > 2) {
                    // The URL is split on "!". For example, "…share!42!Hello" gives parts
                    // ["…share", "42", "Hello"], the link JASON_SERVICE_URL_SHARE + "42", and the
                    // description "Hello". A "share" URL with two parts or fewer falls to the
                    // plain-link branch instead.
                    String baseUrl = Constants.JASON_SERVICE_URL_SHARE;
                    String[] split = url.split("!");
                    String urlId = split[1];
                    baseUrl = baseUrl + urlId;
                    String tit = split[2];
                    Log.d("dddd","url: "+url);
                    Log.d("dddd","url12: "+baseUrl);
                    try {
                        // The description is decoded twice, so "%2520" becomes "%20" and then a
                        // space. If decoding throws, tit keeps the value it had before the failing
                        // step.
                        tit = URLDecoder.decode(URLDecoder.decode(tit, "utf-8"), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    UMWeb web = new UMWeb(baseUrl);
                    // The title is a fixed string, and only the description changes per item.
                    web.setTitle("涂彩云集");//标题
                    web.setDescription(tit);//描述
                    // The sheet offers only WeChat Moments and WeChat, and its outcome reaches
                    // umShareListener.
                    new ShareAction(lunBoHTML.this).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener)
                            .open();
                } else {
                    // Any other URL closes the dialog and loads in this WebView.
                    CommUtility.closeProgressDialog(progressDialog);
                    home_details_commom.loadUrl(url);
                    return false;
                }
                // Reached only after a share, so the WebView does not navigate to the share URL.
                return true;
            }
            //网页加载完毕时回调
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The dialog closes when a page finishes loading or fails, so it never stays up
                // after an error.
                CommUtility.closeProgressDialog(progressDialog);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                CommUtility.closeProgressDialog(progressDialog);
            }
        });

        // JavaScript is enabled and cookies are synced before the first loadUrl, so the page runs
        // scripts and sees stored cookies on its first request.
        home_details_commom.getSettings().setJavaScriptEnabled(true);
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        // The token, user name and ids are appended without encoding.
        home_details_commom.loadUrl(
                Constants.JASON_SERVICE_URL_H5 + "sy_dongtaizixun.html?zixunId=" + position + "&token=" + DataManager.userEntity.getCookie() + "&useName=" + DataManager.userEntity.getUserName()
                        + "&createrId=" + createrId + "&fInfoId=" + fInfoId
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    //拦截返回按钮
    private boolean canGoBack() {

        //当前webview是否存在可以返回的网页栈，若存在则返回true
        if (home_details_commom.canGoBack()) {
            //获得当前的网页栈
            WebBackForwardList webBackForwardList = home_details_commom.copyBackForwardList();
            //获得当前的历史项
            WebHistoryItem currentItem = webBackForwardList.getCurrentItem();
            //输出当前页面的url
            System.out.println("URL: " + currentItem.getUrl());
            //if判断是退回成功页面，就直接退出这个webview
            if (currentItem.getUrl().indexOf("succeed.html") >= 0) {
                // A result page closes the screen; the method then falls through to return false.
                finish();
            } else if (currentItem.getUrl().indexOf("MyLeaveDetail.html") >= 0) {
                finish();
            } else {
                // Any other page with history returns true, so onBackPressed goes back one page.
                return home_details_commom.canGoBack();
            }
        } else {
            // With no history the screen closes, and the method returns the result of the same
            // canGoBack check.
            finish();
            return home_details_commom.canGoBack();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // A false result means canGoBack has already called finish().
        if (canGoBack()) {
            home_details_commom.goBack();//返回上一页面
        } else {
            exit();
            home_details_commom.clearHistory();
        }
    }

    public void exit() {
        // A first press only records the time. A second press within 2000 ms finishes the activity
        // and calls System.exit(0).
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }
}
