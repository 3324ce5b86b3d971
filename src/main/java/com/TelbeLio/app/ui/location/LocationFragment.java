/*
 * Hosts two child pages, own location and friends, in a MyViewPager, switched by two text tabs.
 * initView creates both fragments and hands them, with empty titles, to a FragmentAdapter on the
 * child fragment manager, starting on page 0. onClick styles the tapped tab green and larger,
 * greys the other and moves the pager to the matching page.
 */
package com.TelbeLio.app.ui.location;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.finalteam.toolsfinal.adapter.FragmentAdapter;
import com.TelbeLio.app.R;
import com.TelbeLio.app.utils.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class LocationFragment extends Fragment implements View.OnClickListener{
    private TextView bt_weizhi,bt_haoyou;
    // 个人位置 好友定位
    private MyLocationFragment locationFragment;
    private MyFriendsFragment friendsFragment;
    // 切换view
    private MyViewPager mViewPagerChart;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location, container, false);
        initView(view);
        return view;
    }
    private void initView(View view) {
        locationFragment=new MyLocationFragment();
        friendsFragment=new MyFriendsFragment();

        mViewPagerChart = (MyViewPager) view.findViewById(R.id.view_pager_chart);
        bt_weizhi=view.findViewById(R.id.bt_weizhi);
        bt_haoyou=view.findViewById(R.id.bt_haoyou);

        bt_haoyou.setOnClickListener(this);
        bt_weizhi.setOnClickListener(this);

        // One empty title per page, kept in the same order as the fragments list.
        List<String> titles = new ArrayList<>();
        titles.add("");
        titles.add("");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(locationFragment);
        fragments.add(friendsFragment);

        // The child fragment manager is used because the pages live inside this fragment.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(),fragments,titles);
        mViewPagerChart.setAdapter(adapter);
        //设置默认显示第一页
        mViewPagerChart.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both alive while switching.
        mViewPagerChart.setOffscreenPageLimit(2);//左右两侧保存可显示View不被销毁的个数
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_weizhi:
                // Selected tab: rgb(37,168,37) at size 17; unselected: rgb(144,144,144) at size
                // 15. The look before the first click comes from the layout.
                bt_weizhi.setTextColor(Color.rgb(37,168,37));
                bt_weizhi.setTextSize(17);
                bt_haoyou.setTextSize(15);
                bt_haoyou.setTextColor(Color.rgb(144,144,144));
                // Index 0 is MyLocationFragment and index 1 is MyFriendsFragment, following the
                // order of the fragments list.
                mViewPagerChart.setCurrentItem(0);
                break;
            case R.id.bt_haoyou:
                bt_weizhi.setTextColor(Color.rgb(144,144,144));
                bt_haoyou.setTextSize(17);
                bt_weizhi.setTextSize(15);
                bt_haoyou.setTextColor(Color.rgb(37,168,37));
                mViewPagerChart.setCurrentItem(1);
                break;
        }
    }
}
