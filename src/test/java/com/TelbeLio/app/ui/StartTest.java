/*
 * Robolectric tests of the splash screen's version check, its countdown into the guide page, and
 * the update download. Each test either keeps the default update host or points the static
 * `Constants.JASON_SERVICE_URLSJ` at a local `BackendServer`. It then starts `SplashActivity`,
 * answers or waits out the update dialog, and steps the main looper until the countdown opens
 * `GuideActivity`. `install` grants storage permissions before each test. `restore` puts the
 * static host back and stops whichever servers the test started. The two helpers at the end poll
 * through AppTest's `waitFor`.
 */
package com.TelbeLio.app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.TelbeLio.app.AppTest;
import com.TelbeLio.app.R;
import com.TelbeLio.app.ui.Guide.GuideActivity;
import com.TelbeLio.app.ui.Login.Login;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DownloadService;
import com.TelbeLio.server.BackendServer;
import com.lzy.okhttputils.OkHttpUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

public class StartTest extends AppTest {
    /**
     * Captured at construction so `restore` can undo the reassignments that two of the tests make
     * to this static field.
     */
    private final String updateHost = Constants.JASON_SERVICE_URLSJ;
    /**
     * Local backend that answers the version check; only some tests create it, hence the null
     * check in `restore`.
     */
    private BackendServer newer;
    /**
     * Local HTTP server that serves the APK bytes for the download test.
     */
    private HttpServer files;

    /** targetSdk 19: the manifest's permissions are granted on install, so the splash asks for none. */
    @Before
    public void install() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void restore() {
        // Without this reset, later tests in the same JVM would send their version check to a
        // server that has already been stopped.
        Constants.JASON_SERVICE_URLSJ = updateHost;
        if (newer != null) newer.stop();
        // A delay of 0 makes `stop` close the server without waiting for open exchanges.
        if (files != null) files.stop(0);
    }

    @Test
    public void sameVersionCountsDownToGuideThenLogin() throws Exception {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        c.pause().stop().restart().start().resume(); // left and back before the countdown ends: the check runs again
        SplashActivity splash = c.get();
        // both checks answered (not read off recLen: layout frames advance the clock, so the countdown may have moved on)
        waitFor("both checks answered", () -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Runs the callbacks that the finished calls posted, so the countdown starts from an
        // answered check.
        shadowOf(Looper.getMainLooper()).idle();
        GuideActivity guide = countdown(splash);
        // Three more seconds of looper time: if the runnable had reposted itself after finishing,
        // `hasCallbacks` would still see it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse("the countdown stopped", splash.handler.hasCallbacks(splash.runnable));
        assertEquals("立即体验", ((TextView) guide.findViewById(R.id.bt_enter)).getText().toString());
        guide.findViewById(R.id.bt_enter).performClick();
        // `next` consumes the started Login intent; the phone field being shown proves the login
        // layout is up.
        assertTrue(next(guide, Login.class).findViewById(R.id.lg_et_phone).isShown());
        // the welcome page is shown once: the next start goes straight on to Login
        GuideActivity again = start(GuideActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(Login.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionUpdateDownloadsTheFileAndGoesOn() throws Exception {
        // "new version" encodes to 11 UTF-8 bytes; the assertion that follows compares the saved
        // file with exactly these bytes.
        byte[] apk = "new version".getBytes(StandardCharsets.UTF_8);
        // Port 0 asks the OS for a free port, which is read back through `getAddress()` when
        // building the update URL.
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The path ends in the same file name that the test later expects to find in the public
        // Downloads directory.
        files.createContext("/files/TelbeLio-2.0.apk", ex -> {
            // The length argument sets Content-Length to `apk.length` (11), so the client reads a
            // body of fixed size.
            ex.sendResponseHeaders(200, apk.length);
            ex.getResponseBody().write(apk);
            ex.close();
        });
        files.start();
        // The reply reports version 2.0 with an `updateurl` pointing at the file server;
        // `start(0)` likewise takes a free port.
        newer = new BackendServer("{\"appInfo\":{\"versionName\":\"2.0\",\"updateurl\":\"http://127.0.0.1:"
                + files.getAddress().getPort() + "/files/TelbeLio-2.0.apk\"}}").start(0);
        Constants.JASON_SERVICE_URLSJ = "http://127.0.0.1:" + newer.port() + "/";

        SplashActivity splash = start(SplashActivity.class);
        AlertDialog dialog = updateDialog();
        assertEquals("发现有新版本 是否升级", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // After accepting the update the countdown must still finish, which `countdown` checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        countdown(splash);

        // Robolectric only records a started service, so the test builds `DownloadService` itself
        // from the recorded intent and delivers the start command (flags 0, startId 1).
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "TelbeLio-2.0.apk");
        // The download runs off the main thread; `peek` waits for the install screen without
        // consuming its intent, which `getNextStartedActivity` then takes.
        waitFor("the install screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(saved.getPath(), install.getData().getPath());
    }

    @Test
    public void laterOrAFailedCheckGoesOnWithoutDownloading() throws Exception {
        // This reply reports version 2.0 without an `updateurl`; only the negative button is
        // pressed, so no file server is needed.
        newer = new BackendServer("{\"appInfo\":{\"versionName\":\"2.0\"}}").start(0);
        Constants.JASON_SERVICE_URLSJ = "http://127.0.0.1:" + newer.port() + "/";
        SplashActivity splash = start(SplashActivity.class);
        updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        countdown(splash);
        // After "later", no service may have been started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        Constants.JASON_SERVICE_URLSJ = "http://127.0.0.1:" + newer.port() + "/missing/"; // HTTP 404
        SplashActivity failed = start(SplashActivity.class);
        // A failed check only shows this toast; the countdown that follows proves the splash still
        // goes on.
        waitFor("the toast", () -> "获取最新版本失败".equals(ShadowToast.getTextOfLatestToast()));
        countdown(failed);
    }

    /** Waits for the update dialog. */
    private static AlertDialog updateDialog() {
        // Polls until the latest dialog is an `AlertDialog` that is showing, then returns that
        // same dialog.
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Lets the splash's countdown run out; returns the guide it opened. */
    private static GuideActivity countdown(SplashActivity splash) {
        waitFor("the guide", () -> {
            // Each poll advances the main looper by one second, so a countdown of N seconds ends
            // after about N polls. `peek` leaves the intent in place for `next`.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        // The splash finishes itself when it hands over to the guide.
        assertTrue(splash.isFinishing());
        return next(splash, GuideActivity.class);
    }
}
