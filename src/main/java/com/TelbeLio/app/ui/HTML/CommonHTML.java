/*
 * Hosts a server web page in a full-screen web view and turns certain links the page opens into
 * native actions. onCreate styles the window, opens a loading dialog and installs a client that
 * intercepts links. It then loads one of three pages picked by DataManager.typeId, passing the
 * user's token, id and name as query parameters. The client closes the dialog when a page finishes
 * or fails. On a logout link or the expiry resource it clears the stored user and cache and
 * returns to the login screen. Back presses walk the web history through canGoBack, and exit needs
 * two presses within two seconds to end the process.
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

public class CommonHTML extends AppCompatActivity {

    private WebView wb_commom;
    private ProgressDialog progressDialog;
    /**
     * Time in milliseconds of the back press that armed exit; it starts at 0, so the first press
     * always arms rather than exits.
     */
    private long mExitTime;
    
      /**
       * Share callback that shows the platform and the outcome in a short toast; onStart does
       * nothing.
       */
      private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(CommonHTML.this,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CommonHTML.this,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CommonHTML.this,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_html);
        // setStatusBarColor exists from API 21. Content is drawn under a transparent status bar,
        // and the keyboard resizes the layout and starts hidden.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        wb_commom = (WebView) findViewById(R.id.wb_commom);
        // Opened before any load; it is closed by onPageFinished, onReceivedError or the
        // fall-through branch below.
        progressDialog = CommUtility.openProgressDialog(this, progressDialog, "正在加载中...");
        wb_commom.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final  boolean handled;
                if(url.indexOf("append")!=-1){
                    finish();
                    wb_commom.clearHistory();
                    handled = true;
                }else if(url.indexOf("appLoginOut") != -1){
                    // Logout removes "user" from the "login" preferences and replaces the shared
                    // cache with an empty one of 10 entries. CLEAR_TOP brings an existing login
                    // screen forward and drops the activities above it.
                    new SPUtils(DataManager.context,"login").remove("user");
                    DataManager.lruCache = new LruCache<>(10);
                    Intent intent = new Intent(CommonHTML.this, Login.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    handled = true;
                }else if (url.indexOf("addNewTuJi") != -1) {
                    // The id is the text after the first '=' and up to the next one;
                    // "...addNewTuJi?id=42" gives "42".
                    String htmlId = url.split("=")[1];

                    Intent intent = new Intent(CommonHTML.this, PutPictureActivity.class);
                    intent.putExtra("id", htmlId);
                    startActivity(intent);
                    handled = true;
                } else if (url.indexOf("addNewArticle!") != -1) {//发布文章
                    // The id is the text between the first and second '!'; "...addNewArticle!7"
                    // gives "7".
                    String htmlId = url.split("!")[1];
                    Intent intent = new Intent(CommonHTML.this, PutWenzhangActivity.class);
                    intent.putExtra("id",htmlId);
                    startActivity(intent);
                    handled = true;
                }else if (url.indexOf("largeImage") != -1) {//查看大图
                    String largeImage = url.split("!")[1];
                    Intent intent = new Intent(CommonHTML.this, tupianxqActivity.class);
                    intent.putExtra("uri",largeImage);
                    startActivity(intent);
                    handled = true;
                }else if(url.indexOf("share") != -1 && url.split("!").length > 2){//分享文字
                    // Expected form is "...share!<id>!<text>"; a link without the two '!' parts is
                    // loaded as a page. Text containing a literal '!' is cut at that point.
                    String[] parts = url.split("!");
                    String shareId = parts[1];
                    String scontent = parts[2];
                    try {
                        // The text is decoded twice, so the page must encode it twice; "%2520"
                        // becomes "%20" and then a space.
                        scontent = URLDecoder.decode(URLDecoder.decode(scontent, "utf-8"), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The shared link is the server's share base plus the id, and only WeChat
                    // moments and WeChat chat are offered.
                    String shareUrl=Constants.JASON_SERVICE_URL_SHARE+shareId;
                    Log.d("dddd", "url12: " + shareUrl);
                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle("漆联天下");//标题
                    web.setDescription(scontent);//描述

                    new ShareAction(CommonHTML.this).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener)
                            .open();
                    handled = true;
                }else if(url.indexOf("imageShare") != -1){//分享图片
                    String[] parts = url.split("!");
                    String imageUrl = parts[1];
                    String scontent = parts[2];
                    try {
                        scontent = URLDecoder.decode(URLDecoder.decode(scontent, "utf-8"), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    UMWeb web = new UMWeb("http://"+imageUrl);
                    web.setTitle("漆联天下");//标题
                    web.setDescription(scontent);//描述
                    new ShareAction(CommonHTML.this).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener)
                            .open();
                    handled = true;
                }else if(url.indexOf("videoShare") != -1){//分享视频
                    // The video link uses the same "!<address>!<text>" form and the same double
                    // decoding as the image link.
                    String[] parts = url.split("!");
                    String videoUrl = parts[1];
                    String scontent = parts[2];
                    try {
                        scontent = URLDecoder.decode(URLDecoder.decode(scontent, "utf-8"), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    UMWeb web = new UMWeb("http://"+videoUrl);
                    web.setTitle("漆联天下");//标题
                    web.setDescription(scontent);//描述
                    new ShareAction(CommonHTML.this).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener)
                            .open();
                    handled = true;
                }
                else {
                    // Any other link closes the dialog, is loaded into this same view, and returns
                    // false.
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
                if (url.equals("phone://outofdate")) {
                    new SPUtils(DataManager.context,"login").remove("user");
                    DataManager.lruCache = new LruCache<>(10);
                    Intent intent = new Intent(CommonHTML.this, Login.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // JavaScript is on before the first load because the pages drive the links handled above.
        wb_commom.getSettings().setJavaScriptEnabled(true);
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        // A typeId of 180 loads sy_jiShuXueYuan.html, 150 loads sy_tuiGuang.html and any other
        // value loads sy_sbyp.html. DataManager.userEntity must already be set, since its cookie,
        // id and name are read here.
        if (DataManager.typeId == 180) {
            wb_commom.loadUrl(Constants.JASON_SERVICE_URL_H5+"sy_jiShuXueYuan.html?fNodeId=" + DataManager.typeId+ "&token=" + DataManager.userEntity.getCookie() + "&useId=" + DataManager.userEntity.getUserId() + "&useName=" + DataManager.userEntity.getUserName());
        }else if(DataManager.typeId == 150){
            wb_commom.loadUrl(Constants.JASON_SERVICE_URL_H5+"sy_tuiGuang.html?fNodeId=" + DataManager.typeId+ "&token=" + DataManager.userEntity.getCookie() + "&useId=" + DataManager.userEntity.getUserId() + "&useName=" + DataManager.userEntity.getUserName());
        }else {
            wb_commom.loadUrl(Constants.JASON_SERVICE_URL_H5+"sy_sbyp.html?fNodeId=" + DataManager.typeId+ "&token=" + DataManager.userEntity.getCookie() + "&useId=" + DataManager.userEntity.getUserId() + "&useName=" + DataManager.userEntity.getUserName());
        }

    }

    /**
     * When there is history and the current page is succeed.html or MyLeaveDetail.html, the
     * activity finishes and this returns false. With other pages it returns true. With no history
     * the activity finishes and it returns the view's answer, which was just false.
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

    /**
     * Permission results are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * A true result steps back one page. Otherwise canGoBack may already have called finish, and
     * exit is still called to arm or fire the double-press exit.
     */
    @Override
    public void onBackPressed() {
        if (canGoBack()) {
            wb_commom.goBack();
        } else {
            exit();
            wb_commom.clearHistory();
        }
    }

    public void exit() {
        // With presses at 10000 ms and 11500 ms, the first arms, since 10000 − 0 > 2000. The
        // second ends the process, since 1500 ≤ 2000. A press at 12500 ms instead would only
        // re-arm.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }


}
