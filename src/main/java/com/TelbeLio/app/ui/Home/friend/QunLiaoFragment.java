package com.TelbeLio.app.ui.Home.friend;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.TelbeLio.app.Adapter.QunliaoActivityAdapter;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.HuoQuBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.bean.codeBean;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群聊: the group rooms the user belongs to. A row opens the room's chat or its members' map
 * (QunliaoActivityAdapter); the swipe menu leaves the room.
 */
public class QunLiaoFragment extends Fragment {
    private XRecyclerView xrecycler;
    private QunliaoActivityAdapter adapter;
    private List<List<HuoQuBean.DataBean>> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guanzhu, container, false);
        xrecycler = (XRecyclerView) view.findViewById(R.id.xrecycler);
        xrecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // One request returns every room, so only pull-to-refresh is used.
        xrecycler.setLoadingMoreEnabled(false);
        xrecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                job();
            }

            @Override
            public void onLoadMore() {
            }
        });
        job();
        return view;
    }

    /**
     * (Re)loads the rooms: one row per room the user is in (room id, the user's id, room name).
     * Also run on the "qunliao" event after a room is created.
     */
    public void job() {
        String url = Constants.JASON_SERVICE_URL + "qlxroomuserrelation/queryRoomByUser?userid=" + DataManager.userEntity.getUserId();
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), HuoQuBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object data) {
                HuoQuBean bean = (HuoQuBean) data;
                if (bean.getStatus() == 1) {
                    list = new ArrayList<>();
                    if (bean.getData() != null) {
                        // One row per room; the adapter reads element 0 of one list per room.
                        for (HuoQuBean.DataBean row : bean.getData()) {
                            list.add(Collections.singletonList(row));
                        }
                    }
                    adapter = new QunliaoActivityAdapter(list, QunLiaoFragment.this);
                    xrecycler.setAdapter(adapter);
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                }
                xrecycler.refreshComplete();
            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {
                xrecycler.refreshComplete();
            }
        });
    }

    /**
     * Takes userid out of the room; the row goes once the server confirms.
     */
    public void deleteUser(int userid, String roomName, final int position) {
        String url = Constants.JASON_SERVICE_URL + "qlxroomuserrelation/deleteRoomUser?userid=" + userid + "&roomName=" + Uri.encode(roomName);
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), codeBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object data) {
                codeBean bean = (codeBean) data;
                if (bean.getStatus() == 1) {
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
}
