/*
 * Tests of the settings screen reached from the fourth tab. The push test sets a system property
 * for the located city and then opens settings twice. While the switch is off, the city alias is
 * removed locally and on the server. Turning the switch on is stored under kaiGuai, and the next
 * opening adds the alias. The other test covers clearing the cache, the update check and the about
 * page, and noCity clears the property after each test.
 */
package com.TelbeLio.app.ui.Mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeLio.app.AppTest;
import com.TelbeLio.app.R;
import com.TelbeLio.app.ui.MainActivity;
import com.TelbeLio.app.utils.DataManager;
import com.blankj.utilcode.utils.SPUtils;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;

public class SettingTest extends AppTest {

    @After
    public void noCity() {
        // The property is process-wide, so it is cleared after every test to keep a located city
        // from reaching other tests.
        System.clearProperty("app.location.city");
    }

    @Test
    public void pushSwitchSetsTheCityAliasOnTheNextOpening() throws Exception {
        int user = loggedIn("13910000301", "user13910000301").getUserId();
        // The property is set before MainActivity starts, and the test then waits for
        // DataManager.city to take this value.
        System.setProperty("app.location.city", "烟台市");
        MainActivity main = mineTab();
        waitFor("the city located", () -> "烟台市".equals(DataManager.city));
        // The alias set is fetched once and checked in both later waits, so it must reflect
        // changes made afterwards.
        Set<String> aliases = PushAgent.getInstance(DataManager.context).getAliases("qiLian");
        SPUtils login = new SPUtils(DataManager.context, "login");

        SettingActivity setting = open(main);
        // With the switch off, opening settings removes the alias locally, and the server then
        // reports an empty string.
        waitFor("alias removed", () -> !aliases.contains("烟台市") && "".equals(alias(user)));
        ImageView kg = setting.findViewById(R.id.img_kg);
        kg.performClick();
        assertTrue(login.getBoolean("kaiGuai"));
        // The drawable's resource id shows the switch state.
        assertEquals(R.drawable.swich_on, shadowOf(kg.getDrawable()).getCreatedFromResId());
        setting.findViewById(R.id.iv_goback).performClick();
        assertTrue(setting.isFinishing());

        // The alias is applied when settings opens, not when the switch is clicked, so settings is
        // opened a second time.
        setting = open(main);
        waitFor("alias added", () -> aliases.contains("烟台市") && "烟台市".equals(alias(user)));
        kg = setting.findViewById(R.id.img_kg);
        assertEquals(R.drawable.swich_on, shadowOf(kg.getDrawable()).getCreatedFromResId());
        kg.performClick();
        // Clicking again stores false and shows the off drawable.
        assertFalse(login.getBoolean("kaiGuai"));
        assertEquals(R.drawable.swich_off, shadowOf(kg.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cacheIsClearedUpdateCheckedAndAboutOpened() throws Exception {
        loggedIn("13910000302", "user13910000302");
        File cached = new File(DataManager.context.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 5 KB of zeros, so the shown cache size is not 0K.
            out.write(new byte[5 * 1024]);
        }
        SettingActivity setting = open(mineTab());
        TextView size = setting.findViewById(R.id.tv_clear);
        assertNotEquals("0K", size.getText().toString());
        setting.findViewById(R.id.rl_cache).performClick();
        // The size and the file are checked right after the click, so clearing must complete
        // within it.
        assertEquals("0K", size.getText().toString());
        assertFalse(cached.exists());

        // The shown version is 1.0, and the update check answers that it is already the latest.
        assertEquals("1.0", ((TextView) setting.findViewById(R.id.tv_sj)).getText().toString());
        setting.findViewById(R.id.rl_sj).performClick();
        waitFor("update checked", () -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        setting.findViewById(R.id.rl_regard).performClick();
        RegardActivity about = next(setting, RegardActivity.class);
        String url = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) about.findViewById(R.id.wb_gy)).getView()).getLastLoadedUrl();
        // The about page URL is the app.server property followed by MUI/guanYu.html.
        assertEquals(System.getProperty("app.server") + "MUI/guanYu.html", url);
    }

    /**
     * Starts MainActivity and selects the tab at index 3, without waiting for anything.
     */
    private static MainActivity mineTab() {
        MainActivity main = start(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.main_tabLayout)).getChildAt(3).performClick();
        return main;
    }

    /**
     * Clicks the settings row of the already selected tab and returns the SettingActivity it
     * started.
     */
    private static SettingActivity open(MainActivity main) {
        main.findViewById(R.id.rl_setting).performClick();
        return next(main, SettingActivity.class);
    }

    /** The push alias the server holds for the user. */
    private static String alias(int user) {
        // Any failure while reading, such as a missing data or alias field, yields null, so the
        // calling wait keeps polling instead of failing.
        try {
            return api("user/getUserById?userid=" + user)
                    .getAsJsonObject("data").get("alias").getAsString();
        } catch (Exception e) {
            return null;
        }
    }
}
