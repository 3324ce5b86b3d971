/*
 * Robolectric tests of MainActivity: tab switching, sending location and push data after login,
 * sending a missing user to Login, and opening messages from a push ticker. Location fixes are set
 * through app.location.* system properties, which noFix clears after each test. Users are made
 * through the API and logged in on the Login screen by login; user(id) and positions(id) read the
 * server's records back to check what the app sent.
 */
package com.TelbeLio.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelbeLio.app.AppTest;
import com.TelbeLio.app.R;
import com.TelbeLio.app.ui.Home.HomeFragment;
import com.TelbeLio.app.ui.Laborer.LaborerFragment;
import com.TelbeLio.app.ui.Login.Login;
import com.TelbeLio.app.ui.MessageFragment.MessegeActivity;
import com.TelbeLio.app.ui.Mine.MineFragment;
import com.TelbeLio.app.ui.location.LocationFragment;
import com.TelbeLio.app.utils.DataManager;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;
import com.lzy.okhttputils.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class MainActivityTest extends AppTest {

    /**
     * Clears all four location properties so a fix from one test can't reach the next.
     */
    @After
    public void noFix() {
        System.clearProperty("app.location.lat");
        System.clearProperty("app.location.lng");
        System.clearProperty("app.location.city");
        System.clearProperty("app.location.type");
    }

    @Test
    public void tabsShowTheirFragmentsAndTheCityAndPushAliasAreSent() throws Exception {
        System.setProperty("app.location.lat", "36.07");
        System.setProperty("app.location.lng", "120.38");
        System.setProperty("app.location.city", "青岛市");
        // The intent that login returns is the one used to launch MainActivity.
        ActivityController<MainActivity> launch = Robolectric.buildActivity(MainActivity.class, login("13906000001", "小王")).setup();
        MainActivity main = launch.get();

        CommonTabLayout tabs = main.findViewById(R.id.main_tabLayout);
        String[] titles = {"首页", "用工", "定位", "我的"};
        int[] selectedIcons = {R.drawable.icon_home2, R.drawable.icon_laborer2, R.drawable.icon_wz1, R.drawable.icon_mine1};
        Class<?>[] shown = {HomeFragment.class, LaborerFragment.class, LocationFragment.class, MineFragment.class};
        assertEquals(4, tabs.getChildCount());
        // Tabs are visited from 3 down to 0, so each click changes the selection.
        for (int i = 3; i >= 0; i--) {
            LinearLayout tab = (LinearLayout) tabs.getChildAt(i);
            tab.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[i], ((TextView) tab.getChildAt(1)).getText().toString());
            assertEquals(selectedIcons[i], shadowOf(((ImageView) tab.getChildAt(0)).getDrawable()).getCreatedFromResId());
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only the fragment of the selected tab's class may be visible; the class name is
                // the failure message.
                assertEquals(f.getClass().getSimpleName(), shown[i].isInstance(f), f.isVisible());
            }
        }
        // The loop ends on tab 0, so tab 1 must show its unselected icon, icon_laborer, not
        // icon_laborer2.
        assertEquals(R.drawable.icon_laborer,
                shadowOf(((ImageView) ((LinearLayout) tabs.getChildAt(1)).getChildAt(0)).getDrawable()).getCreatedFromResId());

        int id = DataManager.userEntity.getUserId();
        // The server's user record must get the city as its alias, along with the device token and
        // session id.
        waitFor("alias uploaded", () -> "青岛市".equals(str(user(id), "alias")));
        JsonObject u = user(id);
        assertEquals(DataManager.deviceToken, str(u, "deviceToken"));
        assertEquals(DataManager.userEntity.getCookie(), str(u, "sessionId"));
        assertEquals("青岛市", DataManager.city);
        // The tag is "zone" followed by the user's zoneId.
        waitFor("zone tag", () -> DataManager.mPushAgent.getTagManager().getTags().contains("zone" + DataManager.userEntity.zoneId));
        assertTrue(DataManager.mPushAgent.getAliases("qiLian").contains("青岛市"));

        // The first fix stores one position. After destroy, three minutes of looper time and
        // finished requests must add none, showing the periodic client stopped.
        waitFor("position uploaded", () -> positions(id) == 1);
        launch.destroy(); // the periodic location client stops with the screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        requestsDone();
        assertEquals(1, positions(id));

        System.setProperty("app.location.city", "烟台市"); // the next launch is in another city
        launch = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("the new city", () -> "烟台市".equals(DataManager.city));
        // The alias for the old city is replaced, not added to.
        assertFalse(DataManager.mPushAgent.getAliases("qiLian").contains("青岛市"));
        assertTrue(DataManager.mPushAgent.getAliases("qiLian").contains("烟台市"));
        requestsDone();
        launch.destroy();

        int before = positions(id);
        System.setProperty("app.location.type", "167"); // a failed fix gives neither a position nor a city
        System.setProperty("app.location.city", "威海市");
        launch = Robolectric.buildActivity(MainActivity.class).setup();
        // After a minute of looper time and finished requests, a failed fix must leave the city at
        // 烟台市 and add no position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        requestsDone();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("烟台市", DataManager.city);
        assertEquals(before, positions(id));
        launch.destroy();
    }

    /** Waits until no request of the app is running (their replies are then posted to the main looper). */
    private static void requestsDone() {
        // Counts running calls on the app's OkHttpUtils client.
        waitFor("requests done", () -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    private static int positions(int id) {
        // The number of positions the server holds for this user.
        return api("Gis/query?userid=" + id).getAsJsonArray("data").size();
    }

    @Test
    public void noUserGoesToLogin() throws Exception {
        DataManager.userEntity = null;
        // Only create runs; with no user the activity must finish and start Login.
        MainActivity none = Robolectric.buildActivity(MainActivity.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(none.isFinishing());
        next(none, Login.class);
    }

    @Test
    public void pushTickerOpensTheMessageScreen() throws Exception {
        Intent push = new Intent();
        push.putExtra("youmengTicker", "新工单");
        push.putExtra("youmengText", "有人接了你的单");
        // The ticker and text extras must open MessegeActivity, which shows them as the dialog
        // title and message.
        MainActivity main = start(MainActivity.class, login("13906000003", "小李", push));
        MessegeActivity message = next(main, MessegeActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("新工单", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("有人接了你的单", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button must finish the message screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(message.isFinishing());
    }

    private static Intent login(String phone, String nick) {
        return login(phone, nick, null);
    }

    /** Registers the phone through the server's API (with the nickname, if any), then logs in on the Login screen. */
    private static Intent login(String phone, String nick, Intent loginIntent) {
        user(phone, nick);
        return logInOnScreen(phone, loginIntent);
    }

    private static JsonObject user(int id) {
        return api("user/getUserById?userid=" + id).getAsJsonObject("data");
    }

    private static String str(JsonObject o, String key) {
        // Returns null when the key is missing or JSON null, so the alias wait can run before the
        // alias is set.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
