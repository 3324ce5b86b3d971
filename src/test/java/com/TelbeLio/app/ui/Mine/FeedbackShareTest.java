package com.TelbeLio.app.ui.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeLio.app.AppTest;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.LogBean;
import com.TelbeLio.app.ui.Login.Login;
import com.TelbeLio.app.ui.MainActivity;
import com.TelbeLio.app.ui.WBShareActivity;
import com.TelbeLio.app.utils.DataManager;
import com.TelbeLio.app.wxapi.WXEntryActivity;
import com.blankj.utilcode.utils.SPUtils;
import com.dravivan.message.util.xmpp.PreferencesUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class FeedbackShareTest extends AppTest {
    @Test
    public void feedbackIsSentOnceTitleAndContentAreFilled() throws Exception {
        login("13910000201");
        FankuiActivity fankui = fromMineTab(R.id.rl_fankui, FankuiActivity.class);
        TextView send = fankui.findViewById(R.id.tv_fresh);
        assertEquals("发布", send.getText().toString());

        click(send);
        assertEquals("请输入反馈标题", ShadowToast.getTextOfLatestToast());
        ((EditText) fankui.findViewById(R.id.ed_bt)).setText("建议");
        click(send);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(fankui.isFinishing());

        ((EditText) fankui.findViewById(R.id.et_fankui)).setText("列表能按城市筛选就好了");
        click(send);
        waitFor("feedback sent", fankui::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareScreenShowsItsQrCodeAndSharesThePanels() throws Exception {
        login("13910000202");
        ShareActivity share = fromMineTab(R.id.rl_share, ShareActivity.class);
        assertEquals("下载", ((TextView) share.findViewById(R.id.tv_common_center)).getText().toString());
        assertEquals(550, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth());
        for (int id : new int[]{R.id.rl_andorid, R.id.rl_ios}) {
            ShadowToast.reset();
            click(share.findViewById(id));
            waitFor("shared", () -> "WEIXIN_CIRCLE 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        }
        share.findViewById(R.id.iv_goback).performClick();
        assertTrue(share.isFinishing());

        assertTrue(start(WXEntryActivity.class).isFinishing());
        assertTrue(start(WBShareActivity.class).isFinishing());
    }

    /** A tap, then what it posted (ButterKnife takes the next tap only after its posted re-enable). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T fromMineTab(int entry, Class<T> screen) {
        MainActivity main = start(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.main_tabLayout)).getChildAt(3).performClick();
        main.findViewById(entry).performClick();
        return next(main, screen);
    }

    /** Registers and names the phone through the server's API, logs in there, then sets what Login sets. */
    private static void login(String phone) throws Exception {
        get("user/sendSms?type=0&phone=" + phone);
        String reg = get("user/register?fUsername=" + phone + "&fPassword=123456&verificationCode=" + server.lastCode(phone));
        get("user/editAppUser?fUserId=" + new Gson().fromJson(reg, LogBean.class).getData().getUserId() + "&fNickName=user" + phone);
        LogBean.DataBean u = new Gson().fromJson(get("user/login?fUsername=" + phone + "&fPassword=123456"), LogBean.class).getData();
        DataManager.userEntity = u;
        PreferencesUtils.putSharePre(DataManager.context, "sUserID", u.getUserName());
        PreferencesUtils.putSharePre(DataManager.context, "username", u.getUserName());
        PreferencesUtils.putSharePre(DataManager.context, "pwd", u.getUserName());
        SPUtils sp = new SPUtils(DataManager.context, "login");
        sp.putString("user", new Gson().toJson(u));
        sp.putString("mobile", phone);
        Login.loginFailed = false;
    }

    private static String get(String call) throws Exception {
        try (InputStream in = new URL(System.getProperty("app.server") + "QlwManager/appapi/" + call).openStream();
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }
}
