/*
 * Lets the user name a new group chat, load their friends into a selectable list, and create the
 * group through two server posts in sequence followed by an XMPP room. Tapping tv_hy calls
 * getFriends, which rebuilds the adapter from the friend response. Tapping tv_fresh runs
 * ChuangJian, which reads the adapter's selected ids, builds one record for the creator and one
 * for the members, and starts mhandler. The handler posts the creator record first and posts the
 * member record only after that succeeds, then broadcasts an EventBus message, creates the XMPP
 * room under the typed name and closes the screen.
 */
package com.TelbeLio.app.ui.Home.friend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TelbeLio.app.Adapter.FriendsActivityAdapter;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.EventBusben;
import com.TelbeLio.app.bean.MyFriendBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.bean.codeBean;
import com.TelbeLio.app.bean.qunlianBean;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dravivan.message.activities.base.BaseApplication;
import com.dravivan.message.util.xmpp.XmppUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QunLiaoActivity extends AppCompatActivity {

    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.tv_common_center)
    TextView tvCommonCenter;
    @BindView(R.id.tv_fresh)
    TextView tvFresh;
    @BindView(R.id.ed_qunName)
    EditText edQunName;
    @BindView(R.id.tv_hy)
    TextView tvHy;
    @BindView(R.id.xrecycler)
    XRecyclerView xrecycler;
    /**
     * Replaced wholesale by getFriends on each successful load; ChuangJian reads the selection
     * from whichever instance is current.
     */
    private FriendsActivityAdapter adapter;
    /**
     * Null until getFriends succeeds.
     */
    private List<MyFriendBean.DataBean> list;
    private LinearLayoutManager linearLayoutManager;
    private MyFriendBean bean;
    /**
     * Creator record with distinguish 1, built by ChuangJian before the handler sends it in the
     * first post.
     */
    private qunlianBean qunlianBean;
    private codeBean codebean;
    /**
     * Member record with distinguish 2 carrying the comma-joined id list; it is sent only after
     * the creator record succeeds.
     */
    private qunlianBean qunlianBeanchengyuan;
    /**
     * Message codes for mhandler: 1 posts the creator record, 2 posts the member record.
     */
    public static final int CMD_USER_QUN = 1;
    public static final int CMD_USER_QUNCHENGYUAN = 2;

    private List list_temp = new ArrayList();
    /**
     * Starts as the current user's id, and ChuangJian appends the selected friend ids to it. It is
     * read at construction, so DataManager.userEntity must already be set when the activity is
     * created.
     */
    private String ids = String.valueOf(DataManager.userEntity.getUserId());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qun_liao);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvFresh.setVisibility(View.VISIBLE);
        // The shared title bar's tv_fresh is shown and relabelled as the create action handled in
        // ChuangJian.
        tvFresh.setText("创建");
        // list is still null at this point, so this adapter holds no friend data until getFriends
        // replaces it.
        adapter = new FriendsActivityAdapter(list);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        xrecycler.setLayoutManager(linearLayoutManager);
        // Loading more and pull refresh are both off, so the list is filled only by tapping tv_hy.
        xrecycler.setLoadingMoreEnabled(false);
        xrecycler.setPullRefreshEnabled(false);
    }

    private void getFriends() {
        // Friends are looked up by user name, while the group records use numeric user ids.
        String url = Constants.JASON_SERVICE_URL + "appFriends/getFriends?userName=" + DataManager.userEntity.getUserName();
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), MyFriendBean.class, new
                DataManager.Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        bean = (MyFriendBean) o;
                        // Status 1 means success. Any other status shows the server message and
                        // leaves the list on screen unchanged.
                        if (bean.getStatus()==1){
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                list = bean.getData();
                                // A new adapter is built on every load, so ChuangJian no longer
                                // reads any selection held by the previous adapter.
                                adapter = new FriendsActivityAdapter(list);
                                xrecycler.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {
                                // A missing or empty data array still installs a fresh adapter
                                // over an empty list, which replaces whatever was shown before.
                                list = new ArrayList<MyFriendBean.DataBean>();
                                adapter = new FriendsActivityAdapter(list);
                                xrecycler.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            Toast.makeText(QunLiaoActivity.this,bean.getMsg(),Toast.LENGTH_LONG).show();
                        }

                        // Runs for both the success branch and the error-status branch.
                        xrecycler.refreshComplete();
                    }

                    @Override
                    public void onFailure(ReturnStatusResultEntity error) {
                        // Clears the previously loaded friends and shows the last response
                        // message. If nothing was loaded yet, the failure passes with no toast and
                        // no change.
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            bean.getData().clear();
                            Toast.makeText(QunLiaoActivity.this,bean.getMsg(),Toast.LENGTH_LONG).show();
                            adapter.notifyDataSetChanged();
                            xrecycler.refreshComplete();
                        }
                    }
                });
    }

    private void ChuangJian() {
        // An empty group name stops creation before the selection is checked.
        if (TextUtils.isEmpty(edQunName.getText().toString())) {
            Toast.makeText(this, "请输入群名", Toast.LENGTH_SHORT).show();
        } else {
            // The adapter's list_temp holds the ticked friend ids; a null value makes the tap do
            // nothing.
            if (adapter.list_temp != null) {
                list_temp = adapter.list_temp;
                if (list_temp.size() == 0) {
                    Toast.makeText(this, "请选择好友", Toast.LENGTH_SHORT).show();
                } else {
                    if (list_temp.size()>0){
                        for (int i = 0; i < list_temp.size(); i++) {
                            // Worked example: with user id 7 and selected ids 3 and 5, ids becomes
                            // "7,3,5", so the creator comes first in the member list.
                            ids = ids+","+list_temp.get(i);
                        }
                    }
                    // memberIds keeps the joined list because ids is cleared and reset below.
                    String memberIds=ids;
                    Log.d("dddd", "ChuangJian: "+memberIds);
                    qunlianBean = new qunlianBean();
                    qunlianBean.setDistinguish(1);
                    qunlianBean.setRoomName(edQunName.getText().toString());
                    // The creator record carries only the current user's id.
                    qunlianBean.setIds(String.valueOf(DataManager.userEntity.getUserId()));
                    ids="";
                    qunlianBeanchengyuan = new qunlianBean();
                    qunlianBeanchengyuan.setDistinguish(2);
                    qunlianBeanchengyuan.setRoomName(edQunName.getText().toString());
                    qunlianBeanchengyuan.setIds(memberIds);
                    // 恢复为只含当前用户，以便再次创建
                    ids = String.valueOf(DataManager.userEntity.getUserId());
                    // Only the first post starts here; the second is chained from the first post's
                    // success callback.
                    mhandler.sendEmptyMessage(CMD_USER_QUN);
                }
            }
        }
    }

    /**
     * Runs the two posts in order. Both go to the same endpoint and differ only in the record's
     * distinguish value and ids.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMD_USER_QUN:
                    String url = Constants.JASON_SERVICE_URL + "qlxroomuserrelation/saveById";
                    DataManager.getInst().postHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), qunlianBean, codeBean.class, new
                            DataManager.Callback() {
                                @Override
                                public void onSuccess(Object o) {
                                    codebean = (codeBean) o;
                                    // A status other than 1 ends the flow silently. The server
                                    // message "该房间已存在" stops it with a toast, and any other
                                    // message moves on to the member post.
                                    if (codebean.getStatus() == 1) {
                                        if (codebean.getMsg().equals("该房间已存在")) {
                                            Toast.makeText(QunLiaoActivity.this, "该房间已存在", Toast.LENGTH_LONG).show();
                                        } else {
                                            // Routed back through the handler, so the member post
                                            // starts from handleMessage and not from inside this
                                            // callback.
                                            mhandler.sendEmptyMessage(CMD_USER_QUNCHENGYUAN);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(ReturnStatusResultEntity error) {
                                    Toast.makeText(QunLiaoActivity.this, "创建失败", Toast.LENGTH_LONG).show();
                                }
                            });
                    break;
                case CMD_USER_QUNCHENGYUAN:
                    String url2 = Constants.JASON_SERVICE_URL + "qlxroomuserrelation/saveById";
                    DataManager.getInst().postHttpRequestJsonClass(url2, DataManager.userEntity.getCookie(), qunlianBeanchengyuan, codeBean.class, new
                            DataManager.Callback() {
                                @Override
                                public void onSuccess(Object o) {
                                    codebean = (codeBean) o;
                                    if (codebean.getStatus() == 1) {
                                        if (codebean.getMsg().equals("该房间已存在")) {
                                            Toast.makeText(QunLiaoActivity.this, "该房间已存在", Toast.LENGTH_LONG).show();
                                        } else {
                                            // The "qunliao" event tells EventBus subscribers that
                                            // a group was created.
                                            EventBusben baseMessage = new EventBusben("qunliao");
                                            EventBus.getDefault().post(baseMessage);

                                            Toast.makeText(QunLiaoActivity.this, "创建成功", Toast.LENGTH_LONG).show();
                                            // The XMPP room takes the name still in the edit text
                                            // and an empty second argument, and it is created only
                                            // after both server records are saved.
                                            XmppUtil.createRoom(BaseApplication.xmppConnection, edQunName.getText().toString(), "");
                                            QunLiaoActivity.this.finish();
                                        }
                                    }


                                }

                                @Override
                                public void onFailure(ReturnStatusResultEntity error) {
                                    Toast.makeText(QunLiaoActivity.this, "创建失败", Toast.LENGTH_LONG).show();
                                }
                            });
                    break;

            }
        }
    };

    @OnClick({R.id.iv_goback, R.id.tv_fresh, R.id.tv_hy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.tv_hy:
                getFriends();
                break;
            case R.id.tv_fresh:
                ChuangJian();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
