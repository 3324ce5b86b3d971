/*
 * Exercises the friends area opened from the home grid. It covers searching for a user and
 * following them, following back to become friends, creating a group room from friends, and
 * viewing members' uploaded positions on the Baidu map. It also covers refusing a duplicate room
 * name, leaving a room, and how the fans and follows lists behave on late, empty and refused
 * loads. The tests switch users with signIn and set up other relations directly through the
 * server's appFriends API. Positions and the marker address come from "app.location.*" system
 * properties that are set before the screens that use them start.
 */
package com.TelbeLio.app.ui.Home.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.TelbeLio.app.AppTest;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.LogBean;
import com.TelbeLio.app.ui.MainActivity;
import com.TelbeLio.app.ui.location.MyFriendsFragment;
import com.TelbeLio.app.utils.DataManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.dravivan.message.activities.QunliaoChatActivity;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


/** 朋友圈子 (Home grid): follows, fans, friends, the user search and group rooms with their members' map. */
public class FriendsTest extends AppTest {

    @Test
    public void searchedUserFollowedBackBecomesAFriend() {
        // Two fresh users: ann searches for bea and follows her, and bea later follows back.
        LogBean.DataBean ann = user("13911000001", "阿峰");
        LogBean.DataBean bea = user("13911000002", "小芸");
        signIn(ann);
        FriendActivity friends = openFriends();

        click(friends.findViewById(R.id.img_popup));
        popupActivity popup = next(friends, popupActivity.class);
        EditText phone = popup.findViewById(R.id.al_et_sch);
        // A number this short is rejected with a toast before any search runs.
        phone.setText("1391100");
        click(popup.findViewById(R.id.al_seach));
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        phone.setText(bea.getUserName());
        click(popup.findViewById(R.id.al_seach));
        RecyclerView found = popup.findViewById(R.id.al_recy);
        waitFor("the user found", () -> laidOutRow(found, "小芸") != null);
        // tv_guiji on a search result is the follow button. The popup finishes once the follow
        // succeeds.
        click(laidOutRow(found, "小芸").findViewById(R.id.tv_guiji));
        waitFor("the follow", popup::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // The follows tab must now list 小芸.
        click(friends.findViewById(R.id.ll_guanzhu));
        RecyclerView follows = list(friends, GuanzhuFragment.class);
        waitFor("小芸 among the follows", () -> laidOutRow(follows, "小芸") != null);

        // As bea, the fans tab lists ann. Following back from that row makes the two mutual, so
        // each appears in the other's friend list.
        signIn(bea);
        FriendActivity beasFriends = start(FriendActivity.class);
        click(beasFriends.findViewById(R.id.ll_fensi));
        RecyclerView fans = list(beasFriends, FensiFragment.class);
        waitFor("阿峰 among 小芸's fans", () -> laidOutRow(fans, "阿峰") != null);
        click(laidOutRow(fans, "阿峰").findViewById(R.id.tv_guiji));
        RecyclerView beasFriendList = list(beasFriends, MyFriendsFragment.class);
        // the follow-back stores the fan's user name as the nick (MyFensiAdapter)
        waitFor("阿峰 among 小芸's friends", () -> laidOutRow(beasFriendList, ann.getUserName()) != null);

        // Back as ann, the friend list shows bea under the nick "小芸".
        signIn(ann);
        FriendActivity annsFriends = start(FriendActivity.class);
        RecyclerView annsFriendList = list(annsFriends, MyFriendsFragment.class);
        waitFor("小芸 among 阿峰's friends", () -> laidOutRow(annsFriendList, "小芸") != null);
    }

    @Test
    public void friendsMakeARoomAndSeeTheirUploadedPositions() {
        LogBean.DataBean dan = user("13911000011", "大伟");
        LogBean.DataBean lan = user("13911000012", "阿兰");
        // Mutual attention set through the API makes the two users friends without going through
        // the search screen.
        api("appFriends/addAttention?userName=" + dan.getUserName() + "&jid=" + lan.getUserName());
        api("appFriends/addAttention?userName=" + lan.getUserName() + "&jid=" + dan.getUserName());
        signIn(lan);
        // Each position is uploaded while its owner is signed in, because the upload is made for
        // the signed-in user.
        uploadPosition(lan, "31.21", "121.47");
        signIn(dan);
        uploadPosition(dan, "31.25", "121.51");

        FriendActivity friends = openFriends();
        click(friends.findViewById(R.id.ll_qunliao));
        // On the rooms tab, tv_fresh opens the room creator. There, tv_hy lists friends to pick
        // from.
        click(friends.findViewById(R.id.tv_fresh));
        QunLiaoActivity create = next(friends, QunLiaoActivity.class);
        click(create.findViewById(R.id.tv_hy));
        RecyclerView candidates = create.findViewById(R.id.xrecycler);
        waitFor("阿兰 to pick", () -> laidOutRow(candidates, "阿兰") != null);
        laidOutRow(candidates, "阿兰").findViewById(R.id.checkbox).performClick();
        ((EditText) create.findViewById(R.id.ed_qunName)).setText("登山群911");
        // Submitting finishes the creator and toasts "创建成功" on success.
        click(create.findViewById(R.id.tv_fresh));
        waitFor("the room created", create::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        RecyclerView rooms = list(friends, QunLiaoFragment.class);
        waitFor("the room listed", () -> laidOutRow(rooms, "登山群911") != null);
        // rl_share opens the group chat, with the room name passed as "from".
        click(laidOutRow(rooms, "登山群911").findViewById(R.id.rl_share));
        Intent chat = shadowOf(friends).getNextStartedActivity();
        assertEquals(QunliaoChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("登山群911", chat.getStringExtra("from"));

        // tv_guiji opens the members' map, with one marker for each uploaded position.
        click(laidOutRow(rooms, "登山群911").findViewById(R.id.tv_guiji));
        QunLiaoWzhiActivity map = next(friends, QunLiaoWzhiActivity.class);
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        waitFor("both members on the map", () -> markers(baiduMap).size() == 2);
        Marker lansMarker = markerAt(baiduMap, 31.21, 121.47);
        assertNotNull(markerAt(baiduMap, 31.25, 121.51));
        // Set before the marker click, so the address shown for that marker is this text.
        System.setProperty("app.location.address", "上海市黄浦区");
        assertTrue(baiduMap.performMarkerClick(lansMarker));
        TextView time = map.findViewById(R.id.tv_title);
        TextView address = map.findViewById(R.id.tv_title1);
        waitFor("the address", () -> "上海市黄浦区".equals(address.getText().toString()));
        // The time shows as yyyy-MM-dd HH:mm:ss, and its container becomes visible after the
        // click.
        assertTrue(time.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, ((View) time.getParent()).getVisibility());

        // A second room with the same name is refused with a toast, and the creator stays open.
        QunLiaoActivity again = start(QunLiaoActivity.class);
        click(again.findViewById(R.id.tv_hy));
        RecyclerView pickAgain = again.findViewById(R.id.xrecycler);
        waitFor("阿兰 to pick", () -> laidOutRow(pickAgain, "阿兰") != null);
        laidOutRow(pickAgain, "阿兰").findViewById(R.id.checkbox).performClick();
        ((EditText) again.findViewById(R.id.ed_qunName)).setText("登山群911");
        click(again.findViewById(R.id.tv_fresh));
        waitFor("the refusal", () -> "该房间已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());

        // As lan, btndel on the room row takes her out, and the row leaves her list.
        signIn(lan);
        FriendActivity lansFriends = start(FriendActivity.class);
        click(lansFriends.findViewById(R.id.ll_qunliao));
        RecyclerView lansRooms = list(lansFriends, QunLiaoFragment.class);
        waitFor("the room listed for 阿兰", () -> laidOutRow(lansRooms, "登山群911") != null);
        click(laidOutRow(lansRooms, "登山群911").findViewById(R.id.btndel));
        waitFor("阿兰 out of the room", () -> laidOutRow(lansRooms, "登山群911") == null);
    }

    @Test
    public void fansAndFollowsLeftBeforeTheyLoadAndRefreshedAfterAnEmptyLoad() {
        LogBean.DataBean cai = user("13911000081", "小蔡");
        LogBean.DataBean dou = user("13911000082", "阿豆");
        signIn(cai);
        synchronized (server) { // the server answers only once the screen is gone
            // The first screen is set up and destroyed while the lock is held, so its fans and
            // follows requests are answered only after it is gone. The new screen must still get
            // both lists.
            Robolectric.buildActivity(FriendActivity.class).setup().pause().stop().destroy();
        }
        FriendActivity friends = start(FriendActivity.class);
        XRecyclerView fans = (XRecyclerView) list(friends, FensiFragment.class);
        XRecyclerView follows = (XRecyclerView) list(friends, GuanzhuFragment.class);
        // No relations exist yet, so both lists load empty. An adapter being set marks that the
        // load finished.
        waitFor("both lists, empty", () -> fans.getAdapter() != null && follows.getAdapter() != null);

        // dou follows cai, which makes him a fan. cai follows dou under the nick "阿豆". After a
        // pull, 阿豆 appears in both lists.
        api("appFriends/addAttention?userName=" + dou.getUserName() + "&jid=" + cai.getUserName());
        api("appFriends/addAttention?userName=" + cai.getUserName() + "&jid=" + dou.getUserName() + "&nick=" + enc("阿豆"));
        for (XRecyclerView l : new XRecyclerView[]{fans, follows}) {
            pull(l);
            waitFor("阿豆 listed", () -> laidOutRow(l, "阿豆") != null);
        }
        // a user the server does not know gets status 0: the refresh shows its message and keeps the rows
        DataManager.userEntity = new Gson().fromJson("{\"userName\":\"13911000089\",\"cookie\":\"x\"}", LogBean.DataBean.class);
        for (XRecyclerView l : new XRecyclerView[]{fans, follows}) {
            // Reset so that the toast being waited for has to come from this pull.
            ShadowToast.reset();
            pull(l);
            waitFor("the refusal", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
            assertNotNull(laidOutRow(l, "阿豆"));
        }
    }

    /** Home tab of the main screen, grid item 0 (朋友圈子). */
    private static FriendActivity openFriends() {
        // Grid cell 0 opens FriendActivity, and a null view is passed for the click.
        MainActivity main = start(MainActivity.class);
        // the storage permission request it starts first
        while (shadowOf(main).getNextStartedActivity() != null) ;
        ((GridView) main.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        return next(main, FriendActivity.class);
    }

    /** The main screen uploads the signed-in user's position on its location client's fix. */
    private static void uploadPosition(LogBean.DataBean user, String lat, String lng) {
        // Set before MainActivity starts, so its location fix carries these coordinates.
        System.setProperty("app.location.lat", lat);
        System.setProperty("app.location.lng", lng);
        start(MainActivity.class);
        // Status 1 from Gis/queryMy means the server holds a position for this user. Waiting for
        // it puts each upload ahead of later steps.
        waitFor("the position of " + user.getUserName(), () -> api("Gis/queryMy?userid=" + user.getUserId())
                .getAsJsonObject().get("status").getAsInt() == 1);
    }

    /** The list of the page that the given fragment shows. */
    private static RecyclerView list(FriendActivity activity, Class<? extends Fragment> page) {
        // Returns the list of the first attached fragment of that type. A page that has not been
        // created yet fails with AssertionError.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(R.id.xrecycler);
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }
}
