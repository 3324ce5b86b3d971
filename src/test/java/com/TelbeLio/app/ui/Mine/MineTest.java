/*
 * Tests of the fourth MainActivity tab. They check that its header shows the logged-in user, that
 * each row starts the expected activity and that the sign-in row loads a URL carrying the user's
 * cookie and id. They also check that logout posts one event, clears the stored user and opens
 * Login with the phone filled in. mineTab is reused by the other tests in this package to reach
 * the tab's fragment view, and Events records the bus events a test receives.
 */
package com.TelbeLio.app.ui.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.EventBusben;
import com.TelbeLio.app.bean.LogBean;
import com.TelbeLio.app.ui.Login.Login;
import com.TelbeLio.app.ui.MainActivity;
import com.TelbeLio.app.ui.Mine.Laborer.MyJobWantedActivity;
import com.TelbeLio.app.ui.Mine.Personal.PersonalActivity;
import com.TelbeLio.app.ui.Mine.setting.SettingActivity;
import com.TelbeLio.app.utils.DataManager;
import com.blankj.utilcode.utils.SPUtils;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MineTest extends MineTestBase {

    /** The 我的 tab of a started MainActivity, selected. */
    static View mineTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.main_tabLayout)).getChildAt(3).performClick();
        // Idling the main looper runs the pending fragment transaction, so the fragment and its
        // view exist before they are searched for.
        shadowOf(Looper.getMainLooper()).idle();
        // Anything started while selecting the tab is dropped, so a test's later
        // getNextStartedActivity sees only what its own clicks started.
        drain(main);
        // Only a visible MineFragment counts, so a hidden instance still held by the fragment
        // manager is skipped.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment && f.isVisible()) return f.getView();
        throw new AssertionError("no 我的 tab");
    }

    @Test
    public void headerShowsTheUserAndEachEntryOpensItsScreen() {
        LogBean.DataBean me = loggedIn("13909000001", "小明");
        MainActivity main = start(MainActivity.class);
        View tab = mineTab(main);
        TextView nick = tab.findViewById(R.id.tv_nick);
        // The nickname is filled in later than the tab is shown, so it is awaited. tv_yhm then
        // shows the phone in full.
        waitFor("the header", () -> "小明".equals(nick.getText().toString()));
        assertEquals("13909000001", ((TextView) tab.findViewById(R.id.tv_yhm)).getText().toString());
        assertEquals("我的", ((TextView) tab.findViewById(R.id.tv_common_center)).getText().toString());

        // entries and screens are parallel arrays in which entries[i] must start screens[i], so a
        // new row has to be added to both at the same index.
        int[] entries = {R.id.rl_information, R.id.rl_resume, R.id.rl_fabu, R.id.rl_shoucang, R.id.rl_attention,
                R.id.rl_fans, R.id.rl_msr, R.id.rl_share, R.id.rl_fankui, R.id.rl_setting};
        Class<?>[] screens = {PersonalActivity.class, ResumeActivity.class, MyJobWantedActivity.class,
                MyShouCActivity.class, MyGuanzhuActivity.class, MyFensiActivity.class, MsrActivity.class,
                ShareActivity.class, FankuiActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(tab.findViewById(entries[i]));
            // Each click is checked by the intent it queued, without launching the target.
            // getNextStartedActivity removes that intent, so the next iteration sees only its own.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }

        click(tab.findViewById(R.id.qiandao));
        QiandaoActivity qiandao = next(main, QiandaoActivity.class);
        // The app's WebView wraps a platform WebView, reached through getView, whose shadow
        // records the last loaded URL.
        String url = shadowOf((android.webkit.WebView) ((WebView) qiandao.findViewById(R.id.wb_qiandao)).getView()).getLastLoadedUrl();
        // The URL is built from the test server's port, then the login's cookie and user id, then
        // the phone as useName, in that order.
        assertEquals("http://127.0.0.1:" + server.port() + "/MUI/qiandao.html?token=" + me.getCookie()
                + "&useId=" + me.getUserId() + "&useName=13909000001", url);
    }

    @Test
    public void loggedOutTheAppLeadsToLogin() {
        loggedIn("13909000002", "小红");
        MainActivity main = start(MainActivity.class);
        View tab = mineTab(main);
        Events events = new Events();
        // The recorder is registered only around the click and unregistered in finally, so it does
        // not stay on the default bus for later tests.
        EventBus.getDefault().register(events);
        try {
            tab.findViewById(R.id.bt_tuichu).performClick();
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // Exactly one event, with the text tuichu, must reach the bus during the logout click.
        assertEquals(Collections.singletonList("tuichu"), events.got);
        assertTrue(main.isFinishing());
        // After logout, nothing is stored under user in the login preferences.
        assertNull(new SPUtils(DataManager.context, "login").getString("user"));
        Login login = next(main, Login.class);
        assertFalse(login.isFinishing());
        // The login screen opens with the phone number already filled in.
        assertEquals("13909000002", ((TextView) login.findViewById(R.id.lg_et_phone)).getText().toString());
    }

    /** Collects the texts of the app's events. */
    public static class Events {
        /**
         * Filled by on in the order events arrive, and read by the test after unregistering.
         */
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(EventBusben event) {
            got.add(event.getNr());
        }
    }
}
