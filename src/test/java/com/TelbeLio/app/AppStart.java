package com.TelbeLio.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TelbeLio.app.ui.Guide.GuideActivity;
import com.TelbeLio.app.ui.SplashActivity;
import com.TelbeLio.server.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

/**
 * The start command (not a test): the app in its host, Robolectric. Uses the backend named by the
 * system property app.server, else starts BackendServer in-process; then starts the real App and
 * SplashActivity and prints each screen it reaches, its class and visible text, until one waits
 * for input. On the welcome page it taps 立即体验.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dapp.server=... -Dapp.xmpp=...]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static BackendServer server;

    static {
        if (System.getProperty("app.server") == null) {
            try {
                server = new BackendServer().start(0);
            } catch (IOException e) {
                throw new ExceptionInInitializerError(e);
            }
            System.setProperty("app.server", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    /** Runs before the App is created, so the static part above has set app.server. */
    @BeforeClass
    public static void settings() {
        System.out.println("backend: " + System.getProperty("app.server"));
    }

    @AfterClass
    public static void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void start() throws InterruptedException {
        // targetSdk 19: the manifest's permissions are granted on install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (screen != null) {
            System.out.println("== " + screen.getClass().getName());
            print(screen.getWindow().getDecorView());
            Intent next = next(screen);
            if (ShadowToast.getTextOfLatestToast() != null) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            if (next == null && screen instanceof GuideActivity) {
                System.out.println("-> taps 立即体验");
                screen.findViewById(R.id.bt_enter).performClick();
                next = next(screen);
            }
            screen = next == null ? null : Robolectric.buildActivity(activity(next), next).setup().get();
        }
    }

    /** The activity the screen starts within 5 s (the clock runs on, for countdowns), or null. */
    private static Intent next(Activity screen) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (shadowOf(screen).peekNextStartedActivity() != null) return shadowOf(screen).getNextStartedActivity();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activity(Intent i) {
        try {
            return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each shown text, a field's hint in brackets when it is empty. */
    private static void print(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().length() > 0 ? t.getText().toString() : t.getHint() != null ? "[" + t.getHint() + "]" : "";
            if (!s.isEmpty()) System.out.println("  " + s);
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
