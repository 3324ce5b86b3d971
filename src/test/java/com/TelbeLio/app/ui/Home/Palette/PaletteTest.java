/*
 * Tests the section list screen and a section's item grid against a private BackendServer seeded
 * with one user, two sections and one info item. The @BeforeClass method picks a free port, starts
 * the server there and sets the "app.server" property to it. The @AfterClass method stops it and
 * points the property back at the shared server. In the middle of the run the test stops and
 * restarts this backend to produce a failed pull-to-refresh and a recovery.
 */
package com.TelbeLio.app.ui.Home.Palette;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.TelbeLio.app.AppTest;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.PaletteDetailsBean;
import com.TelbeLio.app.ui.HTML.tujiActivity;
import com.TelbeLio.app.utils.DataManager;
import com.TelbeLio.server.BackendServer;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Sections (nodes) are made by the backend's operators, not through the app, so this class runs its
 * own backend replacement started with a section tree, and points the app at it for its tests.
 */
public class PaletteTest extends AppTest {
    /**
     * Static so that the test can stop it and start it again on the same port.
     */
    private static BackendServer cms;
    private static int port;

    @BeforeClass
    public static void startCms() throws IOException {
        // Binding port 0 lets the system pick a free port. The socket is closed at once so the
        // backend can bind that number.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String host = "http://127.0.0.1:" + port;
        // Section 1211 sits under parent 121, the node that the test opens. Info 5 belongs to
        // 1211, so the items page shows exactly one cell. Image URLs carry the host so they
        // resolve to this server.
        cms = new BackendServer("{\"users\":[{\"fUserId\":1,\"fUsername\":\"13906000031\",\"password\":\"123456\",\"fNickName\":\"色卡\"}],"
                + "\"nodes\":[{\"fNodeId\":1211,\"fParentId\":121,\"fName\":\"木器漆色卡\",\"fMetaDescription\":\"二十种木色\","
                + "\"fSmallImage\":\"" + host + "/upload/node1211.png\",\"fCreationDate\":\"2024-05-01 10:00:00\"},"
                + "{\"fNodeId\":1241,\"fParentId\":124,\"fName\":\"企业\",\"fSmallImage\":\"" + host + "/upload/node1241.png\"}],"
                + "\"infos\":[{\"fInfoId\":5,\"fNodeId\":1211,\"fTitle\":\"胡桃木色\",\"fSmallImage\":\"/upload/walnut.png\","
                + "\"fStatus\":\"1\",\"fPublishDate\":\"2024-05-02 10:00:00\"}]}").start(port);
        System.setProperty("app.server", host + "/");
    }

    @AfterClass
    public static void stopCms() {
        cms.stop();
        // server is the shared backend inherited from AppTest.
        System.setProperty("app.server", "http://127.0.0.1:" + server.port() + "/");
    }

    @Test
    public void sectionListOpensTheSectionsItemsAndAnAlbumOpensItsPictures() throws IOException {
        logInOnScreen("13906000031", null);
        // Set the way the home grid's cell for node 121 sets them before it opens a screen.
        DataManager.typeId = 121;
        DataManager.typename = "图集";
        PaletteActivity palette = start(PaletteActivity.class);
        assertEquals("色品样板", ((TextView) palette.findViewById(R.id.tv_common_center)).getText().toString());
        XRecyclerView list = palette.findViewById(R.id.palette_xrecyler);
        View section = row(list, "木器漆色卡");
        assertEquals("二十种木色", ((TextView) section.findViewById(R.id.bt)).getText().toString());
        // The stored creation date "2024-05-01 10:00:00" appears cut to its date part.
        assertEquals("2024-05-01", ((TextView) section.findViewById(R.id.tv_sj)).getText().toString());
        // Each successful refresh installs a new adapter, so the current one is kept and compared
        // against.
        Object shown = list.getAdapter();
        pull(list);
        waitFor("refreshed list", () -> list.getAdapter() != shown);
        // With the backend down, the pull fails and the screen toasts "刷新失败".
        cms.stop();
        pull(list);
        waitFor("failed refresh", () -> "刷新失败".equals(ShadowToast.getTextOfLatestToast()));
        // Restarted on the same port so the URL the app already uses works again.
        cms.start(port);
        Object emptied = list.getAdapter();
        pull(list);
        waitFor("refreshed after the failure", () -> list.getAdapter() != emptied);
        row(list, "木器漆色卡").performClick();

        PaletterDetailsActivity items = next(palette, PaletterDetailsActivity.class);
        assertEquals(1211, items.getIntent().getIntExtra("fNodeId", 0));
        GridView grid = items.findViewById(R.id.gv_paletter_details);
        waitFor("items", () -> grid.getChildCount() == 1);
        assertEquals("胡桃木色", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());
        grid.getChildAt(0).performClick();
        Intent album = shadowOf(items).getNextStartedActivity();
        assertEquals(tujiActivity.class.getName(), album.getComponent().getClassName());
        // The tapped item's bean travels as the "serinfo" serializable extra.
        assertEquals(5, ((PaletteDetailsBean.DataBean) album.getSerializableExtra("serinfo")).getFInfoId());
    }
}
