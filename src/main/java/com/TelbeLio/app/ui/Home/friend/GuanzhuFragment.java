/*
 * Lists the accounts the logged-in user follows, fetched from appFriends/getIdols with the user
 * name and cookie held in DataManager.userEntity. onCreateView binds the views, sets up a vertical
 * list with load-more off, starts the first fetch and registers the pull-to-refresh listener. The
 * first fetch and job() build a fresh adapter around each reply's list, while refresh refills the
 * existing list in place. All handlers share the list, adapter and bean fields, and each returns
 * early once the view is gone.
 */
package com.TelbeLio.app.ui.Home.friend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.TelbeLio.app.Adapter.MyGuanzhuAdapter;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.MyFriendBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class GuanzhuFragment extends Fragment {


    /**
     * Set in onCreateView and released in onDestroyView. The bound views are valid only between
     * those two calls, so a reply that arrives later finds getView() null and is dropped.
     */
    Unbinder unbinder;

    @BindView(R.id.xrecycler)
    XRecyclerView xrecycler;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Shared by every reply handler; after a successful fetch with data it is the very list inside
     * bean, so clearing one empties the other.
     */
    private List<MyFriendBean.DataBean> list;
    private MyGuanzhuAdapter adapter;
    /**
     * Last reply from getguanzhu or job; refresh never updates it, and the failure handlers use it
     * to decide whether there is shown data to clear.
     */
    private MyFriendBean bean;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guanzhu, container, false);
        unbinder = ButterKnife.bind(this, view);
        linearLayoutManager = new LinearLayoutManager(getContext());
        xrecycler.setLayoutManager(linearLayoutManager);
        xrecycler.setLoadingMoreEnabled(false);//不加载更多
        //获取数据
        getguanzhu();
        //做上拉下拉
        initLoad();
        return view;
    }

    /**
     * A status of 1 counts as success; a null or empty data array still gets an adapter over a new
     * empty list, so the view always holds one afterwards. Any other status shows the server's msg
     * as a long toast and leaves the shown list as it was.
     */
    private void getguanzhu() {
        String url = Constants.JASON_SERVICE_URL + "appFriends/getIdols?userName=" + DataManager.userEntity.getUserName();
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), MyFriendBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object o) {
                if (getView() == null) return;
                bean = (MyFriendBean) o;
                if (bean.getStatus() == 1) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        list = bean.getData();
                        adapter = new MyGuanzhuAdapter(list, GuanzhuFragment.this);
                        xrecycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        list = new ArrayList<>();
                        adapter = new MyGuanzhuAdapter(list, GuanzhuFragment.this);
                        xrecycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Runs after both the success and error-status branches, so the refresh indicator
                // stops either way.
                xrecycler.refreshComplete();
            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {
                if (getView() == null) return;
                // On a network failure, shown data is emptied rather than kept, and the toast
                // shows the previous reply's msg. With no earlier data, nothing at all is done.
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    // When bean came from a successful reply, this is the list the adapter holds,
                    // so the notify below redraws an empty list.
                    bean.getData().clear();
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                    adapter.notifyDataSetChanged();
                    xrecycler.refreshComplete();
                }
            }
        });
    }

    //重新获取关注列表
    public void job(){
        // Same request and handling as getguanzhu, but public so other code can reload the list;
        // each success replaces the adapter instead of refilling it.
        String url=Constants.JASON_SERVICE_URL+"appFriends/getIdols?userName="+DataManager.userEntity.getUserName();
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), MyFriendBean.class, new DataManager.Callback() {


            @Override
            public void onSuccess(Object o) {
                if (getView() == null) return;
                bean = (MyFriendBean) o;
                if (bean.getStatus() == 1) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        list = bean.getData();
                        adapter = new MyGuanzhuAdapter(list, GuanzhuFragment.this);
                        xrecycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        list = new ArrayList<>();
                        adapter = new MyGuanzhuAdapter(list, GuanzhuFragment.this);
                        xrecycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                }
                xrecycler.refreshComplete();
            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {
                if (getView() == null) return;
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    bean.getData().clear();
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                    adapter.notifyDataSetChanged();
                    xrecycler.refreshComplete();
                }
            }
        });
    }


    /**
     * Refresh refills the list the adapter already holds instead of creating a new adapter; it
     * makes both when no earlier reply did.
     */
    private void initLoad() {
        xrecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reads DataManager.userEntity again on every pull, so the request always uses the
                // current user name and cookie.
                String url = Constants.JASON_SERVICE_URL + "appFriends/getIdols?userName=" + DataManager.userEntity.getUserName();
                DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(),MyFriendBean.class, new DataManager.Callback() {


                    @Override
                    public void onSuccess(Object o) {
                        if (getView() == null) return;
                        MyFriendBean friendBean= (MyFriendBean) o;
                        if(friendBean.getStatus()==1){
                            // This happens when a pull finishes before any successful first fetch,
                            // for example when the first request failed.
                            if (list == null) {
                                list = new ArrayList<>();
                                adapter = new MyGuanzhuAdapter(list, GuanzhuFragment.this);
                                xrecycler.setAdapter(adapter);
                            }
                            // Clearing before adding leaves exactly the new reply: 5 shown and 3
                            // returned leaves 3, and a null data array leaves none. Since list may
                            // be bean's own data, bean's data changes with it.
                            list.clear();
                            if (friendBean.getData() != null) {
                                list.addAll(friendBean.getData());
                            }
                            adapter.notifyDataSetChanged();
                            xrecycler.loadMoreComplete();
                        }else{
                            Toast.makeText(getContext(),friendBean.getMsg(),Toast.LENGTH_LONG).show();
                        }
                        xrecycler.refreshComplete();
                    }

                    @Override
                    public void onFailure(ReturnStatusResultEntity error) {
                        if (getView() == null) return;
                        // Only stops the indicator and keeps the shown list, unlike the first
                        // fetch's failure handler, which empties it.
                        xrecycler.refreshComplete();
                    }
                });
            }

            // Left empty; loading more is turned off in onCreateView.
            @Override
            public void onLoadMore() {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
