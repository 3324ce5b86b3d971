/*
 * Hosts the H5 forms for publishing job-seeking, hiring or temporary hiring posts in an X5
 * WebView. The Intent's "flid" value picks which form is loaded, with the user's id, token and
 * name in the query string. URL keywords the page navigates to close the screen after posting an
 * EventBus refresh tag, or log the user out. Other URLs load in place, and back presses walk the
 * WebView history before falling through to a double-press exit.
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
import com.TelbeLio.app.bean.EventBusben;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 功能   职场的html或者找工   功能
 */

public class PublishHtml extends AppCompatActivity {
    /**
     * "1", "0" or "2", choosing the job-seeking, hiring or temporary-hiring form.
     */
    private String publishType;
    /**
     * Time of the last back press that reached exit(); 0 until the first one.
     */
    private long mExitTime;
    private WebView wb_publish;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_html);
        // The "flid" extra must be set, since publishType.equals is called on it below.
        publishType = getIntent().getStringExtra("flid");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//透明着色
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);//设置透明
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        wb_publish = (WebView) findViewById(R.id.wb_publish);
        //加载框
        progressDialog = CommUtility.openProgressDialog(this, progressDialog, "正在加载中...");
        //设置WebView的客户端
        wb_publish.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                if (url.equals("phone://outofdate")) {
                    new SPUtils(DataManager.context, "login").remove("user");
                    //清除内存缓存
                    DataManager.lruCache = new LruCache<>(10);

                    Intent intent = new Intent(PublishHtml.this, Login.class);
                    //注销登录后跳转到登录页面
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//移除栈中登录页之上的页面
                    startActivity(intent);
                    finish();
                }
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
               boolean handled;
                // Substring checks run in this order, so "append" anywhere in the URL wins. It
                // posts the "qiuzhi" tag so the job-seeking list can refresh.
                if (url.indexOf("append") != -1) {
                    EventBus.getDefault().post(new EventBusben("qiuzhi"));
                    finish();
                    wb_publish.clearHistory();
                    handled = true;
                }else if(url.indexOf("appLoginOut")!=-1){
                    // Logout for navigations containing "appLoginOut", using the same steps as the
                    // expired-session resource above.
                    new SPUtils(DataManager.context, "login").remove("user");
                    //清除内存缓存
                    DataManager.lruCache = new LruCache<>(10);
                    Intent intent = new Intent(PublishHtml.this, Login.class);
                    //注销登录后跳转到登录页面
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//移除栈中登录页之上的页面
                    startActivity(intent);
                    finish();
                    handled = true;

                }else if (url.indexOf("zhaoGongRefresh")!=-1) {
                    //发布招工成功之后 招工页面的刷新
                    EventBus.getDefault().post(new EventBusben("zhaogong"));
                    // The tag is posted before finish(), so the listening screen gets it as this
                    // one closes.
                    finish();
                    handled = true;
                }else if (url.indexOf("qiuZhiRefresh")!=-1) {
                    //发布求职成功之后的刷新
                    EventBus.getDefault().post(new EventBusben("qiuzhi"));
                    finish();
                    handled = true;

                }else if (url.indexOf("linShiZhaoGongRefresh")!=-1) {//临时招工的刷新
                    // indexOf is case-sensitive, so "linShiZhaoGongRefresh" (capital Z) does not
                    // match the earlier "zhaoGongRefresh" branch and posts its own "linshi" tag.
                    EventBus.getDefault().post(new EventBusben("linshi"));
                    finish();
                    handled = true;

                }else{
                    // Unmatched URLs are loaded here and added to the history used by back
                    // presses.
                    CommUtility.closeProgressDialog(progressDialog);
                    //WebView加载web资源
                    wb_publish.loadUrl(url);
                    handled = false;
                }
                return handled;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closing on both finish and error means the dialog goes away however the load
                // ends.
                CommUtility.closeProgressDialog(progressDialog);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                CommUtility.closeProgressDialog(progressDialog);
            }
        });
        //设置WebView属性，能够执行Javascript脚本
        wb_publish.getSettings().setJavaScriptEnabled(true);
// 同步一下cookie;
        CookieSyncManager.createInstance(this);
        // Cookies are synced before the form loads; a flid other than "1", "0" or "2" leaves the
        // WebView empty.
        CookieSyncManager.getInstance().sync();

        //加载需要显示的网页
 if(publishType.equals("1")){//代表发布求职
     // Job-seeking form: user id, token and user name only.
     wb_publish.loadUrl(Constants.JASON_SERVICE_URL_H5 + "fb_qiuZhi.html?" + "useId="+ DataManager.userEntity.getUserId()+"&"+"token=" +DataManager.userEntity.getCookie()+"&useName="+DataManager.userEntity.getUserName());
        }else if(publishType.equals("0")){//代表发布招工
            // Hiring and temporary hiring share one page and are told apart by the type parameter.
            wb_publish.loadUrl(Constants.JASON_SERVICE_URL_H5 + "fb_zhaoGong.html?" + "useId="+ DataManager.userEntity.getUserId()+"&"+"token=" +DataManager.userEntity.getCookie()+"&useName="+DataManager.userEntity.getUserName()+"&type=zhaoGong");

        }else if(publishType.equals("2")){//代表发布临时招工
            wb_publish.loadUrl(Constants.JASON_SERVICE_URL_H5 + "fb_zhaoGong.html?" + "useId="+ DataManager.userEntity.getUserId()+"&"+"token=" +DataManager.userEntity.getCookie()+"&useName="+DataManager.userEntity.getUserName()+"&type=liShizhaoGong");

        }
    }

    /**
     * 判断是否能够返回
     */
    private boolean canGoBack() {
        boolean canBack = false;
        // When the current entry is a success page or MyLeaveDetail, the screen closes and false
        // is returned; otherwise it returns whether the WebView can step back.
        if (wb_publish.canGoBack()) {
            WebBackForwardList mWebBackForwardList = wb_publish.copyBackForwardList();
            WebHistoryItem item = mWebBackForwardList.getCurrentItem();
            System.out.println("URL: " + item.getUrl());
            if (item.getUrl().indexOf("succeed.html") >= 0) {// 发布成功页面
                finish();
            } else if (item.getUrl().indexOf("MyLeaveDetail.html") >= 0) {
                finish();
            } else {
                canBack = wb_publish.canGoBack();
            }
        } else {
            // No history: close the screen and return false.
            finish();
            canBack = wb_publish.canGoBack();
        }
        return canBack;
    }
    @Override
    public void onBackPressed() {
        //实现返回历史，需要页面设置WebViewClient并且重写shouldOverrideUrlLoading方法为return false。
        if(canGoBack()) {
            wb_publish.goBack();
        }else {
            exit();
            wb_publish.clearHistory();
        }
    }
    //退出
    public void exit() {
        // A second press within 2000 ms of the recorded one finishes and kills the process; a
        // later press only resets the timer.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

}
