/*
 * Tests of the profile screen, PersonalActivity. The first opens it from the tab, sets a rotated
 * photo as the avatar through the action sheet and checks that the shown and the uploaded image
 * are both upright. It then edits and saves the profile and feeds the result back to MainActivity
 * so the header updates. The second checks that a user without a nickname is sent from
 * MainActivity to the profile and then back to main after saving. The third points the API base at
 * an unreachable port and checks the load-failure toast.
 */
package com.TelbeLio.app.ui.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.LogBean;
import com.TelbeLio.app.ui.MainActivity;
import com.TelbeLio.app.ui.Mine.Personal.PersonalActivity;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.blankj.utilcode.utils.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

public class ProfileTest extends MineTestBase {

    @Test
    public void editAndSaveTheProfileAndChangeTheAvatarFromTheCamera() throws Exception {
        LogBean.DataBean me = loggedIn("13909000011", "旧名");
        MainActivity main = start(MainActivity.class);
        View tab = MineTest.mineTab(main);
        click(tab.findViewById(R.id.rl_information));
        // rl_information starts the profile for a result. The activity is started from that intent
        // so its result can be fed back to main at the end.
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        PersonalActivity p = start(PersonalActivity.class, open.intent);
        EditText nick = p.findViewById(R.id.ed_MSN);
        waitFor("the profile", () -> "旧名".equals(nick.getText().toString()));
        // The phone is shown masked, 13909000011 as 139***011.
        assertEquals("139***011", ((TextView) p.findViewById(R.id.tv_name)).getText().toString());

        // a photo taken sideways: stored 40 wide and 20 high, EXIF says turn it 90 degrees
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The pictures directory is created before writing, in case it does not exist yet.
        dir.mkdirs();
        File photo = new File(dir, "camera.jpg");
        // A 40-by-20 black JPEG written with ImageIO.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        // A 90-degree turn swaps the sides, so the upright image is 20 wide and 40 high.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        click(p.findViewById(R.id.imge_touxiang));
        // Item 1 of the action sheet is chosen, after which the test expects the photo above to be
        // uploaded.
        pick(1);
        // The upload counts as done once the user's server record has an avatar field.
        waitFor("the avatar upload", () -> api("user/getUserById?userid=" + me.getUserId()).getAsJsonObject("data").has("avatar"));
        Bitmap shown = ((BitmapDrawable) ((ImageView) p.findViewById(R.id.imge_touxiang)).getDrawable()).getBitmap();
        // A 20-by-40 displayed bitmap means the EXIF rotation was applied before display.
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());
        String avatar = api("user/getUserById?userid=" + me.getUserId()).getAsJsonObject("data").get("avatar").getAsString();
        // The avatar value is a path relative to /QlwManager/ on the test server, and the stored
        // file is upright as well.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/QlwManager/" + avatar).openStream()) {
            BufferedImage up = ImageIO.read(in);
            assertEquals(20, up.getWidth());
            assertEquals(40, up.getHeight());
        }

        nick.setText("新名");
        ((EditText) p.findViewById(R.id.ed_qq)).setText("10001");
        click(p.findViewById(R.id.rl_sex));
        // Item 0 of the sex sheet is saved as M.
        pick(0);
        click(p.findViewById(R.id.common));
        waitFor("the save", p::isFinishing);
        JsonObject saved = api("user/getUserById?userid=" + me.getUserId()).getAsJsonObject("data");
        assertEquals("新名", saved.get("fNickName").getAsString());
        assertEquals("10001", saved.get("fQq").getAsString());
        assertEquals("M", saved.get("fGender").getAsString());
        assertEquals("新名", DataManager.userEntity.getfNickName());
        assertTrue(new SPUtils(DataManager.context, "login").getString("user").contains("新名"));
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        // The result is delivered to MainActivity by hand, after which the tab header shows the
        // new nickname.
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        assertEquals("新名", ((TextView) tab.findViewById(R.id.tv_nick)).getText().toString());
    }

    @Test
    public void withoutANicknameTheAppAsksForOneAndThenGoesOnToMain() {
        // With a null nickname, MainActivity is already finishing when created and has started the
        // profile for a result.
        loggedIn("13909000012", null);
        // The activity is only created; the assertion after it shows it is already finishing.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(main.isFinishing());
        PersonalActivity p = start(PersonalActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        // The screen counts as loaded once the sex field shows 女.
        waitFor("the profile", () -> "女".equals(((TextView) p.findViewById(R.id.sex)).getText().toString()));
        click(p.findViewById(R.id.common));
        // Saving with an empty nickname shows the toast and keeps the screen open.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());

        ((EditText) p.findViewById(R.id.ed_MSN)).setText("阿强");
        click(p.findViewById(R.id.common));
        waitFor("the save", p::isFinishing);
        // After the save, the profile itself starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertEquals("阿强", DataManager.userEntity.getfNickName());
    }

    @Test
    public void aProfileThatCannotBeLoadedIsReported() {
        loggedIn("13909000013", "离线");
        // The base URL is a static field, so it is saved here and restored in finally, leaving the
        // real test server for other tests.
        String api = Constants.JASON_SERVICE_URL;
        // Port 1 on localhost is expected to refuse the connection, so the profile load fails.
        Constants.JASON_SERVICE_URL = "http://127.0.0.1:1/QlwManager/appapi/";
        try {
            start(PersonalActivity.class);
            waitFor("the failure reported", () -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Constants.JASON_SERVICE_URL = api;
        }
    }
}
