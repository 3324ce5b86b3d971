/*
 * Checks the H5 host screens: the URL each one loads, built from extras or static DataManager
 * state plus the logged-in user's token, and how their WebViewClients answer the URLs a page
 * navigates to. Tests log in through the Login screen, start a screen and read the last URL its
 * inner system WebView loaded. They then hand crafted URLs to shouldOverrideUrlLoading through
 * tap. Recognised URLs start another screen, share, finish or log out; the rest return false and
 * become the WebView's own next load.
 */
package com.TelbeLio.app.ui.HTML;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeLio.app.AppTest;
import com.TelbeLio.app.R;
import com.TelbeLio.app.ui.Home.QuanbuActivity;
import com.TelbeLio.app.ui.Login.Login;
import com.TelbeLio.app.utils.DataManager;
import com.blankj.utilcode.utils.SPUtils;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WebScreensTest extends AppTest {
    /**
     * Any page address will do; each crafted link adds its action after ? or after the page's own
     * query.
     */
    private static final String PAGE = "http://127.0.0.1/MUI/sy_sbyp.html";
    /** An ordinary link whose address holds the word share. */
    private static final String LIST = "http://127.0.0.1/MUI/share_list.html?page=2";

    @Test
    public void sectionPageLoadsWithTheTokenAndActsOnItsLinks() throws Exception {
        // login returns the user part appended to page URLs: &token=...&useId=...&useName=....
        String me = login("13906000021");
        // typeIds[i] selects pages[i]: 180, 150 and 121 each load their own section page, and
        // every URL also carries fNodeId=typeId.
        int[] typeIds = {180, 150, 121};
        String[] pages = {"sy_jiShuXueYuan.html", "sy_tuiGuang.html", "sy_sbyp.html"};
        CommonHTML page = null;
        for (int i = 0; i < typeIds.length; i++) {
            DataManager.typeId = typeIds[i];
            page = start(CommonHTML.class);
            // Only the end is checked, so the host part of the URL is not pinned.
            assertTrue(loaded(page).endsWith("/MUI/" + pages[i] + "?fNodeId=" + typeIds[i] + me));
        }
        // addNewTuJi=121 starts the album editor with "121" as its id extra, passed as a string.
        assertTrue(tap(page, PAGE + "?addNewTuJi=121"));
        Intent album = shadowOf(page).getNextStartedActivity();
        assertEquals(PutPictureActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("121", album.getStringExtra("id"));
        // In the hash form addNewArticle!114, the number after ! becomes the article editor's id.
        assertTrue(tap(page, PAGE + "?addNewArticle!114"));
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(PutWenzhangActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("114", article.getStringExtra("id"));
        // A real stored picture is needed so the large-picture screen has something to load.
        String picture = upload();
        // largeImage! followed by the address opens the picture viewer and passes the address on
        // unchanged as uri.
        assertTrue(tap(page, PAGE + "?largeImage!" + picture));
        tupianxqActivity large = next(page, tupianxqActivity.class);
        assertEquals(picture, large.getIntent().getStringExtra("uri"));
        // Picasso hands finished pictures on in 200 ms batches, so the clock has to run.
        waitFor("large picture", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ((ImageView) large.findViewById(R.id.im_tupian)).getDrawable() != null;
        });
        // share!<id>!<title> starts a share. The test encodes the title twice with URLEncoder
        // before appending it.
        assertTrue(tap(page, PAGE + "?share!12!" + URLEncoder.encode(URLEncoder.encode("好漆", "UTF-8"), "UTF-8")));
        // Runs the queued main-thread work so the share callback's toast is shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WEIXIN_CIRCLE 分享成功啦", ShadowToast.getTextOfLatestToast());
        // The word share alone does not trigger a share. The false result leaves the link to the
        // WebView, which makes it the last loaded URL.
        assertFalse(tap(page, LIST));
        assertEquals(LIST, loaded(page));
        // append only finishes the screen.
        assertTrue(tap(page, PAGE + "?append"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void detailPagesLoadTheItemWithTheToken() throws Exception {
        String me = login("13906000022");
        String token = DataManager.userEntity.getCookie(), name = DataManager.userEntity.getUserName();
        int id = DataManager.userEntity.getUserId();
        // Extras as a list row passes them: position becomes zixunId and fCreatorId becomes
        // createrId in the page URL.
        Intent row = new Intent().putExtra("position", 2).putExtra("fCreatorId", 7).putExtra("fInfoId", 31);
        HomeDetailsHTML details = start(HomeDetailsHTML.class, row);
        // Position 2 gives zixunId=2 and creator 7 gives createrId=7, followed by fInfoId 31,
        // type=zixun and the viewer's own useId.
        assertTrue(loaded(details).endsWith("/MUI/sy_dongtaizixun.html?zixunId=2&token=" + token + "&useName=" + name
                + "&createrId=7&fInfoId=31&type=zixun&useId=" + id));
        // With !x=114 the id still comes out as "114".
        assertTrue(tap(details, PAGE + "?addNewArticle!x=114"));
        Intent article = shadowOf(details).getNextStartedActivity();
        assertEquals(PutWenzhangActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("114", article.getStringExtra("id"));
        assertFalse(tap(details, LIST));

        // The banner screen reads createrId directly, where the details screen reads fCreatorId.
        Intent banner = new Intent().putExtra("position", 0).putExtra("createrId", 7).putExtra("fInfoId", 32);
        lunBoHTML lunBo = start(lunBoHTML.class, banner);
        // Same page as the details screen, but the URL ends after fInfoId, without type or useId.
        assertTrue(loaded(lunBo).endsWith("/MUI/sy_dongtaizixun.html?zixunId=0&token=" + token + "&useName=" + name + "&createrId=7&fInfoId=32"));
        assertTrue(tap(lunBo, PAGE + "?share!32!" + URLEncoder.encode(URLEncoder.encode("横幅", "UTF-8"), "UTF-8")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WEIXIN_CIRCLE 分享成功啦", ShadowToast.getTextOfLatestToast());
        assertFalse(tap(lunBo, LIST));

        // Here useId 7 is the item's author and goes into the URL as useId, while the viewer's own
        // id goes into myUserId.
        Intent favourite = new Intent().putExtra("fNodeId", 114).putExtra("fInfoId", 33).putExtra("useId", 7);
        String mine = "&useName=" + name + "&fInfoId=33&myUserId=" + id + "&type=shouCang";
        // An FVideo extra selects the video detail page.
        ShouCHTML video = start(ShouCHTML.class, new Intent(favourite).putExtra("FVideo", "v.mp4"));
        assertTrue(loaded(video).endsWith("/MUI/sy_sbDetailVideo.html?fNodeId=114&token=" + token + "&useId=7" + mine));
        assertFalse(tap(video, LIST));
        // An fvalue extra selects the article detail page instead.
        assertTrue(loaded(start(ShouCHTML.class, new Intent(favourite).putExtra("fvalue", "<p>文</p>")))
                .endsWith("/MUI/sy_sbDetailArticle.html?fNodeId=114&token=" + token + "&useId=7" + mine));
        // Earlier calls put FVideo and fvalue only on copies, so favourite has neither. With the
        // image fields the image page is used; author 7 goes to fAuthorId and useId becomes the
        // viewer's id.
        favourite.putExtra("fAuthor", "老张").putExtra("fPublishDate", "2024-05-01").putExtra("fSmallImage", "/a.png")
                .putExtra("fMetaDescription", "图").putExtra("fComments", 3).putExtra("fDiggs", 4);
        assertTrue(loaded(start(ShouCHTML.class, favourite)).endsWith("/MUI/sb_imageDetail.html?fAuthor=老张&fAuthorId=7&fInfoId=33"
                + "&fPublishDate=2024-05-01&fSmallImage=/a.png&fMetaDescription=图&fNodeId=114&fComments=3&fDiggs=4&token=" + token
                + "&useId=" + id + "&useName=" + name + "&type=shouCang"));

        DataManager.typeId = 114;
        // The agreement page takes the current typeId and the same user part as the section pages.
        assertTrue(loaded(start(FuWuHTML.class)).endsWith("/MUI/xieyi.html?fNodeId=114" + me));
    }

    @Test
    public void loggedOutOrExpiredUserIsSentToLogin() throws Exception {
        login("13906000023");
        // Five screens started without extras; the first three are sent out through appLoginOut,
        // the last two through an expiry resource load.
        Activity[] screens = {start(CommonHTML.class), start(ShouCHTML.class), start(FuWuHTML.class),
                start(HomeDetailsHTML.class), start(lunBoHTML.class)};
        for (int i = 0; i < screens.length; i++) {
            SPUtils prefs = new SPUtils(DataManager.context, "login");
            // A non-empty saved user in every round, so its removal can be observed.
            prefs.putString("user", "{}");
            if (i < 3) {
                assertTrue(tap(screens[i], PAGE + "?appLoginOut"));
            } else {
                client(screens[i]).onLoadResource(inner(screens[i]), "phone://outofdate");
            }
            Intent login = shadowOf(screens[i]).getNextStartedActivity();
            assertEquals(Login.class.getName(), login.getComponent().getClassName());
            // The flags must equal CLEAR_TOP exactly, with no other flag set.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getFlags());
            assertTrue(screens[i].isFinishing());
            assertNull(prefs.getString("user"));
        }
    }

    @Test
    public void blankAndAllSectionsScreensStartOnTheirOwn() {
        // Screens started with no login and no extras.
        kongbaiActivity blank = start(kongbaiActivity.class);
        assertEquals("提示", ((TextView) blank.findViewById(R.id.tv_common_center)).getText().toString());
        blank.findViewById(R.id.iv_goback).performClick();
        assertTrue(blank.isFinishing());
        assertFalse(start(QuanbuActivity.class).isFinishing());
    }

    private static android.webkit.WebView inner(Activity screen) {
        // HomeDetailsHTML and lunBoHTML keep their WebView under home_details_commom; the other
        // screens use wb_commom.
        int id = screen instanceof HomeDetailsHTML || screen instanceof lunBoHTML ? R.id.home_details_commom : R.id.wb_commom;
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) screen.findViewById(id)).getView();
    }

    private static android.webkit.WebViewClient client(Activity screen) {
        return shadowOf(inner(screen)).getWebViewClient();
    }

    private static String loaded(Activity screen) {
        return shadowOf(inner(screen)).getLastLoadedUrl();
    }

    /** The page navigating to url, as a tapped link does; true when the screen took it over. */
    private static boolean tap(Activity screen, String url) {
        return client(screen).shouldOverrideUrlLoading(inner(screen), url);
    }

    /** A picture stored on the server (the article editor's upload); its address. */
    private static String upload() throws IOException {
        // The path is relative, so the test must run with the project folder as its working
        // directory.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/home_hy.png"));
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "a.png", RequestBody.create(MediaType.parse("image/png"), png)).build();
        // Posts to the local backend's image endpoint without a token, using the port of the
        // server the base class runs.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().post(body)
                .url("http://127.0.0.1:" + server.port() + "/QlwManager/appapi/info/saveInfoImages").build()).execute()) {
            // The reply's data field is the stored picture's address.
            return JsonParser.parseString(r.body().string()).getAsJsonObject().get("data").getAsString();
        }
    }

    /** Registers the phone with a nickname through the server's API and logs in on the Login screen; the user part of the page query. */
    private static String login(String phone) {
        // Registers with the nickname 网页. After the on-screen login, DataManager.userEntity holds
        // this user.
        user(phone, "网页");
        logInOnScreen(phone, null);
        // Token, useId, useName: the order in which the section pages append them.
        return "&token=" + DataManager.userEntity.getCookie() + "&useId=" + DataManager.userEntity.getUserId()
                + "&useName=" + DataManager.userEntity.getUserName();
    }
}
