/*
 * Checks the 用工 detail screen YonggDetailsActivity from a viewer's side. Posts are saved through
 * the backend as one user; then another user logs in, opens the laborer tab in MainActivity,
 * searches a list by a unique place name and taps the matching row. The test checks that the
 * loaded URL carries the post's fields and the viewer's token. It also checks how URLs handed to
 * the screen's WebViewClient trigger refresh, close, logout and expiry handling. The field main
 * holds the MainActivity that the helpers search for fragments, so laborerTab or a direct start
 * must come before openDetail, detail or page.
 */
package com.TelbeLio.app.ui.HTML;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.TelbeLio.app.AppTest;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.LogBean;
import com.TelbeLio.app.ui.Laborer.JobWantedFragment;
import com.TelbeLio.app.ui.Laborer.LaborerFragment;
import com.TelbeLio.app.ui.Laborer.RecruitFragment;
import com.TelbeLio.app.ui.Laborer.TemporaryWorkFragment;
import com.TelbeLio.app.ui.Login.Login;
import com.TelbeLio.app.ui.MainActivity;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.blankj.utilcode.utils.SPUtils;
import com.google.gson.JsonObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.tencent.smtt.sdk.WebView;

import okhttp3.OkHttpClient;

import org.junit.Test;

import java.net.URL;

/** The 用工 detail page, opened from the rows of the three lists of the 用工 tab. */
public class YonggDetailsTest extends AppTest {
    /**
     * Set by laborerTab or by the test itself; detail expects the detail page to be started from
     * it.
     */
    private MainActivity main;

    @Test
    public void eachListOpensItsDetailPageWithTheViewersToken() {
        // The poster, whose id must appear as creatId in the viewer's URLs.
        LogBean.DataBean poster = loggedIn("13908000011", "用户0011");
        // nanoTime makes the place unique, so the search lists only this test's posts.
        String where = "详情城" + System.nanoTime();
        // Fields shared by all three posts; the memo holds an ampersand and a space that must
        // survive encoding.
        String post = "&location=" + enc(where) + "&money=4500&companyname=" + enc("建工") + "&telno=139&qq=77&wx=w7&memo=" + enc("面议 & 包吃");
        save("appJobWorkersService", poster, "title=" + enc("求职帖") + post);
        save("qlwjobhireinfo", poster, "title=" + enc("招工帖") + post);
        // Only the temporary post's id is kept, because only its page URL carries hireInfoid.
        int tempId = save("qlwjobtemphireinfo", poster, "title=" + enc("临时帖") + post);
        // Logging in as a second user makes that user the viewer.
        LogBean.DataBean me = loggedIn("13908000012", "用户0012");
        laborerTab();
        // Uri.encode turns the memo's ampersand into %26 and its spaces into %20, the form the
        // URLs are checked against.
        String mine = "&token=" + me.getCookie() + "&useName=" + me.getUserName(), memo = "&memo=" + Uri.encode("面议 & 包吃");

        // Job wanted loads qz_detail.html with its own field order and no type parameter.
        String url = openDetail(R.id.ll_job_wanted, JobWantedFragment.class, R.id.job_xrecyler, where, "求职帖");
        // Only a prefix and an inner run are checked, so the publish value between them is not
        // pinned.
        assertTrue(url, url.startsWith(Constants.JASON_SERVICE_URL_H5 + "qz_detail.html?money=4500&publish="));
        // content, begintime and endtime were never saved and come through as the text null.
        assertTrue(url, url.contains("&qq=77&telno=139&title=" + Uri.encode("求职帖") + "&wx=w7" + memo + "&content=null" + mine
                + "&creatId=" + poster.getUserId() + "&Location=" + Uri.encode(where) + "&begintime=null&endtime=null&userid=" + me.getUserId()));

        // Recruitment loads zg_detail.html and marks itself with type=yongGong.
        url = openDetail(R.id.ll_recruit, RecruitFragment.class, R.id.recruit_xrecyler, where, "招工帖");
        assertTrue(url, url.startsWith(Constants.JASON_SERVICE_URL_H5 + "zg_detail.html?companyname=" + Uri.encode("建工") + "&Location=" + Uri.encode(where) + "&money=4500"));
        assertTrue(url, url.contains("&title=" + Uri.encode("招工帖") + "&wx=w7" + memo + "&content=null" + mine + "&type=yongGong&begintime=null&endtime=null&creatId="
                + poster.getUserId() + "&userid=" + me.getUserId()));

        // Temporary work also loads zg_detail.html, with type=linShiYongGong, the post id as
        // hireInfoid and state=0 for an order not yet taken.
        url = openDetail(R.id.ll_temporary_work, TemporaryWorkFragment.class, R.id.linshi_xrecyler, where, "临时帖");
        assertTrue(url, url.startsWith(Constants.JASON_SERVICE_URL_H5 + "zg_detail.html?money=4500&Location=" + Uri.encode(where) + "&publish="));
        assertTrue(url, url.contains("&companyname=" + Uri.encode("建工") + "&qq=77&telno=139&title=" + Uri.encode("临时帖") + "&wx=w7" + memo + "&content=null" + mine
                + "&type=linShiYongGong&begintime=null&endtime=null&hireInfoid=" + tempId + "&userid=" + me.getUserId()
                + "&state=0&creatId=" + poster.getUserId()));
    }

    @Test
    public void detailPageActsOnTheUrlsItIntercepts() {
        LogBean.DataBean poster = loggedIn("13908000013", "用户0013");
        String where = "拦截城" + System.nanoTime();
        // A temporary post; its id is the hireInfoid the viewer's order updates below.
        int id = save("qlwjobtemphireinfo", poster, "title=" + enc("临时活") + "&location=" + enc(where));
        LogBean.DataBean me = loggedIn("13908000014", "用户0014");
        laborerTab();
        // Opens a first detail page and leaves it open; the list itself is reused for later taps.
        openDetail(R.id.ll_temporary_work, TemporaryWorkFragment.class, R.id.linshi_xrecyler, where, "临时活");
        RecyclerView list = page(TemporaryWorkFragment.class).findViewById(R.id.linshi_xrecyler);
        // 接单 on the row means the order is still open.
        assertEquals("接单", text(find(list, "临时活"), R.id.tvjiedan));

        // the page took the order itself, then asks the app to refresh: the temporary list shows it taken
        YonggDetailsActivity detail = detail(list);
        // Marks the order as taken, state 1, for the viewer directly through the API.
        api("qlwjobtemphireinforecord/update?token=" + me.getCookie() + "&userid=" + me.getUserId() + "&hireInfoid=" + id + "&state=1");
        // succeed.html?refresh closes the page and reloads the temporary list.
        assertTrue(intercept(detail, Constants.JASON_SERVICE_URL_H5 + "succeed.html?refresh"));
        assertTrue(detail.isFinishing());
        // The row's button reads 取消接单 once the list has reloaded with state 1. The row may be
        // missing while the list is rebuilt, hence the null check.
        waitFor("list reloaded", () -> find(list, "临时活") != null && "取消接单".equals(text(find(list, "临时活"), R.id.tvjiedan)));

        detail = detail(list);
        // ?append only closes the page.
        assertTrue(intercept(detail, Constants.JASON_SERVICE_URL_H5 + "zg_detail.html?append"));
        assertTrue(detail.isFinishing());

        detail = detail(list);
        // A page URL that the screen does not take over.
        String other = Constants.JASON_SERVICE_URL_H5 + "zg_detail_map.html?Location=" + where;
        assertFalse(intercept(detail, other));
        // Not taken over, so the WebView loads it itself.
        assertEquals(other, shadowOf(system(detail)).getLastLoadedUrl());
        assertFalse(detail.isFinishing());

        // appLoginOut closes the page, removes the saved user and opens Login. CLEAR_TOP is
        // checked by mask, so other flags may also be set.
        assertTrue(intercept(detail, Constants.JASON_SERVICE_URL_H5 + "appLoginOut"));
        assertTrue(detail.isFinishing());
        assertNull(new SPUtils(DataManager.context, "login").getString("user"));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next(detail, Login.class).getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The previous step removed the saved user, so a new login is needed before the next
        // detail page.
        loggedIn("13908000015", "用户0015");
        detail = detail(list);
        shadowOf(system(detail)).getWebViewClient().onLoadResource(system(detail), "phone://outofdate");
        assertTrue(detail.isFinishing());
        assertNull(new SPUtils(DataManager.context, "login").getString("user"));
        next(detail, Login.class);
    }

    /** A page opened from 我的用工 asks for a refresh while the 用工 tab was never shown: nothing to reload, no crash. */
    @Test
    public void refreshBeforeTheLaborerTabWasShownIsHarmless() {
        LogBean.DataBean me = loggedIn("13908000016", "用户0016");
        // Saved by the viewer, so it belongs to their own temporary list.
        int id = save("qlwjobtemphireinfo", me, "title=" + enc("我的临时活"));
        // MainActivity is started but tab 1 is never clicked, so no LaborerFragment exists yet.
        main = start(MainActivity.class);
        // fragment=mylinshi marks the page as opened from the user's own temporary list.
        YonggDetailsActivity detail = start(YonggDetailsActivity.class, new Intent(main, YonggDetailsActivity.class)
                .putExtra("fragment", "mylinshi").putExtra("title", "我的临时活").putExtra("hireInfoid", id).putExtra("userid", me.getUserId()));
        assertTrue(intercept(detail, Constants.JASON_SERVICE_URL_H5 + "succeed.html?refresh"));
        assertTrue(detail.isFinishing());
        // The wait ends when OkHttpUtils' shared client has no call running or queued, so any
        // request the refresh started has been answered.
        OkHttpClient http = OkHttpUtils.getInstance().getOkHttpClient();
        waitFor("replies", () -> http.dispatcher().runningCallsCount() + http.dispatcher().queuedCallsCount() == 0);
        // Runs the callbacks those replies posted to the main thread, where a crash would show.
        shadowOf(Looper.getMainLooper()).idle();
        // Only now is the tab shown, and its temporary list must still load normally.
        click(((ViewGroup) main.findViewById(R.id.main_tabLayout)).getChildAt(1));
        click(laborer().getView().findViewById(R.id.ll_temporary_work));
        RecyclerView list = page(TemporaryWorkFragment.class).findViewById(R.id.linshi_xrecyler);
        waitFor("temporary list", () -> find(list, "我的临时活") != null);
    }

    // ---- helpers ----

    /** Opens the list's tab, searches the place and taps the row; returns the URL the detail page loaded. */
    private String openDetail(int tab, Class<? extends Fragment> type, int listId, String where, String title) {
        // Needs main set and tab 1 already shown, so that a LaborerFragment exists.
        View lists = laborer().getView();
        click(lists.findViewById(tab));
        View page = page(type);
        ((EditText) page.findViewById(R.id.ed_zhiwei)).setText(where);
        // Searches by place; tv_zousuo is the search button.
        click(page.findViewById(R.id.tv_zousuo));
        RecyclerView list = page.findViewById(listId);
        waitFor(title + " listed", () -> find(list, title) != null);
        // The last URL loaded by the system WebView of the detail page that the tap opened.
        return shadowOf(system(detail(list))).getLastLoadedUrl();
    }

    /** Taps the list's first row and starts the detail page it asks for. */
    private YonggDetailsActivity detail(RecyclerView list) {
        // Rows are the children that hold a tv_title view; any other child is skipped.
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).findViewById(R.id.tv_title) != null) {
                click(list.getChildAt(i));
                // The start is recorded on main, the activity that hosts the list fragments.
                return next(main, YonggDetailsActivity.class);
            }
        throw new AssertionError("no row");
    }

    private void laborerTab() {
        // Replaces main, so the helpers stop looking at any earlier screen.
        main = start(MainActivity.class);
        click(((ViewGroup) main.findViewById(R.id.main_tabLayout)).getChildAt(1));
    }

    private LaborerFragment laborer() {
        // Returns the first fragment of that type in main's fragment manager.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof LaborerFragment) return (LaborerFragment) f;
        throw new AssertionError("no LaborerFragment");
    }

    private View page(Class<? extends Fragment> type) {
        // The list pages live in LaborerFragment's child fragment manager; the first of the given
        // type is returned.
        for (Fragment c : laborer().getChildFragmentManager().getFragments())
            if (type.isInstance(c)) return c.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A post stored through the backend's publish endpoint, as the H5 publish page does; returns its id. */
    private static int save(String module, LogBean.DataBean as, String fields) {
        // The token goes in the query string together with the post's fields.
        JsonObject r = api(module + "/save?token=" + as.getCookie() + "&" + fields);
        // Status 1 means saved; the reply is printed on failure.
        assertEquals(r.toString(), 1, r.get("status").getAsInt());
        // The new row's id is read from the first element of data.
        return r.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
    }

    /** The system WebView the X5 WebView runs on under Robolectric. */
    private static android.webkit.WebView system(YonggDetailsActivity a) {
        // details_commom is this screen's WebView id.
        return (android.webkit.WebView) ((WebView) a.findViewById(R.id.details_commom)).getView();
    }

    /** Hands the URL the page navigates to to the screen's WebViewClient; true when the screen took it. */
    private static boolean intercept(YonggDetailsActivity a, String url) {
        return shadowOf(system(a)).getWebViewClient().shouldOverrideUrlLoading(system(a), url);
    }
}
