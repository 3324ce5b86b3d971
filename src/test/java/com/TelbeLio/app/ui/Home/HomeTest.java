/*
 * Drives the home tab of the main screen against the test backend. The tests publish info items
 * through the server's HTTP API, start MainActivity logged in, then tap the banner pager, each of
 * the eight grid cells, the "more" link and the newest list, and check the activity each tap
 * starts. A second test points the static API base URL at an unreachable local address and checks
 * that the banner falls back to a single picture. Both tests rely on static state in DataManager
 * (the logged-in user, typeId, typename) and Constants, so the second test restores the URL in a
 * finally block.
 */
package com.TelbeLio.app.ui.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeLio.app.AppTest;
import com.TelbeLio.app.R;
import com.TelbeLio.app.ui.HTML.CommonHTML;
import com.TelbeLio.app.ui.HTML.HomeDetailsHTML;
import com.TelbeLio.app.ui.HTML.lunBoHTML;
import com.TelbeLio.app.ui.Home.friend.FriendActivity;
import com.TelbeLio.app.ui.Home.talent.TalentActivity;
import com.TelbeLio.app.ui.MainActivity;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.TelbeLio.app.utils.LoopPicture;
import com.google.gson.JsonElement;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A tall screen, so the banner, the grid and the first rows of the newest list are all laid out. */
@Config(qualifiers = "h1200dp")
public class HomeTest extends AppTest {

    @Test
    public void homeShowsBannerGridAndNewestAndOpensThem() throws Exception {
        // The login has to happen before addInfo, because addInfo takes the creator id from
        // DataManager.userEntity.
        user("13906000011", "首页用户");
        Intent toMain = logInOnScreen("13906000011", null);
        // Saved now so the URL that the "more" page loads can later be checked for this session
        // token.
        String token = DataManager.userEntity.getCookie();
        // Items in node 190 fill the banner, and items in node 114 fill the newest list and the
        // "more" page.
        int banner = addInfo(190, "横幅13906");
        int newest = addInfo(114, "资讯13906一");
        MainActivity main = start(MainActivity.class, toMain);

        ViewPager pager = (ViewPager) ((LoopPicture) main.findViewById(R.id.loopPicture)).getChildAt(0);
        // The pager fills asynchronously. Waiting until its adapter count equals the number of
        // items the server returns for node 190 means the banner holds the whole current set.
        waitFor("banner", () -> pager.getChildCount() > 0 && pager.getAdapter().getCount() == api("info/getInfo?fNodeId=190").getAsJsonArray("data").size());
        // The assertions expect the first page to be the item just added, opened in lunBoHTML with
        // its creator and info ids.
        pager.getChildAt(0).performClick();
        lunBoHTML bannerPage = next(main, lunBoHTML.class);
        assertEquals(DataManager.userEntity.getUserId(), bannerPage.getIntent().getIntExtra("createrId", 0));
        assertEquals(banner, bannerPage.getIntent().getIntExtra("fInfoId", 0));

        GridView grid = main.findViewById(R.id.gridview);
        // Parallel arrays indexed by grid position: each cell's label, what a tap opens (an
        // activity class or a node id), and the typename expected with a node id, which is null
        // where an activity opens directly.
        String[] labels = {"朋友圈子", "综合展厅", "水漆学院", "行业资讯", "企业展示", "人才宝库", "环保水漆", "环保家具"};
        Object[] opens = {FriendActivity.class, 121, 180, 114, 124, TalentActivity.class, 127, 150};
        String[] typenames = {null, "图集", "图集", "文章", "文章", null, "文章", "文章"};
        for (int p = 0; p < labels.length; p++) {
            View cell = grid.getChildAt(p);
            assertEquals(labels[p], ((TextView) cell.findViewById(R.id.tv_text)).getText().toString());
            grid.performItemClick(cell, p, p);
            Intent started = shadowOf(main).getNextStartedActivity();
            // Class entries only check the started component. Node entries check that CommonHTML
            // was started and that the tap set DataManager.typeId and typename.
            if (opens[p] instanceof Class) {
                assertEquals(((Class<?>) opens[p]).getName(), started.getComponent().getClassName());
            } else {
                assertEquals(CommonHTML.class.getName(), started.getComponent().getClassName());
                assertEquals(opens[p], DataManager.typeId);
                assertEquals(typenames[p], DataManager.typename);
            }
        }
        // Cleared so that node 114 in the loaded URL has to come from the "more" link and not from
        // the last grid cell, which leaves 150.
        DataManager.typeId = 0;
        main.findViewById(R.id.tv_gd).performClick();
        CommonHTML more = next(main, CommonHTML.class);
        assertEquals("文章", DataManager.typename);
        // The X5 WebView wraps a platform WebView, and that view's shadow records the last URL
        // loaded.
        String loaded = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) more.findViewById(R.id.wb_commom)).getView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("/MUI/sy_sbyp.html?fNodeId=114&token=" + token));

        XRecyclerView list = main.findViewById(R.id.listview);
        row(list, "资讯13906一").performClick();
        HomeDetailsHTML details = next(main, HomeDetailsHTML.class);
        assertEquals(newest, details.getIntent().getIntExtra("fInfoId", 0));

        // One new item has a picture and a summary. The other, saved through saveInfoByPhone, has
        // neither. The pull refreshes the list so both rows appear.
        addInfo(127, "资讯13906二");
        post("info/saveInfoByPhone", "fNodeId=127&fTitle=" + enc("手机资讯13906") + "&fCreatorId=" + DataManager.userEntity.getUserId());
        pull(list);
        // addInfo always sends fMetaDescription "简介", and the row shows it in its bt view.
        assertEquals("简介", ((TextView) row(list, "资讯13906二").findViewById(R.id.bt)).getText().toString());
        ImageView fallback = row(list, "手机资讯13906").findViewById(R.id.imge_palette); // no picture: the server's /1.jpg
        // The picture loads asynchronously. Each poll advances the main looper by 200 ms so that
        // posted callbacks run before the drawable is checked.
        waitFor("fallback picture", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return fallback.getDrawable() != null;
        });
    }

    @Test
    public void bannerShowsTheFallbackPictureWhenTheServerCannotBeReached() throws Exception {
        user("13906000012", "离线用户");
        Intent toMain = logInOnScreen("13906000012", null);
        // Saved and restored in finally, because the field is static and every later test in the
        // process reads it.
        String api = Constants.JASON_SERVICE_URL;
        Constants.JASON_SERVICE_URL = "http://127.0.0.1:1/QlwManager/appapi/";
        try {
            MainActivity main = start(MainActivity.class, toMain);
            ViewPager pager = (ViewPager) ((LoopPicture) main.findViewById(R.id.loopPicture)).getChildAt(0);
            waitFor("fallback picture", () -> pager.getChildCount() == 1 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);
            // Only one page exists, so the banner shows nothing except the fallback.
            assertEquals(1, pager.getAdapter().getCount());
            Bitmap shown = ((BitmapDrawable) ((ImageView) pager.getChildAt(0)).getDrawable()).getBitmap();
            // Checking both dimensions ties the drawable to that particular bitmap rather than to
            // any loaded image.
            assertEquals(300, shown.getWidth());
            assertEquals(150, shown.getHeight());
        } finally {
            Constants.JASON_SERVICE_URL = api;
        }
    }

    /** An info item with a picture in the node, published by the logged-in user; its id. */
    private static int addInfo(int node, String title) throws IOException {
        // Any PNG serves as the upload. The path is relative to the module directory that the
        // tests run from.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/home_hy.png"));
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "a.png", RequestBody.create(MediaType.parse("image/png"), png)).build();
        // Title and summary go through enc because they are non-ASCII query values.
        String url = "http://127.0.0.1:" + server.port() + "/QlwManager/appapi/info/saveInfo?fTitle=" + enc(title)
                + "&fCreatorId=" + DataManager.userEntity.getUserId() + "&fNodeId=" + node + "&fMetaDescription=" + enc("简介");
        // The response is closed unread. Success is judged by searching the node's listing
        // afterwards.
        new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute().close();
        // The id is found by title in the node's listing. For example, addInfo(114, "资讯13906一")
        // returns the fInfoId of the entry whose fTitle matches. With no match it throws
        // AssertionError.
        for (JsonElement e : api("info/getInfo?fNodeId=" + node).getAsJsonArray("data")) {
            if (title.equals(e.getAsJsonObject().get("fTitle").getAsString())) return e.getAsJsonObject().get("fInfoId").getAsInt();
        }
        throw new AssertionError("not published: " + title);
    }
}
