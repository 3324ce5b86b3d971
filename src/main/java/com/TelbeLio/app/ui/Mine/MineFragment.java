/*
 * The "我的" (mine) tab shows the user's avatar, nickname and account name, loaded from the server
 * with the id and cookie held in DataManager.userEntity. It also offers entries that each open
 * another screen. The profile is fetched again when an EventBus message tagged "touxiang" arrives.
 * A nickname returned from the personal-info screen under request code 1 is written straight into
 * the nickname field. Logout clears the stored login, posts "tuichu" to other subscribers, logs
 * out of XMPP, resets the shared cache and returns to Login.
 */
package com.TelbeLio.app.ui.Mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TelbeLio.app.Base.BaseFragment;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.EventBusben;
import com.TelbeLio.app.bean.PersonalBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.ui.App;
import com.TelbeLio.app.ui.Login.Login;
import com.TelbeLio.app.ui.Mine.Laborer.MyJobWantedActivity;
import com.TelbeLio.app.ui.Mine.Personal.PersonalActivity;
import com.TelbeLio.app.ui.Mine.setting.SettingActivity;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.blankj.utilcode.utils.SPUtils;
import com.dravivan.message.util.xmpp.XmppUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private TextView bt_tuichu;
    private ImageView iv_goback;
    private TextView tv_common_center;
    private RelativeLayout rl_msr;
    private RelativeLayout rl_setting;
    private RelativeLayout rl_information;
    private RelativeLayout rl_resume;
    private RelativeLayout rl_attention;
    private RelativeLayout rl_fans;
    private RelativeLayout rl_share;
    private RelativeLayout rl_fabu;
    private ImageView qiandao;
    private ImageView touxiang;
    private TextView tv_nick;
    private TextView tv_yhm;
    /**
     * Holds the last profile reply, replaced on each fetch.
     */
    private PersonalBean personalBean;
    private RelativeLayout rl_fankui;
    private RelativeLayout rl_shoucang;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Paired with unregister in onDestroy; a view made again before that keeps the one registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // initView must run before getInformation, because the profile callback writes into the
        // views it looks up.
        initView(view);
        getInformation();
        return view;
    }

    //判断从哪个页面跳转回来的，接收信息
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the startActivityForResult call made for the personal-info entry
        // in onClick.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // With RESULT_OK, the "ddd" extra carries the text to show as the nickname.
                    String returnedData = data.getStringExtra("ddd");
                    tv_nick.setText(returnedData);
                }
                break;
            default:
        }
    }

    //接收信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FirstEvent(EventBusben message) {
        // Runs on the main thread per the annotation, so the reload's view updates happen on the
        // UI thread.
        if (message.getNr() == "touxiang") {
            getInformation();
        }
    }

    /**
     * The back arrow is hidden on this tab. Every clickable entry shares this fragment as its
     * listener, and onClick picks the action by view id. The avatar and both name fields get no
     * click handler.
     */
    private void initView(View view) {
        iv_goback = view.findViewById(R.id.iv_goback);
        iv_goback.setVisibility(View.GONE);
        tv_common_center = view.findViewById(R.id.tv_common_center);
        tv_common_center.setText("我的");
        bt_tuichu = view.findViewById(R.id.bt_tuichu);
        bt_tuichu.setOnClickListener(this);
        rl_setting = view.findViewById(R.id.rl_setting);
        rl_setting.setOnClickListener(this);
        rl_resume = view.findViewById(R.id.rl_resume);
        rl_resume.setOnClickListener(this);
        rl_information = view.findViewById(R.id.rl_information);
        rl_information.setOnClickListener(this);
        rl_attention = view.findViewById(R.id.rl_attention);
        rl_attention.setOnClickListener(this);
        rl_fans = view.findViewById(R.id.rl_fans);
        rl_fans.setOnClickListener(this);
        rl_share = view.findViewById(R.id.rl_share);
        rl_share.setOnClickListener(this);
        rl_fabu = view.findViewById(R.id.rl_fabu);
        rl_fabu.setOnClickListener(this);
        qiandao = (ImageView) view.findViewById(R.id.qiandao);
        qiandao.setOnClickListener(this);
        touxiang = (ImageView) view.findViewById(R.id.touxiang);
        tv_nick = (TextView) view.findViewById(R.id.tv_nick);
        tv_yhm = (TextView) view.findViewById(R.id.tv_yhm);
        rl_shoucang = (RelativeLayout) view.findViewById(R.id.rl_shoucang);
        rl_shoucang.setOnClickListener(this);
        rl_fankui = (RelativeLayout) view.findViewById(R.id.rl_fankui);
        rl_fankui.setOnClickListener(this);
        rl_msr = (RelativeLayout) view.findViewById(R.id.rl_msr);
        rl_msr.setOnClickListener(this);
    }

    //网络连接获取用户信息
    private void getInformation() {
        // The user id is sent as a query parameter, and the cookie from DataManager.userEntity
        // authenticates the request.
        String userIfrom = Constants.JASON_SERVICE_URL + "user/getUserById?userid=" + DataManager.userEntity.getUserId();
        DataManager.getInst().getHttpRequestJsonClass(userIfrom, DataManager.userEntity.getCookie(), PersonalBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object object) {
                // The tab's activity may have closed before the reply came.
                if (getContext() == null) return;
                personalBean = (PersonalBean) object;
                if (personalBean.getStatus() == 1) {
                    if (personalBean.getData() != null) {
                        // "wu" marks a missing avatar and selects the bundled default image. For
                        // example, a null avatar becomes "wu" and loads R.drawable.touxiang, while
                        // "a.png" loads the avatar base URL plus "a.png". A stored avatar
                        // literally named "wu" also gets the default.
                        String avatarUrl;
                        if (personalBean.getData().getAvatar() == null) {
                            avatarUrl = "wu";
                        } else {
                            avatarUrl = personalBean.getData().getAvatar();
                        }
                        String FNickName;
                        if (personalBean.getData().getFNickName() == null) {
                            // A missing nickname becomes an empty string, so the nickname field is
                            // cleared rather than left showing old text.
                            FNickName = "";
                        } else {
                            FNickName = personalBean.getData().getFNickName();
                        }
                        if (avatarUrl.equals("wu")) {
                            Picasso.with(getContext()).load(R.drawable.touxiang).into(touxiang);
                        } else {
                            // Both Picasso's memory cache and the network cache are skipped, so a
                            // newly uploaded avatar under the same name is fetched again. The
                            // default image shows while the download runs.
                            Picasso.with(App.context).load(Constants.JASON_SERVICE_URL_TOUXIANG + avatarUrl).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.touxiang).into(touxiang);
                        }
                        if (FNickName != null) {
                            tv_nick.setText(FNickName);
                            tv_yhm.setText(DataManager.userEntity.getUserName());

                        } else {
                            tv_nick.setText(DataManager.userEntity.getUserName());
                            tv_yhm.setVisibility(View.GONE);
                        }
                        // These last two calls set the final text: the nickname, or an empty
                        // string, in tv_nick and the account name in tv_yhm.
                        tv_nick.setText(FNickName);
                        tv_yhm.setText(DataManager.userEntity.getUserName());

                    }
                } else {
                    // Any status other than 1 shows the server's message in a long toast.
                    Toast.makeText(getContext(), personalBean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(ReturnStatusResultEntity failure) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_share:
                Intent shareic = new Intent(getContext(), ShareActivity.class);
                startActivity(shareic);
                break;
            case R.id.qiandao:
                Intent qiandaoic = new Intent(getContext(), QiandaoActivity.class);
                startActivity(qiandaoic);
                break;
            case R.id.rl_attention:
                Intent guanzhuic = new Intent(getContext(), MyGuanzhuActivity.class);
                startActivity(guanzhuic);
                break;
            case R.id.rl_fans:
                Intent fansic = new Intent(getContext(), MyFensiActivity.class);
                startActivity(fansic);
                break;
            case R.id.rl_resume:
                Intent resumeic = new Intent(getContext(), ResumeActivity.class);
                // The "activity" extra tells ResumeActivity it was opened from this tab.
                resumeic.putExtra("activity", "MineFragment");
                startActivity(resumeic);
                break;
            case R.id.rl_fabu:
                Intent fabuic = new Intent(getContext(), MyJobWantedActivity.class);
                startActivity(fabuic);
                break;
            case R.id.rl_information:
                Intent informationic = new Intent(getContext(), PersonalActivity.class);
                informationic.putExtra("main", "mine");
                // Started for a result so that onActivityResult, under code 1, can pick up the
                // edited nickname.
                startActivityForResult(informationic, 1);

                break;
            case R.id.rl_shoucang:
                Intent shou = new Intent(getContext(), MyShouCActivity.class);
                startActivity(shou);
                break;
            case R.id.rl_msr:
                Intent msr = new Intent(getContext(), MsrActivity.class);
                startActivity(msr);
                break;
            case R.id.rl_setting:
                Intent settinging = new Intent(getContext(), SettingActivity.class);
                startActivity(settinging);
                break;
            case R.id.rl_fankui:
                Intent fankui = new Intent(getContext(), FankuiActivity.class);
                startActivity(fankui);
                break;
            //退出登录按钮
            case R.id.bt_tuichu:
                // Logout first deletes the "user" key from the "login" preferences and blanks the
                // date on the in-memory user. It then notifies subscribers with "tuichu", logs out
                // of XMPP and replaces DataManager.lruCache with an empty 10-entry cache, so
                // nothing cached from this account remains.
                SPUtils sp = new SPUtils(DataManager.context, "login");   //删档
                sp.remove("user");
                DataManager.userEntity.setDate("");
                //通知注销登录
                EventBusben baseMessage = new EventBusben("tuichu");
                EventBus.getDefault().post(baseMessage);
                XmppUtil.LogOut();
                DataManager.lruCache = new LruCache<>(10); //初始化lruCache
                // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing Login in the task.
                // Finishing the host afterwards keeps the logged-in screen from staying on the
                // back stack.
                Intent intent = new Intent(getActivity(), Login.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish( );
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; without it the bus would keep this fragment
        // and keep delivering events to it after destruction.
        EventBus.getDefault().unregister(this);
    }
}
