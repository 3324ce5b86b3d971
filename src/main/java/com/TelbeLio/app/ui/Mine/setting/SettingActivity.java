/*
 * Runs the system settings screen, with the push switch, cache size and clearing, version check
 * and download, and links to the about and change-password screens. One Handler carries the
 * network chains. GET_TOKEN uploads the user's city as the alias and, on status 1, posts GET_ALIAS
 * to register that alias with PushAgent. GET_TOKEN_NULL uploads an empty alias and then removes
 * the alias. Which chain runs is chosen once in initView from the saved "kaiGuai" flag.
 * CMD_CHECKAPP_UPDATE compares the server's version with the installed one and can lead to
 * CMD_DOWN_APP, which starts DownloadService.
 */
package com.TelbeLio.app.ui.Mine.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.LogBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.bean.TalentBean;
import com.TelbeLio.app.bean.UpdateTO;
import com.TelbeLio.app.utils.CleanMessageUtil;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.TelbeLio.app.utils.DownloadService;
import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.SPUtils;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The six message codes, 1 to 6 including the two CMD_ constants below, are distinct because
     * they share one switch in mhandler.
     */
    public static final int GET_TOKEN_NULL = 3;//上传空别名
    public static final int GET_TOKEN = 4;//设置TOKEN
    public static final int GET_ALIAS = 5;//设置别名
    public static final int GET_ALIAS_NULL = 6;//取消别名
    private PushAgent mPushAgent;
    /**
     * 指令： 下载app
     */
    public static final int CMD_DOWN_APP = 1;
    /**
     * 指令： 检查app版本
     */
    public static final int CMD_CHECKAPP_UPDATE = 2;
    private RelativeLayout rl_cache;

    private RelativeLayout rl_sj;
    private RelativeLayout rl_password;
    private RelativeLayout rl_regard;
    private TextView tv_clear;
    private ImageView iv_goback;
    private TextView tv_common_center;
    private SPUtils spUtils;
    /**
     * The switch value read at startup. After that, num's parity tracks the switch: odd means on,
     * even means off.
     */
    private boolean kaiguan;
    private ImageView img_kg;
    private int num = 0;
    private TalentBean bean;
    private TextView tv_sj;
    private UpdateTO updateTO;
    private LogBean logBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // PushAgent and spUtils must be ready before initView, because initView reads the saved
        // flag and posts alias messages whose handlers use mPushAgent.
        mPushAgent = PushAgent.getInstance(getApplicationContext());
        spUtils = new SPUtils(DataManager.context, "login");
        initView();
    }

    private void initView() {
        img_kg = (ImageView) findViewById(R.id.img_kg);
        img_kg.setOnClickListener(this);
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        iv_goback.setOnClickListener(this);
        tv_common_center = (TextView) findViewById(R.id.tv_common_center);
        tv_common_center.setText("系统设置");
        rl_password = (RelativeLayout) findViewById(R.id.rl_password);
        rl_password.setOnClickListener(this);
        rl_regard = (RelativeLayout) findViewById(R.id.rl_regard);
        rl_regard.setOnClickListener(this);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        try {
            // getTotalCacheSize can throw. The exception is only printed, and the label keeps its
            // layout text.
            tv_clear.setText(CleanMessageUtil.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        rl_cache = (RelativeLayout) findViewById(R.id.rl_cache);
        rl_cache.setOnClickListener(this);
        kaiguan = spUtils.getBoolean("kaiGuai");
        num = kaiguan ? 1 : 0;
        // The saved flag picks which alias chain runs. The message is handled after onCreate
        // returns, on the main thread's queue.
        if (kaiguan) {
            mhandler.sendEmptyMessage(GET_TOKEN);
            img_kg.setImageResource(R.drawable.swich_on);
        } else {
            mhandler.sendEmptyMessage(GET_TOKEN_NULL);
            img_kg.setImageResource(R.drawable.swich_off);
        }

        rl_sj = (RelativeLayout) findViewById(R.id.rl_sj);
        rl_sj.setOnClickListener(this);
        tv_sj = (TextView) findViewById(R.id.tv_sj);
        // The version is shown as is, without the "V" prefix that the update check adds before
        // comparing.
        String versionName = AppUtils.getAppInfo(getApplicationContext()).getVersionName();
        tv_sj.setText(versionName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback://返回
                finish();
                break;
            case R.id.img_kg:
                // Example: starting with the switch on, num is 1. A tap makes it 2, which is even,
                // so the switch turns off; the next tap makes 3, so it turns on. Even on overflow,
                // MAX_VALUE (odd) wraps to MIN_VALUE (even), so taps keep alternating. A tap only
                // saves the flag and the icon; the alias upload runs from initView the next time
                // this screen is created.
                num++;
                if (num % 2 == 0) {
                    spUtils.putBoolean("kaiGuai", false);
                    img_kg.setImageResource(R.drawable.swich_off);
                } else {
                    spUtils.putBoolean("kaiGuai", true);
                    img_kg.setImageResource(R.drawable.swich_on);
                }
                break;
            case R.id.rl_cache://清理缓存
                // After clearing, the size is re-read so the label shows what remains.
                CleanMessageUtil.clearAllCache(getApplicationContext());
                try {
                    tv_clear.setText(CleanMessageUtil.getTotalCacheSize(getApplicationContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.rl_sj:
                mhandler.sendEmptyMessage(CMD_CHECKAPP_UPDATE);
                break;
            case R.id.rl_regard://关于
                Intent gy = new Intent(this, RegardActivity.class);
                startActivity(gy);
                break;
            case R.id.rl_password://修改密码
                Intent intent1Password = new Intent(this, PasswordActivity.class);
                startActivity(intent1Password);
                break;

        }
    }

    /**
     * Handles every message on the creating thread's looper. The network callbacks post follow-up
     * messages back into it, which chains the steps.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_TOKEN_NULL: {
                    // Same endpoint as GET_TOKEN, but with an empty alias parameter and the
                    // session passed both in the query and as the cookie. Only status 1 continues
                    // to GET_ALIAS_NULL; a failure is silently dropped and the chain stops.
                    String url2 = Constants.JASON_SERVICE_URL + "user/uploadAliasInfo?userId=" + DataManager.userEntity.getUserId() +
                            "&userName=" + DataManager.userEntity.getUserName() + "&deviceToken=" + DataManager.deviceToken +
                            "&alias=" + "" + "&sessionId=" + DataManager.userEntity.getCookie();
                    Log.d("SettingActivity", "城市名称==" + DataManager.city);
                    DataManager.getInst().getHttpRequestJsonClass(url2, DataManager.userEntity.getCookie(), TalentBean.class, new DataManager.Callback() {
                        @Override
                        public void onSuccess(Object data) {
                            bean = (TalentBean) data;
                            if (bean.getStatus() == 1) {
                                mhandler.sendEmptyMessage(GET_ALIAS_NULL);
                                Log.d("mainActivity", "GET_TOKEN:+onSuccess");
                            }
                        }

                        @Override
                        public void onFailure(ReturnStatusResultEntity entity) {

                        }
                    });
                }
                break;

                case GET_ALIAS_NULL:
                    // Removes the city alias of type "qiLian" from the push service. The result is
                    // only logged.
                    mPushAgent.removeAlias(DataManager.city, "qiLian", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {
                            Log.d("DDDDDDD", "GET_TOKEN_null:+onSuccess");
                        }
                    });
                    break;
                case GET_TOKEN: {
                    // Uploads DataManager.city as the alias. Status 1 posts GET_ALIAS; any other
                    // status or a failure ends the chain with nothing shown.
                    String url3 = Constants.JASON_SERVICE_URL + "user/uploadAliasInfo?userId=" + DataManager.userEntity.getUserId() +
                            "&userName=" + DataManager.userEntity.getUserName() + "&deviceToken=" + DataManager.deviceToken +
                            "&alias=" + DataManager.city + "&sessionId=" + DataManager.userEntity.getCookie();
                    Log.d("SettingActivity", "城市名称==" + DataManager.city);
                    DataManager.getInst().getHttpRequestJsonClass(url3, DataManager.userEntity.getCookie(), TalentBean.class, new DataManager.Callback() {
                        @Override
                        public void onSuccess(Object data) {
                            bean = (TalentBean) data;
                            if (bean.getStatus() == 1) {
                                mhandler.sendEmptyMessage(GET_ALIAS);
                                Log.d("mainActivity", "GET_TOKEN:+onSuccess");
                            }
                        }

                        @Override
                        public void onFailure(ReturnStatusResultEntity entity) {

                        }
                    });
                }
                break;
                case GET_ALIAS:
                    // Registers the city as a "qiLian"-type alias with the push service. Success
                    // and failure are only logged.
                    mPushAgent.addAlias(DataManager.city, "qiLian", new UTrack.ICallBack() { // 设置别名
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            Log.d("DDDDDDD", "GET_TOKEN:+onSuccess");
                        }
                    });
                    break;

                case CMD_CHECKAPP_UPDATE:
                    //网络请求数据 检测最新版本
                    String urlString = Constants.JASON_SERVICE_URLSJ + "CommonFunction/app/appupdate/getAppInfo?type=android&roleid=1";
                    // A fixed string is passed in the cookie position instead of the user's
                    // cookie. The response is parsed into UpdateTO, and only the first entry of
                    // its data list is used.
                    DataManager.getInst().getHttpRequestJsonClass(urlString, "qingdaoyezhubao", UpdateTO.class, new DataManager.Callback() {
                        @Override
                        public void onSuccess(Object data) {
                            updateTO = (UpdateTO) data;
                            String Versionname = updateTO.getData().get(0).getVername();
                            // Example: installed version 2.1 becomes "V2.1" and must equal vername
                            // exactly. Any difference, older or newer, opens the update dialog.
                            String currentVersion = "V" + AppUtils.getAppInfo(getApplicationContext()).getVersionName();
                            if (TextUtils.equals(Versionname, currentVersion)) {
                                Toast.makeText(SettingActivity.this, "已经是最新版本", Toast.LENGTH_SHORT).show();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                                builder.setMessage("发现有新版本 是否升级");
                                builder.setPositiveButton("马上更新", new  DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        mhandler.sendEmptyMessage(CMD_DOWN_APP);
                                    }
                                });
                                builder.setNegativeButton("以后再说", new  DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                // Because the dialog can't be cancelled, the back key and outside
                                // taps don't close it; one of the two buttons must be chosen.
                                builder.setCancelable(false);
                                builder.create().show();
                            }
                        }

                        @Override
                        public void onFailure(ReturnStatusResultEntity entity) {
                            Toast.makeText(SettingActivity.this, "获取最新版本失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case CMD_DOWN_APP:
                    //点击之后启动下载服务
                    Intent intent = new Intent(getApplicationContext(), DownloadService.class);
                    Gson gson = new Gson();
                    String updateinfo = gson.toJson(updateTO);
                    intent.putExtra("updateinfo", updateinfo);
                    // startService returns at once, and the download runs in DownloadService, so
                    // this screen stays usable.
                    startService(intent);//异步方法
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
