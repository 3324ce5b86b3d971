/*
 * Robolectric tests of the location tab, a friend's track screen, the Mine tab's map and the track
 * time pickers, run against the backend through AppTest's `user`, `api` and `signIn` helpers.
 * Positions come from `app.location.*` system properties that `fix` and one test set before a
 * screen starts. Each test seeds users, follows and saved positions through `api`, signs one user
 * in and opens a screen. It then reads markers and polylines off the `BaiduMap` overlays while
 * `waitFor` polls. Helpers find the tab's fragment and its child page, fill the date/time picker,
 * and query today's positions from the backend.
 */
package com.TelbeLio.app.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.TelbeLio.app.AppTest;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.LogBean;
import com.TelbeLio.app.ui.MainActivity;
import com.TelbeLio.app.ui.Mine.MsrActivity;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** 定位 tab, the Mine tab's map and the main screen's position upload. */
public class LocationTest extends AppTest {

    @Test
    public void positionsUploadedEachScanSpanMakeTheTrackAFriendSees() {
        // Test users are made from a phone number and a nickname; phones differ per test.
        LogBean.DataBean eve = user("13911000021", "小伊");
        LogBean.DataBean fay = user("13911000022", "阿飞");
        // Follows are added in both directions through the API, so each user's friends page lists
        // the other.
        api("appFriends/addAttention?userName=" + eve.getUserName() + "&jid=" + fay.getUserName());
        api("appFriends/addAttention?userName=" + fay.getUserName() + "&jid=" + eve.getUserName());

        signIn(eve);
        // `MainActivity` uploads the first fix once started; `track` reads the uploads back from
        // the backend.
        fix("30.51", "114.31");
        start(MainActivity.class);
        waitFor("the first upload", () -> track(eve).size() == 1);
        fix("30.52", "114.32");
        // Two minutes of looper time cover the scan span, so a second upload carries the new fix
        // and the backend then holds two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        waitFor("the upload a scan span later", () -> track(eve).size() == 2);

        signIn(fay);
        MainActivity main = start(MainActivity.class);
        LocationFragment location = locationTab(main);
        // `bt_haoyou` switches the tab to its friends page.
        click(location.getView().findViewById(R.id.bt_haoyou));
        RecyclerView friends = page(location, MyFriendsFragment.class).findViewById(R.id.xrecycler);
        waitFor("小伊 among the friends", () -> laidOutRow(friends, "小伊") != null);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        click(laidOutRow(friends, "小伊").findViewById(R.id.tv_guiji));
        FriendsLocationActivity track = next(main, FriendsLocationActivity.class);
        BaiduMap map = ((MapView) track.findViewById(R.id.bmapView)).getMap();
        // Before any refresh, the track screen marks the friend's latest position, the second fix.
        waitFor("小伊's last position", () -> markerAt(map, 30.52, 114.32) != null);

        click(track.findViewById(R.id.tv_fresh));
        // After the refresh there are three markers: start, end and the latest-position marker
        // already shown. A single polyline joins the two uploaded points.
        waitFor("the track", () -> markers(map).size() == 3 && lines(map).size() == 1);
        assertEquals(2, lines(map).get(0).getPoints().size());
        assertTrue(markerAt(map, 30.51, 114.31).getIcon().getBitmap().sameAs(
                BitmapDescriptorFactory.fromResource(R.drawable.baidu_qidian).getBitmap()));
        // Two markers sit at latitude 30.52 (latest position and end), so the loop looks for one
        // with the end icon instead of taking the first match.
        boolean end = false;
        for (Marker m : markers(map)) {
            end |= m.getPosition().latitude == 30.52 && m.getIcon().getBitmap().sameAs(
                    BitmapDescriptorFactory.fromResource(R.drawable.baidu_zhongdian).getBitmap());
        }
        assertTrue(end);
    }

    @Test
    public void myMapShowsOthersToFollowAndTheFriendsPageUnfollows() {
        LogBean.DataBean gus = user("13911000031", "古斯");
        LogBean.DataBean hal = user("13911000032", "小哈");
        // A saved position for the second user puts someone other than the signed-in user on the
        // map.
        api("Gis/save?userid=" + hal.getUserId() + "&lat=22.61&lng=114.11");
        // Only the second user follows the first here; the signed-in user follows back later
        // through the map dialog.
        api("appFriends/addAttention?userName=" + hal.getUserName() + "&jid=" + gus.getUserName());

        signIn(gus);
        fix("22.54", "114.05");
        MainActivity main = start(MainActivity.class);
        LocationFragment location = locationTab(main);
        BaiduMap map = ((MapView) page(location, MyLocationFragment.class).findViewById(R.id.map_view)).getMap();
        waitFor("me and 小哈 on the map", () -> markerAt(map, 22.54, 114.05) != null && markerAt(map, 22.61, 114.11) != null);
        // The signed-in user's own marker carries no title.
        assertNull(markerAt(map, 22.54, 114.05).getTitle());
        // `performMarkerClick` returns true when the map's listener handled the click, which opens
        // the follow dialog read below.
        assertTrue(map.performMarkerClick(markerAt(map, 22.61, 114.11)));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否添加小哈为好友", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the follow", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        click(location.getView().findViewById(R.id.bt_haoyou));
        RecyclerView friends = page(location, MyFriendsFragment.class).findViewById(R.id.xrecycler);
        // Broadcasts the refresh action locally, so the friends page reloads after the follow made
        // on the map page.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("shuaxinhaoyou"));
        waitFor("小哈 among the friends", () -> laidOutRow(friends, "小哈") != null);
        click(laidOutRow(friends, "小哈").findViewById(R.id.btndel));
        waitFor("小哈 unfollowed", () -> laidOutRow(friends, "小哈") == null);
        // An empty `getIdols` list shows that the delete button reached the backend, not only the
        // list.
        assertEquals(0, api("appFriends/getIdols?userName=" + gus.getUserName()).getAsJsonArray("data").size());
        api("appFriends/addAttention?userName=" + gus.getUserName() + "&jid=" + hal.getUserName());
        // The follow is re-added behind the page's back; only the pull refresh brings the row
        // back.
        pull((XRecyclerView) friends);
        waitFor("小哈 back after a pull", () -> laidOutRow(friends, "小哈") != null);
    }

    @Test
    public void mineTabMapShowsMeAndOthers() {
        LogBean.DataBean ida = user("13911000041", "伊达");
        LogBean.DataBean jon = user("13911000042", "阿江");
        api("Gis/save?userid=" + jon.getUserId() + "&lat=39.95&lng=116.45");
        signIn(ida);
        fix("39.91", "116.40");
        MainActivity main = start(MainActivity.class);
        // Child 3 of the tab layout is the Mine tab and child 2 is the location tab (see
        // `locationTab`).
        click(((ViewGroup) main.findViewById(R.id.main_tabLayout)).getChildAt(3));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        click(main.findViewById(R.id.rl_msr));
        MsrActivity msr = next(main, MsrActivity.class);
        BaiduMap map = ((MapView) msr.findViewById(R.id.bmapView)).getMap();
        waitFor("me and 阿江 on the map", () -> markerAt(map, 39.91, 116.40) != null && markerAt(map, 39.95, 116.45) != null);
        // A delta of 0 requires the map to be centred exactly on the signed-in user's latitude.
        assertEquals(39.91, map.getMapStatus().target.latitude, 0);
        assertTrue(map.performMarkerClick(markerAt(map, 39.95, 116.45)));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否添加阿江为好友", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void unstartedMapScreensShowMyPosition() {
        signIn(user("13911000051", "柯南"));
        fix("23.13", "113.26");
        System.setProperty("app.location.address", "广州市天河区");
        // Set before the fragment starts so that its first fix fails; cleared once it has run, so
        // the later request gets the normal fix.
        System.setProperty("app.location.type", "167"); // a failed fix
        // A bare `FragmentActivity` hosts the fragment on its own, outside `MainActivity`'s tabs.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyLocationFragmentNew mine = new MyLocationFragmentNew();
        // `commitNow` attaches the fragment synchronously, so its view exists before the looper is
        // idled.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("app.location.type");
        BaiduMap map = ((MapView) mine.getView().findViewById(R.id.map_view)).getMap();
        // The failed first fix leaves the map without any marker.
        assertEquals(0, markers(map).size());
        click(mine.getView().findViewById(R.id.bt_fuwei));
        waitFor("my position", () -> markers(map).size() == 1);
        // Clicking the signed-in user's marker fills `tv_title` with the address property and
        // makes its container visible.
        assertTrue(map.performMarkerClick(markerAt(map, 23.13, 113.26)));
        TextView address = mine.getView().findViewById(R.id.tv_title);
        assertEquals("广州市天河区", address.getText().toString());
        assertEquals(View.VISIBLE, ((View) address.getParent()).getVisibility());
    }

    @Test
    public void aRejectedTrackTimeLeavesTheShownOneInForce() {
        signIn(user("13911000061", "小林"));
        FriendsLocationActivity track = start(FriendsLocationActivity.class, new Intent().putExtra("userid", 1));
        View start = track.findViewById(R.id.bt_front), end = track.findViewById(R.id.bt_queen);
        // The 9:00 end comes before the 10:00 start; the asserts expect the screen to keep the
        // times it already shows and accept the later valid 11:00 start.
        pickAt(start, 10, 0);
        pickAt(end, 9, 0);
        pickAt(start, 11, 0);
        assertEquals("2015-06-01 11:00", ((TextView) start).getText().toString());
        pickAt(end, 11, 0);
        // An 11:02 start after the 11:00 end is the second case; the 11:01 end picked next is
        // asserted as shown.
        pickAt(start, 11, 2);
        pickAt(end, 11, 1);
        assertEquals("2015-06-01 11:01", ((TextView) end).getText().toString());
    }

    /** Picks 2015-06-01 at this time on the picker that the button opens. */
    private static void pickAt(View button, int hour, int minute) {
        click(button);
        Dialog picker = ShadowDialog.getLatestDialog();
        // `ids` and `values` are parallel arrays: picker i is set to value i, giving year 2015,
        // month 6, day 1 and the given time.
        int[] ids = {R.id.year_pv, R.id.month_pv, R.id.day_pv, R.id.hour_pv, R.id.minute_pv};
        int[] values = {2015, 6, 1, hour, minute};
        for (int i = 0; i < ids.length; i++) ((NumberPicker) picker.findViewById(ids[i])).setValue(values[i]);
        // `tv_select` confirms the picker and hands the chosen time to the button.
        click(picker.findViewById(R.id.tv_select));
    }

    /** The 定位 tab of the main screen. */
    private static LocationFragment locationTab(MainActivity main) {
        click(((ViewGroup) main.findViewById(R.id.main_tabLayout)).getChildAt(2));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LocationFragment) return (LocationFragment) f;
        }
        throw new AssertionError("no 定位 tab");
    }

    /** The view of the location tab's page shown by the given fragment. */
    private static View page(LocationFragment location, Class<? extends Fragment> type) {
        // Idling first lets a page switched by the previous click attach its child fragment before
        // the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : location.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The location stand-in's next fix. */
    private static void fix(String lat, String lng) {
        System.setProperty("app.location.lat", lat);
        System.setProperty("app.location.lng", lng);
    }

    /** The user's positions of today (Gis/query). */
    private static List<Object> track(LogBean.DataBean user) {
        // Today's date uses the JVM's default time zone. `Uri.encode` escapes the space and colons
        // of "yyyy-MM-dd 00:00:00" for the query string.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        JsonObject reply = api("Gis/query?userid=" + user.getUserId() + "&beginTime=" + Uri.encode(today + " 00:00:00"));
        List<Object> points = new ArrayList<>();
        // Each element of the reply's `data` array becomes one list entry, so the size is the
        // number of saved positions.
        reply.getAsJsonArray("data").forEach(points::add);
        return points;
    }

    private static List<Polyline> lines(BaiduMap map) {
        List<Polyline> lines = new ArrayList<>();
        // Only `Polyline` overlays are kept; markers and other overlays are skipped.
        for (Overlay o : map.getOverlays()) if (o instanceof Polyline) lines.add((Polyline) o);
        return lines;
    }
}
