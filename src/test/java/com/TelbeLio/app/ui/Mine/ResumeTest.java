/*
 * One test walks the resume screen through a full cycle: no resume yet, creating one through the
 * form, reopening it in edit mode, updating it, then withdrawing and republishing it. After each
 * step, resumeOf reads the user's first resume from the server to check what was stored. text
 * reads a TextView on the screen.
 */
package com.TelbeLio.app.ui.Mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.LogBean;
import com.TelbeLio.app.ui.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ResumeTest extends MineTestBase {

    /**
     * Returns the text of the view with this id, which must be a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first entry of the server's resume list for the user. It fails on an empty list,
     * so it is called only after a save.
     */
    static JsonObject resumeOf(LogBean.DataBean u) {
        return api("resume/query?fUserId=" + u.getUserId()).getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void createUpdatePublishAndWithdrawMyResume() {
        LogBean.DataBean me = loggedIn("13909000021", "求职者");
        MainActivity main = start(MainActivity.class);
        View tab = MineTest.mineTab(main);
        click(tab.findViewById(R.id.rl_resume));
        ResumeActivity r = next(main, ResumeActivity.class);
        // With no resume, tv_fresh reads 新增 and the status button is hidden.
        waitFor("no resume yet", () -> "新增".equals(text(r, R.id.tv_fresh)));
        assertEquals(View.GONE, r.findViewById(R.id.tv_zhuantai).getVisibility());
        click(r.findViewById(R.id.tv_fresh));
        ((EditText) r.findViewById(R.id.ed_name)).setText("王五");
        click(r.findViewById(R.id.et_sex));
        // Sex item 0 is stored as M, and education item 4 as 本科.
        pick(0);
        click(r.findViewById(R.id.et_education));
        pick(4);
        click(r.findViewById(R.id.et_birthdate));
        // The birth date picker is the latest dialog. Its wheels are set directly and tv_select
        // confirms them.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.year_pv)).setValue(1990);
        ((NumberPicker) picker.findViewById(R.id.month_pv)).setValue(5);
        ((NumberPicker) picker.findViewById(R.id.day_pv)).setValue(12);
        ((NumberPicker) picker.findViewById(R.id.hour_pv)).setValue(8);
        ((NumberPicker) picker.findViewById(R.id.minute_pv)).setValue(30);
        click(picker.findViewById(R.id.tv_select));
        // The field shows the date and time to the minute, and the server stores the same value
        // with seconds added.
        assertEquals("1990-05-12 08:30", text(r, R.id.et_birthdate));
        ((EditText) r.findViewById(R.id.et_phone)).setText("13909000021");
        ((EditText) r.findViewById(R.id.et_post)).setText("焊工");
        ((EditText) r.findViewById(R.id.et_salary)).setText("8000");
        click(r.findViewById(R.id.tv_common));
        waitFor("the save", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = resumeOf(me);
        assertEquals("王五", saved.get("fName").getAsString());
        assertEquals("M", saved.get("fGender").getAsString());
        assertEquals("本科", saved.get("fEducationExperience").getAsString());
        assertEquals("1990-05-12 08:30:00", saved.get("fBirthDate").getAsString());
        // A new resume is saved with fRemark 1.
        assertEquals("1", saved.get("fRemark").getAsString());

        click(tab.findViewById(R.id.rl_resume));
        ResumeActivity mine = next(main, ResumeActivity.class);
        // When reopened, tv_fresh reads 编辑, the phone is masked and the birth date shows only the
        // day.
        waitFor("my resume", () -> "编辑".equals(text(mine, R.id.tv_fresh)));
        assertEquals("139***021", text(mine, R.id.et_phone));
        assertEquals("1990-05-12", text(mine, R.id.et_birthdate));
        assertEquals("焊工", text(mine, R.id.et_post));
        assertEquals("撤销", text(mine, R.id.tv_zhuantai));
        // Edit mode is entered and only the post is changed.
        click(mine.findViewById(R.id.tv_fresh));
        ((EditText) mine.findViewById(R.id.et_post)).setText("电工");
        click(mine.findViewById(R.id.tv_common));
        // The save button is hidden after a successful update, which marks when the update is
        // done.
        waitFor("the update", () -> mine.findViewById(R.id.tv_common).getVisibility() == View.GONE);
        assertEquals("电工", resumeOf(me).get("fPost").getAsString());
        // The masked phone in the field did not overwrite the stored full number, and the birth
        // time kept its minutes.
        assertEquals("13909000021", resumeOf(me).get("fMobile").getAsString());
        assertEquals("1990-05-12 08:30:00", resumeOf(me).get("fBirthDate").getAsString());

        // tv_zhuantai toggles the state. 撤销 sets fRemark to 0 and the label becomes 发布简历, and
        // clicking again sets it back to 1.
        click(mine.findViewById(R.id.tv_zhuantai));
        waitFor("the withdrawal", () -> "发布简历".equals(text(mine, R.id.tv_zhuantai)));
        assertEquals("0", resumeOf(me).get("fRemark").getAsString());
        click(mine.findViewById(R.id.tv_zhuantai));
        waitFor("the publication", () -> "撤销".equals(text(mine, R.id.tv_zhuantai)));
        assertEquals("1", resumeOf(me).get("fRemark").getAsString());
    }
}
