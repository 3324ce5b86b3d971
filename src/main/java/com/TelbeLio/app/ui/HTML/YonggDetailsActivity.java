/*
 * Shows one job posting inside a Tencent SDK WebView by passing the posting's Intent extras to a
 * server-hosted HTML page as query parameters. The "fragment" extra picks one of six modes. Each
 * mode reads its own set of extras in onCreate and then builds the matching page URL from
 * Constants.JASON_SERVICE_URL_H5 and the signed-in user in DataManager.userEntity. The
 * WebViewClient turns certain URLs from the page into native actions: closing the screen,
 * broadcasting a list refresh, or logging out. The back key walks the WebView history, and the
 * screen closes when the history runs out or a result page is showing.
 */
package com.TelbeLio.app.ui.HTML;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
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

public class YonggDetailsActivity extends AppCompatActivity {
    /**
     * WebView that every mode loads its page into; the client, cookie sync and back handling all
     * act on it.
     */
    private WebView details_commom;
    private ProgressDialog progressDialog;//加载框
    /**
     * The string fields below hold the Intent extras; each mode fills only the ones its page URL
     * sends, and a missing extra stays null.
     */
    private String Location;
    private String companyname;
    private String endtime;
    private String publish;
    private String money;
    private String qq;
    private String telno;
    private String title;
    private String wx;
    private String memo;
    private String content;
    /**
     * Integer extras default to 0 when absent, so a page receives creatId=0, id=0 or hireInfoid=0
     * rather than no value.
     */
    private int creatId;
    private int id;
    private int hireInfoId;
    private String begintime;
    /**
     * Public and static, assigned in onCreate; shouldOverrideUrlLoading sends the "refresh"
     * broadcast through it.
     */
    public static LocalBroadcastManager localBroadcastManager;//更新列表的广播
    /**
     * Mode key compared twice in onCreate: once to choose which extras to read and once to choose
     * the page URL, so both chains must list the same values.
     */
    private String fragment;
    private int userid;
    /**
     * Only the "linshi" mode reads it and sends it as the state parameter.
     */
    private int state;
    /**
     * Time of the last back press that reached exit(); it starts at 0, so the first press only
     * records the time.
     */
    private long mExitTime;//退出应用

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yongg_details);
        // Assigned before any WebView callback can run, because the "refresh" branch of
        // shouldOverrideUrlLoading uses it.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        details_commom = (WebView) findViewById(R.id.details_commom);

            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = getWindow().getDecorView();
                // From API 21 the layout extends under the status bar, which is made transparent,
                // and LAYOUT_STABLE keeps insets from shifting when system bars change.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().setFormat(PixelFormat.TRANSLUCENT);
                // The keyboard starts hidden, and the window resizes when it appears so that page
                // inputs are not covered.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }

        // Must be present, since equals is called on it directly. Any value other than the six
        // handled reads no extras and loads no page, so the progress dialog opened below is never
        // closed by a page callback.
        fragment = getIntent().getStringExtra("fragment");
        if (fragment.equals("recruit")) {
            companyname = getIntent().getStringExtra("companyname");
            Location = getIntent().getStringExtra("Location");
            money = getIntent().getStringExtra("money");
            publish = getIntent().getStringExtra("publish");
            qq = getIntent().getStringExtra("qq");
            telno = getIntent().getStringExtra("telno");
            title = getIntent().getStringExtra("title");
            wx = getIntent().getStringExtra("wx");
            memo = getIntent().getStringExtra("memo");
            content = getIntent().getStringExtra("content");
            begintime = getIntent().getStringExtra("begintime");
            endtime = getIntent().getStringExtra("endtime");
            // Sent to the page as creatId; recruit, jobWanted and linshi send it, and the "my"
            // modes send id or hireInfoid instead.
            creatId = getIntent().getIntExtra("creatId", 0);
        } else if (fragment.equals("jobWanted")) {
            Location = getIntent().getStringExtra("Location");
            money = getIntent().getStringExtra("money");
            publish = getIntent().getStringExtra("publish");
            qq = getIntent().getStringExtra("qq");
            telno = getIntent().getStringExtra("telno");
            title = getIntent().getStringExtra("title");
            wx = getIntent().getStringExtra("wx");
            memo = getIntent().getStringExtra("memo");
            content = getIntent().getStringExtra("content");
            creatId = getIntent().getIntExtra("creatId", 0);
            begintime = getIntent().getStringExtra("begintime");
            endtime = getIntent().getStringExtra("endtime");
        } else if (fragment.equals("linshi")) {
            money = getIntent().getStringExtra("money");
            companyname = getIntent().getStringExtra("companyname");
            publish = getIntent().getStringExtra("publish");
            qq = getIntent().getStringExtra("qq");
            telno = getIntent().getStringExtra("telno");
            title = getIntent().getStringExtra("title");
            wx = getIntent().getStringExtra("wx");
            memo = getIntent().getStringExtra("memo");
            content = getIntent().getStringExtra("content");
            begintime = getIntent().getStringExtra("begintime");
            endtime = getIntent().getStringExtra("endtime");
            // The extra key and the query parameter are both spelled "hireInfoid" with a
            // lower-case i, unlike the field name.
            hireInfoId = getIntent().getIntExtra("hireInfoid", 0);
            Location = getIntent().getStringExtra("Location");
            // Only this mode reads state; it goes into the URL as the state parameter.
            state = getIntent().getIntExtra("state", 0);
            creatId = getIntent().getIntExtra("creatId", 0);
        } else if (fragment.equals("mylinshi")) {
            companyname = getIntent().getStringExtra("companyname");
            money = getIntent().getStringExtra("money");
            publish = getIntent().getStringExtra("publish");
            qq = getIntent().getStringExtra("qq");
            telno = getIntent().getStringExtra("telno");
            title = getIntent().getStringExtra("title");
            wx = getIntent().getStringExtra("wx");
            memo = getIntent().getStringExtra("memo");
            content = getIntent().getStringExtra("content");
            begintime = getIntent().getStringExtra("begintime");
            endtime = getIntent().getStringExtra("endtime");
            hireInfoId = getIntent().getIntExtra("hireInfoid", 0);
            Location = getIntent().getStringExtra("Location");
            // userid is read here and in the other two "my" modes, but every page URL takes userid
            // from DataManager.userEntity instead.
            userid = getIntent().getIntExtra("userid", 0);
        } else if (fragment.equals("myrecruit")) {
            companyname = getIntent().getStringExtra("companyname");
            Location = getIntent().getStringExtra("Location");
            money = getIntent().getStringExtra("money");
            publish = getIntent().getStringExtra("publish");
            qq = getIntent().getStringExtra("qq");
            telno = getIntent().getStringExtra("telno");
            title = getIntent().getStringExtra("title");
            wx = getIntent().getStringExtra("wx");
            memo = getIntent().getStringExtra("memo");
            content = getIntent().getStringExtra("content");
            begintime = getIntent().getStringExtra("begintime");
            endtime = getIntent().getStringExtra("endtime");
            userid = getIntent().getIntExtra("userid", 0);
            // In myrecruit, id comes from the "id" extra.
            id = getIntent().getIntExtra("id", 0);
        } else if (fragment.equals("myjobWanted")) {
            Location = getIntent().getStringExtra("Location");
            money = getIntent().getStringExtra("money");
            publish = getIntent().getStringExtra("publish");
            qq = getIntent().getStringExtra("qq");
            telno = getIntent().getStringExtra("telno");
            title = getIntent().getStringExtra("title");
            wx = getIntent().getStringExtra("wx");
            memo = getIntent().getStringExtra("memo");
            content = getIntent().getStringExtra("content");
            userid = getIntent().getIntExtra("userid", 0);
            // In this mode, id comes from the "position" extra, not from "id" as in myrecruit, and
            // is sent as the id parameter.
            id = getIntent().getIntExtra("position", 0);
            begintime = getIntent().getStringExtra("begintime");
            endtime = getIntent().getStringExtra("endtime");
        }
        // Opened before the page loads. It is closed in onPageFinished, in onReceivedError, or
        // when a plain link passes through shouldOverrideUrlLoading.
        progressDialog = CommUtility.openProgressDialog(YonggDetailsActivity.this, progressDialog, "正在加载中...");
        details_commom.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView webView, String s) {
                // Every resource the page requests passes through here, and only this exact string
                // triggers a logout. The logout removes the "user" entry from the "login"
                // preferences, replaces the shared cache with an empty one holding up to 10
                // entries, and opens Login.
                if (s.equals("phone://outofdate")) {
                    new SPUtils(DataManager.context, "login").remove("user");
                    DataManager.lruCache = new LruCache<>(10);
                    Intent intent = new Intent(YonggDetailsActivity.this, Login.class);
                    // CLEAR_TOP removes any activities above an existing Login in the back stack
                    // instead of stacking a second Login on top of them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // Finishing means the back key cannot return to the page of the logged-out
                    // session.
                    finish();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // These are substring checks tried in order, and the first match wins. For
                // example, a URL containing both "append" and "refresh" only closes the screen and
                // sends no broadcast.
                if (url.indexOf("append") != -1) {
                    finish();
                    details_commom.clearHistory();
                    return true;
                } else if (url.indexOf("refresh") != -1) {
                    // The broadcast action is "refresh". It is sent through LocalBroadcastManager
                    // before finish, so in-process receivers registered for that action hear it as
                    // the screen closes.
                    Intent intent = new Intent("refresh");
                    localBroadcastManager.sendBroadcast(intent);
                    finish();
                    return true;
                } else if (url.indexOf("appLoginOut") != -1) {
                    // Same logout steps as in onLoadResource, but triggered by a link the page
                    // navigates to rather than a resource it fetches.
                    new SPUtils(DataManager.context, "login").remove("user");
                    DataManager.lruCache = new LruCache<>(10);
                    Intent intent = new Intent(YonggDetailsActivity.this, Login.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return true;
                } else {
                    // Any other URL is an ordinary link: the dialog is closed and the URL is
                    // loaded in this same WebView.
                    CommUtility.closeProgressDialog(progressDialog);
                    details_commom.loadUrl(url);
                    return false;
                }
            }

            //网页加载完毕时回调
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CommUtility.closeProgressDialog(progressDialog);
            }

            //网页加载出错时关闭加载框
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                CommUtility.closeProgressDialog(progressDialog);
            }
        });

        // Enabled before any loadUrl, so the first page already runs with scripts on.
        details_commom.getSettings().setJavaScriptEnabled(true);
        // createInstance is called first so the singleton exists when getInstance().sync() runs;
        // syncing before loading makes stored cookies available to the first request.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        if (fragment.equals("recruit")) {
            // Text fields pass through Uri.encode, so a title "A B" becomes "&title=A%20B". The
            // token, user name and numeric ids are appended as they are.
            details_commom.loadUrl(Constants.JASON_SERVICE_URL_H5 + "zg_detail.html?companyname="
                    + Uri.encode(companyname) + "&Location=" + Uri.encode(Location) + "&money=" + Uri.encode(money) + "&publish=" + Uri.encode(publish)
                    + "&qq=" + Uri.encode(qq) + "&telno=" + Uri.encode(telno) + "&title=" + Uri.encode(title) + "&wx=" + Uri.encode(wx) + "&memo="
                    + Uri.encode(memo) + "&content=" + Uri.encode(content) + "&token=" + DataManager.userEntity.getCookie() + "&useName=" + DataManager.userEntity.getUserName()
                    + "&type=yongGong" + "&begintime=" + Uri.encode(begintime) + "&endtime=" + Uri.encode(endtime) + "&creatId=" + creatId
                    + "&userid=" + DataManager.userEntity.getUserId()
            );
        } else if (fragment.equals("jobWanted")) {
            // The jobWanted mode uses qz_detail.html with no type parameter, and sends creatId and
            // Location after the user fields.
            details_commom.loadUrl(Constants.JASON_SERVICE_URL_H5 + "qz_detail.html?" +
                    "money=" + Uri.encode(money) + "&publish=" + Uri.encode(publish) + "&qq=" + Uri.encode(qq) +
                    "&telno=" + Uri.encode(telno) + "&title=" + Uri.encode(title) + "&wx=" + Uri.encode(wx) + "&memo=" + Uri.encode(memo) + "&content=" + Uri.encode(content) + "&token=" + DataManager.userEntity.getCookie() + "&useName=" + DataManager.userEntity.getUserName()
                    + "&creatId=" + creatId + "&Location=" + Uri.encode(Location) + "&begintime=" + Uri.encode(begintime) + "&endtime=" + Uri.encode(endtime)
                    + "&userid=" + DataManager.userEntity.getUserId()
            );
        } else if (fragment.equals("linshi")) {
            // Same zg_detail.html page as recruit, but with type=linShiYongGong plus hireInfoid,
            // state and creatId.
            details_commom.loadUrl(Constants.JASON_SERVICE_URL_H5 + "zg_detail.html?money=" + Uri.encode(money)
                    + "&Location=" + Uri.encode(Location) + "&publish=" + Uri.encode(publish) + "&companyname=" + Uri.encode(companyname)
                    + "&qq=" + Uri.encode(qq) + "&telno=" + Uri.encode(telno) + "&title=" + Uri.encode(title) + "&wx=" + Uri.encode(wx) + "&memo=" + Uri.encode(memo)
                    + "&content=" + Uri.encode(content) + "&token=" + DataManager.userEntity.getCookie() + "&useName=" + DataManager.userEntity.getUserName()
                    + "&type=linShiYongGong" + "&begintime=" + Uri.encode(begintime) + "&endtime=" + Uri.encode(endtime) + "&hireInfoid=" + hireInfoId
                    + "&userid=" + DataManager.userEntity.getUserId() + "&state=" + state + "&creatId=" + creatId
            );
        } else if (fragment.equals("mylinshi")) {
            // The myLinShiYongGong type sends hireInfoid but neither state nor creatId.
            details_commom.loadUrl(Constants.JASON_SERVICE_URL_H5 + "zg_detail.html?money=" + Uri.encode(money)
                    + "&Location=" + Uri.encode(Location) + "&publish=" + Uri.encode(publish) + "&qq=" + Uri.encode(qq) + "&telno=" + Uri.encode(telno)
                    + "&companyname=" + Uri.encode(companyname) + "&title=" + Uri.encode(title) + "&wx=" + Uri.encode(wx) + "&memo=" + Uri.encode(memo)
                    + "&content=" + Uri.encode(content) + "&token=" + DataManager.userEntity.getCookie() + "&useName=" + DataManager.userEntity.getUserName()
                    + "&type=myLinShiYongGong" + "&begintime=" + Uri.encode(begintime) + "&endtime=" + Uri.encode(endtime) + "&hireInfoid=" + hireInfoId
                    + "&userid=" + DataManager.userEntity.getUserId()
            );
        } else if (fragment.equals("myrecruit")) {
            // Same page and type as recruit, except that id replaces creatId.
            details_commom.loadUrl(Constants.JASON_SERVICE_URL_H5 + "zg_detail.html?companyname="
                    + Uri.encode(companyname) + "&Location=" + Uri.encode(Location) + "&money=" + Uri.encode(money) + "&publish=" + Uri.encode(publish)
                    + "&qq=" + Uri.encode(qq) + "&telno=" + Uri.encode(telno) + "&title=" + Uri.encode(title) + "&wx=" + Uri.encode(wx) + "&memo="
                    + Uri.encode(memo) + "&content=" + Uri.encode(content) + "&token=" + DataManager.userEntity.getCookie() + "&useName=" + DataManager.userEntity.getUserName()
                    + "&type=yongGong" + "&begintime=" + Uri.encode(begintime) + "&endtime=" + Uri.encode(endtime)
                    + "&userid=" + DataManager.userEntity.getUserId()
                    + "&id=" + id
            );
        } else if (fragment.equals("myjobWanted")) {
            // Like jobWanted, but identifies the posting by id (from the "position" extra) instead
            // of creatId.
            details_commom.loadUrl(Constants.JASON_SERVICE_URL_H5 + "qz_detail.html?" +
                    "money=" + Uri.encode(money) + "&publish=" + Uri.encode(publish) + "&qq=" + Uri.encode(qq) +
                    "&telno=" + Uri.encode(telno) + "&title=" + Uri.encode(title) + "&wx=" + Uri.encode(wx) + "&memo=" + Uri.encode(memo) + "&content=" + Uri.encode(content) + "&token=" + DataManager.userEntity.getCookie() + "&useName=" + DataManager.userEntity.getUserName()
                    + "&userid=" + DataManager.userEntity.getUserId() + "&id=" + id + "&Location=" + Uri.encode(Location) + "&begintime=" + Uri.encode(begintime) + "&endtime=" + Uri.encode(endtime)
            );
        }
    }


    //拦截返回按钮
    private boolean canGoBack() {

        //当前webview是否存在可以返回的网页栈，若存在则返回true
        if (details_commom.canGoBack()) {
            //获得当前的网页栈
            WebBackForwardList webBackForwardList = details_commom.copyBackForwardList();
            //获得当前的历史项
            WebHistoryItem currentItem = webBackForwardList.getCurrentItem();
            //输出当前页面的url
            System.out.println("URL: " + currentItem.getUrl());
            //if判断是退回成功页面，就直接退出这个webview
            if (currentItem.getUrl().indexOf("succeed.html") >= 0) {
                // If the current page's URL contains "succeed.html" or "MyLeaveDetail.html", the
                // screen closes instead of going back, and the method falls through to return
                // false.
                finish();
            } else if (currentItem.getUrl().indexOf("MyLeaveDetail.html") >= 0) {
                finish();
            } else {
                // Any other page with history returns true, so onBackPressed calls goBack.
                return details_commom.canGoBack();
            }
        } else {
            // With no history the screen closes, and the method returns the result of the same
            // canGoBack check.
            finish();
            return details_commom.canGoBack();
        }
        // Reached only from the two closing branches above.
        return false;
    }

    @Override
    public void onBackPressed() {
        // A false result means canGoBack has already called finish().
        if (canGoBack()) {
            details_commom.goBack();//返回上一页面
        } else {
            // exit() may also end the process; the history is then cleared.
            exit();
            details_commom.clearHistory();
        }
    }

    /**
     * Double-press rule: with mExitTime 0, a press at 10000 ms gives 10000 > 2000 and only records
     * 10000. A press at 11500 gives 1500, which is not above 2000, so the activity finishes and
     * System.exit(0) ends the process. A press at 13000 gives 3000 and records the time again.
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
