/*
 * Sets up a followers screen. ButterKnife binds the back icon, the title and an XRecyclerView, and
 * initView sets the title and a vertical LinearLayoutManager with load-more turned off. The back
 * icon finishes the activity.
 */
package com.TelbeLio.app.ui.Mine;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TelbeLio.app.Adapter.MyFensiAdapter;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.MyFriendBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/***
 * 功能：我的粉丝
 */
public class MyFensiActivity extends AppCompatActivity {


    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.tv_common_center)
    TextView tvCommonCenter;
    @BindView(R.id.xrecycler)
    XRecyclerView xrecycler;

    private LinearLayoutManager linearLayoutManager;
    private int page;
    private MyFensiAdapter adapter;
    private Dialog dlgWaiting2;
    private MyFriendBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fensi);
        // Binding must follow setContentView, since the views are looked up in that layout, and
        // precede initView, which uses tvCommonCenter and xrecycler.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvCommonCenter.setText("我的粉丝");
        linearLayoutManager = new LinearLayoutManager(this);
        xrecycler.setLayoutManager(linearLayoutManager);
        // With load-more off, the list never asks for further pages.
        xrecycler.setLoadingMoreEnabled(false);

    }

    /**
     * Only iv_goback is bound to this handler, so the switch has a single case.
     */
    @OnClick(R.id.iv_goback)
    public void onViewClicked(View view) {
        switch (view.getId()) {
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
