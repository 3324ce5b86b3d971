/*
 * Shows one home-feed detail item as an H5 page inside an X5 WebView and turns special URLs from
 * that page into native actions. onCreate reads the item ids from the Intent, sets up the window,
 * opens a progress dialog and loads the page. The page's login-state and session values are passed
 * to it in the query string. The WebViewClient intercepts navigations that close the screen, log
 * the user out, open the article editor or open a share panel; any other URL is loaded in place.
 * Back presses walk the WebView history before falling through to a double-press exit.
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

/**
     * 功能  首页的详情
     */
public class HomeDetailsHTML extends AppCompatActivity {

    /**
     * Sent to the page as the zixunId query parameter; defaults to 0 when the Intent has no
     * "position" extra.
     */
    private int position;
    /**
     * Time of the last back press that reached exit(); starts at 0, so the first such press only
     * records the time.
     */
    private long mExitTime;//记录退出的时间
    private WebView home_details_commom;
    private ProgressDialog progressDialog;
    /**
     * 创建人的id
     */
    private int fCreatorId;
    /**
     * Sent to the page unchanged as the fInfoId query parameter.
     */
    private int fInfoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_details_html);

        // Each missing extra reads as 0 and is still sent to the page as 0.
        position=getIntent().getIntExtra("position",0);
        fCreatorId=getIntent().getIntExtra("fCreatorId",0);
        fInfoId=getIntent().getIntExtra("fInfoId",0);
        // From Lollipop on, content is drawn under a transparent status bar, and the keyboard
        // resizes the layout instead of covering the WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//透明着色
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);//设置透明
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        home_details_commom = (WebView) findViewById(R.id.home_details_commom);
        //加载框
        progressDialog = CommUtility.openProgressDialog(this, progressDialog, "正在加载中...");
        //设置WebView的客户端
        home_details_commom.setWebViewClient(new WebViewClient() {

                @Override
                public void onLoadResource(WebView view, String url) {
                    // The page signals an expired session by requesting this exact resource URL:
                    // the saved "user" entry is removed, the shared cache is replaced by an empty
                    // one holding 10 entries, and Login opens with CLEAR_TOP before this screen
                    // closes.
                    if (url.equals("phone://outofdate")) {
                        new SPUtils(DataManager.context, "login").remove("user");

                        //清除内存缓存
                        DataManager.lruCache = new LruCache<>(10);

                        Intent intent = new Intent(HomeDetailsHTML.this, Login.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//移除栈中登录页之上的页面
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean handled;
                    // Branches are tested in order with substring matches, so a URL containing
                    // "append" anywhere closes the screen even if it also contains a share
                    // keyword.
                    if (url.indexOf("append") != -1) {
                        handled = true;
                        finish();
                        home_details_commom.clearHistory();

                    } else if(url.equals("phone://outofdate")){
                        handled = true;

                        // Same logout steps as onLoadResource, for when the expired-session URL
                        // comes as a navigation rather than a resource load.
                        new SPUtils(DataManager.context, "login").remove("user");

                        //清除内存缓存
                        DataManager.lruCache = new LruCache<>(10);

                        Intent intent = new Intent(HomeDetailsHTML.this, Login.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//移除栈中登录页之上的页面
                        startActivity(intent);
                        finish();
                    }else if (url.indexOf("addNewArticle!")!=-1) { //添加活动/文章
                        // The article id is the text after the first "=", e.g.
                        // "…addNewArticle!?id=42" gives "42"; text after any later "=" is dropped.
                        String[] all = url.split("=");
                        String id = all[1];
                        Intent intent = new Intent(HomeDetailsHTML.this, PutWenzhangActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                        handled = true;
                        //微信分享
                    } else if(url.indexOf("share")!=-1 && url.split("!").length > 2)  {
                        // Expected form is "…share!<shareId>!<title>"; the guard above ensures
                        // split[1] and split[2] exist. The match is case-sensitive, so
                        // "imageShare" and "videoShare" do not reach this branch.
                        String[] split = url.split("!");
                        String shareId = split[1];
                        String title = split[2];
                        String decodedTitle = title;
                        // The title is decoded twice because the page encodes it twice, e.g.
                        // "a%2520b" → "a%20b" → "a b". If decoding fails, the last value it
                        // reached is kept.
                        try {
                            decodedTitle = URLDecoder.decode(title,"utf-8");
                            decodedTitle = URLDecoder.decode(decodedTitle,"utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        // The shared link is the share service base URL plus the id; the fixed app
                        // title is used as the title and the decoded page title as the
                        // description.
                        String shareUrl = Constants.JASON_SERVICE_URL_SHARE+shareId ;
                        Log.d("dddd", "url12: "+shareUrl);
                        UMWeb web = new UMWeb(shareUrl);
                        web.setTitle("漆联天下");//标题
                        web.setDescription(decodedTitle);//描述
                        new ShareAction(HomeDetailsHTML.this)
                                .withMedia(web)
                                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener).open();

                        handled = true;
                    } else if(url.indexOf("imageShare")!=-1)  {

                        String[] split = url.split("!");
                        String imageUrl = split[1];
                        String title = split[2];
                        String decodedTitle = title;
                        try {
                            decodedTitle = URLDecoder.decode(title,"utf-8");
                            decodedTitle = URLDecoder.decode(decodedTitle,"utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        UMWeb web = new UMWeb("http://"+imageUrl);
                        web.setTitle("漆联天下");//标题
                        web.setDescription(decodedTitle);//描述
                        new ShareAction(HomeDetailsHTML.this)
                                .withMedia(web)
                                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener).open();

                        handled = true;
                    } else if(url.indexOf("videoShare")!=-1)  {//传过来的是一个网址:videoUrl:是一个地址
                        // Same "!"-separated layout and double decoding as the image share, with
                        // the second piece being the video address.
                        String[] split = url.split("!");
                        String videoUrl = split[1];
                        String title = split[2];
                        String decodedTitle = title;
                        try {
                            decodedTitle = URLDecoder.decode(title,"utf-8");
                            decodedTitle = URLDecoder.decode(decodedTitle,"utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        UMWeb web = new UMWeb("http://"+videoUrl);
                        web.setTitle("漆联天下");//标题
                        web.setDescription(decodedTitle);//描述
                        new ShareAction(HomeDetailsHTML.this)
                                .withMedia(web)
                                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener).open();

                        handled = true;
                } else {
                    // Any other URL: the dialog is closed and the URL is loaded into this same
                    // WebView, so it enters the history that onBackPressed walks.
                    CommUtility.closeProgressDialog(progressDialog);
                    //WebView加载web资源
                    home_details_commom.loadUrl(url);
                    handled = false;
                }
                // true tells the WebView the navigation was dealt with natively.
                return handled;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The dialog is also closed on load errors, so a failed page does not leave it on
                // screen.
                CommUtility.closeProgressDialog(progressDialog);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                CommUtility.closeProgressDialog(progressDialog);
            }

        });
        //设置WebView属性，能够执行Javascript脚本
        home_details_commom.getSettings().setJavaScriptEnabled(true);
        //同步一下cookie
        CookieSyncManager.createInstance(this);
        // Cookies are synced before the first load so the page request carries them. The page then
        // gets the session token, user name and id, and this item's ids.
        CookieSyncManager.getInstance().sync();
        //加载需要显示的网页
        home_details_commom.loadUrl(Constants.JASON_SERVICE_URL_H5 +"sy_dongtaizixun.html?"+"zixunId="+position+
                "&token="+DataManager.userEntity.getCookie()+"&useName="+DataManager.userEntity.getUserName()+"&createrId="+fCreatorId+"&fInfoId="+fInfoId+"&type=zixun"+"&useId="+DataManager.userEntity.getUserId());
    }
    /**
     * 判断是否能够返回
     */
    private boolean canGoBack() {
        // Returns true only when the WebView should step back. When the current page is a success
        // page or MyLeaveDetail, or when there is no history, it calls finish() and returns false.
        boolean canBack = false;
        if (home_details_commom.canGoBack()) {
            WebBackForwardList mWebBackForwardList = home_details_commom.copyBackForwardList();
            WebHistoryItem item = mWebBackForwardList.getCurrentItem();
            System.out.println("URL: " + item.getUrl());
            // Matches anywhere in the URL, so any URL containing "succeed.html" counts as the
            // success page.
            if (item.getUrl().indexOf("succeed.html") >= 0) {// 发布成功页面
                finish();
            } else if (item.getUrl().indexOf("MyLeaveDetail.html") >= 0) {
                finish();
            } else {
                canBack = home_details_commom.canGoBack();
            }
        } else {
            // With no history, the screen is closed; the returned value is false because
            // canGoBack() just returned false.
            finish();
            canBack = home_details_commom.canGoBack();
        }
        return canBack;
    }
    @Override
    public void onBackPressed() {
        //实现返回历史，需要页面设置WebViewClient并且重写shouldOverrideUrlLoading方法为return false。
        if(canGoBack()) {
            // Steps back one history entry and stays in this screen.
            home_details_commom.goBack();
        }else {
            // Reached whenever canGoBack() returned false, including after it already called
            // finish().
            exit();
            home_details_commom.clearHistory();
        }
    }
    //退出
    public void exit()
    {
        // Double-press rule: a press more than 2000 ms after the last recorded one only records
        // its time. A second press within 2000 ms finishes and ends the whole process, e.g.
        // presses at 5000 and 6500 ms exit, while 5000 and 7100 ms do not.
        if ((System.currentTimeMillis() - mExitTime) > 2000)
        {
            mExitTime = System.currentTimeMillis();
        } else
        {
            finish();
            System.exit(0);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Shows a toast with the platform name for success, error and cancel; start does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(HomeDetailsHTML.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(HomeDetailsHTML.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(HomeDetailsHTML.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

}
