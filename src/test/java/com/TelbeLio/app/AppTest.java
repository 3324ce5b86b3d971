package com.TelbeLio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.TelbeLio.app.bean.LogBean;
import com.TelbeLio.app.ui.Login.Login;
import com.TelbeLio.app.ui.MainActivity;
import com.TelbeLio.app.utils.DataManager;
import com.TelbeLio.server.BackendServer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.blankj.utilcode.utils.SPUtils;
import com.dravivan.message.util.xmpp.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Base of the job tests: one backend replacement for the whole run, the app pointed at it, bounded waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final BackendServer server;

    static {
        try {
            server = new BackendServer().start(0);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("app.server", "http://127.0.0.1:" + server.port() + "/");
    }

    /** Loads this class (so the server runs and app.server is set) before the first App of the run is made. */
    @BeforeClass
    public static void pointAppAtServer() {
        server.port();
    }

    /**
     * Runs what the test left posted, e.g. ButterKnife's re-enabling of clicks, which is static and outlives the test;
     * then drops LocalBroadcastManager's static instance, whose receivers (this test's screens) would outlive it too.
     */
    @After
    public void idleMainLooper() throws ReflectiveOperationException {
        shadowOf(Looper.getMainLooper()).idle();
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    /** The activity that the given one started last, created and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null || !type.getName().equals(i.getComponent().getClassName()))
            throw new AssertionError("expected " + type.getSimpleName() + " started, got " + i);
        return start(type, i);
    }

    /** A tap between two idlings of the main looper (ButterKnife's debouncing lets one tap through per turn). */
    protected static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reply text of this GET on the server's app API, e.g. get("user/getUserById?userid=1"). */
    protected static String get(String call) {
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/QlwManager/appapi/" + call).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The reply object of this GET on the server's app API. */
    protected static JsonObject api(String call) {
        return JsonParser.parseString(get(call)).getAsJsonObject();
    }

    /** The reply object of this form POST ("a=1&b=2") on the server's app API. */
    protected static JsonObject post(String call, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/QlwManager/appapi/" + call).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The text URL-encoded for a query. */
    protected static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** Forgets Picasso's shared instance, as in a fresh process where the next list shown is the first to load a picture. */
    protected static void freshPicasso() throws ReflectiveOperationException {
        java.lang.reflect.Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** Registers the phone (once, password 123456, code from the SMS stand-in) with the nickname (if not null) through the API; the user its login returns. */
    protected static LogBean.DataBean user(String phone, String nick) {
        if (api("user/sendSms?type=0&phone=" + phone).get("status").getAsInt() == 1)
            api("user/register?fUsername=" + phone + "&fPassword=123456&verificationCode=" + server.lastCode(phone));
        if (nick != null) api("user/editAppUser?fUsername=" + phone + "&fNickName=" + enc(nick));
        return new Gson().fromJson(api("user/login?fUsername=" + phone + "&fPassword=123456"), LogBean.class).getData();
    }

    /** Sets exactly the state that Login sets after a successful login of this user; returns the user. */
    protected static LogBean.DataBean signIn(LogBean.DataBean u) {
        DataManager.userEntity = u;
        PreferencesUtils.putSharePre(DataManager.context, "sUserID", u.getUserName());
        PreferencesUtils.putSharePre(DataManager.context, "username", u.getUserName());
        PreferencesUtils.putSharePre(DataManager.context, "pwd", u.getUserName());
        SPUtils sp = new SPUtils(DataManager.context, "login");
        sp.putString("user", new Gson().toJson(u));
        sp.putString("mobile", u.getUserName());
        Login.loginFailed = false;
        return u;
    }

    /** user(phone, nick), then signIn: a logged-in user without the Login screen. */
    protected static LogBean.DataBean loggedIn(String phone, String nick) {
        return signIn(user(phone, nick));
    }

    /** Logs the phone in (password 123456) on the Login screen started with the intent (may be null); the MainActivity intent it started. */
    protected static Intent logInOnScreen(String phone, Intent loginIntent) {
        Login login = start(Login.class, loginIntent);
        ((EditText) login.findViewById(R.id.lg_et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.lg_et_password)).setText("123456");
        login.findViewById(R.id.btn_log).performClick();
        waitFor("login", login::isFinishing);
        Intent i = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The row of the list, laid out full screen, that shows the text, or null. */
    protected static View laidOutRow(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Whether the view or one inside it shows exactly this text. */
    protected static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The markers the map was given. */
    protected static List<Marker> markers(BaiduMap map) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay o : map.getOverlays()) if (o instanceof Marker) markers.add((Marker) o);
        return markers;
    }

    /** The map's marker at this position, or null. */
    protected static Marker markerAt(BaiduMap map, double lat, double lng) {
        for (Marker m : markers(map)) {
            if (m.getPosition().latitude == lat && m.getPosition().longitude == lng) return m;
        }
        return null;
    }

    /** The first view under root of this type. */
    protected static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** The text of the TextView with this id under parent. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The row of the list whose title (tv_title) is this, or null. */
    protected static View find(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && title.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** The list row whose name (tv_name) shows this text, once it is there. */
    protected static View row(XRecyclerView list, String name) {
        View[] found = new View[1];
        waitFor("row " + name, () -> {
            found[0] = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.tv_name);
                if (text != null && name.equals(text.getText().toString())) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A finger dragging the list down from its top and letting go. */
    protected static void pull(XRecyclerView list) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {20, 60, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 100, ys[i], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
