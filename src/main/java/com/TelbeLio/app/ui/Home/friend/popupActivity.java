/*
 * Lets the user search for another user by phone number and add them as a friend. Tapping the
 * search label runs getHaoyou, which checks the typed text, queries the server with the session
 * cookie and shows the matches in the RecyclerView through a new tianjiaFriendsAdapter that is
 * given this activity. tianjiaHaoyou sends the add request; on success it posts an EventBusben on
 * the default EventBus, shows a toast and closes the screen.
 */
package com.TelbeLio.app.ui.Home.friend;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TelbeLio.app.Adapter.tianjiaFriendsAdapter;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.EventBusben;
import com.TelbeLio.app.bean.MyFriendBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.bean.gethaoyouBean;
import com.TelbeLio.app.utils.CommUtility;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.blankj.utilcode.utils.RegexUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class popupActivity extends AppCompatActivity {


    /**
     * Results list; it has no adapter until the first successful search, and each later search
     * gives it a fresh one.
     */
    @BindView(R.id.al_recy)
    RecyclerView alRecy;
    @BindView(R.id.iv_goback)
    ImageView ivGoback;

    @BindView(R.id.al_et_sch)
    EditText alEtSch;
    @BindView(R.id.al_seach)
    TextView alSeach;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Last search reply, kept by the success callback.
     */
    private gethaoyouBean bean;
    /**
     * Last add-friend reply, kept by the success callback.
     */
    private MyFriendBean myFriendBean;
    private List<gethaoyouBean.DataBean> list;
    private tianjiaFriendsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_popup);
        ButterKnife.bind(this);





        // A vertical layout manager is set before any adapter, so results can be laid out as soon
        // as a search attaches one.
        linearLayoutManager = new LinearLayoutManager(this);
        alRecy.setLayoutManager(linearLayoutManager);


    }


    /**
     * Checks the search box and sends a request only when the text passes. An empty box shows a
     * toast and sends nothing. Text that RegexUtils.isMobileSimple rejects shows a short message
     * and returns.
     */
    private void getHaoyou() {

        String name = alEtSch.getText().toString();
            if (name.isEmpty()) {
                Toast.makeText(this, "请输入好友名称", Toast.LENGTH_LONG).show();
            }
            else if (!RegexUtils.isMobileSimple(name)) {
                CommUtility.ShowMsgShort(this,"请输入正确手机号");
               return;
            }

            else {

            // The typed text goes into the query unchanged; by this point it has passed the mobile
            // check.
            String url = Constants.JASON_SERVICE_URL + "user/searchUser?userName=" + name;
            DataManager.getInst().getHttpRequestJsonClass(url,
                    DataManager.userEntity.getCookie(),
                    gethaoyouBean.class, new DataManager.Callback() {
                        @Override
                        public void onSuccess(Object value) {
                            bean = (gethaoyouBean) value;
                            // A status other than 1 shows nothing. A status of 1 with no data
                            // shows a toast instead of touching the list, so earlier results stay.
                            if (bean.getStatus() == 1) {
                                if (bean.getData() != null) {
                                    // Each search builds a new adapter over the returned list and
                                    // replaces the old one, rather than updating rows in place.
                                    adapter = new tianjiaFriendsAdapter(bean.getData(), popupActivity.this);
                                    alRecy.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                                else
                                {
                                    Toast.makeText(popupActivity.this, "暂无此好友", Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        // Request failures are ignored: no message is shown and the list is
                        // unchanged.
                        @Override
                        public void onFailure(ReturnStatusResultEntity ResultEntity) {

                        }
                    });
        }
    }


    /**
     * Adds the given user; the three values are appended to the query string as given. Only status
     * 1 counts as success.
     */
    public void tianjiaHaoyou(String userName, String jid, String nick)
    {
        String url= Constants.JASON_SERVICE_URL+"appFriends/addAttention?userName="+userName+"&jid="+jid+"&nick="+nick;
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(),
                MyFriendBean.class, new DataManager.Callback() {
                    @Override
                    public void onSuccess(Object value) {
                        myFriendBean= (MyFriendBean) value;
                        if(myFriendBean.getStatus()==1)
                        {
                            // Subscribers on the default EventBus receive an EventBusben carrying
                            // "guanzhu" before this screen closes.
                            EventBusben baseMessage = new EventBusben("guanzhu");
                            EventBus.getDefault().post(baseMessage);
                            Toast.makeText(popupActivity.this, "添加成功", Toast.LENGTH_LONG).show();
                            finish();
                        }
                        else
                        {
                            // Otherwise the server's own message is shown and the screen stays
                            // open.
                            Toast.makeText(popupActivity.this,myFriendBean.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(ReturnStatusResultEntity ResultEntity) {

                    }
                });
    }

    /**
     * ButterKnife routes both clicks here; the back arrow closes the screen and the search label
     * runs getHaoyou.
     */
    @OnClick({R.id.iv_goback, R.id.al_seach})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                finish();
                break;

            case R.id.al_seach:
                getHaoyou();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Adds nothing beyond the superclass teardown.
        super.onDestroy();
    }
}
