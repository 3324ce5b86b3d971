/*
 * Lists the current user's fans from the appFriends/getFans endpoint, keyed by
 * DataManager.userEntity's user name, in an XRecyclerView. onCreateView binds the views, loads the
 * list through getfensi and installs a pull-to-refresh listener that fetches the same URL.
 * tianjiaHaoyou is public and the adapter is built with this fragment. On a status-1 reply to
 * addAttention, it reloads the fans and posts an EventBus "haoyou" message, which FriendActivity
 * forwards to its MyFriendsFragment. Each callback checks getView() first, because replies can
 * arrive after onDestroyView has unbound xrecycler.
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

import com.TelbeLio.app.Adapter.MyFensiAdapter;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.EventBusben;
import com.TelbeLio.app.bean.MyFriendBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FensiFragment extends Fragment {
    @BindView(R.id.xrecycler)
    XRecyclerView xrecycler;
    /**
     * Kept from ButterKnife.bind so onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Shared by getfensi, which replaces it, and by the refresh path, which refills its list in
     * place.
     */
    private MyFensiAdapter adapter;
    /**
     * 数据源
     */
    private List<MyFriendBean.DataBean> list;
    /**
     * Last reply from getfensi or tianjiaHaoyou. The getfensi failure path reads it.
     */
    private MyFriendBean bean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fensi, container, false);
        unbinder = ButterKnife.bind(this, view);
        linearLayoutManager = new LinearLayoutManager(getContext());
        xrecycler.setLayoutManager(linearLayoutManager);
        // Load-more is off, so only pull-to-refresh and explicit reloads change the list.
        xrecycler.setLoadingMoreEnabled(false);
        getfensi();
        initLoad();

        return view;
    }
    public void tianjiaHaoyou(String nick,String jid,String userName) {
        // userName, jid and nick are appended as query parameters in that order.
        String url = Constants.JASON_SERVICE_URL+"appFriends/addAttention?userName="+userName+"&jid="+jid+"&nick="+nick;
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(),MyFriendBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object t) {
                if (getView() == null) return;
                bean = (MyFriendBean) t;
                // Status 1 reloads the fans list and notifies other screens through EventBus. Any
                // other status shows the server's message.
                if(bean.getStatus()==1){
                    getfensi();
                    EventBusben baseMessage =new EventBusben("haoyou");
                    EventBus.getDefault().post(baseMessage);
                }else {
                    Toast.makeText(getContext(),bean.getMsg(),Toast.LENGTH_LONG).show();
                }
                // Runs after every reply that reaches this point, to end any refresh header state.
                xrecycler.refreshComplete();
            }

            @Override
            public void onFailure(ReturnStatusResultEntity result) {

            }

        });
    }
    private void getfensi() {
        String url = Constants.JASON_SERVICE_URL+"appFriends/getFans?userName="+DataManager.userEntity.getUserName() ;
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(),MyFriendBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object t) {
                if (getView() == null) return;
                 bean = (MyFriendBean) t;
                if(bean.getStatus()==1){
                    // Null or empty data still installs an adapter, over an empty ArrayList. That
                    // way list and adapter are never null after a status-1 reply, and refresh can
                    // refill them in place.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        list = bean.getData();
                        adapter = new MyFensiAdapter(list,FensiFragment.this);
                        xrecycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        list = new ArrayList<>();
                        adapter = new MyFensiAdapter(list,FensiFragment.this);
                        xrecycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    Toast.makeText(getContext(),bean.getMsg(),Toast.LENGTH_LONG).show();
                }
                xrecycler.refreshComplete();
            }

            @Override
            public void onFailure(ReturnStatusResultEntity result) {
                if (getView() == null) return;
                // list came from bean.getData() when getfensi last installed rows. Clearing bean's
                // data therefore empties the shown list before the adapter is notified. With no
                // earlier rows the failure is silent.
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    bean.getData().clear();
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                    adapter.notifyDataSetChanged();
                    xrecycler.refreshComplete();
                }
            }
        });
    }
    private void initLoad() {
        xrecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                String url = Constants.JASON_SERVICE_URL+"appFriends/getFans?userName="+DataManager.userEntity.getUserName();
                DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(),MyFriendBean.class, new DataManager.Callback() {
                    @Override
                    public void onSuccess(Object t) {
                        if (getView() == null) return;
                        MyFriendBean friendBean = (MyFriendBean) t;
                        if(friendBean.getStatus()==1){
                            // Rows are replaced inside list instead of swapping lists. That is the
                            // list the adapter holds, so notifyDataSetChanged shows the new rows.
                            if (list == null) {
                                // The first refresh, made before any successful load, creates the
                                // list and adapter, so the clear and addAll below have a target.
                                list = new ArrayList<>();
                                adapter = new MyFensiAdapter(list,FensiFragment.this);
                                xrecycler.setAdapter(adapter);
                            }
                            list.clear();
                            // A null data field leaves the list empty rather than keeping old
                            // rows.
                            if (friendBean.getData() != null) {
                                list.addAll(friendBean.getData());
                            }
                            adapter.notifyDataSetChanged();
                            xrecycler.loadMoreComplete();
                        }else {
                            Toast.makeText(getContext(),friendBean.getMsg(),Toast.LENGTH_LONG).show();
                        }
                        xrecycler.refreshComplete();
                    }

                    @Override
                    public void onFailure(ReturnStatusResultEntity result) {
                        // A failed refresh keeps the rows already shown and only ends the refresh
                        // header.
                        if (getView() == null) return;
                        xrecycler.refreshComplete();
                    }
                });
            }

            @Override
            public void onLoadMore() {
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView, because the fragment can outlive its view. A
        // reply that arrives after this finds getView() null and is dropped.
        unbinder.unbind();
    }



}
