/*
 * Shows a list of entries for the node id held in DataManager.typeId, loaded from the info/getList
 * endpoint into an XRecyclerView. onCreate sets the layout and initView wires the views, picks the
 * title, starts the first load through getList and then installs a pull-to-refresh listener that
 * sends the same request again. Each successful reply that has rows installs a new paletteAdapter
 * over the returned list. Load-more is switched off, so the whole list comes from a single
 * request. Both paths read DataManager.userEntity, because its cookie is sent with each request.
 */
package com.TelbeLio.app.ui.Home.Palette;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.TelbeLio.app.Adapter.paletteAdapter;
import com.TelbeLio.app.Base.DialogWaiting;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.PaletteBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class PaletteActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_goback;
    private TextView tv_common_center;
    private XRecyclerView palette_xrecyler;
    /**
     * 布局管理者
     */
    private LinearLayoutManager linearLayoutManager;
    private int page;
    /**
     * Rows from the latest successful reply. The adapter is built over this same list object, so
     * clearing it also empties what the adapter shows.
     */
    private List<PaletteBean.DataBean> list;
    /**
     * Waiting dialog for the first load only. A pull-to-refresh shows no dialog.
     */
    private Dialog dlgWaiting2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_palette);
        initView();
    }

    private void initView() {
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        iv_goback.setOnClickListener(this);
        tv_common_center = (TextView) findViewById(R.id.tv_common_center);
        // The title comes from DataManager.typeId. A value not checked here leaves
        // tv_common_center with whatever text the layout gives it.
        if (DataManager.typeId == 121) {
            tv_common_center.setText("色品样板");
        } else if (DataManager.typeId == 114) {
            tv_common_center.setText("行业动态咨询");
        } else if (DataManager.typeId == 124) {
            tv_common_center.setText("企业展示");
        } else if (DataManager.typeId == 127) {
            tv_common_center.setText("水性木器漆专区");
        } else if (DataManager.typeId == 150) {
            tv_common_center.setText("涂料产品推广专区");
        }
        palette_xrecyler = (XRecyclerView) findViewById(R.id.palette_xrecyler);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        palette_xrecyler.setLayoutManager(linearLayoutManager);
        // getList starts an asynchronous request. The listener set by initLoad is installed
        // without waiting for that reply, and it only reacts when the user pulls.
        getList();
        initLoad();

    }

    private void getList() {
        dlgWaiting2 = DialogWaiting.createDialogWaiting(this, "加载中......");
        dlgWaiting2.show();
        // typeId is appended as the fNodeId query parameter, so typeId 121 gives
        // "...info/getList?fNodeId=121".
        String url = Constants.JASON_SERVICE_URL + "info/getList?fNodeId=" + DataManager.typeId;
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), PaletteBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object t) {
                dlgWaiting2.cancel();
                PaletteBean paletteBean = (PaletteBean) t;
                // Rows are shown only for status 1 with a non-empty data list. Any other status,
                // or empty data, shows a toast and leaves the current adapter in place.
                if (paletteBean.getStatus() == 1) {
                    if (paletteBean.getData() != null && paletteBean.getData().size() > 0) {
                        list = paletteBean.getData();
                        palette_xrecyler.setAdapter(new paletteAdapter(list, PaletteActivity.this));
                    } else {
                        Toast.makeText(PaletteActivity.this, "获取失败", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(PaletteActivity.this, "获取失败", Toast.LENGTH_LONG).show();
                }
                // Ends the XRecyclerView refresh header state after every successful reply,
                // whatever its status.
                palette_xrecyler.refreshComplete();
            }

            @Override
            public void onFailure(ReturnStatusResultEntity result) {
                dlgWaiting2.cancel();
                // A failure clears rows and shows a toast only when a list was already loaded.
                // With no earlier rows the failure is silent.
                if (list != null && list.size() > 0) {
                    list.clear();
                    Toast.makeText(PaletteActivity.this, "获取失败", Toast.LENGTH_LONG).show();
                    palette_xrecyler.refreshComplete();
                }
            }
        });
        dlgWaiting2.cancel();
    }

    private void initLoad() {
        // With load-more disabled, onLoadMore below is not triggered, so only refresh needs
        // handling.
        palette_xrecyler.setLoadingMoreEnabled(false);
        palette_xrecyler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                String url = Constants.JASON_SERVICE_URL + "info/getList?fNodeId=" + DataManager.typeId;
                DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), PaletteBean.class, new DataManager.Callback() {
                    @Override
                    public void onSuccess(Object t) {
                        PaletteBean paletteBean = (PaletteBean) t;
                        if (paletteBean.getStatus() == 1) {
                            if (paletteBean.getData() != null && paletteBean.getData().size() > 0) {
                                // The old list is cleared before the reply's list takes its place.
                                // A new adapter is then set over the new list.
                                page = 0;
                                if (list != null) {
                                    list.clear();
                                }
                                list = paletteBean.getData();
                                palette_xrecyler.setAdapter(new paletteAdapter(list, PaletteActivity.this));

                            } else {
                                Toast.makeText(PaletteActivity.this, "刷新失败", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(PaletteActivity.this, "刷新失败", Toast.LENGTH_LONG).show();
                        }
                        palette_xrecyler.refreshComplete();
                    }

                    @Override
                    public void onFailure(ReturnStatusResultEntity result) {
                        // On a refresh failure the shown rows are emptied and the adapter is told,
                        // so stale entries disappear. refreshComplete runs whether or not rows
                        // existed.
                        if (list != null && list.size() > 0) {
                            list.clear();
                            Toast.makeText(PaletteActivity.this, "刷新失败", Toast.LENGTH_LONG).show();
                            palette_xrecyler.getAdapter().notifyDataSetChanged();
                        }
                        palette_xrecyler.refreshComplete();
                    }
                });
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so only that case is handled.
        switch (v.getId()) {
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
