/*
 * Shows the current user's temporary-work postings in a paged list, with an optional location
 * filter typed into the text field. Each request goes through the DataManager singleton with the
 * user's id and cookie, and its reply is cast to LinshiWirkBean. On status 1 the reply either
 * replaces or extends the list that backs a LinshiAdapter. The search button, pull-down refresh
 * and load-more all read the text field, so the same filter carries across paging. jiedan sends an
 * accept or cancel state for one posting and, on success, reloads the first page through job().
 * Callbacks that touch widgets first return when getView() is null.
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

import com.TelbeLio.app.Adapter.LinshiAdapter;
import com.TelbeLio.app.Base.DialogWaiting;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.LinshiWirkBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.bean.codeBean;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

//临时工

public class TemporaryWorkFragment extends Fragment {
    private XRecyclerView linshi_xrecyler;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Last page requested by load-more, starting at 1. Pull-down refresh, search and reload set it
     * back to 1; a failed or non-success load-more takes it back one step.
     */
    private int page=1;
    private EditText ed_zhiwei;//职位
    private TextView tv_zousuo;
    private Dialog dlgWaiting2;
    /**
     * Rows the adapter shows. First-page loads replace this list and its adapter together. Refresh
     * and load-more change it in place, so the adapter keeps pointing at the same object.
     */
    private List<LinshiWirkBean.DataBean> list;
    /**
     * Last reply from a first-page load (search, getList or job).
     */
    private LinshiWirkBean bean;
    private LinshiAdapter adapter;
    /**
     * Last reply from jiedan; only its status is read.
     */
    private codeBean codebean;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_temporary_work,container,false);
        initView(view);
        return view;
    }
    /**
     * Wires the widgets and the search button, starts the first unfiltered load, then installs the
     * refresh and load-more listener.
     */
    private void initView(View view) {
        linshi_xrecyler = view.findViewById(R.id.linshi_xrecyler);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linshi_xrecyler.setLayoutManager(linearLayoutManager);
        ed_zhiwei = view.findViewById(R.id.ed_zhiwei);
        tv_zousuo = (TextView) view.findViewById(R.id.tv_zousuo);
        tv_zousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field loads the unfiltered first page, and any text runs a filtered
                // search. The text is not trimmed, so a field holding only spaces counts as
                // non-empty and is sent as the location.
                if (TextUtils.isEmpty(ed_zhiwei.getText().toString())){
                    getList();
                }else {
                    String zhiwei = ed_zhiwei.getText().toString();
                    sousuo(zhiwei);
                }
            }
        });
        // 填充RecyclerViewList数据
        getList();
        //上拉加载 下拉刷新
        initLoad();

    }
    //搜索
    private void sousuo(String zhiwei) {
        // Only search shows this dialog. Both callbacks cancel it before the getView() check, so
        // it is dismissed even when the view is gone.
        dlgWaiting2 = DialogWaiting.createDialogWaiting(getContext(), "加载中......");
        dlgWaiting2.show();
        // Always asks for page 1; a successful reply sets page back to 1.
        String url=Constants.JASON_SERVICE_URL+"qlwjobtemphireinfo/listmy?page=1&location="+zhiwei+"&userid="+DataManager.userEntity.getUserId();
        // The typed text goes into the query as the location parameter, next to the user id.
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), LinshiWirkBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object o) {
                dlgWaiting2.cancel();
                if (getView() == null) return;
                bean = (LinshiWirkBean) o;
                    // Status 1 means success. Any other status shows the server's msg and leaves
                    // the current rows and page as they are.
                    if (bean.getStatus()==1) {
                        page = 1;
                        // A null data field still gets an empty list and a new adapter, so later
                        // refresh and load-more calls have a non-null list to add into.
                        if (bean.getData() != null) {
                            list = bean.getData();
                            adapter = new LinshiAdapter(list,TemporaryWorkFragment.this);
                            linshi_xrecyler.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            list = new ArrayList<>();
                            adapter=new LinshiAdapter(list,TemporaryWorkFragment.this);
                            linshi_xrecyler.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                    }
                    // Runs on both status branches so the pull-down header stops spinning.
                    linshi_xrecyler.refreshComplete();
            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {
                dlgWaiting2.cancel();
                if (getView() == null) return;
                // The list is emptied only when it holds rows. If it is null or already empty, no
                // toast is shown and refreshComplete is not called.
                if (list != null && list.size() > 0) {
                    list.clear();
                    Toast.makeText(getContext(), "获取失败", Toast.LENGTH_LONG).show();
                    adapter.notifyDataSetChanged();
                    linshi_xrecyler.refreshComplete();
                }
            }
        });
    }

    //获得列表信息
    private void getList() {
        // Same request as search, but with no location and no waiting dialog. Used for the first
        // load and for a search with an empty field.
        String url = Constants.JASON_SERVICE_URL+"qlwjobtemphireinfo/listmy?page=1&userid="+DataManager.userEntity.getUserId();
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), LinshiWirkBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object o) {
                if (getView() == null) return;
                bean = (LinshiWirkBean) o;
                    if (bean.getStatus()==1) {
                        page = 1;
                        if (bean.getData() != null) {
                            list = bean.getData();
                            adapter = new LinshiAdapter(list,TemporaryWorkFragment.this);
                            linshi_xrecyler.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            list = new ArrayList<>();
                            adapter=new LinshiAdapter(list,TemporaryWorkFragment.this);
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
                if (getView() == null) return;
                if (list != null && list.size() > 0) {
                    list.clear();
                    Toast.makeText(getContext(), "获取失败", Toast.LENGTH_LONG).show();
                    adapter.notifyDataSetChanged();
                    linshi_xrecyler.refreshComplete();
                }
            }
        });
    }

    //订单信息
    public void job() {
        String url = Constants.JASON_SERVICE_URL+"qlwjobtemphireinfo/listmy?page=1&userid="+DataManager.userEntity.getUserId();
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), LinshiWirkBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object o) {
                if (getView() == null) return;
                // Clearing happens before the status check. If the status is not 1, the list stays
                // empty and only the server's msg is shown.
                if (list!=null){
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                bean = (LinshiWirkBean) o;
                    if (bean.getStatus()==1) {
                        page = 1;
                        if (bean.getData() != null) {
                            list = bean.getData();
                            adapter = new LinshiAdapter(list,TemporaryWorkFragment.this);
                            linshi_xrecyler.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            list = new ArrayList<>();
                            adapter=new LinshiAdapter(list,TemporaryWorkFragment.this);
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
                if (getView() == null) return;
                if (list != null && list.size() > 0) {
                    list.clear();
                    Toast.makeText(getContext(), "获取失败", Toast.LENGTH_LONG).show();
                    adapter.notifyDataSetChanged();
                    linshi_xrecyler.refreshComplete();
                }
            }
        });
    }

    //接单
    public void jiedan(final int state, int id) {
        // id is sent as hireInfoid. state 2 is treated as a cancel when picking the message, and
        // any other value as an accept.
        String url = Constants.JASON_SERVICE_URL+"qlwjobtemphireinforecord/update?userid="+DataManager.userEntity.getUserId()+
                "&hireInfoid="+id+"&state="+state;
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), codeBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object o) {
                if (getView() == null) return;
                codebean = (codeBean) o;
                    if (codebean.getStatus()==1) {
                        if (state==2){
                            Toast.makeText(getContext(), "取消接单", Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(getContext(), "接单成功", Toast.LENGTH_LONG).show();
                        }
                        // Reloads page 1 so the list shows the posting's new state; the filter in
                        // the text field is ignored here.
                        job();
                    }else {
                        if (state==2){
                            Toast.makeText(getContext(), "取消失败", Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(getContext(), "接单失败", Toast.LENGTH_LONG).show();
                        }
                    }
            }

            // A network failure is ignored: no toast and no reload.
            @Override
            public void onFailure(ReturnStatusResultEntity error) {

            }
        });
    }

    //上拉加载 下拉刷新
    private void initLoad() {
        // Installed once from initView. Both handlers rebuild the URL from the current text field,
        // so a changed filter takes effect on the next pull.
        linshi_xrecyler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新
                String url;
                // Makes the same empty-or-filtered choice as the search button, but builds the URL
                // inline.
                if (TextUtils.isEmpty(ed_zhiwei.getText().toString())){
                    url = Constants.JASON_SERVICE_URL+"qlwjobtemphireinfo/listmy?page=1&userid="+DataManager.userEntity.getUserId();
                }else {
                    String zhiwei = ed_zhiwei.getText().toString();
                    url = Constants.JASON_SERVICE_URL+"qlwjobtemphireinfo/listmy?page=1&location="+zhiwei+"&userid="+DataManager.userEntity.getUserId();
                }
                DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), LinshiWirkBean.class, new DataManager.Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() == null) return;
                        // page is reset before the status check, so even a failed or empty refresh
                        // restarts paging from 1.
                        page = 1;
                        LinshiWirkBean Jobbean = (LinshiWirkBean) o;
                        // Rows are replaced only by a successful, non-empty reply. An empty or
                        // non-success reply keeps the old rows on screen.
                        if (Jobbean.getStatus() == 1 && Jobbean.getData() != null) {
                            if (Jobbean.getData().size() > 0) {
                                // Covers a refresh that arrives before any first-page load has
                                // created the list and adapter.
                                if (list == null) {
                                    list = new ArrayList<>();
                                    adapter = new LinshiAdapter(list,TemporaryWorkFragment.this);
                                    linshi_xrecyler.setAdapter(adapter);
                                }
                                // clear and addAll keep the same list object, so the existing
                                // adapter sees the new rows after notifyDataSetChanged.
                                list.clear();
                                list.addAll(Jobbean.getData());
                                adapter.notifyDataSetChanged();
                                // Also resets the load-more footer, in case a load-more was still
                                // pending when the refresh landed.
                                linshi_xrecyler.loadMoreComplete();
                            }
                        }
                        linshi_xrecyler.refreshComplete();
                    }

                    @Override
                    public void onFailure(ReturnStatusResultEntity error) {
                        if (getView() == null) return;
                        linshi_xrecyler.refreshComplete();
                    }
                });

            }

            @Override
            public void onLoadMore() {
                // 上拉加载
                page++;
                // page was raised before the request. For example, after a refresh sets page to 1,
                // the first load-more asks for page=2. If that fails, page returns to 1, so the
                // next pull asks for 2 again.
                String url;
                if (TextUtils.isEmpty(ed_zhiwei.getText().toString())){
                    url = Constants.JASON_SERVICE_URL+"qlwjobtemphireinfo/listmy?page="+page+"&userid="+DataManager.userEntity.getUserId();
                }else {
                    String zhiwei = ed_zhiwei.getText().toString();
                    url = Constants.JASON_SERVICE_URL+"qlwjobtemphireinfo/listmy?page="+page+"&location="+zhiwei+"&userid="+DataManager.userEntity.getUserId();
                }
                DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), LinshiWirkBean.class, new DataManager.Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() == null) return;
                        LinshiWirkBean jobBean = (LinshiWirkBean) o;
                        // Covers a load-more that arrives before any first-page load has created
                        // the list and adapter.
                        if (list == null) {
                            list = new ArrayList<>();
                            adapter = new LinshiAdapter(list,TemporaryWorkFragment.this);
                            linshi_xrecyler.setAdapter(adapter);
                        }
                            // A success with empty or null data leaves page raised. For example,
                            // page 3 comes back empty, page stays 3, and the next pull asks for
                            // page 4.
                            if (jobBean.getStatus()==1) {
                                if (jobBean.getData() != null) {
                                    if (jobBean.getData().size() > 0) {
                                        list.addAll(jobBean.getData());
                                    }
                                }
                            } else {
                                // A non-success status is taken as the end of the data: page steps
                                // back and a no-more-data toast is shown.
                                page = page - 1;
                                Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_LONG).show();
                            }
                        // The footer is reset on both branches, and notify refreshes whatever was
                        // appended.
                        linshi_xrecyler.loadMoreComplete();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ReturnStatusResultEntity error) {
                        if (getView() == null) return;
                        // A network failure also steps page back and shows the same no-more-data
                        // toast.
                        page = page - 1;
                        Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_LONG).show();
                        linshi_xrecyler.loadMoreComplete();
                    }
                });
            }
        });
    }
}
