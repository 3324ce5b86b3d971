/*
 * Shows the current user's recruitment posts in a pull-to-refresh list. The rows, adapter and page
 * counter live in fields that all request callbacks share. initView fetches page 1 behind a
 * waiting dialog and then attaches the refresh and load-more listener. Refresh always asks for
 * page 1 and replaces rows in place, load-more appends the next page, and deleteRecruit drops one
 * row once the server accepts it. All requests go through DataManager with the user id and session
 * cookie from DataManager.userEntity.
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

import com.TelbeLio.app.Adapter.MYRecruitAdapter;
import com.TelbeLio.app.Base.DialogWaiting;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.RecruitBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.TelbeLio.app.bean.EventBusben;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the signed-in user's recruitment posts from qlwjobhireinfo/query, with pull-to-refresh and
 * single-post deletion. The adapter is given this fragment, which lets it call deleteRecruit.
 */
public class MyRecruitFragment extends Fragment {

    private XRecyclerView recruit_xrecyler;
    /**
     * Holds the last response parsed by getList or deleteRecruit, overwritten by each call.
     */
    private RecruitBean bean;
    private MYRecruitAdapter adapter;
    /**
     * Rows backing the adapter, passed to its constructor as the same List object. It stays null
     * until a load with status 1 or a refresh with rows sets it.
     */
    private List<RecruitBean.DataBean> list;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Waiting dialog used only by getList, which cancels it in both callbacks.
     */
    private Dialog dlgWaiting2;
    /**
     * Page counter for load-more, starting at 1; onLoadMore raises it before requesting and lowers
     * it back on rejection or failure, and a successful refresh sets it to 1.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recruit, container, false);
        initView(view);
        return view;
    }
    private void initView(View view) {
        recruit_xrecyler = (XRecyclerView) view.findViewById( R.id.recruit_xrecyler);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recruit_xrecyler.setLayoutManager(linearLayoutManager);
        recruit_xrecyler.setLoadingMoreEnabled(false);
        // getList assigns list and adapter, which refresh, load-more and deleteRecruit all use, so it
        // runs before the listener is attached.
        getList();
        initLoad();

    }

    private void initLoad() {
        recruit_xrecyler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always requests page 1, and page is reset only after a successful
                // response, so a failed refresh leaves the load-more position unchanged.
                String url = Constants.JASON_SERVICE_URL + "qlwjobhireinfo/query?page=1&userid=" + DataManager.userEntity.getUserId();
                DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), RecruitBean.class,

                        new DataManager.Callback() {

                            @Override
                            public void onSuccess(Object t) {
                                //下拉刷新成功之后，将page置为1
                                page = 1;
                                RecruitBean Jobbean = (RecruitBean) t;
                                if(Jobbean.getStatus()==1){
                                    // Only a response with at least one row replaces the list; an
                                    // empty or missing data list keeps the current rows.
                                    if (Jobbean != null && Jobbean.getData() != null && Jobbean.getData().size() > 0) {
                                        // list is still null if the first load produced none, so
                                        // the list and adapter are built here.
                                        if (list == null) {
                                            list = new ArrayList<>();
                                            adapter = new MYRecruitAdapter(list, MyRecruitFragment.this);
                                            recruit_xrecyler.setAdapter(adapter);
                                        }
                                        // Clearing and refilling the same List keeps the adapter's
                                        // reference valid.
                                        list.clear();
                                        list.addAll(Jobbean.getData());
                                        adapter.notifyDataSetChanged();
                                        // Also ends any load-more state on the view once the first
                                        // page has been reloaded.
                                        recruit_xrecyler.loadMoreComplete();
                                    }
                                }

                                // Runs for any status and in onFailure as well, so the pull
                                // indicator stops on every outcome.
                                recruit_xrecyler.refreshComplete();
                            }

                            @Override
                            public void onFailure(ReturnStatusResultEntity error) {
                                recruit_xrecyler.refreshComplete();

                            }
                        });
            }

            @Override
            public void onLoadMore() {
                // For example, page 1 becomes 2 and page 2 is requested; a rejected or failed
                // request sets it back to 1, so the next load-more retries page 2.
                page++;
                String url = Constants.JASON_SERVICE_URL + "qlwjobhireinfo/query?page="+page+"&userid="+ DataManager.userEntity.getUserId() ;
                DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), RecruitBean.class,

                        new DataManager.Callback() {
                            @Override
                            public void onSuccess(Object t) {
                                RecruitBean jobBean = (RecruitBean) t;
                                if(jobBean.getStatus()==1){
                                    // A status of 1 with no rows appends nothing and keeps the
                                    // raised page without a message.
                                    if (jobBean != null&&jobBean.getData() != null&&jobBean.getData() .size() > 0) {
                                        list.addAll(jobBean.getData());
                                    }
                                }else {
                                    page--;
                                    Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_LONG).show();
                                }
                                recruit_xrecyler.loadMoreComplete();
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(ReturnStatusResultEntity error) {
                                // The rollback skips notifying the adapter, since list was not
                                // changed.
                                page--;
                                Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_LONG).show();
                                recruit_xrecyler.loadMoreComplete();

                            }
                        });


            }
        });
    }



    /**
     * 删除招工
     *
     * @param id       招工
     * @param position 列表位置
     */
    public void deleteRecruit(int id, int position) {
        // Removal is by index, so position must match the row's current index in list.
        String url = Constants.JASON_SERVICE_URL + "qlwjobhireinfo/delete?id="+id+"&userid=" +
                DataManager.userEntity.getUserId() ;

        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), RecruitBean.class,

                new DataManager.Callback() {
                    @Override
                    public void onSuccess(Object t) {
                        bean = (RecruitBean) t;
                        // Only status 1 counts as deleted: the "zhaogong" event goes to the
                        // default EventBus and the row leaves the list. Other statuses show the
                        // server message, and a failed request changes nothing.
                        if (bean.getStatus() == 1) {
                            EventBus.getDefault().post(new EventBusben("zhaogong"));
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



    private void getList() {

        // First load of page 1, shown behind the waiting dialog.
        dlgWaiting2 = DialogWaiting.createDialogWaiting(getContext(), "加载中......");
        dlgWaiting2.show();
        String url = Constants.JASON_SERVICE_URL + "qlwjobhireinfo/query?page=1&userid="+ DataManager.userEntity.getUserId() ;
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), RecruitBean.class,

                new DataManager.Callback() {

                    @Override
                    public void onSuccess(Object t) {
                        dlgWaiting2.cancel();
                        bean = (RecruitBean) t;
                        if (bean.getStatus() == 1) {
                            if (bean.getData()!=null){
                                // On status 1 the response's data list becomes list as it is, or
                                // an empty ArrayList when data is null, and a new adapter is set.
                                // Other statuses only show the server message and leave list and
                                // adapter unset or as they were.
                                list = bean.getData();
                                adapter = new MYRecruitAdapter(list, MyRecruitFragment.this);
                                recruit_xrecyler.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                            }else{
                                list = new ArrayList<RecruitBean.DataBean>();
                                adapter = new MYRecruitAdapter(list, MyRecruitFragment.this);
                                recruit_xrecyler.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }

                        }else{
                            Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                        }
                        recruit_xrecyler.refreshComplete();
                    }

                    @Override
                    public void onFailure(ReturnStatusResultEntity error) {
                        dlgWaiting2.cancel();
                        // Clears rows and stops the refresh indicator only when list already has
                        // rows; on a first load list is null, so only the dialog closes.
                        if (list != null && list.size() > 0) {
                            list.clear();
                            Toast.makeText(getContext(), "获取失败", Toast.LENGTH_LONG).show();
                            adapter.notifyDataSetChanged();
                            recruit_xrecyler.refreshComplete();
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
