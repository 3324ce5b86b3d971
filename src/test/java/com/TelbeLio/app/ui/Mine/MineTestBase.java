package com.TelbeLio.app.ui.Mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.TelbeLio.app.AppTest;
import com.TelbeLio.app.bean.LogBean;
import com.TelbeLio.app.ui.Login.Login;
import com.TelbeLio.app.utils.DataManager;
import com.blankj.utilcode.utils.SPUtils;
import com.dravivan.message.util.xmpp.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The Mine tab tests' shared part: a user registered and logged in through the server's API. */
abstract class MineTestBase extends AppTest {

    /** Runs AppTest's start (server up, app.server set) before the first test's App reads app.server. */
    @BeforeClass
    public static void serverBeforeApp() {
    }

    /** One call of the app's API ("user/login?..."), its reply object. */
    static JsonObject api(String call) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                    + "/QlwManager/appapi/" + call).openConnection();
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return JsonParser.parseString(out.toString(StandardCharsets.UTF_8.name())).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers the phone (once) with the nickname and logs in; returns the reply's user. */
    static LogBean.DataBean user(String phone, String nick) {
        if (api("user/sendSms?type=0&phone=" + phone).get("status").getAsInt() == 1) {
            api("user/register?fUsername=" + phone + "&fPassword=123456&verificationCode=" + server.lastCode(phone));
        }
        String login = "user/login?fUsername=" + phone + "&fPassword=123456";
        LogBean reply = new Gson().fromJson(api(login), LogBean.class);
        if (nick != null) {
            api("user/editAppUser?fUserId=" + reply.getData().getUserId() + "&fNickName=" + enc(nick));
            reply = new Gson().fromJson(api(login), LogBean.class);
        }
        return reply.getData();
    }

    /** Registers and logs in, then sets exactly what Login sets after a successful login. */
    static LogBean.DataBean loggedIn(String phone, String nick) {
        LogBean.DataBean u = user(phone, nick);
        DataManager.userEntity = u;
        PreferencesUtils.putSharePre(DataManager.context, "sUserID", u.getUserName());
        PreferencesUtils.putSharePre(DataManager.context, "username", u.getUserName());
        PreferencesUtils.putSharePre(DataManager.context, "pwd", u.getUserName());
        SPUtils sp = new SPUtils(DataManager.context, "login");
        sp.putString("user", new Gson().toJson(u));
        sp.putString("mobile", phone);
        Login.loginFailed = false;
        return u;
    }

    /** The views under root with this id, in layout order. */
    static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), id));
        return found;
    }

    /** The texts of the activity's views with this id, in layout order. */
    static List<String> texts(Activity a, int id) {
        return all(a.getWindow().getDecorView(), id).stream().map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList());
    }

    /** The list row holding the view with this id and text. */
    static View row(Activity a, int id, String text) {
        View v = all(a.getWindow().getDecorView(), id).stream()
                .filter(t -> text.equals(((TextView) t).getText().toString())).findFirst().get();
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The first view under root of this type. */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** Picks the item at this position of the action sheet just shown. */
    static void pick(int position) {
        ListView list = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** A tap, then the main looper idles (ButterKnife takes one click per looper turn). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drops what the activity started so far. */
    static void drain(Activity a) {
        while (shadowOf(a).getNextStartedActivity() != null) { }
    }
}
