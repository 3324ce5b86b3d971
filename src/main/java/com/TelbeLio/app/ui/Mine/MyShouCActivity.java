/*
 * Lists the signed-in user's favourites. initView finds the recycler, sends the first
 * cmsfavorite/applist request via getList and installs the refresh and load-more listener. getList
 * and onRefresh replace both list and adapter on a successful response. deleteFavorite removes one
 * row once the server confirms the delete, and page tracks paging for load-more.
 */
package com.TelbeLio.app.ui.Mine;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TelbeLio.app.Adapter.MyShouCAdapter;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.LinshiWirkBean;
import com.TelbeLio.app.bean.PaletteDetailsBean;
import com.TelbeLio.app.bean.RecruitBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：我的收藏
 */

public class MyShouCActivity extends AppCompatActivity {

    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.tv_common_center)
    TextView tvCommonCenter;
    /**
     * Found with findViewById in initView rather than bound by ButterKnife, so it is null until
     * initView runs.
     */
    private XRecyclerView shouchang_xrecyler;
    /**
     * Starts at 1. onRefresh resets it to 1 on success, and onLoadMore increments it before its
     * request and decrements it again on failure or a non-1 status.
     */
    private int page = 1;
    private MyShouCAdapter adapter;
    /**
     * The adapter is built on this same list object, so removing an item here and calling
     * notifyDataSetChanged updates the rows shown.
     */
    private List<PaletteDetailsBean.DataBean> list;
    private Dialog dlgWaiting2;
    private LinearLayoutManager linearLayoutManager;
    private LinshiWirkBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shou_c);
        // Must come before setText, which uses the bound tvCommonCenter.
        ButterKnife.bind(this);
        tvCommonCenter.setText("我的收藏");
        initView();

    }

    private void initView() {
        shouchang_xrecyler = (XRecyclerView) findViewById(R.id.shouchang_xrecyler);
        linearLayoutManager = new LinearLayoutManager(this);
        shouchang_xrecyler.setLayoutManager(linearLayoutManager);
        shouchang_xrecyler.setLoadingMoreEnabled(false);//关闭加载更多
        // The first request is only sent here; its response arrives asynchronously, so the loading
        // listener is in place before any callback runs.
        getList();
        initLoad();
    }

    private void getList() {
        final String url = Constants.JASON_SERVICE_URL + "cmsfavorite/applist?userId="+DataManager.userEntity.getUserId();
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), PaletteDetailsBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object object) {
                PaletteDetailsBean paletteBean = (PaletteDetailsBean) object;
                if (paletteBean.getStatus() == 1) {
                    // Null or empty data still installs a fresh empty list and adapter, so both
                    // are non-null after a status-1 response. deleteFavorite and onFailure depend on
                    // this. A non-1 status leaves list and adapter unchanged.
                    if (paletteBean.getData() != null && paletteBean.getData().size() > 0) {
                        list = paletteBean.getData();

                        adapter = new MyShouCAdapter(list,MyShouCActivity.this);
                        shouchang_xrecyler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }else {
                        list = new ArrayList<PaletteDetailsBean.DataBean>();

                        adapter = new MyShouCAdapter(list,MyShouCActivity.this);
                        shouchang_xrecyler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Runs after every successful response, whatever its status.
                shouchang_xrecyler.refreshComplete();
            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {
                // The toast, the clear and refreshComplete happen only when a non-empty list is
                // already shown. With no list, or an empty one, a failure does nothing.
                if (list != null && list.size() > 0) {
                    list.clear();
                    Toast.makeText(MyShouCActivity.this, "获取失败", Toast.LENGTH_LONG).show();
                    adapter.notifyDataSetChanged();
                    shouchang_xrecyler.refreshComplete();
                }
            }
        });
    }
    /**
     * Asks the server to delete favourite did for the current user. If status is 1, it removes the
     * row at position. The server id and the list index are passed separately, so position must
     * match the row that did belongs to. Failures and other statuses leave the list unchanged.
     */
    public void deleteFavorite(int did, final int position) {
        String url = Constants.JASON_SERVICE_URL + "cmsfavorite/delete?did=" + did+"&userId="+DataManager.userEntity.getUserId();
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), LinshiWirkBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object object) {

                bean = (LinshiWirkBean) object;
                if (bean.getStatus() == 1) {
                    // list.remove(int) removes by index. For example, position 0 drops the first
                    // row, and an index at or beyond list.size() throws IndexOutOfBoundsException.
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                    Log.d("MyshouCActivity", "deleteFavorite: ");
                }
            }
            @Override
            public void onFailure(ReturnStatusResultEntity error) {
            }
        });
    }

    private void initLoad() {
        shouchang_xrecyler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Unlike getList, this URL names page=1 explicitly.
                String url = Constants.JASON_SERVICE_URL + "cmsfavorite/applist?page=1&userId=" + DataManager.userEntity.getUserId();
                DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), PaletteDetailsBean.class, new DataManager.Callback() {
                    @Override
                    public void onSuccess(Object object) {
                        // page is reset to 1 on any successful response, even one whose status is
                        // not 1.
                        page = 1;
                        PaletteDetailsBean paletteBean = (PaletteDetailsBean) object;
                        if (paletteBean.getStatus() == 1) {
                            // Only non-empty data replaces list and adapter. An empty or null
                            // result keeps the previously shown rows.
                            if (paletteBean.getData()!= null && paletteBean.getData().size() > 0) {
                                if (paletteBean.getData()!= null && paletteBean.getData().size() > 0) {
                                    list = paletteBean.getData();
                                    adapter = new MyShouCAdapter(list,MyShouCActivity.this);
                                    shouchang_xrecyler.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        shouchang_xrecyler.refreshComplete();
                    }
                    @Override
                    public void onFailure(ReturnStatusResultEntity error) {
                        shouchang_xrecyler.refreshComplete();
                    }
                });
            }
            @Override
            public void onLoadMore() {
                // Incremented before the request, e.g. from 1 to 2. A failure or non-1 status
                // brings it back to 1, so the next attempt asks for the same page.
                page++;
                String url = Constants.JASON_SERVICE_URL + "qlwjobtemphireinfo/list?page="+page +"&userid="+ DataManager.userEntity.getUserId();
                DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), RecruitBean.class, new DataManager.Callback() {
                    @Override
                    public void onSuccess(Object object) {
                        RecruitBean jobBean = (RecruitBean) object;
                        if (jobBean.getStatus() == 1) {
                            if (jobBean.getData() != null && jobBean.getData().size() > 0) {
                            }
                        } else {

                            page = page - 1;

                            Toast.makeText(MyShouCActivity.this, "暂无更多数据", Toast.LENGTH_LONG).show();
                        }
                        // loadMoreComplete runs after every successful response, whether or not
                        // any data came back.
                        shouchang_xrecyler.loadMoreComplete();
                        adapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onFailure(ReturnStatusResultEntity error) {
                        page = page - 1;
                        Toast.makeText(MyShouCActivity.this, "暂无更多数据", Toast.LENGTH_LONG).show();
                        shouchang_xrecyler.loadMoreComplete();
                    }
                });
            }
        });
    }
    /**
     * The back icon simply closes the screen.
     */
    @OnClick(R.id.iv_goback)
    public void onViewClicked() {
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
