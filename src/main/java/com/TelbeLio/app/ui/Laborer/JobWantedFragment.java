/*
 * Loads a paged list of job-wanted entries from the job-workers query endpoint into an
 * XRecyclerView, optionally filtered by the location typed in ed_zhiwei. getList, sousuo and job
 * each fetch page 1 and rebuild list and adapter from the response; the refresh listener reloads
 * page 1 into the existing list, and load-more appends later pages using the shared page counter.
 * All these callbacks share list, adapter, bean and page, and each one returns early once the
 * fragment's view is gone. initView must run first, because it binds the recycler view and text
 * field that every callback uses, and it also sends the first request.
 */
package com.TelbeLio.app.ui.Laborer;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.TelbeLio.app.Adapter.JobWantedAdapter;
import com.TelbeLio.app.Base.DialogWaiting;
import com.TelbeLio.app.Base.JobWantedBean;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作
 * 求职
 */

public class JobWantedFragment extends Fragment {

    private Dialog dlgWaiting2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching; initView then binds its widgets and already
        // sends the first page-1 request before the view is returned.
        View view = inflater.inflate(R.layout.fragment_job_wanted, container, false);
        initView(view);
        return view;
    }

    /**
     * Public reload that LaborerFragment calls from an event; it always asks for page 1 with no
     * location, whatever ed_zhiwei holds, and shows no wait dialog.
     */
    public void job() {
        String url = Constants.JASON_SERVICE_URL + "appJobWorkersService/query?page=1";
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), JobWantedBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object o) {
                // The response can arrive after the view is destroyed; the guard skips all work on
                // the recycler view in that case.
                if (getView() == null) return;
                // The old rows are cleared before the status is checked, so a response with a
                // status other than 1 leaves an empty list on screen plus the message toast.
                if (list != null) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                bean = (JobWantedBean) o;
                if (bean.getStatus() == 1) {
                    page = 1;

                    if (bean.getData() != null) {
                        // The list becomes the response's own list object, and a fresh adapter
                        // wraps it, so later refresh and load-more calls mutate this same object.
                        list = bean.getData();
                        adapter = new JobWantedAdapter(list, getContext());
                        job_xrecyler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    } else {
                        list = new ArrayList<>();
                        adapter = new JobWantedAdapter(list, getContext());
                        job_xrecyler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                }
                job_xrecyler.refreshComplete();

            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {
                if (getView() == null) return;
                // Only a non-empty list is cleared and reported; with a null or empty list the
                // failure is silent and refreshComplete is not called.
                if (list != null && list.size() > 0) {
                    list.clear();
                    Toast.makeText(getContext(), "获取失败", Toast.LENGTH_LONG).show();
                    adapter.notifyDataSetChanged();
                    job_xrecyler.refreshComplete();
                }
            }
        });
    }

    /**
     * Holds the rows the adapter shows; null until a first-page load, refresh or load-more
     * succeeds.
     */
    private List<JobWantedBean.DataBean> list;
    private JobWantedAdapter adapter;
    /**
     * Last first-page response, written by job, sousuo and getList.
     */
    private JobWantedBean bean;
    private XRecyclerView job_xrecyler;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Last page requested by load-more. It is reset to 1 when a refresh, search or reload
     * succeeds. Load-more bumps it before sending and steps it back on a non-1 status or a failure,
     * so a failed page 4 leaves it at 3 and the next load-more asks for 4 again.
     */
    private int page = 1;
    /**
     * When not empty, its text is sent as the location parameter by the search click, refresh and
     * load-more alike.
     */
    private EditText ed_zhiwei;
    private TextView tv_zousuo;

    private void initView(View view) {
        job_xrecyler = (XRecyclerView) view.findViewById(R.id.job_xrecyler);

        linearLayoutManager = new LinearLayoutManager(getContext());
        //为RecyclerView设置LayoutManager
        job_xrecyler.setLayoutManager(linearLayoutManager);

        ed_zhiwei = (EditText)view.findViewById(R.id.ed_zhiwei);
        tv_zousuo = (TextView) view.findViewById(R.id.tv_zousuo);

        // An empty field falls back to the unfiltered getList; otherwise the text goes to sousuo,
        // so text "X" requests query?page=1&location=X.
        tv_zousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(ed_zhiwei.getText().toString())){
                    getList();

                }else {
                    String zhiwei = ed_zhiwei.getText().toString();
                    sousuo(zhiwei);
                }
            }
        });
        // The loading listener is installed right after the first request is sent, so a refresh or
        // load-more can run before that response arrives.
        getList();


        initLoad();
    }

    /**
     * Works like getList with a location parameter, but it does not clear the old rows before the
     * response is handled.
     */
    private void sousuo(String zhiwei) {
        // Each call stores a new dialog in the shared dlgWaiting2 field, replacing the earlier
        // reference.
        dlgWaiting2 = DialogWaiting.createDialogWaiting(getContext(), "加载中......");
        dlgWaiting2.show();
        String url = Constants.JASON_SERVICE_URL + "appJobWorkersService/query?page=1&location="+zhiwei;
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), JobWantedBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object o) {
                // The dialog is cancelled before the view check, so it goes away even if the view
                // is already gone.
                dlgWaiting2.cancel();
                if (getView() == null) return;
                bean = (JobWantedBean) o;
                if (bean.getStatus() == 1) {
                    page = 1;

                    if (bean.getData() != null) {
                        list = bean.getData();
                        adapter = new JobWantedAdapter(list, getContext());
                        job_xrecyler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    } else {
                        list = new ArrayList<>();
                        adapter = new JobWantedAdapter(list, getContext());
                        job_xrecyler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                }

                job_xrecyler.refreshComplete();

            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {
                dlgWaiting2.cancel();
                if (getView() == null) return;
                if (list != null && list.size() > 0) {

                    list.clear();
                    Toast.makeText(getContext(), "获取失败", Toast.LENGTH_LONG).show();
                    adapter.notifyDataSetChanged();
                    job_xrecyler.refreshComplete();
                }
            }
        });
    }

    private void initLoad() {
        //设置刷新和加载更多监听
        job_xrecyler.setLoadingListener(new XRecyclerView.LoadingListener() {
            //刷新
            @Override
            public void onRefresh() {
                //刷新请求接口
                String url;
                // Same URL rule as the search click, so a refresh keeps whatever location filter
                // is currently typed.
                if (TextUtils.isEmpty(ed_zhiwei.getText().toString())){
                    url = Constants.JASON_SERVICE_URL + "appJobWorkersService/query?page=1";

                }else {
                    String zhiwei = ed_zhiwei.getText().toString();
                    url = Constants.JASON_SERVICE_URL + "appJobWorkersService/query?page=1&location="+zhiwei;
                }
                DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), JobWantedBean.class, new DataManager.Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() == null) return;
                        // Page is reset as soon as any response arrives, before the status is
                        // checked.
                        page = 1;
                        JobWantedBean Jobbean = (JobWantedBean) o;

                        // Rows are replaced only for status 1 with non-empty data; an empty or
                        // failed result leaves the old rows on screen.
                        if (Jobbean.getStatus() == 1 && Jobbean.getData() != null && Jobbean.getData().size() > 0) {
                            // list is still null if no earlier load succeeded, so the list and
                            // adapter are created here before the rows are filled in.
                            if (list == null) {
                                list = new ArrayList<>();
                                adapter = new JobWantedAdapter(list, getContext());
                                job_xrecyler.setAdapter(adapter);
                            }
                            // Clearing and refilling in place keeps the adapter already attached
                            // to list, so one notify is enough.
                            list.clear();
                            list.addAll(Jobbean.getData());
                            adapter.notifyDataSetChanged();
                            job_xrecyler.loadMoreComplete();
                        }
                        job_xrecyler.refreshComplete();
                    }
                    @Override
                    public void onFailure(ReturnStatusResultEntity error) {
                        if (getView() == null) return;
                        job_xrecyler.refreshComplete();
                    }

                });
            }

            //加载更多
            @Override
            public void onLoadMore() {
                // Incremented before the request, so from page 1 the first load-more asks for
                // page=2.
                page++;
                String url;
                if (TextUtils.isEmpty(ed_zhiwei.getText().toString())){
                    url = Constants.JASON_SERVICE_URL + "appJobWorkersService/query?page="+page;

                }else {
                    String zhiwei = ed_zhiwei.getText().toString();
                    url = Constants.JASON_SERVICE_URL + "appJobWorkersService/query?page="+page+"&location="+zhiwei;
                }
                DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), JobWantedBean.class, new DataManager.Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() == null) return;
                        JobWantedBean jobBean = (JobWantedBean) o;
                        // Covers a first load that never succeeded, so appending has a list and an
                        // adapter to work with.
                        if (list == null) {
                            list = new ArrayList<>();
                            adapter = new JobWantedAdapter(list, getContext());
                            job_xrecyler.setAdapter(adapter);
                        }
                        if (jobBean.getStatus() == 1) {

                            // Status 1 with no data appends nothing and keeps the increment: if
                            // page 3 comes back empty, the next load-more asks for page 4.
                            if (jobBean.getData() != null && jobBean.getData().size() > 0) {
                                list.addAll(jobBean.getData());
                            }
                        } else {

                            page = page - 1;
                            Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_LONG).show();

                        }
                        // Runs on both status branches, so the load-more footer is always
                        // released.
                        job_xrecyler.loadMoreComplete();

                        //通知适配器数据有改变
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ReturnStatusResultEntity error) {
                        if (getView() == null) return;
                        // Steps back without touching the list, so there is nothing for the
                        // adapter to redraw.
                        page = page - 1;
                        Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_LONG).show();
                        job_xrecyler.loadMoreComplete();
                    }

                });
            }
        });
    }
    /**
     * Unfiltered first-page load, used by initView and by a search with an empty field; shows the
     * wait dialog until the response arrives.
     */
    private void getList() {
        dlgWaiting2 = DialogWaiting.createDialogWaiting(getContext(), "加载中......");
        dlgWaiting2.show();
        String url = Constants.JASON_SERVICE_URL + "appJobWorkersService/query?page=1";
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), JobWantedBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object o) {
                dlgWaiting2.cancel();
                if (getView() == null) return;
                bean = (JobWantedBean) o;
                if (bean.getStatus() == 1) {
                    page = 1;

                    if (bean.getData() != null) {
                        list = bean.getData();
                        adapter = new JobWantedAdapter(list, getContext());
                        job_xrecyler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    } else {
                        // A null data field still gets an empty list and an adapter, as refresh
                        // and load-more work on both.
                        list = new ArrayList<>();
                        adapter = new JobWantedAdapter(list, getContext());
                        job_xrecyler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                }

                job_xrecyler.refreshComplete();
                dlgWaiting2.cancel();

            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {
                // The dialog is cancelled before the view check, so a failure on a destroyed view
                // still removes it.
                dlgWaiting2.cancel();
                if (getView() == null) return;
                if (list != null && list.size() > 0) {
                    list.clear();
                    Toast.makeText(getContext(), "获取失败", Toast.LENGTH_LONG).show();
                    adapter.notifyDataSetChanged();
                    job_xrecyler.refreshComplete();
                }
            }
        });
    }

    /**
     * Nothing is cancelled here; any callback still in flight relies on its getView() check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
