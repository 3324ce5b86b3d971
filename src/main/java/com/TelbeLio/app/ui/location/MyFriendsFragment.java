/*
 * Shows the logged-in user's friend list in an XRecyclerView and keeps it in step with the server.
 * On view creation it fetches the list once behind a waiting dialog and wires pull-to-refresh to
 * fetch it again. It also registers a local broadcast receiver whose "shuaxinhaoyou" action calls
 * job(), a third fetch of the same list. Every fetch uses the getFriends endpoint with the shared
 * user's name and cookie, and all of them write into the fields list, adapter and bean. deleteUser
 * is called with a row's position, removes that friend on the server, then drops the row from
 * list.
 */
package com.TelbeLio.app.ui.location;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.TelbeLio.app.Adapter.MyFriendsAdapter;
import com.TelbeLio.app.Base.DialogWaiting;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.MyFriendBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的好友
 */
public class MyFriendsFragment extends Fragment {
    /**
     * Pull-to-refresh list; initView turns loading more off, so the whole list arrives in one
     * request.
     */
    private XRecyclerView xrecycler;
    private Dialog dlgWaiting;
    private MyFriendsAdapter adapter;
    /**
     * The list the current adapter renders. getFriends and job replace it together with a new
     * adapter, while onRefresh and deleteUser change it in place, so both must keep pointing at
     * the same object.
     */
    private List<MyFriendBean.DataBean> list;
    /**
     * Last parsed response from any request, deleteUser's included; the onFailure handlers read it
     * to decide whether rows are cleared.
     */
    private MyFriendBean bean;
    private int page;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_friends, container, false);
        initView(view);
        // A local broadcast with action "shuaxinhaoyou" triggers job() to refetch the list; the
        // same manager and receiver are used to unregister in onDestroy.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        intentFilter = new IntentFilter();
        intentFilter.addAction("shuaxinhaoyou");
        localReceiver = new LocalReceiver();
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
        return view;
    }

    private void initView(View view) {
        xrecycler = (XRecyclerView) view.findViewById(R.id.xrecycler);
        linearLayoutManager = new LinearLayoutManager(getContext());
        xrecycler.setLayoutManager(linearLayoutManager);
        xrecycler.setLoadingMoreEnabled(false);
        // getFriends must run after the layout manager is set, since its callback attaches the
        // adapter; initLoad then hooks up pull-to-refresh.
        getFriends();
        initLoad();
    }

    /**
     * Refetches the friend list without a waiting dialog, for the broadcast receiver. Status 1
     * builds a fresh adapter over the returned data, or over a new empty list when data is null or
     * empty, so a list that became empty on the server also clears the screen; other statuses show
     * the server's message.
     */
    public void job() {
        String url= Constants.JASON_SERVICE_URL + "appFriends/getFriends?userName=" + DataManager.userEntity.getUserName();
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), MyFriendBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object data) {
                bean= (MyFriendBean) data;
                if (bean.getStatus() == 1) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        list = bean.getData();
                        adapter = new MyFriendsAdapter(list, MyFriendsFragment.this);
                        xrecycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        list = new ArrayList<>();
                        adapter = new MyFriendsAdapter(list, MyFriendsFragment.this);
                        xrecycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(getContext(),bean.getMsg(),Toast.LENGTH_LONG).show();
                }
                // Ends any pull-to-refresh animation, whichever success branch ran.
                xrecycler.refreshComplete();
            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {
                // Rows are cleared only when a previous response still holds data, otherwise
                // nothing happens. When bean is the response that filled list, both are the same
                // object, so clearing it empties the adapter's rows too.
                if (bean != null && bean.getData() != null && bean.getData().size()>0) {
                    bean.getData().clear();
                    Toast.makeText(getContext(),bean.getMsg(),Toast.LENGTH_LONG).show();
                    adapter.notifyDataSetChanged();
                    xrecycler.refreshComplete();
                }
            }
        });
    }

    /**
     * 获取我的好友
     */
    private void getFriends() {
        // Waiting dialog for the first load; both callbacks cancel it.
        dlgWaiting = DialogWaiting.createDialogWaiting(getContext(), "加载中......");
        dlgWaiting.show();
        String url= Constants.JASON_SERVICE_URL + "appFriends/getFriends?userName=" + DataManager.userEntity.getUserName();
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), MyFriendBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object data) {
                dlgWaiting.cancel();
                bean= (MyFriendBean) data;
                if (bean.getStatus() == 1) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        list = bean.getData();
                        adapter = new MyFriendsAdapter(list, MyFriendsFragment.this);
                        xrecycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        list = new ArrayList<>();
                        adapter = new MyFriendsAdapter(list, MyFriendsFragment.this);
                        xrecycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(getContext(),bean.getMsg(),Toast.LENGTH_LONG).show();
                }
                xrecycler.refreshComplete();
            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {
                dlgWaiting.cancel();
                if (bean != null && bean.getData() != null && bean.getData().size()>0) {
                    bean.getData().clear();
                    Toast.makeText(getContext(),bean.getMsg(),Toast.LENGTH_LONG).show();
                    adapter.notifyDataSetChanged();
                    xrecycler.refreshComplete();
                }
            }
        });
        dlgWaiting.cancel();
    }

    /**
     * 删除好友
     */
    public void deleteUser(String userName, int position) {
        String url=Constants.JASON_SERVICE_URL + "appFriends/cancelAttention?userName=" + DataManager.userEntity.getUserName() + "&jid=" + userName;
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), MyFriendBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object data) {
                bean= (MyFriendBean) data;
                if (bean.getStatus() == 1) {
                    // Removes by index from the shared list, so the adapter shows the change after
                    // notifyDataSetChanged.
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(getContext(),bean.getMsg(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {

            }
        });
    }

    /**
     * Pull-to-refresh refills list in place. Unlike job and getFriends, an empty server list
     * leaves the old rows on screen; both success and failure end the refresh animation.
     */
    private void initLoad() {
        xrecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                String url= Constants.JASON_SERVICE_URL + "appFriends/getFriends?userName=" + DataManager.userEntity.getUserName();
                DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), MyFriendBean.class, new DataManager.Callback() {
                    @Override
                    public void onSuccess(Object data) {
                        // page is set here on each successful refresh.
                        page=1;
                        MyFriendBean friendBean= (MyFriendBean) data;
                        if (friendBean.getStatus() == 1) {
                            if (friendBean.getData() != null && friendBean.getData().size() > 0) {
                                // Refills in place rather than creating a new adapter: list is the
                                // one the adapter holds.
                                list.clear();
                                list.addAll(friendBean.getData());
                                adapter.notifyDataSetChanged();
                                xrecycler.loadMoreComplete();
                            }
                        }else {
                            Toast.makeText(getContext(),friendBean.getMsg(),Toast.LENGTH_LONG).show();
                        }
                        xrecycler.refreshComplete();
                    }

                    @Override
                    public void onFailure(ReturnStatusResultEntity error) {
                        xrecycler.refreshComplete();
                    }
                });
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private LocalReceiver localReceiver;
    private LocalBroadcastManager localBroadcastManager;
    private IntentFilter intentFilter;

    /**
     * Inner, not static, so onReceive can call job() on this fragment.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            job();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so no broadcast reaches this fragment after
        // it is destroyed.
        localBroadcastManager.unregisterReceiver(localReceiver);
    }
}
