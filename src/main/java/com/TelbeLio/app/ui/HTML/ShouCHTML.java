/*
 * Shows a saved-item detail page in a WebView. The intent extras choose the video, article or
 * image page, and the user's token, the ids and the type "shouCang" are added to the query. Page
 * navigation also carries commands: shouldOverrideUrlLoading checks the URL for keywords in a
 * fixed order and either closes the screen, logs the user out, opens PutWenzhangActivity or opens
 * a WeChat share panel through UMeng. onLoadResource logs the user out on one special resource
 * URL. The progress dialog opened in onCreate is closed when a page finishes, fails or a plain
 * link is followed. Back presses walk the WebView history and close the screen on certain pages,
 * and a second press within two seconds ends the process.
 */
package com.TelbeLio.app.ui.HTML;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

public class ShouCHTML extends AppCompatActivity {
    private WebView wb_commom;
    private ProgressDialog progressDialog;
    /**
     * Time of the last back press that reached exit, used to detect a second press within two
     * seconds.
     */
    private long mExitTime;
    private String FVideo;
    private String fvalue;
    private int fInfoId;
    private int fNodeId;
    private int fDiggs;
    private int fComments;
    private String fSmallImage;
    private String fAuthor;
    private String fPublishDate;
    private String fMetaDescription;
    private int useId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_chtml);

        // On Lollipop and later the layout extends under a transparent status bar, and the
        // keyboard resizes the window instead of covering it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        }
        // The page that loads depends only on which extras are present: FVideo wins over fvalue,
        // and with neither the image page is used. Missing int extras fall back to 0.
        FVideo = getIntent().getStringExtra("FVideo");
        fvalue = getIntent().getStringExtra("fvalue");
        fInfoId = getIntent().getIntExtra("fInfoId", 0);
        fNodeId = getIntent().getIntExtra("fNodeId", 0);
        useId = getIntent().getIntExtra("useId", 0);
        fDiggs = getIntent().getIntExtra("fDiggs", 0);
        fComments = getIntent().getIntExtra("fComments", 0);
        fAuthor = getIntent().getStringExtra("fAuthor");
        fPublishDate = getIntent().getStringExtra("fPublishDate");
        fSmallImage = getIntent().getStringExtra("fSmallImage");
        fMetaDescription = getIntent().getStringExtra("fMetaDescription");
        wb_commom = (WebView) findViewById(R.id.wb_commom);
        progressDialog = CommUtility.openProgressDialog(this, progressDialog, "正在加载中...");
        wb_commom.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String s) {
                // A page request for this exact resource URL signals an expired session. The saved
                // user is removed, the shared cache is replaced by an empty one, and the login
                // screen is started with CLEAR_TOP before this screen closes.
                if (s.equals("phone://outofdate")) {
                    new SPUtils(DataManager.context, "login").remove("user");
                    DataManager.lruCache = new LruCache<>(10);
                    Intent intent = new Intent(ShouCHTML.this, Login.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    ShouCHTML.this.finish();
                }
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Branches are tried in this order on plain substrings, so a URL containing
                // "append" closes the screen even if it also names another command. Matching is
                // case sensitive, so the word imageShare on its own does not meet the lowercase
                // "share" test.
                if (url.indexOf("append") != -1) {
                    ShouCHTML.this.finish();
                    wb_commom.clearHistory();
                    return true;
                } else if (url.indexOf("appLoginOut") != -1) {
                    new SPUtils(DataManager.context, "login").remove("user");
                    DataManager.lruCache = new LruCache<>(10);
                    Intent intent = new Intent(ShouCHTML.this, Login.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    ShouCHTML.this.finish();
                    return true;
                } else if (url.indexOf("addNewArticle!") != -1) {
                    // The article id is the text between the first and second "="; for example
                    // "x/addNewArticle!?id=15" gives "15".
                    String id = url.split("=")[1];
                    Intent intent = new Intent(ShouCHTML.this, PutWenzhangActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                    return true;
                } else if (url.indexOf("share") != -1 && url.split("!").length > 2) {
                    String[] parts = url.split("!");
                    String zixunId = parts[1];
                    String zixunjianjie = parts[2];
                    try {
                        // Decoding twice undoes double encoding; for example "%2520" becomes "%20"
                        // and then a space.
                        zixunjianjie = URLDecoder.decode(URLDecoder.decode(zixunjianjie, "utf-8"), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The shared link is the share base URL followed by the item id. The title is
                    // fixed, and the description is the decoded text.
                    String shareUrl = Constants.JASON_SERVICE_URL_SHARE + zixunId;
                    Log.d("dddd", "url12: " + shareUrl);
                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle("示例平台");
                    web.setDescription(zixunjianjie);
                    new ShareAction(ShouCHTML.this).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener).open();
                    return true;
                } else if (url.indexOf("imageShare") != -1) {
                    String[] parts = url.split("!");
                    String imageUrl = parts[1];
                    String jianjie = parts[2];
                    try {
                        jianjie = URLDecoder.decode(URLDecoder.decode(jianjie, "utf-8"), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    UMWeb web = new UMWeb("http://" + imageUrl);
                    web.setTitle("示例平台");
                    web.setDescription(jianjie);
                    new ShareAction(ShouCHTML.this).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener).open();
                    return true;
                } else if (url.indexOf("videoShare") != -1) {
                    String[] parts = url.split("!");
                    String videoUrl = parts[1];
                    String jianjie = parts[2];
                    try {
                        jianjie = URLDecoder.decode(URLDecoder.decode(jianjie, "utf-8"), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    UMWeb web = new UMWeb("http://" + videoUrl);
                    web.setTitle("示例平台");
                    web.setDescription(jianjie);
                    new ShareAction(ShouCHTML.this).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener).open();
                    return true;
                } else {
                    // Any other URL closes the loading dialog and is loaded in this same WebView.
                    CommUtility.closeProgressDialog(progressDialog);
                    wb_commom.loadUrl(url);
                    return false;
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closing the dialog here and in onReceivedError keeps it from staying on screen
                // whether the page loads or fails.
                CommUtility.closeProgressDialog(progressDialog);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                CommUtility.closeProgressDialog(progressDialog);
            }
        });
        wb_commom.getSettings().setJavaScriptEnabled(true);
        // The cookie sync manager must be created before getInstance is called; the sync then
        // flushes stored cookies before the first page loads.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        // The video and article pages receive the viewed author as useId and the logged-in user as
        // myUserId. The image page instead passes the author as fAuthorId and the logged-in user
        // as useId, along with the item's display fields.
        if (FVideo != null) {
            wb_commom.loadUrl(Constants.JASON_SERVICE_URL_H5 + "sy_sbDetailVideo.html?fNodeId=" + fNodeId
                    + "&token=" + DataManager.userEntity.getCookie() + "&useId=" + useId + "&useName=" + DataManager.userEntity.getUserName() + "&fInfoId=" + fInfoId + "&myUserId=" + DataManager.userEntity.getUserId() + "&type=" + "shouCang");
        } else if (fvalue != null) {
            wb_commom.loadUrl(Constants.JASON_SERVICE_URL_H5 + "sy_sbDetailArticle.html?fNodeId=" + fNodeId
                    + "&token=" + DataManager.userEntity.getCookie() + "&useId=" + useId + "&useName=" + DataManager.userEntity.getUserName() + "&fInfoId=" + fInfoId + "&myUserId=" + DataManager.userEntity.getUserId() + "&type=" + "shouCang");
        } else {
            wb_commom.loadUrl(Constants.JASON_SERVICE_URL_H5 + "sb_imageDetail.html?" + "fAuthor=" + fAuthor + "&fAuthorId=" + useId + "&fInfoId=" + fInfoId + "&fPublishDate=" + fPublishDate + "&fSmallImage=" + fSmallImage + "&fMetaDescription=" + fMetaDescription + "&fNodeId=" + fNodeId + "&fComments=" + fComments
                    + "&fDiggs=" + fDiggs + "&token=" + DataManager.userEntity.getCookie() + "&useId=" +
                    DataManager.userEntity.getUserId() + "&useName=" + DataManager.userEntity.getUserName() + "&type=" + "shouCang");
        }
    }


    /**
     * Decides whether back should step through the WebView history. With no history the screen is
     * finished and false is returned. With history, a current page whose URL contains succeed.html
     * or MyLeaveDetail.html also finishes the screen and returns false. Any other page returns
     * true.
     */
    private boolean canGoBack() {
        boolean canBack;
        if (wb_commom.canGoBack()) {
            WebBackForwardList mWebBackForwardList = wb_commom.copyBackForwardList();
            WebHistoryItem mCurrentWebHistoryItem = mWebBackForwardList.getCurrentItem();
            System.out.println("URL: " + mCurrentWebHistoryItem.getUrl());
            if (mCurrentWebHistoryItem.getUrl().indexOf("succeed.html") >= 0) {
                finish();
                canBack = false;
            } else if (mCurrentWebHistoryItem.getUrl().indexOf("MyLeaveDetail.html") >= 0) {
                finish();
                canBack = false;
            } else {
                canBack = wb_commom.canGoBack();
            }
        } else {
            finish();
            canBack = wb_commom.canGoBack();
        }
        return canBack;

    }

    @Override
    public void onBackPressed() {
        // When no step back is available, exit is called, which can end the process on a quick
        // second press.
        if (canGoBack()) {
            wb_commom.goBack();
        } else {
            exit();
            wb_commom.clearHistory();
        }
    }

    /**
     * A press more than 2000 ms after the last recorded one only records the time. A press within
     * 2000 ms finishes the screen and calls System.exit. Since mExitTime starts at 0, the first
     * press only records. For example, presses at 10000 and 11500 ms end the process, while
     * presses at 10000 and 12500 ms only record.
     */
    public void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    /**
     * Reports the outcome of a share with a short toast naming the platform; the start callback
     * does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
//分享开始的回调

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ShouCHTML.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShouCHTML.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShouCHTML.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
