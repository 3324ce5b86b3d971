/*
 * Robolectric tests of the account screens: registering with an SMS code, logging in by password
 * or by code, staying logged in through the saved login, resetting a forgotten password and
 * changing it. Codes the screens ask for are read back from the test server with lastCode, and
 * accounts needed beforehand are made directly through the API by registered. The screens are
 * driven by the Activity-based type, click and text helpers, and each click idles the main looper
 * so posted work runs before the next step.
 */
package com.TelbeLio.app.ui.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.TelbeLio.app.AppTest;
import com.TelbeLio.app.R;
import com.TelbeLio.app.ui.HTML.FuWuHTML;
import com.TelbeLio.app.ui.MainActivity;
import com.TelbeLio.app.ui.Mine.setting.PasswordActivity;
import com.TelbeLio.app.ui.Register.Register;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.blankj.utilcode.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Objects;

public class AccountTest extends AppTest {

    /** A fresh install: no user in memory (the statics outlive Robolectric's reset between tests). */
    @Before
    public void freshInstall() {
        DataManager.userEntity = null;
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        String phone = "13905000001";
        Login login = start(Login.class);
        click(login, R.id.btn_zhuce);
        Register register = next(login, Register.class);
        // A five-digit number is refused before any request is made, so the toast is read right
        // away.
        type(register, R.id.et_phone, "12345");
        click(register, R.id.tv_getcode);
        assertEquals("您输入的手机号码有误", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_phone, phone);
        click(register, R.id.tv_getcode);
        // The countdown text on the button shows the code request succeeded.
        waitFor("the SMS code", () -> text(register, R.id.tv_getcode).endsWith("秒后重发"));

        click(register, R.id.tv_fu); // the terms, read before anyone has logged in
        FuWuHTML terms = next(register, FuWuHTML.class);
        android.webkit.WebView page = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) terms.findViewById(R.id.wb_commom)).getView();
        // The terms open before anyone has logged in, and the loaded URL must contain the xieyi
        // page path.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/MUI/xieyi.html?"));

        type(register, R.id.et_code, server.lastCode(phone));
        // The password contains &, + and #, which must survive the request and work for the later
        // login.
        type(register, R.id.et_newpassword, "a&b+c#1");
        type(register, R.id.et_password, "a&b+c#1");
        click(register, R.id.checkbox);
        click(register, R.id.bt_submit);
        waitFor("the registration", register::isFinishing);

        // The Login screen is still there under Register, so logIn types into it.
        logIn(login, phone, "a&b+c#1");
        assertEquals(phone, DataManager.userEntity.getUserName());
    }

    @Test
    public void logInByPasswordOrSmsCodeAndStayLoggedIn() throws IOException {
        String phone = "13905000002";
        registered(phone, "abc123");
        Login login = start(Login.class);
        type(login, R.id.lg_et_phone, phone);
        type(login, R.id.lg_et_password, "wrong1");
        click(login, R.id.btn_log);
        waitFor("the server's message", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        logIn(login, phone, "abc123");

        DataManager.userEntity = null; // the next start: the saved login skips the login screen
        // toMain checks that Login starts MainActivity at once and finishes.
        toMain(start(Login.class));
        assertEquals(phone, DataManager.userEntity.getUserName());

        new SPUtils(DataManager.context, "login").remove("user"); // logged out, as the app does it
        DataManager.userEntity = null;
        Login byCode = start(Login.class);
        // The phone field is filled in from the earlier login.
        assertEquals(phone, text(byCode, R.id.lg_et_phone));
        // qiehuan switches to code login and must show the code field.
        click(byCode, R.id.qiehuan);
        assertTrue(byCode.findViewById(R.id.lg_et_password_code).isShown());
        type(byCode, R.id.lg_et_password_code, newCode(phone, () -> click(byCode, R.id.tv_code)));
        click(byCode, R.id.btn_log);
        toMain(byCode);
        assertEquals(phone, DataManager.userEntity.getUserName());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws IOException {
        String phone = "13905000003";
        registered(phone, "abc123");
        Login login = start(Login.class);
        click(login, R.id.btn_password);
        forgetActivity forget = next(login, forgetActivity.class);
        type(forget, R.id.ed_phone, phone);
        type(forget, R.id.ed_yzm, newCode(phone, () -> click(forget, R.id.tv_getcode)));
        type(forget, R.id.ed_possword, "xyz789");
        // The static URL is shared with later tests, so the finally block restores it.
        String api = Constants.JASON_SERVICE_URL;
        Constants.JASON_SERVICE_URL = System.getProperty("app.server") + "missing/"; // HTTP 404
        try {
            click(forget, R.id.bt_submit);
            waitFor("the failure shown", () -> "重置密码失败请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Constants.JASON_SERVICE_URL = api;
        }
        // The same code is sent again with the real URL, and this time the reset must go through.
        click(forget, R.id.bt_submit);
        waitFor("the reset", forget::isFinishing);
        // The reset screen opens Login, where the new password must work.
        logIn(next(forget, Login.class), phone, "xyz789");
    }

    @Test
    public void changingThePasswordNeedsTheOldOne() throws IOException {
        String phone = "13905000004";
        registered(phone, "abc123");
        logIn(start(Login.class), phone, "abc123");
        PasswordActivity change = start(PasswordActivity.class);
        // A logged-in user must see the old-password row.
        assertTrue(change.findViewById(R.id.rl_old).isShown());
        type(change, R.id.et_oldpassword, "wrong1");
        type(change, R.id.et_password, "n&w+4#6");
        type(change, R.id.et_new_password, "n&w+4#6");
        click(change, R.id.bt_submit);
        waitFor("the server's message", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.et_oldpassword, "abc123");
        click(change, R.id.bt_submit);
        waitFor("the change", change::isFinishing);
        assertEquals("修改完成", ShadowToast.getTextOfLatestToast());
        // Logging in through the API with the new password, URL-encoded for its &, + and #, must
        // return status 1.
        assertTrue(get("user/login?fUsername=" + phone + "&fPassword=" + enc("n&w+4#6")).contains("\"status\":1"));
    }

    /** Logs in by password on this Login screen and checks that it leads on to MainActivity. */
    private static void logIn(Login login, String phone, String password) {
        type(login, R.id.lg_et_phone, phone);
        type(login, R.id.lg_et_password, password);
        click(login, R.id.btn_log);
        toMain(login);
        assertEquals(phone, DataManager.userEntity.getUserName());
    }

    private static void toMain(Login login) {
        // The intent is only peeked while waiting, then consumed for the check.
        waitFor("MainActivity", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /** Runs the click that asks for an SMS code and returns the new code the server sent. */
    private static String newCode(String phone, Runnable ask) {
        // The old code is kept so the wait ends only when a different code is stored;
        // Objects.equals also copes with null when no code has been sent yet.
        String old = server.lastCode(phone);
        ask.run();
        waitFor("the SMS code", () -> !Objects.equals(old, server.lastCode(phone)));
        return server.lastCode(phone);
    }

    /** A user registered through the server's API. */
    private static void registered(String phone, String password) {
        get("user/sendSms?type=0&phone=" + phone);
        get("user/register?fUsername=" + phone + "&fPassword=" + password + "&verificationCode=" + server.lastCode(phone));
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A click, then the main looper runs what it posted (ButterKnife takes no second click before that). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
