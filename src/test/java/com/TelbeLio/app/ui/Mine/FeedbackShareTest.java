/*
 * Robolectric tests for two screens reached from the fourth tab of MainActivity: the feedback form
 * and the share screen. Each test logs a user in and reaches its screen through fromMineTab. The
 * feedback test checks the validation toasts in field order, then sends a complete form, which
 * finishes the screen. The share test checks the title, the 550-pixel-wide code image and the
 * success toast of both share rows.
 */
package com.TelbeLio.app.ui.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeLio.app.AppTest;
import com.TelbeLio.app.R;
import com.TelbeLio.app.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeedbackShareTest extends AppTest {
    @Test
    public void feedbackIsSentOnceTitleAndContentAreFilled() throws Exception {
        loggedIn("13910000201", "user13910000201");
        FankuiActivity fankui = fromMineTab(R.id.rl_fankui, FankuiActivity.class);
        TextView send = fankui.findViewById(R.id.tv_fresh);
        assertEquals("发布", send.getText().toString());

        // The title is checked before the content. With both empty the title toast shows, and once
        // the title is set the content toast shows while the screen stays open.
        click(send);
        assertEquals("请输入反馈标题", ShadowToast.getTextOfLatestToast());
        ((EditText) fankui.findViewById(R.id.ed_bt)).setText("建议");
        click(send);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(fankui.isFinishing());

        ((EditText) fankui.findViewById(R.id.et_fankui)).setText("列表能按城市筛选就好了");
        click(send);
        // The screen finishes only after the submission completes, which can be later than the
        // click, so the test waits before checking the success toast.
        waitFor("feedback sent", fankui::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareScreenShowsItsQrCodeAndSharesThePanels() throws Exception {
        loggedIn("13910000202", "user13910000202");
        ShareActivity share = fromMineTab(R.id.rl_share, ShareActivity.class);
        assertEquals("下载", ((TextView) share.findViewById(R.id.tv_common_center)).getText().toString());
        // The bitmap width fixes the size of the generated code image at 550 pixels.
        assertEquals(550, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth());
        for (int id : new int[]{R.id.rl_andorid, R.id.rl_ios}) {
            // The toast is reset before each row, so a success toast from the first row cannot
            // satisfy the wait for the second.
            ShadowToast.reset();
            click(share.findViewById(id));
            // Both rows are expected to report the same WEIXIN_CIRCLE platform in their success
            // toast.
            waitFor("shared", () -> "WEIXIN_CIRCLE 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        }
        share.findViewById(R.id.iv_goback).performClick();
        assertTrue(share.isFinishing());
    }

    /**
     * Starts MainActivity, selects the tab at index 3, clicks the entry and returns the activity
     * that click started, cast to the given screen class. The entry is looked up in MainActivity's
     * view tree, so it must be part of the selected tab's layout.
     */
    private <T extends Activity> T fromMineTab(int entry, Class<T> screen) {
        MainActivity main = start(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.main_tabLayout)).getChildAt(3).performClick();
        main.findViewById(entry).performClick();
        return next(main, screen);
    }
}
