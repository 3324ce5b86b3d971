/*
 * One test of the posts screen opened from the tab's rl_fabu row, whose three fragments list
 * job-wanted, hire and temporary posts. save seeds posts through the server API and returns their
 * ids. page finds each fragment's RecyclerView, and row waits for a title and returns its row. The
 * test opens one job-wanted post's details, deletes one post from each list and then the last
 * job-wanted one. It then uses succeeded to check that the server reports zero posts of each kind
 * for the user.
 */
package com.TelbeLio.app.ui.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.TelbeLio.app.AppTest;
import com.TelbeLio.app.R;
import com.TelbeLio.app.ui.HTML.YonggDetailsActivity;
import com.TelbeLio.app.ui.MainActivity;
import com.TelbeLio.app.ui.Mine.Laborer.MYLinshiFragment;
import com.TelbeLio.app.ui.Mine.Laborer.MyJobWantedActivity;
import com.TelbeLio.app.ui.Mine.Laborer.MyJobWantedFragment;
import com.TelbeLio.app.ui.Mine.Laborer.MyRecruitFragment;
import com.TelbeLio.app.utils.DataManager;
import com.google.gson.JsonObject;

import org.junit.Test;

public class MyPostsTest extends AppTest {
    @Test
    public void myPostsOfEachKindAreListedDeletedAndOpened() throws Exception {
        loggedIn("13910000101", "user13910000101");
        int wanted = save("appJobWorkersService", "求职-101");
        save("appJobWorkersService", "求职-100"); // stays when 求职-101 goes, so its row is bound again
        save("qlwjobhireinfo", "招工-101");
        save("qlwjobtemphireinfo", "临时-101");

        MyJobWantedActivity posts = fromMineTab();
        RecyclerView wantedList = page(posts, MyJobWantedFragment.class, R.id.job_xrecyler),
                hireList = page(posts, MyRecruitFragment.class, R.id.recruit_xrecyler),
                tempList = page(posts, MYLinshiFragment.class, R.id.linshi_xrecyler);
        // Rows are captured before any deletion, because deleting changes which views hold which
        // titles.
        View wantedRow = row(wantedList, "求职-101"), hireRow = row(hireList, "招工-101"), tempRow = row(tempList, "临时-101");

        wantedRow.findViewById(R.id.rl_title).performClick();
        YonggDetailsActivity details = next(posts, YonggDetailsActivity.class);
        String url = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) details.findViewById(R.id.details_commom)).getView()).getLastLoadedUrl();
        // Only the detail page name and the id parameter are checked. The id must be followed by
        // an ampersand, so it cannot be the last parameter.
        assertTrue(url, url.contains("qz_detail.html?") && url.contains("&id=" + wanted + "&"));

        freshPicasso(); // the row bound again is the first to load a picture
        // All three deletes are clicked before waiting, so they may complete in any order.
        for (View r : new View[]{wantedRow, hireRow, tempRow}) r.findViewById(R.id.btndel).performClick();
        waitFor("the three rows gone", () -> find(wantedList, "求职-101") == null && find(hireList, "招工-101") == null
                && find(tempList, "临时-101") == null);
        // The remaining job-wanted row is looked up again, because its view may have been rebound
        // after the deletion.
        row(wantedList, "求职-100").findViewById(R.id.btndel).performClick();
        waitFor("the last row gone", () -> find(wantedList, "求职-100") == null);
        // Each kind's query or list endpoint must report a total of 0 for the user, and a failure
        // message names the module.
        for (String module : new String[]{"appJobWorkersService/query", "qlwjobhireinfo/query", "qlwjobtemphireinfo/list"})
            assertEquals(module, 0, succeeded(module + "?userid=" + DataManager.userEntity.getUserId()).get("total").getAsInt());
    }

    /**
     * Selects tab index 3, clicks the posts row and returns the activity that click started.
     */
    private MyJobWantedActivity fromMineTab() {
        MainActivity main = start(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.main_tabLayout)).getChildAt(3).performClick();
        main.findViewById(R.id.rl_fabu).performClick();
        return next(main, MyJobWantedActivity.class);
    }

    /** The list of the page held by this fragment type. */
    private static RecyclerView page(MyJobWantedActivity a, Class<? extends Fragment> type, int list) {
        // Returns the first fragment of this type. Its view is used directly, so it must already
        // be created.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView().findViewById(list);
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Waits for the title to be listed, then looks it up again to return the row.
     */
    private static View row(RecyclerView list, String title) {
        waitFor(title + " listed", () -> find(list, title) != null);
        return find(list, title);
    }

    /**
     * Saves a post with fixed money, phone and location, passing the title and location through
     * enc. The id is read from the first element of data, so the reply must put the saved record
     * there.
     */
    private int save(String module, String title) throws Exception {
        JsonObject r = succeeded(module + "/save?userid=" + DataManager.userEntity.getUserId() + "&title=" + enc(title)
                + "&money=3000&telno=13910000199&location=" + enc("青岛"));
        return r.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
    }

    /** The reply of this API call, which must succeed. */
    private static JsonObject succeeded(String call) {
        // A status of 1 counts as success; any other value fails with the call and the server's
        // msg.
        JsonObject r = api(call);
        assertEquals(call + ": " + r.get("msg"), 1, r.get("status").getAsInt());
        return r;
    }
}
