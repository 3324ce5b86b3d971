/*
 * Robolectric tests of the 用工 tab of MainActivity. They cover switching its three sub-pages, the
 * 发布 popup that opens PublishHtml with a flid per kind, lists reloading on EventBus events, and
 * searching, paging and refreshing the recruit and job-wanted lists. They also cover taking and
 * cancelling temporary-work orders. Each test first logs users in and stores posts through the
 * backend API, then builds a new MainActivity through laborerTab, which sets the mainController
 * and main fields that page() and the started-intent checks read. Posts sit at a location made
 * unique with System.nanoTime, so a search returns only that test's rows, and listJob holds the
 * steps the recruit and job-wanted tests share.
 */
package com.TelbeLio.app.ui.Laborer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.TelbeLio.app.AppTest;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.EventBusben;
import com.TelbeLio.app.bean.LogBean;
import com.TelbeLio.app.ui.HTML.PublishHtml;
import com.TelbeLio.app.ui.HTML.YonggDetailsActivity;
import com.TelbeLio.app.ui.Home.talent.TalentActivity;
import com.TelbeLio.app.ui.MainActivity;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.MyViewPager;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LaborerTest extends AppTest {
    /**
     * GREEN is the text colour expected on the selected tab's label and GRAY on the others; the
     * tab loop compares getCurrentTextColor with these exact ints.
     */
    private static final int GREEN = Color.rgb(37, 168, 37), GRAY = Color.rgb(144, 144, 144);

    /**
     * Set by laborerTab; the reload test drives it through pause, stop and destroy to close the
     * screen while a reload is pending.
     */
    private ActivityController<MainActivity> mainController;
    /**
     * The activity from the latest laborerTab call, so laborerTab must run before page() or any
     * getNextStartedActivity check.
     */
    private MainActivity main;

    @Test
    public void tabsSwitchPagesAndPublishMenuOpensEachKind() {
        loggedIn("13908000001", "用户0001");
        View v = laborerTab().getView();
        assertEquals("用工", text(v, R.id.tv_common_center));
        assertEquals("发布", text(v, R.id.tv_fresh));
        MyViewPager pager = v.findViewById(R.id.view_pager);
        int[][] tabs = {{R.id.ll_job_wanted, R.id.tv_job_wanted, R.id.vw_job_wanted},
                {R.id.ll_recruit, R.id.tv_recruit, R.id.vw_recruit},
                {R.id.ll_temporary_work, R.id.tv_temporary_work, R.id.vw_temporary_work}};
        Class<?>[] pages = {JobWantedFragment.class, RecruitFragment.class, TemporaryWorkFragment.class};
        // Tabs are visited in the order 1, 2, 0, so the first tab is clicked after the pager has
        // left it.
        for (int i : new int[]{1, 2, 0}) {
            click(v.findViewById(tabs[i][0]));
            assertEquals(i, pager.getCurrentItem());
            // instantiateItem on the pager's own adapter returns the fragment held at position i,
            // which shows each tab maps to its page class.
            assertTrue(pages[i].isInstance(pager.getAdapter().instantiateItem(pager, i)));
            // For the selected tab i, only tab i's label is GREEN and only its underline is
            // VISIBLE; the other two are GRAY and GONE.
            for (int j = 0; j < 3; j++) {
                assertEquals(i == j ? GREEN : GRAY, ((TextView) v.findViewById(tabs[j][1])).getCurrentTextColor());
                assertEquals(i == j ? View.VISIBLE : View.GONE, v.findViewById(tabs[j][2]).getVisibility());
            }
        }

        // items[i] pairs with flids[i]: lost_xtwu must open PublishHtml with flid "1", lost_vclk
        // with "0" and lost_linshi with "2".
        int[] items = {R.id.lost_xtwu, R.id.lost_vclk, R.id.lost_linshi};
        String[] flids = {"1", "0", "2"};
        for (int i = 0; i < 3; i++) {
            // The popup is opened again each round because choosing an item dismisses it.
            click(v.findViewById(R.id.tv_fresh));
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(pop.isShowing());
            // While the popup shows, the window alpha is 0.7; dismissing it must set it back to 1.
            assertEquals(0.7f, main.getWindow().getAttributes().alpha, 0);
            click(pop.getContentView().findViewById(items[i]));
            assertFalse(pop.isShowing());
            assertEquals(1f, main.getWindow().getAttributes().alpha, 0);
            // getNextStartedActivity consumes the intent, so each round reads only the activity
            // its own item started.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(PublishHtml.class.getName(), started.getComponent().getClassName());
            assertEquals(flids[i], started.getStringExtra("flid"));
        }
    }

    /**
     * The job-wanted publish page, once its post is stored, closes with an EventBusben that reloads the list.
     * A reload that the server refuses drops each page's rows; one answered after the app closed is ignored.
     */
    @Test
    public void firstEventFromThePublishPageReloadsTheJobWantedList() {
        // One account stores a post in each of the three modules, so every list has a row before
        // the reload checks below.
        LogBean.DataBean me = loggedIn("13908000002", "用户0002");
        save("qlwjobhireinfo", me, "title=" + enc("招工帖"));
        save("qlwjobtemphireinfo", me, "title=" + enc("临时帖"));
        View tab = laborerTab().getView();
        RecyclerView list = tab.findViewById(R.id.job_xrecyler);
        // The first load must finish before the publish page sends its event, or the reload could
        // not be told apart from it.
        waitFor("first load", () -> list.getAdapter() != null);
        PublishHtml publish = start(PublishHtml.class, new Intent(main, PublishHtml.class).putExtra("flid", "1"));
        String title = "求职" + System.nanoTime();
        // The post is stored just as the publish page would store it, before its success URL is
        // simulated.
        save("appJobWorkersService", me, "title=" + enc(title));
        android.webkit.WebView web = (android.webkit.WebView) ((WebView) publish.findViewById(R.id.wb_publish)).getView();
        // Handing the page's WebViewClient the succeed.html URL stands for the H5 page reporting
        // success; it must take over the load (true) and finish the activity.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:" + server.port() + "/MUI/succeed.html?append"));
        assertTrue(publish.isFinishing());
        // A unique title at the top shows the list was loaded again, newest first.
        waitFor(title + " listed", () -> title.equals(firstTitle(list)));

        // JASON_SERVICE_URL is a static shared with later tests, so the finally block puts the
        // saved value back.
        String base = Constants.JASON_SERVICE_URL;
        Constants.JASON_SERVICE_URL = base + "gone/"; // the server answers status 0 (接口不存在)
        try {
            String[] events = {"qiuzhi", "zhaogong", "linshi"};
            int[] lists = {R.id.job_xrecyler, R.id.recruit_xrecyler, R.id.linshi_xrecyler};
            // events[i] pairs with lists[i]: the list must show rows first, then the event with
            // that name must reload it and the refused reply must leave it empty.
            for (int i = 0; i < 3; i++) {
                RecyclerView l = tab.findViewById(lists[i]);
                waitFor("rows of " + events[i], () -> firstTitle(l) != null);
                EventBus.getDefault().post(new EventBusben(events[i]));
                waitFor("rows of " + events[i] + " dropped", () -> firstTitle(l) == null);
            }
            // The event is posted and the activity destroyed inside one block holding the server
            // object's lock, so the screen is gone by the time that reload is answered.
            synchronized (server) {
                EventBus.getDefault().post(new EventBusben("qiuzhi"));
                mainController.pause().stop().destroy();
            }
            ShadowToast.reset(); // a screen that asks after it: its message shows that reply was handled
            // A new screen's toast gives the main looper time to deliver the late reply; the run
            // must get there without the destroyed screen failing.
            start(TalentActivity.class);
            waitFor("a later reply", () -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            Constants.JASON_SERVICE_URL = base;
        }
    }

    @Test
    public void recruitListFiltersPagesRefreshesAndOpensAPost() {
        // For qlwjobhireinfo, listJob's location begins with 城招工, and the check is run on row 帖11.
        Intent open = listJob("13908000003", "qlwjobhireinfo", R.id.ll_recruit, RecruitFragment.class, R.id.recruit_xrecyler,
                row -> {
                    assertEquals("公司11", text(row, R.id.tv_companyname));
                    // Only the first three characters are compared, since the location ends with a
                    // nanoTime suffix.
                    assertEquals("城招工", text(row, R.id.tv_city).substring(0, 3));
                });
        // The details intent carries the list kind and, for recruit, the post's company name.
        assertEquals("recruit", open.getStringExtra("fragment"));
        assertEquals("公司12", open.getStringExtra("companyname"));
    }

    @Test
    public void jobWantedListFiltersPagesRefreshesAndOpensAPost() {
        // On the job-wanted list, tv_companyname shows the content and tv_city1 the phone: post 11
        // has telno 1390800000 + 11 = 1390800011.
        Intent open = listJob("13908000004", "appJobWorkersService", R.id.ll_job_wanted, JobWantedFragment.class, R.id.job_xrecyler,
                row -> {
                    assertEquals("内容11", text(row, R.id.tv_companyname));
                    assertEquals("1390800011", text(row, R.id.tv_city1));
                });
        assertEquals("jobWanted", open.getStringExtra("fragment"));
        assertEquals("内容12", open.getStringExtra("content"));
    }

    @Test
    public void temporaryWorkOrdersAreTakenAndCancelled() throws Exception {
        // Two accounts: 搬家 belongs to poster and is the order me takes; 自己的单 belongs to me.
        LogBean.DataBean poster = loggedIn("13908000005", "用户0005");
        String where = "临时城" + System.nanoTime();
        save("qlwjobtemphireinfo", poster, "title=" + enc("搬家") + "&location=" + enc(where) + "&content=" + enc("两小时"));
        // me logs in last, and the own-order toast below relies on the screen being viewed as me.
        LogBean.DataBean me = loggedIn("13908000006", "用户0006");
        save("qlwjobtemphireinfo", me, "title=" + enc("自己的单") + "&location=" + enc(where));
        View v = laborerTab().getView();
        click(v.findViewById(R.id.ll_temporary_work));
        View page = page(TemporaryWorkFragment.class);
        RecyclerView list = page.findViewById(R.id.linshi_xrecyler);
        freshPicasso();
        search(page, where);
        // Both posts share the location where, so one search must list both.
        waitFor("both posts", () -> find(list, "搬家") != null && find(list, "自己的单") != null);
        // On this page tv_companyname shows the post's content and tv_city its location.
        assertEquals("两小时", text(find(list, "搬家"), R.id.tv_companyname));
        assertEquals(where, text(find(list, "搬家"), R.id.tv_city));

        // Round 0 takes the order: the button reads 接单, then 取消接单, with toast 接单成功 and state 1.
        // Round 1 cancels: the button goes back to 接单, with toast 取消接单 and state 2.
        String[] expect = {"取消接单", "接单"}, toast = {"接单成功", "取消接单"};
        int[] state = {1, 2};
        for (int i = 0; i < 2; i++) {
            assertEquals(expect[1 - i], text(find(list, "搬家"), R.id.tvjiedan));
            click(find(list, "搬家").findViewById(R.id.tvjiedan));
            // k is an effectively final copy of i for the lambda.
            int k = i;
            // The row is looked up again inside the wait, as the reply can rebind or replace the
            // row views.
            waitFor("button " + expect[i], () -> find(list, "搬家") != null && expect[k].equals(text(find(list, "搬家"), R.id.tvjiedan)));
            assertEquals(toast[i], ShadowToast.getTextOfLatestToast());
            assertEquals(state[i], stateOf(where, "搬家", me));
        }

        // Cleared so the toast read next can only come from this click.
        ShadowToast.reset();
        click(find(list, "自己的单").findViewById(R.id.tvjiedan));
        // Read with no wait: the refusal toast must already be set when click returns, and the
        // post's state stays 3.
        assertEquals(" 不能自己接自己单", ShadowToast.getTextOfLatestToast());
        assertEquals(3, stateOf(where, "自己的单", me));
    }

    // ---- the list job shared by job wanted and recruit ----

    interface RowCheck {
        /**
         * Given the newest row of page 1, asserts the fields that differ between the recruit and
         * job-wanted lists.
         */
        void check(View row);
    }

    /**
     * Stores 11 posts at one place, opens the page, searches that place (page 1: the 10 newest), loads
     * page 2 by dragging to the end, stores one more and pulls to refresh (page 1 again), then taps
     * the newest row and returns the intent it started.
     */
    private Intent listJob(String phone, String module, int tab, Class<? extends Fragment> type, int listId, RowCheck check) {
        LogBean.DataBean me = loggedIn(phone, "用户" + phone.substring(7));
        // 招工 is used for modules starting with q and 求职 otherwise; the nanoTime suffix keeps the
        // search result to this run's posts.
        String where = "城" + (module.startsWith("q") ? "招工" : "求职") + System.nanoTime();
        // Post i gets money 1000+i, companyname 公司i, content 内容i and telno 1390800000+i, so post
        // 11 shows money 1011.
        for (int i = 1; i <= 11; i++)
            save(module, me, "title=" + enc("帖" + i) + "&location=" + enc(where) + "&money=" + (1000 + i)
                    + "&companyname=" + enc("公司" + i) + "&content=" + enc("内容" + i) + "&telno=" + (1390800000 + i));
        View v = laborerTab().getView();
        click(v.findViewById(tab));
        View page = page(type);
        RecyclerView list = page.findViewById(listId);

        search(page, where);
        waitFor("page 1", () -> "帖11".equals(firstTitle(list)));
        View row = find(list, "帖11");
        assertEquals("1011", text(row, R.id.tv_money));
        // The publish time text must be exactly 10 characters long.
        assertEquals(10, text(row, R.id.tv_publishtime).length());
        check.check(row);
        assertEquals(12, list.getAdapter().getItemCount()); // refresh header, 10 rows, load-more footer

        // Pushing the content up by 3000 px triggers loading more; page 2 holds only 帖1, so the
        // count goes from 12 to 13.
        drag(list, -3000);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 13);
        // After a second search, loading more must fetch page 2 again, not page 3.
        search(page, where); // a new search pages on from its own first page
        waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 12);
        drag(list, -3000);
        waitFor("its page 2", () -> list.getAdapter().getItemCount() == 13);
        // Position 12 is the footer, so scrolling there attaches the last row, 帖1; find and
        // firstTitle only see attached rows.
        list.scrollToPosition(12);
        waitFor("oldest row", () -> find(list, "帖1") != null);

        // 帖12 is stored without money or telno.
        save(module, me, "title=" + enc("帖12") + "&location=" + enc(where) + "&companyname=" + enc("公司12")
                + "&content=" + enc("内容12"));
        list.scrollToPosition(0);
        // Idling lets the scroll to the top finish, so the pull starts from the first row.
        shadowOf(Looper.getMainLooper()).idle();
        // A positive drag from the top edge is the pull-to-refresh gesture; page 1 comes back with
        // 帖12 first and 帖1 pushed off, still 12 items.
        drag(list, 400);
        waitFor("refreshed page 1", () -> "帖12".equals(firstTitle(list)));
        assertEquals(12, list.getAdapter().getItemCount());

        click(find(list, "帖12"));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(YonggDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("帖12", open.getStringExtra("title"));
        assertEquals(where, open.getStringExtra("Location"));
        // creatId must be the poster's user id; the default 0 would fail this check.
        assertEquals(me.getUserId(), open.getIntExtra("creatId", 0));
        return open;
    }

    // ---- helpers ----

    /** Starts the app's main screen and opens the 用工 tab. */
    private LaborerFragment laborerTab() {
        // Each call builds a new MainActivity and replaces both fields, so views taken from an
        // earlier call belong to an older activity.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        // Child 1 of the tab layout is the 用工 tab.
        click(((ViewGroup) main.findViewById(R.id.main_tabLayout)).getChildAt(1));
        // Idling runs the pending fragment transaction, so LaborerFragment is in the manager
        // before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof LaborerFragment) return (LaborerFragment) f;
        throw new AssertionError("no LaborerFragment");
    }

    /**
     * The sub-pages are child fragments of LaborerFragment, so only its child manager is searched;
     * this throws if the page has not been created yet.
     */
    private View page(Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof LaborerFragment)
                for (Fragment c : f.getChildFragmentManager().getFragments())
                    if (type.isInstance(c)) return c.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Types the location into the search field and taps the search button.
     */
    private static void search(View page, String where) {
        ((EditText) page.findViewById(R.id.ed_zhiwei)).setText(where);
        click(page.findViewById(R.id.tv_zousuo));
    }

    /** A post stored through the backend's publish endpoint, as the H5 publish page does. */
    private static void save(String module, LogBean.DataBean as, String fields) {
        JsonObject r = api(module + "/save?token=" + as.getCookie() + "&" + fields);
        // status 1 means the post was stored; the whole reply is the failure message.
        assertEquals(r.toString(), 1, r.get("status").getAsInt());
    }

    /** The viewer's order state of a temporary post, as the server lists it. */
    private static int stateOf(String where, String title, LogBean.DataBean viewer) {
        // Lists only page 1 of the viewer's view of posts at that location; the first row with the
        // title gives the state.
        JsonObject r = api("qlwjobtemphireinfo/listmy?page=1&location=" + enc(where) + "&userid=" + viewer.getUserId());
        for (com.google.gson.JsonElement e : r.getAsJsonArray("data"))
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) return e.getAsJsonObject().get("state").getAsInt();
        throw new AssertionError("no " + title);
    }

    /**
     * Rows without tv_title, such as the refresh header, are skipped. The result is null when no
     * row is attached, which the reload test reads as the rows being dropped.
     */
    private static String firstTitle(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null) return t.getText().toString();
        }
        return null;
    }

    /** A slow finger drag over the list (dy < 0 pushes the content up), then release. */
    private static void drag(View list, int dy) {
        // The finger starts 5 px inside the edge it moves away from: the top when pulling down,
        // the bottom when pushing up.
        float x = list.getWidth() / 2f, y = dy > 0 ? 5 : list.getHeight() - 5;
        long t = 0;
        list.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of dy/10 each, 100000 ms apart in event time; for dy = -3000 that is 300 px a
        // step.
        for (int i = 1; i <= 10; i++)
            list.dispatchTouchEvent(MotionEvent.obtain(0, t += 100000, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        // Lifting at the full offset ends the gesture, which starts the refresh or the load of
        // more rows.
        list.dispatchTouchEvent(MotionEvent.obtain(0, t + 100000, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
