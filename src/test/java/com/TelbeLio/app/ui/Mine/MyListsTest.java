/*
 * Tests of the favourites, follows and fans lists opened from the fourth tab. Data is seeded
 * directly on the test server. album posts a multipart form to saveInfo and finds the new record's
 * id by title in getInfo, and api calls save the favourites and follows. Each test then opens a
 * list from the tab, waits for rows by their visible text and acts on them through row. It checks
 * the screen together with the server state or the intent the row starts.
 */
package com.TelbeLio.app.ui.Mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.LogBean;
import com.TelbeLio.app.ui.HTML.ShouCHTML;
import com.TelbeLio.app.ui.MainActivity;
import com.TelbeLio.app.ui.Mine.Personal.PersonalZhanshi;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class MyListsTest extends MineTestBase {

    /** An album with one image, published by the user; returns its fInfoId. */
    static int album(LogBean.DataBean by, String title) throws IOException {
        // Sends the creator, node 7, the title and a three-byte PNG part as one form. It then
        // reads back node 7's list and returns the fInfoId of the first entry whose fTitle equals
        // title. A title reused within node 7 can return an earlier album, and no match throws
        // AssertionError.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("fCreatorId", String.valueOf(by.getUserId()))
                .addFormDataPart("fNodeId", "7")
                .addFormDataPart("fTitle", title)
                .addFormDataPart("file", "a.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}))
                .build();
        // The save response is closed unread; only the later lookup shows whether the album
        // exists.
        new OkHttpClient().newCall(new Request.Builder()
                .url("http://127.0.0.1:" + server.port() + "/QlwManager/appapi/info/saveInfo").post(body).build()).execute().close();
        String list = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + server.port()
                + "/QlwManager/appapi/info/getInfo?fNodeId=7").build()).execute().body().string();
        // Matching by title means the order of the returned data does not matter.
        for (com.google.gson.JsonElement e : JsonParser.parseString(list).getAsJsonObject().getAsJsonArray("data"))
            if (title.equals(e.getAsJsonObject().get("fTitle").getAsString())) return e.getAsJsonObject().get("fInfoId").getAsInt();
        throw new AssertionError("no album " + title);
    }

    @Test
    public void myFavouritesShowAndOneIsDeletedFromItsSwipeMenu() throws Exception {
        LogBean.DataBean me = loggedIn("13909000031", "收藏家");
        // Two albums are made and then favourited, the first before the second.
        int first = album(me, "Mine9 一号"), second = album(me, "Mine9 二号");
        api("cmsfavorite/save?userId=" + me.getUserId() + "&fInfoId=" + first);
        api("cmsfavorite/save?userId=" + me.getUserId() + "&fInfoId=" + second);
        MainActivity main = start(MainActivity.class);
        freshPicasso();
        click(MineTest.mineTab(main).findViewById(R.id.rl_shoucang));
        MyShouCActivity shouc = next(main, MyShouCActivity.class);
        waitFor("the favourites", () -> texts(shouc, R.id.tv_name).size() == 2);
        // The list shows the later favourite first, so the second album comes before the first.
        assertEquals(List.of("Mine9 二号", "Mine9 一号"), texts(shouc, R.id.tv_name));

        // row walks up from the title to the RecyclerView's direct child, so the delete button of
        // exactly that row is clicked.
        click(row(shouc, R.id.tv_name, "Mine9 二号").findViewById(R.id.btndel));
        waitFor("the deletion", () -> texts(shouc, R.id.tv_name).equals(List.of("Mine9 一号")));
        // The deletion also reached the server, which now holds one favourite.
        assertEquals(1, api("cmsfavorite/applist?userId=" + me.getUserId()).getAsJsonArray("data").size());

        // The share button of the remaining row opens ShouCHTML. Its fInfoId extra must be the
        // first album's id.
        click(row(shouc, R.id.tv_name, "Mine9 一号").findViewById(R.id.rl_share));
        Intent open = shadowOf(shouc).getNextStartedActivity();
        assertEquals(ShouCHTML.class.getName(), open.getComponent().getClassName());
        assertEquals(first, open.getIntExtra("fInfoId", 0));
    }

    @Test
    public void myFollowsAndFansShowAndATapOpensTheProfile() {
        // me follows idol and fan follows me, so each list holds exactly one other user.
        LogBean.DataBean idol = user("13909000032", "偶像"), fan = user("13909000033", "粉丝");
        LogBean.DataBean me = loggedIn("13909000034", "中间人");
        // userName is the follower and jid the followed user; the nickname is passed through enc.
        api("appFriends/addAttention?userName=" + me.getUserName() + "&jid=" + idol.getUserName() + "&nick=" + enc("偶像"));
        api("appFriends/addAttention?userName=" + fan.getUserName() + "&jid=" + me.getUserName() + "&nick=" + enc("中间人"));
        MainActivity main = start(MainActivity.class);
        View tab = MineTest.mineTab(main);

        click(tab.findViewById(R.id.rl_attention));
        MyGuanzhuActivity guanzhu = next(main, MyGuanzhuActivity.class);
        assertEquals("我的关注", ((TextView) guanzhu.findViewById(R.id.tv_common_center)).getText().toString());
        waitFor("my follows", () -> texts(guanzhu, R.id.tv_nick).equals(List.of("偶像")));
        // The phone is shown as its first three digits, three asterisks and its last three, so
        // 13909000032 becomes 139***032.
        assertEquals(List.of("139***032"), texts(guanzhu, R.id.tv_name));
        click(row(guanzhu, R.id.tv_nick, "偶像").findViewById(R.id.imge));
        // The avatar click starts PersonalZhanshi from the follows screen, so next is taken from
        // guanzhu, not main.
        PersonalZhanshi profile = next(guanzhu, PersonalZhanshi.class);
        waitFor("the profile", () -> "偶像".equals(((TextView) profile.findViewById(R.id.tv_nick1)).getText().toString()));
        assertEquals("139***032", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());

        // The tab view fetched earlier is reused to open the fans list.
        click(tab.findViewById(R.id.rl_fans));
        MyFensiActivity fensi = next(main, MyFensiActivity.class);
        assertEquals("我的粉丝", ((TextView) fensi.findViewById(R.id.tv_common_center)).getText().toString());
        waitFor("my fans", () -> texts(fensi, R.id.tv_nick).equals(List.of("粉丝")));
        assertEquals(List.of("139***033"), texts(fensi, R.id.tv_name));
        click(row(fensi, R.id.tv_nick, "粉丝").findViewById(R.id.imge));
        // For the fans list only the userid extra is checked, and it must be the fan's id.
        assertEquals(fan.getUserId(), next(fensi, PersonalZhanshi.class).getIntent().getIntExtra("userid", 0));
    }
}
