/*
 * Hosts a three-page MyViewPager holding MyJobWantedFragment, MyRecruitFragment and
 * MYLinshiFragment, switched by three header tabs. onCreate binds views with ButterKnife, builds
 * the fragment list and a matching title list, and attaches both through a FragmentAdapter.
 * onViewClicked highlights the tapped tab's text and indicator view, dims the other two and moves
 * the pager to the matching index; the back button finishes the activity.
 */
package com.TelbeLio.app.ui.Mine.Laborer;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.adapter.FragmentAdapter;

import com.TelbeLio.app.R;
import com.TelbeLio.app.utils.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyJobWantedActivity extends AppCompatActivity {

    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.tv_common_center)
    TextView tvCommonCenter;
    @BindView(R.id.tv_job_wanted)
    TextView tvJobWanted;
    @BindView(R.id.vw_job_wanted)
    View vwJobWanted;
    @BindView(R.id.ll_job_wanted)
    LinearLayout llJobWanted;
    @BindView(R.id.tv_recruit)
    TextView tvRecruit;
    @BindView(R.id.vw_recruit)
    View vwRecruit;
    @BindView(R.id.ll_recruit)
    LinearLayout llRecruit;
    @BindView(R.id.view_pager)
    MyViewPager viewPager;
    @BindView(R.id.tv_linshi)
    TextView tvLinshi;
    @BindView(R.id.vw_linshi)
    View vwLinshi;
    @BindView(R.id.ll_linshi)
    LinearLayout llLinshi;

    /**
     * The order in which these three fragments are added in onCreate sets the page index that each
     * tab selects: job wanted 0, recruit 1, temporary hire 2.
     */
    private MyJobWantedFragment jobWantedFragment;
    private MyRecruitFragment recruitFragment;
    private MYLinshiFragment myLinshiFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_job_wanted);
        ButterKnife.bind(this);
        tvCommonCenter.setText("我的用工");
        // Three empty titles, one per fragment, keep the titles list the same length as the
        // fragments list so they line up by index.
        List<String> titles = new ArrayList<>();
        titles.add("");
        titles.add("");
        titles.add("");
        jobWantedFragment = new MyJobWantedFragment();
        recruitFragment = new MyRecruitFragment();
        myLinshiFragment = new MYLinshiFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(jobWantedFragment);
        fragments.add(recruitFragment);
        fragments.add(myLinshiFragment);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit of 3 covers all three pages, so every fragment is created along with the
        // activity rather than on first visit. MYLinshiFragment therefore sends its first list
        // request straight away.
        viewPager.setOffscreenPageLimit(3);
    }



    /**
     * Each tab case sets one tab green (37, 168, 37) with its indicator visible and the other two
     * grey (144, 144, 144) with indicators gone. The setCurrentItem index must match the
     * fragment's position in onCreate's list.
     */
    @OnClick({R.id.iv_goback, R.id.ll_job_wanted, R.id.ll_recruit, R.id.ll_linshi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_job_wanted:
                tvJobWanted.setTextColor(Color.rgb(37, 168, 37));
                tvRecruit.setTextColor(Color.rgb(144, 144, 144));
                tvLinshi.setTextColor(Color.rgb(144,144,144));
                vwJobWanted.setVisibility(View.VISIBLE);
                vwRecruit.setVisibility(View.GONE);
                vwLinshi.setVisibility(View.GONE);
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_recruit:
                tvJobWanted.setTextColor(Color.rgb(144,144,144));
                tvLinshi.setTextColor(Color.rgb(144,144,144));
                tvRecruit.setTextColor(Color.rgb(37, 168, 37));
                vwLinshi.setVisibility(View.GONE);
                vwJobWanted.setVisibility(View.GONE);
                vwRecruit.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_linshi:
                tvLinshi.setTextColor(Color.rgb(37, 168, 37));
                tvJobWanted.setTextColor(Color.rgb(144, 144, 144));
                tvRecruit.setTextColor(Color.rgb(144, 144, 144));
                vwLinshi.setVisibility(View.VISIBLE);
                vwJobWanted.setVisibility(View.GONE);
                vwRecruit.setVisibility(View.GONE);
                viewPager.setCurrentItem(2);
                break;
            case R.id.iv_goback:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
