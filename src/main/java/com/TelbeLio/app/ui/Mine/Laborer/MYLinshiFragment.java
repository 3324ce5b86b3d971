/*
 * Shows the current user's temporary hire entries from the qlwjobtemphireinfo service in a
 * pull-to-refresh XRecyclerView, and lets the adapter delete them. onCreateView inflates the
 * layout. initView then wires the recycler, starts the first page request through getList and
 * installs the refresh and load-more listener. Every list request builds its URL from
 * Constants.JASON_SERVICE_URL and the user id, and sends the cookie held in
 * DataManager.userEntity. Their callbacks update the shared list, adapter and page fields.
 * deleteLinshi is called with a server id and a row position: it removes that row after a status-1
 * reply and posts an EventBusben tagged "linshi" on the default EventBus.
 */
package com.TelbeLio.app.ui.Mine.Laborer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.TelbeLio.app.Adapter.MYLinshiAdapter;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.LinshiWirkBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.TelbeLio.app.bean.EventBusben;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the user's temporary hire entries. list and adapter are created by getList's first
 * successful response, or by a refresh that brings rows when that response never came.
 */
public class MYLinshiFragment extends Fragment {

    private XRecyclerView linshi_xrecyler;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Last parsed response from getList or deleteLinshi; each of them overwrites it and reads it
     * back only inside the same callback.
     */
    private LinshiWirkBean bean;
    private MYLinshiAdapter adapter;
    /**
     * Refresh and load-more change this object in place and only notify the adapter built around
     * it, whereas getList replaces the reference and builds a new adapter.
     */
    private List<LinshiWirkBean.DataBean> list;
    /**
     * Last page asked for by load-more. Refresh resets it to 1, and a failed or non-status-1
     * load-more steps it back so the same page is asked for again. Example: at page 1, load-more
     * requests page 2; if that fails, page returns to 1.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mylinshi, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        linshi_xrecyler = (XRecyclerView) view.findViewById(R.id.linshi_xrecyler);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linshi_xrecyler.setLayoutManager(linearLayoutManager);
        // Load-more is switched off here, so after the first load only pull-to-refresh feeds the
        // list.
        linshi_xrecyler.setLoadingMoreEnabled(false);
        // getList is started before the listener is set, and its reply arrives later; the listener
        // callbacks use the list and adapter that this reply creates.
        getList();
        initLoad();
    }

    private void initLoad() {
        linshi_xrecyler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always requests page 1, whatever the current value of page.
                String url = Constants.JASON_SERVICE_URL + "qlwjobtemphireinfo/list?page=" + 1 + "&userid=" + DataManager.userEntity.getUserId();
                DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), LinshiWirkBean.class, new DataManager.Callback() {

                    @Override
                    public void onSuccess(Object o) {
                        // page is reset as soon as any reply arrives, even one with a non-1 status
                        // or no rows, so a later load-more starts again from page 2.
                        page = 1;
                        LinshiWirkBean Jobbean = (LinshiWirkBean) o;
                        // Only status 1 with at least one row touches the list; an empty or failed
                        // result leaves the rows already shown in place.
                        if (Jobbean.getStatus() == 1) {
                            if (Jobbean.getData() != null) {
                                if (Jobbean.getData().size() > 0) {
                                    if (list == null) {
                                        list = new ArrayList<>();
                                        adapter = new MYLinshiAdapter(list, MYLinshiFragment.this);
                                        linshi_xrecyler.setAdapter(adapter);
                                    }
                                    // Clearing and then adding keeps the same list object that the
                                    // adapter was built with.
                                    list.clear();
                                    list.addAll(Jobbean.getData());
                                    adapter.notifyDataSetChanged();
                                    linshi_xrecyler.loadMoreComplete();
                                }
                            }
                        }
                        // refreshComplete runs on every success branch, so the pull indicator
                        // stops even when nothing changed.
                        linshi_xrecyler.refreshComplete();
                    }

                    @Override
                    public void onFailure(ReturnStatusResultEntity error) {
                        linshi_xrecyler.refreshComplete();
                    }
                });

            }

            @Override
            public void onLoadMore() {
                page = page + 1;
                String url = Constants.JASON_SERVICE_URL + "qlwjobtemphireinfo/list?page=" + page + "&userid=" + DataManager.userEntity.getUserId();
                DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), LinshiWirkBean.class, new DataManager.Callback() {

                    @Override
                    public void onSuccess(Object o) {
                        LinshiWirkBean jobBean = (LinshiWirkBean) o;
                        if (jobBean.getStatus() == 1) {
                            if (jobBean.getData() != null) {
                                if (jobBean.getData().size() > 0) {
                                    // New rows are appended after the existing ones; a status-1
                                    // reply with no rows still leaves page advanced.
                                    list.addAll(jobBean.getData());
                                }
                            }
                        } else {
                            // Any status other than 1 undoes the increment, so the same page is
                            // requested next time.
                            page = page - 1;
                            Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_LONG).show();
                        }
                        linshi_xrecyler.loadMoreComplete();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ReturnStatusResultEntity error) {
                        page = page - 1;
                        Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_LONG).show();
                        linshi_xrecyler.loadMoreComplete();
                    }
                });
            }
        });
    }

    /**
     * Removal is by index, so position must still point to the same row when the reply arrives. A
     * failure callback leaves the list untouched.
     */
    public void deleteLinshi(int id, final int position) {
        String url = Constants.JASON_SERVICE_URL + "qlwjobtemphireinfo/delete?id=" + id;
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), LinshiWirkBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object o) {
                bean = (LinshiWirkBean) o;
                if (bean.getStatus() == 1) {
                    EventBus.getDefault().post(new EventBusben("linshi"));
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {
            }
        });
    }

    /**
     * Unlike refresh, a status-1 reply with zero or null data still installs an adapter, and a
     * non-1 status shows the server's msg in a toast.
     */
    private void getList() {
        String url = Constants.JASON_SERVICE_URL + "qlwjobtemphireinfo/list?page=" + 1 + "&userid=" + DataManager.userEntity.getUserId();
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), LinshiWirkBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object o) {
                bean = (LinshiWirkBean) o;
                if (bean.getStatus() == 1) {
                    if (bean.getData() != null) {
                        // list takes the reply's own data list object, which later refreshes and
                        // load-mores then modify in place.
                        list = bean.getData();
                        adapter = new MYLinshiAdapter(list, MYLinshiFragment.this);
                        linshi_xrecyler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        list = new ArrayList<LinshiWirkBean.DataBean>();
                        adapter = new MYLinshiAdapter(list, MYLinshiFragment.this);
                        linshi_xrecyler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                }
                linshi_xrecyler.refreshComplete();
            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {
                // On failure, rows are cleared and a toast is shown only when list already holds
                // rows; otherwise nothing on screen changes.
                if (list != null) {
                    if (list.size() > 0) {
                        list.clear();
                        Toast.makeText(getContext(), "获取失败", Toast.LENGTH_LONG).show();
                        adapter.notifyDataSetChanged();
                        linshi_xrecyler.refreshComplete();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
