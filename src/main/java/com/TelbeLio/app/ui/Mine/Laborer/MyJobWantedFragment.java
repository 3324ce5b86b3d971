/*
 * Loads the current user's job-wanted entries into a pull-to-refresh list. The list, its adapter
 * and a page counter are kept in fields that every request callback shares. onCreateView calls
 * initView, which fetches page 1 behind a waiting dialog and then attaches the refresh and
 * load-more listener. getList builds the first list and adapter, refresh replaces rows in place,
 * load-more appends the next page, and deleteJobWanted drops one row once the server accepts the
 * deletion. Every request goes through DataManager with the user id and session cookie taken from
 * DataManager.userEntity.
 */
package com.TelbeLio.app.ui.Mine.Laborer;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.TelbeLio.app.Adapter.MYJobWantedAdapter;
import com.TelbeLio.app.Base.DialogWaiting;
import com.TelbeLio.app.Base.JobWantedBean;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.TelbeLio.app.bean.EventBusben;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the signed-in user's job-wanted entries from appJobWorkersService/query, with
 * pull-to-refresh and single-entry deletion. The adapter is given this fragment, which lets it
 * call deleteJobWanted.
 */
public class MyJobWantedFragment extends Fragment {

    private XRecyclerView job_xrecyler;
    /**
     * Holds the last response parsed by getList, reloadList or deleteJobWanted; each of them
     * overwrites it, so it only reflects the most recent of those calls.
     */
    private JobWantedBean bean;
    private MYJobWantedAdapter adapter;
    /**
     * Rows backing the adapter, and the same List object is handed to the adapter's constructor.
     * It stays null until a load with status 1 or a refresh with rows sets it, and edits only show
     * after notifyDataSetChanged.
     */
    private List<JobWantedBean.DataBean> list;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Waiting dialog used only by the first load in getList, which cancels it in both callbacks.
     */
    private Dialog dlgWaiting2;
    /**
     * Page counter for load-more, starting at 1; onLoadMore raises it before requesting and lowers
     * it back when that page can't be loaded, and a successful refresh sets it to 1.
     */
    private int page=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_wanted, container, false);
        initView(view);

        return view;
    }
    private void initView(View view) {
        // Load-more is switched off on the view here, and getList is called before initLoad
        // attaches the listener that reads list and adapter.
        job_xrecyler = (XRecyclerView)view. findViewById(R.id.job_xrecyler);
        linearLayoutManager = new LinearLayoutManager(getContext());
        job_xrecyler.setLayoutManager(linearLayoutManager);
        job_xrecyler.setLoadingMoreEnabled(false);
        getList();

        initLoad();
    }


    /**
     * 删除求职
     *
     * @param id       求职
     * @param position 列表位置
     */
    public void deleteJobWanted(int id, int position) {
        // Removal is by index, not by id, so position must be the row's current index in list;
        // deleting id 42 shown at position 2 removes list.get(2).
        String url = Constants.JASON_SERVICE_URL + "appJobWorkersService/deleteBatch?userid=" +
                DataManager.userEntity.getUserId() + "&id=" + id;
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), JobWantedBean.class,

                new DataManager.Callback() {
                    @Override
                    public void onSuccess(Object t) {
                        bean = (JobWantedBean) t;
                        // Only status 1 counts as deleted: the "qiuzhi" event goes to the default
                        // EventBus and the row leaves the list. Any other status shows the
                        // server's message, and a failed request changes nothing.
                        if (bean.getStatus() == 1) {
                            EventBus.getDefault().post(new EventBusben("qiuzhi"));
                            list.remove(position);
                            adapter.notifyDataSetChanged();
                        }else{
                            Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(ReturnStatusResultEntity error) {

                    }
                });
    }

    private void initLoad() {
        // One listener handles both pull-to-refresh and load-more; both write into the same list
        // object, so the existing adapter only needs a notify.
        job_xrecyler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The query carries the current value of page, and page returns to 1 only once
                // this request succeeds.
                String url = Constants.JASON_SERVICE_URL +  "appJobWorkersService/query?page="+page+"&userid="+ DataManager.userEntity.getUserId();
                DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), JobWantedBean.class,

                        new DataManager.Callback() {

                            @Override
                            public void onSuccess(Object t) {
                                //下拉刷新成功之后，将page置为1
                                page=1;
                                JobWantedBean Jobbean = (JobWantedBean) t;
                                if(Jobbean.getStatus()==1){
                                    // Rows are replaced only when the response holds at least one;
                                    // an empty or missing data list keeps the rows already shown.
                                    if (Jobbean != null&&Jobbean.getData() !=null&&Jobbean.getData().size() > 0) {
                                        // list is still null when the first load produced none, so
                                        // a refresh builds the list and adapter here instead.
                                        if (list == null) {
                                            list = new ArrayList<>();
                                            adapter = new MYJobWantedAdapter(list, MyJobWantedFragment.this);
                                            job_xrecyler.setAdapter(adapter);
                                        }
                                        // Clearing and refilling the same List keeps the adapter's
                                        // reference valid rather than creating a new adapter.
                                        list.clear();
                                        list.addAll(Jobbean.getData());
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                // refreshComplete runs for any status and in onFailure too, so the
                                // pull indicator stops on every outcome.
                                job_xrecyler.refreshComplete();

                            }

                            @Override
                            public void onFailure(ReturnStatusResultEntity error) {
                                job_xrecyler.refreshComplete();
                            }
                        });
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request. For example, page 1 becomes 2 and page 2 is
                // fetched; if the server rejects it or the request fails, page goes back to 1, so
                // the next load-more asks for page 2 again.
                page++;
                //通过page产生请求
                String url = Constants.JASON_SERVICE_URL + "appJobWorkersService/query?page="+page+"&userid="+ DataManager.userEntity.getUserId() ;
                DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), JobWantedBean.class,

                        new DataManager.Callback() {
                            @Override
                            public void onSuccess(Object t) {
                                JobWantedBean jobBean = (JobWantedBean) t;
                                if(jobBean.getStatus()==1){
                                    // A status of 1 with no rows appends nothing and keeps the
                                    // raised page without showing a message.
                                    if (jobBean != null&&jobBean.getData() !=null&&jobBean.getData().size() > 0) {
                                        list.addAll(jobBean.getData());
                                    }
                                }else {
                                    page--;
                                    Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_LONG).show();
                                }
                                job_xrecyler.loadMoreComplete();
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(ReturnStatusResultEntity error) {
                                // Failure rolls page back but skips notifying the adapter, since
                                // list was not touched.
                                page--;
                                Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_LONG).show();
                                job_xrecyler.loadMoreComplete();
                            }
                        });
            }
        });
    }

    private void getList() {
        // First load, always page 1, shown behind the waiting dialog.
        dlgWaiting2 = DialogWaiting.createDialogWaiting(getContext(), "加载中......");
        dlgWaiting2.show();
        String url = Constants.JASON_SERVICE_URL + "appJobWorkersService/query?page=1&userid="+ DataManager.userEntity.getUserId() ;
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), JobWantedBean.class,

                new DataManager.Callback() {

                    @Override
                    public void onSuccess(Object t) {
                        dlgWaiting2.cancel();
                        bean = (JobWantedBean) t;
                        if (bean.getStatus()==1) {
                            if (bean.getData()!=null){
                                // On status 1 the response's data list becomes list as it is, or
                                // an empty ArrayList when data is null, and a new adapter is set.
                                // Any other status only shows the server message and leaves list
                                // and adapter as they were.
                                list = bean.getData();
                                adapter = new MYJobWantedAdapter(list, MyJobWantedFragment.this);
                                job_xrecyler.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }else{
                                list = new ArrayList<JobWantedBean.DataBean>();
                                adapter = new MYJobWantedAdapter(list, MyJobWantedFragment.this);
                                job_xrecyler.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }

                        }else{
                            Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                        }

                        job_xrecyler.refreshComplete();

                    }

                    @Override
                    public void onFailure(ReturnStatusResultEntity error) {
                        dlgWaiting2.cancel();
                        // Rows are cleared and the refresh indicator stopped only if list already
                        // had rows; on a first load list is still null, so only the dialog is
                        // closed.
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
     * Reloads page 1 without the waiting dialog. Unlike getList, a null data list empties the
     * current list in place and keeps the existing adapter.
     */
    private void reloadList() {

        String url = Constants.JASON_SERVICE_URL + "appJobWorkersService/query?page=1&userid="+ DataManager.userEntity.getUserId();
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), JobWantedBean.class,

                new DataManager.Callback() {

                    @Override
                    public void onSuccess(Object t) {
                        bean = (JobWantedBean) t;
                        if (bean.getStatus()==1) {
                            if (bean.getData()!=null){
                                list = bean.getData();
                                adapter = new MYJobWantedAdapter(list, MyJobWantedFragment.this);
                                job_xrecyler.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }else{
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }

                        }else{
                            Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                        }

                        job_xrecyler.refreshComplete();

                    }

                    @Override
                    public void onFailure(ReturnStatusResultEntity error) {
                        if (list != null && list.size() > 0) {
                            list.clear();
                            Toast.makeText(getContext(), "获取失败", Toast.LENGTH_LONG).show();
                            adapter.notifyDataSetChanged();
                            job_xrecyler.refreshComplete();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
