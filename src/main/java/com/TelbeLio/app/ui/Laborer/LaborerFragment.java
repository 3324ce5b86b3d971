/*
 * Hosts the labour screen: a title bar with a publish button, three tab headers and a MyViewPager
 * holding JobWantedFragment, RecruitFragment and TemporaryWorkFragment as pages 0, 1 and 2. Header
 * clicks recolor the headers, show one underline view and switch the pager. The publish button
 * opens a popup whose three options each start PublishHtml with a different flid extra, while the
 * window is dimmed. onCreateView subscribes to EventBus and to a local "refresh" broadcast and
 * onDestroyView unsubscribes from both; events and broadcasts are forwarded to the matching
 * child's job().
 */
package com.TelbeLio.app.ui.Laborer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.toolsfinal.adapter.FragmentAdapter;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.EventBusben;
import com.TelbeLio.app.ui.HTML.PublishHtml;
import com.TelbeLio.app.utils.MyViewPager;
import com.TelbeLio.app.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *用工
 */

public class LaborerFragment extends Fragment {

    /**
     * Views injected by ButterKnife; they are usable only between bind in onCreateView and unbind
     * in onDestroyView.
     */
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.tv_job_wanted)
    TextView tvJobWanted;
    @BindView(R.id.ll_job_wanted)
    LinearLayout llJobWanted;
    @BindView(R.id.tv_recruit)
    TextView tvRecruit;
    @BindView(R.id.ll_recruit)
    LinearLayout llRecruit;
    @BindView(R.id.tv_temporary_work)
    TextView tvTemporaryWork;
    @BindView(R.id.ll_temporary_work)
    LinearLayout llTemporaryWork;
    @BindView(R.id.tv_fresh)
    TextView tvFresh;
    @BindView(R.id.view_pager)
    MyViewPager viewPager;
    @BindView(R.id.tv_common_center)
    TextView tvCommonCenter;
    /**
     * Kept from ButterKnife.bind so onDestroyView can release the bindings.
     */
    Unbinder unbinder;
    @BindView(R.id.vw_job_wanted)
    View vwJobWanted;
    @BindView(R.id.vw_recruit)
    View vwRecruit;
    @BindView(R.id.vw_temporary_work)
    View vwTemporaryWork;

    /**
     * Child pages kept as fields so FirstEvent and LocalReceiver can call job() on them.
     */
    private RecruitFragment recruitFragment;
    private TemporaryWorkFragment temporaryWorkFragment;
    private JobWantedFragment jobWantedFragment;
    private PopupWindow popupWindow;
    private LocalBroadcastManager localBroadcastManager;
    private LocalReceiver localReceiver;
    private IntentFilter intentFilter;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_laborer, container, false);
        // Paired with the unregister in onDestroyView; EventBus rejects a second register of the
        // same subscriber, so both must stay in these two methods.
        EventBus.getDefault().register(this);
        // Binding must come before initView, which uses the bound title views.
        unbinder = ButterKnife.bind(this, view);

        initView(view);


        // One blank title per page, since the custom header layouts act as the tabs.
        List<String> titles = new ArrayList<>();
        titles.add("");
        titles.add("");
        titles.add("");

        //创建fragment对象
        jobWantedFragment = new JobWantedFragment();
        recruitFragment = new RecruitFragment();
        temporaryWorkFragment = new TemporaryWorkFragment();

        // This order fixes the pager indices 0, 1 and 2 that onViewClicked passes to
        // setCurrentItem.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(jobWantedFragment);
        fragments.add(recruitFragment);
        fragments.add(temporaryWorkFragment);

        // The child fragment manager is used because the pages are nested inside this fragment.
        FragmentAdapter adapter = new FragmentAdapter(
                getChildFragmentManager(), fragments, titles);

        viewPager.setAdapter(adapter);

        // Keeps all three pages alive once the tab has been shown, so an event or broadcast can
        // call job() on a page that is not on screen.
        viewPager.setOffscreenPageLimit(3);

        // Listens only for the "refresh" action; the receiver is removed again in onDestroyView.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        intentFilter = new IntentFilter();
        intentFilter.addAction("refresh");
        localReceiver = new LocalReceiver();
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);

        return view;
    }

    /**
     * Hides the back arrow, sets the title and turns the right-hand text into the publish button.
     */
    private void initView(View v) {
        ivGoback.setVisibility(View.GONE);
        tvCommonCenter.setText("用工");
        tvFresh.setVisibility(View.VISIBLE);
        tvFresh.setText("发布");
    }

    @OnClick({R.id.ll_job_wanted, R.id.ll_recruit, R.id.ll_temporary_work, R.id.tv_fresh,R.id.vw_temporary_work})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each header case colors its own text rgb(37,168,37) and the other two
            // rgb(144,144,144), shows only its own underline view and moves the pager to its
            // index.
            case R.id.ll_job_wanted:
                tvJobWanted.setTextColor(Color.rgb(37, 168, 37));
                tvRecruit.setTextColor(Color.rgb(144, 144, 144));
                tvTemporaryWork.setTextColor(Color.rgb(144, 144, 144));
                vwJobWanted.setVisibility(View.VISIBLE);
                vwRecruit.setVisibility(View.GONE);
                vwTemporaryWork.setVisibility(View.GONE);
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_recruit:
                tvJobWanted.setTextColor(Color.rgb(144, 144, 144));
                tvRecruit.setTextColor(Color.rgb(37, 168, 37));
                tvTemporaryWork.setTextColor(Color.rgb(144, 144, 144));
                vwJobWanted.setVisibility(View.GONE);
                vwRecruit.setVisibility(View.VISIBLE);
                vwTemporaryWork.setVisibility(View.GONE);
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_temporary_work:
                tvJobWanted.setTextColor(Color.rgb(144, 144, 144));
                tvRecruit.setTextColor(Color.rgb(144, 144, 144));
                tvTemporaryWork.setTextColor(Color.rgb(37, 168, 37));
                vwJobWanted.setVisibility(View.GONE);
                vwRecruit.setVisibility(View.GONE);
                vwTemporaryWork.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv_fresh:
                selectFabu();
                break;
        }
    }

    /**
     * Dims the window to alpha 0.7 and shows a 100×150 dp popup below the publish button, offset
     * 60 dp left and 15 dp down.
     */
    private void selectFabu() {
        backgroundAlpha(0.7f); //设置屏幕透明度
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.lostpop_up, null);
        TextView tvQiuzhi = (TextView) popupView.findViewById(R.id.lost_xtwu);
        TextView tvZhaogong = (TextView) popupView.findViewById(R.id.lost_vclk);
        TextView linshi = (TextView) popupView.findViewById(R.id.lost_linshi);

        // Each option starts PublishHtml with its own flid value, then dis() restores the window
        // alpha and closes the popup.
        tvQiuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PublishHtml.class);
                intent.putExtra("flid", "1");
                startActivity(intent);
                dis();
            }
        });
        tvZhaogong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PublishHtml.class);
                intent.putExtra("flid", "0");
                startActivity(intent);
                dis();
            }
        });
        linshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PublishHtml.class);
                intent.putExtra("flid", "2");
                startActivity(intent);
                dis();
            }
        });

        popupWindow = new PopupWindow(popupView, UiUtil.dp2px(100), UiUtil.dp2px(150));
        Drawable drawable = getResources().getDrawable(R.drawable.lost_pop);
        popupWindow.setBackgroundDrawable(drawable); //设置背景
        popupWindow.setFocusable(true); //设置焦点
        popupWindow.setOutsideTouchable(true);//设置为点击外部区域则窗口消失
        // Restores full opacity when the popup is closed by an outside touch or by dis(), so the
        // dimming never outlives the popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复不透明
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        popupWindow.update();
        popupWindow.showAsDropDown(tvFresh, UiUtil.dp2px(-60), UiUtil.dp2px(15)); //设置在某个控件下显示
    }

    /**
     * Relies on popupWindow set by selectFabu, which always runs before any option can be clicked.
     */
    private void dis() {
        //恢复不透明
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1.0f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.dismiss();
    }

    /**
     * Sets the activity window's alpha and turns on FLAG_DIM_BEHIND; callers pass values from 0.0
     * to 1.0.
     */
    public void backgroundAlpha(float bgAlpha) {

        WindowManager.LayoutParams lpidentity = getActivity().getWindow().getAttributes();
        lpidentity.alpha = bgAlpha ; //0.0-1.0
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lpidentity);
    }
    /**
     * Maps the event's nr value to one page's job(); any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FirstEvent(EventBusben message) {
        // The pages have no views until this tab is first shown; they load their lists then.
        if (jobWantedFragment.getView() == null) return;
        String nr = message.getNr();
        if ("qiuzhi".equals(nr)){
            jobWantedFragment.job();
        }else if ("zhaogong".equals(nr)){
            recruitFragment.job();
        }else if ("linshi".equals(nr)){
            temporaryWorkFragment.job();
        }
    }
    // 接收广播刷新临时工列表
    class LocalReceiver extends BroadcastReceiver {
        /**
         * Reloads only the temporary-work page, whatever the broadcast carries beyond the
         * "refresh" action.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // As in FirstEvent: before the tab was shown, the page loads its list when it is.
            if (temporaryWorkFragment.getView() == null) return;
            temporaryWorkFragment.job();
        }
    }

    /**
     * Undoes each registration made in onCreateView, so a recreated view registers again with no
     * duplicate receivers or subscriptions.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        localBroadcastManager.unregisterReceiver(localReceiver);  //关闭广播
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
