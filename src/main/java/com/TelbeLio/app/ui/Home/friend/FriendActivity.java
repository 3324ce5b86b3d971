/*
 * Hosts four fragments in a MyViewPager: MyFriendsFragment, QunLiaoFragment, FensiFragment and
 * GuanzhuFragment at pages 0 to 3. The pages are picked from a row of header tabs, and their
 * titles are empty strings. onViewClicked colours the chosen tab green and the others grey, shows
 * only its underline, decides whether the popup image or the tv_fresh text is visible, and moves
 * the pager. The activity registers with EventBus in onCreate and unregisters in onDestroy. While
 * registered, FirstEvent turns "haoyou", "guanzhu" and "qunliao" messages into calls to job() on
 * the matching fragment. FensiFragment posts "haoyou" after adding a friend.
 */
package com.TelbeLio.app.ui.Home.friend;

import android.content.Intent;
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
import com.TelbeLio.app.bean.EventBusben;
import com.TelbeLio.app.ui.location.MyFriendsFragment;
import com.TelbeLio.app.utils.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendActivity extends AppCompatActivity {

    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.tv_common_center)
    TextView tvCommonCenter;
    @BindView(R.id.tv_fresh)
    TextView tvFresh;
    @BindView(R.id.img_popup)
    ImageView imgPopup;
    @BindView(R.id.ll_guanzhu)
    LinearLayout llGuanzhu;
    @BindView(R.id.ll_haoyou)
    LinearLayout llHaoyou;
    @BindView(R.id.ll_fensi)
    LinearLayout llFensi;
    @BindView(R.id.ll_qunliao)
    LinearLayout llQunliao;
    @BindView(R.id.vw_guanzhu)
    View vwGuanzhu;
    @BindView(R.id.vw_haoyou)
    View vwHaoyou;
    @BindView(R.id.vw_fensi)
    View vwFensi;
    @BindView(R.id.vw_qunliao)
    View vwQunliao;
    @BindView(R.id.tv_fensi)
    TextView tvFensi;
    @BindView(R.id.tv_haoyou)
    TextView tvHaoyou;
    @BindView(R.id.tv_guanzhu)
    TextView tvGuanzhu;
    @BindView(R.id.tv_qunliao)
    TextView tvQunliao;
    @BindView(R.id.view_pager)
    MyViewPager viewPager;
    /**
     * Kept as fields so FirstEvent can reach the same instances that the pager shows.
     */
    private MyFriendsFragment myFriendsFragment;
    private FensiFragment fensiFragment;
    private GuanzhuFragment guanzhuFragment;
    private QunLiaoFragment qunLiaoFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);
        ButterKnife.bind(this);
        tvCommonCenter.setText("圈子");
        // Registered before the fragments exist, so any message they post while the activity lives
        // reaches FirstEvent.
        EventBus.getDefault().register(this);
        // The popup image starts visible, matching page 0, which the pager shows first.
        imgPopup.setVisibility(View.VISIBLE);
        // One empty title per fragment. The count has to match the fragments list that goes to the
        // FragmentAdapter.
        List<String> titles = new ArrayList<>();
        titles.add("");
        titles.add("");
        titles.add("");
        titles.add("");
        myFriendsFragment = new MyFriendsFragment();
        qunLiaoFragment = new QunLiaoFragment();
        fensiFragment = new FensiFragment();
        guanzhuFragment = new GuanzhuFragment();
        // The order of the adds fixes the page indexes that onViewClicked passes to
        // setCurrentItem: 0 MyFriendsFragment, 1 QunLiaoFragment, 2 FensiFragment, 3
        // GuanzhuFragment.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(myFriendsFragment);
        fragments.add(qunLiaoFragment);
        fragments.add(fensiFragment);
        fragments.add(guanzhuFragment);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(),fragments,titles);
        viewPager.setAdapter(adapter);
        // A limit of 4 is at least the three other pages, so from any tab all the other pages fall
        // inside the offscreen range.
        viewPager.setOffscreenPageLimit(4);

    }

    /**
     * Delivered on the main thread, so the job() calls may touch the fragments' views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FirstEvent(EventBusben message) {
        String msg = message.getNr();
        // Each message text is checked on its own. Any other text, including one for
        // FensiFragment, is ignored.
        if ("haoyou".equals(msg)) {
            myFriendsFragment.job();
        }
        if ("guanzhu".equals(msg)) {
            guanzhuFragment.job();
        }
        if ("qunliao".equals(msg)) {
           qunLiaoFragment.job();
        }
    }

    @OnClick({R.id.ll_haoyou, R.id.ll_guanzhu, R.id.ll_qunliao, R.id.ll_fensi, R.id.tv_fresh, R.id.iv_goback, R.id.img_popup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_haoyou:
                // Each tab case repeats one pattern: grey (144,144,144) for inactive labels, green
                // (37,168,37) for the chosen one, and only the chosen underline visible.
                tvFensi.setTextColor(Color.rgb(144, 144, 144));
                tvHaoyou.setTextColor(Color.rgb(37, 168, 37));
                tvGuanzhu.setTextColor(Color.rgb(144, 144, 144));
                tvQunliao.setTextColor(Color.rgb(144, 144, 144));
                vwHaoyou.setVisibility(View.VISIBLE);
                vwFensi.setVisibility(View.GONE);
                vwGuanzhu.setVisibility(View.GONE);
                vwQunliao.setVisibility(View.GONE);
                // Only the first tab shows img_popup, and only the second shows tv_fresh, with its
                // text set there.
                imgPopup.setVisibility(View.VISIBLE);
                tvFresh.setVisibility(View.GONE);
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_qunliao:
                tvHaoyou.setTextColor(Color.rgb(144, 144, 144));
                tvGuanzhu.setTextColor(Color.rgb(144, 144, 144));
                tvFensi.setTextColor(Color.rgb(144, 144, 144));
                tvQunliao.setTextColor(Color.rgb(37, 168, 37));
                vwHaoyou.setVisibility(View.GONE);
                vwGuanzhu.setVisibility(View.GONE);
                vwFensi.setVisibility(View.GONE);
                vwQunliao.setVisibility(View.VISIBLE);
                imgPopup.setVisibility(View.GONE);
                tvFresh.setVisibility(View.VISIBLE);
                tvFresh.setText("创建群聊");
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_fensi:
                tvHaoyou.setTextColor(Color.rgb(144, 144, 144));
                tvGuanzhu.setTextColor(Color.rgb(144, 144, 144));
                tvFensi.setTextColor(Color.rgb(37, 168, 37));
                tvQunliao.setTextColor(Color.rgb(144, 144, 144));
                vwHaoyou.setVisibility(View.GONE);
                vwGuanzhu.setVisibility(View.GONE);
                vwFensi.setVisibility(View.VISIBLE);
                vwQunliao.setVisibility(View.GONE);
                imgPopup.setVisibility(View.GONE);
                tvFresh.setVisibility(View.GONE);
                viewPager.setCurrentItem(2);
                break;
            case R.id.ll_guanzhu:
                tvHaoyou.setTextColor(Color.rgb(144, 144, 144));
                tvGuanzhu.setTextColor(Color.rgb(37, 168, 37));
                tvFensi.setTextColor(Color.rgb(144, 144, 144));
                tvQunliao.setTextColor(Color.rgb(144, 144, 144));
                vwFensi.setVisibility(View.GONE);
                vwGuanzhu.setVisibility(View.VISIBLE);
                vwHaoyou.setVisibility(View.GONE);
                vwQunliao.setVisibility(View.GONE);
                imgPopup.setVisibility(View.GONE);
                tvFresh.setVisibility(View.GONE);
                viewPager.setCurrentItem(3);
                break;

            case R.id.iv_goback:
                finish();
                break;
            // tv_fresh is made visible by the second-tab case. This opens QunLiaoActivity.
            case R.id.tv_fresh:
               Intent intent1 = new Intent(FriendActivity.this,QunLiaoActivity.class);
                startActivity(intent1);
                break;
            case R.id.img_popup:
                Intent intent =new Intent(FriendActivity.this,popupActivity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate. Without it the bus keeps a reference to this finished
        // activity and would keep calling FirstEvent.
        EventBus.getDefault().unregister(this);

    }
}
