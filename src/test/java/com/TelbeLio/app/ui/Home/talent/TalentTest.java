/*
 * Tests the resume search of TalentActivity against the test server. Eleven resumes are published
 * for one post, so the first page shows ten and pushing past the end loads the eleventh. It checks
 * the masked phone, the resume detail screen, following from it, a repeated search, a failed
 * search that empties the list, and a refresh that brings in a resume without a phone. The helpers
 * count only laid-out rows showing the post, simulate a finger drag, and publish resumes through
 * the server API.
 */
package com.TelbeLio.app.ui.Home.talent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.TelbeLio.app.AppTest;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.LogBean;
import com.TelbeLio.app.ui.Mine.ResumeActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A tall screen, so a whole page of resumes is laid out at once. */
@Config(qualifiers = "h2000dp")
public class TalentTest extends AppTest {
    /**
     * The post is written into every resume and typed into the search. rows() counts only rows
     * that show it.
     */
    private static final String POST = "油漆工13906";

    @Test
    public void searchByPostPagesOnAndOpensTheTappedResume() throws IOException {
        // %02d pads the index, so the phones run from 13906000100 to 13906000110 for 求职者0 to
        // 求职者10.
        for (int i = 0; i < 11; i++) resume(String.format("139060001%02d", i), "求职者" + i);
        user("13906000120", "看简历");
        logInOnScreen("13906000120", null);
        // The viewer already follows 求职者4, so that resume later shows "已关注" instead of the follow
        // button.
        api("appFriends/addAttention?userName=13906000120&jid=13906000104&nick=" + enc("求职者4"));
        TalentActivity talent = start(TalentActivity.class);
        assertEquals("人才库", ((TextView) talent.findViewById(R.id.tv_common_center)).getText().toString());
        ((EditText) talent.findViewById(R.id.ed_zhiwei)).setText(POST);
        talent.findViewById(R.id.tv_zousuo).performClick();
        XRecyclerView list = talent.findViewById(R.id.talent_xrecyler);
        waitFor("first page", () -> rows(list).size() == 10);

        pushUp(list);
        waitFor("second page", () -> rows(list).size() == 11);
        View row = rowOf(list, "求职者3");
        // The phone is masked as its first three and last three digits around "***": 13906000103
        // becomes 139***103.
        assertEquals("139***103", ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());
        row.performClick();
        ResumeActivity resume = next(talent, ResumeActivity.class);
        // Index 11 of the "infoList" extra holds the full, unmasked phone.
        assertEquals("13906000103", resume.getIntent().getStringArrayListExtra("infoList").get(11));
        assertEquals("求职者3", ((TextView) resume.findViewById(R.id.ed_name)).getText().toString());
        assertEquals(POST, ((TextView) resume.findViewById(R.id.et_post)).getText().toString());
        assertEquals("关 注", ((TextView) resume.findViewById(R.id.tv_guznzhu)).getText().toString());
        assertEquals("简历详情", ((TextView) resume.findViewById(R.id.tv_common_center)).getText().toString());
        assertEquals("139***103", ((TextView) resume.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("1985-01-02", ((TextView) resume.findViewById(R.id.et_birthdate)).getText().toString());
        // In this view the birth date has no click listener, so it cannot be edited.
        assertFalse(resume.findViewById(R.id.et_birthdate).hasOnClickListeners());
        // Following finishes the screen with a toast, and the server then lists 13906000103 among
        // the viewer's idols.
        click(resume.findViewById(R.id.tv_guznzhu));
        waitFor("the follow", resume::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(api("appFriends/getIdols?userName=13906000120").getAsJsonArray("data").toString().contains("\"jid\":\"13906000103\""));
        rowOf(list, "求职者4").performClick();
        assertEquals("已关注", ((TextView) next(talent, ResumeActivity.class).findViewById(R.id.tv_guznzhu)).getText().toString());

        // a new search pages on from its own first page; a failed one drops the rows shown
        talent.findViewById(R.id.tv_zousuo).performClick();
        // A repeated search starts over at ten rows, and its push loads its own second page.
        waitFor("first page again", () -> rows(list).size() == 10);
        pushUp(list);
        waitFor("its second page", () -> rows(list).size() == 11);
        // With the server stopped the search fails. The finally block restarts it on the same port
        // so the later steps reach it.
        int port = server.port();
        server.stop();
        try {
            talent.findViewById(R.id.tv_zousuo).performClick();
            waitFor("the rows dropped", () -> rows(list).isEmpty());
        } finally {
            server.start(port);
        }

        resume("13906000121", "无号者"); // a newer resume without a phone takes the first row on refresh
        // An empty fMobile clears this resume's phone.
        api("resume/update?fUserId=" + user("13906000121", null).getUserId() + "&fMobile=");
        pull(list);
        waitFor("the refresh", () -> rows(list).stream().anyMatch(r -> "无号者".equals(text(r, R.id.tv_name))));
        // A missing phone shows as empty text rather than a masked value.
        assertEquals("", text(rowOf(list, "无号者"), R.id.tv_phone));
    }

    /** The laid-out rows that show a resume of the searched post. */
    private static List<View> rows(XRecyclerView list) {
        // Only laid-out children are checked. Rows without tv_post, or showing another post, are
        // skipped.
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView post = list.getChildAt(i).findViewById(R.id.tv_post);
            if (post != null && POST.equals(post.getText().toString())) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Throws AssertionError when no laid-out row of the post carries that name.
     */
    private static View rowOf(XRecyclerView list, String name) {
        for (View r : rows(list)) {
            if (name.equals(((TextView) r.findViewById(R.id.tv_name)).getText().toString())) return r;
        }
        throw new AssertionError("no row " + name);
    }

    /** A finger pushing the list up and holding still before letting go, so the list comes to rest at its end. */
    private static void pushUp(XRecyclerView list) {
        // Every event shares down time t. The finger moves from y 600 to 300 within 20 ms, stays
        // at 300 until 500 ms, and lifts at 510 ms, always at x 100.
        long t = SystemClock.uptimeMillis();
        float[] ys = {600, 500, 300, 300, 300};
        long[] times = {0, 10, 20, 500, 510};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + times[i], actions[i], 100, ys[i], 0));
        }
    }

    /** A user with a published resume for POST, made through the server's API. */
    private static void resume(String phone, String name) throws IOException {
        // The job seeker is created as a user first, and the resume references that user's id.
        LogBean.DataBean u = user(phone, "看简历");
        String body = "{\"fUserId\":\"" + u.getUserId() + "\",\"fName\":\"" + name + "\",\"fPost\":\"" + POST
                + "\",\"fMobile\":\"" + phone + "\",\"fGender\":\"M\",\"fBirthDate\":\"1985-01-02 00:00:00\"}";
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + server.port() + "/QlwManager/appapi/resume/save")
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), body)).build()).execute().close();
        // The saved resume's state is then changed through resume/revokestate with fRemark=1
        // before any search runs.
        api("resume/revokestate?fUserId=" + u.getUserId() + "&fRemark=1");
    }
}
