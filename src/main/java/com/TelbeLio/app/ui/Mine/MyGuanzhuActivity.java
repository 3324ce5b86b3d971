/*
 * Sets up a following screen with a title and a vertical XRecyclerView whose load-more is off. The
 * activity adds itself to AppManager in onCreate and asks AppManager to finish it in onDestroy, so
 * it is tracked for its lifetime.
 */
package com.TelbeLio.app.ui.Mine;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TelbeLio.app.Adapter.MyGuanzhuAdapter;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.MyFriendBean;
import com.TelbeLio.app.utils.AppManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 功能描述：我的关注
 */

public class MyGuanzhuActivity extends AppCompatActivity {


    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.tv_common_center)
    TextView tvCommonCenter;
    @BindView(R.id.xrecycler)
    XRecyclerView xrecycler;
    private int page;
    private MyGuanzhuAdapter adapter;
    private Dialog dlgWaiting2;
    private MyFriendBean bean;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_guanzhu);
        // Registered before binding and initView, so AppManager tracks the activity even if view
        // setup fails.
        AppManager.getAppManager().addActivity(this);
        // Must come after setContentView, because the bound views live in activity_my_guanzhu.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvCommonCenter.setText("我的关注");
        linearLayoutManager = new LinearLayoutManager(this);
        xrecycler.setLayoutManager(linearLayoutManager);
        xrecycler.setLoadingMoreEnabled(false);


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }
}
