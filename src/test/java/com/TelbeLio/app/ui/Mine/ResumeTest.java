package com.TelbeLio.app.ui.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.LogBean;
import com.TelbeLio.app.ui.Home.talent.TalentActivity;
import com.TelbeLio.app.ui.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ResumeTest extends MineTestBase {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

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
        waitFor("no resume yet", () -> "新增".equals(text(r, R.id.tv_fresh)));
        assertEquals(View.GONE, r.findViewById(R.id.tv_zhuantai).getVisibility());
        click(r.findViewById(R.id.tv_fresh));
        ((EditText) r.findViewById(R.id.ed_name)).setText("王五");
        click(r.findViewById(R.id.et_sex));
        pick(0);
        click(r.findViewById(R.id.et_education));
        pick(4);
        click(r.findViewById(R.id.et_birthdate));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.year_pv)).setValue(1990);
        ((NumberPicker) picker.findViewById(R.id.month_pv)).setValue(5);
        ((NumberPicker) picker.findViewById(R.id.day_pv)).setValue(12);
        ((NumberPicker) picker.findViewById(R.id.hour_pv)).setValue(8);
        ((NumberPicker) picker.findViewById(R.id.minute_pv)).setValue(30);
        click(picker.findViewById(R.id.tv_select));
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
        assertEquals("1", saved.get("fRemark").getAsString());

        click(tab.findViewById(R.id.rl_resume));
        ResumeActivity mine = next(main, ResumeActivity.class);
        waitFor("my resume", () -> "编辑".equals(text(mine, R.id.tv_fresh)));
        assertEquals("139***021", text(mine, R.id.et_phone));
        assertEquals("1990-05-12", text(mine, R.id.et_birthdate));
        assertEquals("焊工", text(mine, R.id.et_post));
        assertEquals("撤销", text(mine, R.id.tv_zhuantai));
        click(mine.findViewById(R.id.tv_fresh));
        ((EditText) mine.findViewById(R.id.et_post)).setText("电工");
        click(mine.findViewById(R.id.tv_common));
        waitFor("the update", () -> mine.findViewById(R.id.tv_common).getVisibility() == View.GONE);
        assertEquals("电工", resumeOf(me).get("fPost").getAsString());
        assertEquals("13909000021", resumeOf(me).get("fMobile").getAsString());

        click(mine.findViewById(R.id.tv_zhuantai));
        waitFor("the withdrawal", () -> "发布简历".equals(text(mine, R.id.tv_zhuantai)));
        assertEquals("0", resumeOf(me).get("fRemark").getAsString());
        click(mine.findViewById(R.id.tv_zhuantai));
        waitFor("the publication", () -> "撤销".equals(text(mine, R.id.tv_zhuantai)));
        assertEquals("1", resumeOf(me).get("fRemark").getAsString());
    }

    @Test
    public void followTheOwnerOfAResumeFromTheTalentList() {
        LogBean.DataBean owner = user("13909000022", "老板");
        api("resume/save?fUserId=" + owner.getUserId() + "&fName=" + enc("赵六") + "&fPost=Mine9Welder&fRemark=1"
                + "&fMobile=13909000022&fBirthDate=" + enc("1985-01-02 00:00:00"));
        LogBean.DataBean me = loggedIn("13909000023", "看客");
        TalentActivity talent = start(TalentActivity.class);
        ((EditText) talent.findViewById(R.id.ed_zhiwei)).setText("Mine9Welder");
        click(talent.findViewById(R.id.tv_zousuo));
        waitFor("the search", () -> texts(talent, R.id.tv_post).contains("Mine9Welder"));
        click(row(talent, R.id.tv_post, "Mine9Welder"));

        ResumeActivity r = next(talent, ResumeActivity.class);
        assertEquals("简历详情", text(r, R.id.tv_common_center));
        assertEquals("赵六", text(r, R.id.ed_name));
        assertEquals("139***022", text(r, R.id.et_phone));
        assertEquals("1985-01-02", text(r, R.id.et_birthdate));
        assertEquals("关 注", text(r, R.id.tv_guznzhu));
        assertFalse(r.findViewById(R.id.et_birthdate).hasOnClickListeners());
        click(r.findViewById(R.id.tv_guznzhu));
        waitFor("the follow", r::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonArray idols = api("appFriends/getIdols?userName=" + me.getUserName()).getAsJsonArray("data");
        assertEquals(1, idols.size());
        assertEquals("13909000022", idols.get(0).getAsJsonObject().get("jid").getAsString());
    }
}
