/*
 * Shows job-hire entries fetched from the qlwjobhireinfo/query endpoint, optionally filtered by
 * the text in a search field, which is sent as the location parameter. onCreateView inflates the
 * layout, and initView wires the search button, starts the first load through getList and installs
 * the pull-to-refresh and load-more listener. getList, sousuo and job each request page 1 and, on
 * success, swap in the response's list with a new adapter. Refresh reuses the existing list and
 * load-more appends the next page to it. All callbacks share page, list and adapter, and each
 * returns early once the fragment's view is gone.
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

import com.TelbeLio.app.Adapter.RecruitAdapter;
import com.TelbeLio.app.Base.DialogWaiting;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.RecruitBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class RecruitFragment extends Fragment {


    private XRecyclerView recruit_xrecyler;
    private LinearLayoutManager linearLayoutManager;
    private EditText ed_zhiwei;
    private TextView tv_zousuo;
    /**
     * Waiting dialog that each getList or sousuo call creates anew; a callback cancels whichever
     * dialog the field holds when it runs.
     */
    private Dialog dlgWaiting2;
    /**
     * Last page requested by load-more. Refresh, search and reload reset it to 1, and a failed
     * load-more steps it back.
     */
    private int page = 1;
    /**
     * Last response seen by getList, sousuo or job; refresh and load-more keep their responses in
     * locals instead.
     */
    private RecruitBean bean;
    /**
     * The same list object the adapter displays. Refresh and load-more change it in place and
     * notify the adapter; they make both when getList, sousuo or job have not.
     */
    private List<RecruitBean.DataBean> list;
    /**
     * Built from list and attached to the recycler view each time the list reference is swapped.
     */
    private RecruitAdapter adapter;

    public RecruitFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recruit, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        recruit_xrecyler = view.findViewById(R.id.recruit_xrecyler);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recruit_xrecyler.setLayoutManager(linearLayoutManager);
        ed_zhiwei = view.findViewById(R.id.ed_zhiwei);
        tv_zousuo = view.findViewById(R.id.tv_zousuo);
        tv_zousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field falls back to the unfiltered first page; otherwise the typed text
                // becomes the location filter.
                if (TextUtils.isEmpty(ed_zhiwei.getText().toString())) {
                    getList();
                } else {
                    String zhiwei = ed_zhiwei.getText().toString();
                    sousuo(zhiwei);
                }

            }
        });

        getList();
        initLoad();
    }

    private void sousuo(String zhiwei) {
        dlgWaiting2 = DialogWaiting.createDialogWaiting(getContext(), "加载中......");
        dlgWaiting2.show();
        // The search text is appended exactly as typed, so "abc" gives
        // ...query?page=1&location=abc, and a search always starts at page 1.
        String url = Constants.JASON_SERVICE_URL + "qlwjobhireinfo/query?page=1&location=" + zhiwei;
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), RecruitBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object response) {
                dlgWaiting2.cancel();
                // The dialog is cancelled before this check, so it is dismissed even when the view
                // has already been destroyed.
                if (getView() == null) return;
                bean = (RecruitBean) response;
                // Status 1 means success; any other status shows the server's message and leaves
                // the current list on screen.
                if (bean.getStatus() == 1) {
                    page = 1;
                    if (bean.getData() != null) {
                        list = bean.getData();
                        adapter = new RecruitAdapter(list, getContext());
                        recruit_xrecyler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        list = new ArrayList<>();
                        adapter = new RecruitAdapter(list, getContext());
                        recruit_xrecyler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Ends any pull-to-refresh indicator, because the recycler view may be refreshing
                // while this button-started request runs.
                recruit_xrecyler.refreshComplete();
            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {
                dlgWaiting2.cancel();
                if (getView() == null) return;
                // The list is cleared, and the toast and refreshComplete run, only when the list
                // has rows, so a failure with a null or empty list shows nothing.
                if (list != null && list.size() > 0) {
                    list.clear();
                    Toast.makeText(getContext(), "获取失败", Toast.LENGTH_LONG).show();
                    adapter.notifyDataSetChanged();
                    recruit_xrecyler.refreshComplete();
                }
            }
        });
    }

    private void initLoad() {
        // Both gestures read the search field when they fire, so paging follows whatever text is
        // typed at that moment, even if it was never searched.
        recruit_xrecyler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                String url;
                if (TextUtils.isEmpty(ed_zhiwei.getText().toString())) {
                    url = Constants.JASON_SERVICE_URL + "qlwjobhireinfo/query?page=1";
                } else {
                    String zhiwei = ed_zhiwei.getText().toString();
                    url = Constants.JASON_SERVICE_URL + "qlwjobhireinfo/query?page=1&location=" + zhiwei;
                }
                DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), RecruitBean.class, new DataManager.Callback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() == null) return;
                        page = 1;
                        RecruitBean Jobbean = (RecruitBean) response;
                        // The old rows are replaced only when the status is 1 and the data is
                        // non-empty; otherwise they stay. Copying into the existing list keeps the
                        // adapter's reference valid without a new adapter.
                        if (Jobbean.getStatus() == 1 && Jobbean.getData() != null && Jobbean.getData().size() > 0) {
                            // list is still null when no earlier load has installed one, for
                            // example when the first load failed.
                            if (list == null) {
                                list = new ArrayList<>();
                                adapter = new RecruitAdapter(list, getContext());
                                recruit_xrecyler.setAdapter(adapter);
                            }
                            list.clear();
                            list.addAll(Jobbean.getData());
                            adapter.notifyDataSetChanged();
                            // Also resets the load-more footer, so loading can resume after a
                            // refresh.
                            recruit_xrecyler.loadMoreComplete();
                        }
                        recruit_xrecyler.refreshComplete();
                    }

                    @Override
                    public void onFailure(ReturnStatusResultEntity error) {
                        if (getView() == null) return;
                        recruit_xrecyler.refreshComplete();
                    }
                });
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request. After page 1, the first load-more asks for
                // page 2; if that fails, page drops back to 1, so the next attempt asks for page 2
                // again.
                page++;
                String url;
                if (TextUtils.isEmpty(ed_zhiwei.getText().toString())) {
                    url = Constants.JASON_SERVICE_URL + "qlwjobhireinfo/query?page=" + page;
                } else {
                    String zhiwei = ed_zhiwei.getText().toString();
                    url = Constants.JASON_SERVICE_URL + "qlwjobhireinfo/query?page=" + page + "&location=" + zhiwei;
                }
                DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), RecruitBean.class, new DataManager.Callback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() == null) return;
                        RecruitBean jobBean = (RecruitBean) response;
                        // A first load-more can arrive before any list exists, so one is made here
                        // to give addAll a target.
                        if (list == null) {
                            list = new ArrayList<>();
                            adapter = new RecruitAdapter(list, getContext());
                            recruit_xrecyler.setAdapter(adapter);
                        }
                        // Status 1 with no data appends nothing and keeps the advanced page. Any
                        // other status is treated as the end of the data, so page steps back and
                        // the "no more data" toast is shown.
                        if (jobBean.getStatus() == 1) {
                            if (jobBean.getData() != null && jobBean.getData().size() > 0) {
                                list.addAll(jobBean.getData());
                            }
                        } else {
                            page--;
                            Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_LONG).show();
                        }
                        // The footer is released before the adapter is notified, on both the
                        // success and the non-1 status paths.
                        recruit_xrecyler.loadMoreComplete();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ReturnStatusResultEntity error) {
                        if (getView() == null) return;
                        page--;
                        Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_LONG).show();
                        recruit_xrecyler.loadMoreComplete();
                    }
                });
            }
        });
    }

    /**
     * Public reload of the unfiltered first page with no waiting dialog. It empties the current
     * list first, so if the status is not 1, or the data is null, the screen stays empty instead
     * of keeping the old rows.
     */
    public void job() {
        String url = Constants.JASON_SERVICE_URL + "qlwjobhireinfo/query?page=1";
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), RecruitBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object response) {
                if (getView() == null) return;
                // adapter is non-null whenever list is, since every place that creates a list also
                // creates its adapter.
                if (list != null) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                bean = (RecruitBean) response;
                // With status 1, page is reset to 1 so the next load-more asks for page 2.
                if (bean.getStatus() == 1) {
                    page = 1;
                    if (bean.getData() != null) {
                        list = bean.getData();
                        adapter = new RecruitAdapter(list, getContext());
                        recruit_xrecyler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                }
                recruit_xrecyler.refreshComplete();
            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {
                if (getView() == null) return;
                if (list != null && list.size() > 0) {
                    list.clear();
                    Toast.makeText(getContext(), "获取失败", Toast.LENGTH_LONG).show();
                    adapter.notifyDataSetChanged();
                    recruit_xrecyler.refreshComplete();
                }
            }
        });
    }


    /**
     * Unfiltered first page with a waiting dialog, run when the screen opens and when the search
     * button is pressed with an empty field.
     */
    private void getList() {
        dlgWaiting2 = DialogWaiting.createDialogWaiting(getContext(), "加载中......");
        dlgWaiting2.show();
        String url = Constants.JASON_SERVICE_URL + "qlwjobhireinfo/query?page=1";
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), RecruitBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object response) {
                dlgWaiting2.cancel();
                if (getView() == null) return;
                bean = (RecruitBean) response;
                // A null data field with status 1 keeps the previous list and adapter untouched.
                if (bean.getStatus() == 1) {
                    page = 1;
                    if (bean.getData() != null) {
                        list = bean.getData();
                        adapter = new RecruitAdapter(list, getContext());
                        recruit_xrecyler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                }
                recruit_xrecyler.refreshComplete();
                dlgWaiting2.cancel();
            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {
                // Cancelling before the view check keeps the dialog from staying open when the
                // fragment's view is already gone.
                dlgWaiting2.cancel();
                if (getView() == null) return;
                if (list != null && list.size() > 0) {
                    list.clear();
                    Toast.makeText(getContext(), "获取失败", Toast.LENGTH_LONG).show();
                    adapter.notifyDataSetChanged();
                    recruit_xrecyler.refreshComplete();
                }
            }
        });
    }

    /**
     * Adds nothing to the superclass; responses that arrive after the view is gone are dropped by
     * each callback's getView() check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
