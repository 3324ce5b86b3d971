/*
 * Shows the splash screen, checks the server for a newer app build, and then moves on to
 * GuideActivity. Each onStart sends CMD_CHECKAPP_UPDATE. When the reported version name differs
 * from the installed one, a non-cancelable dialog offers the update; either button, a matching
 * version or a failed request starts the countdown in runnable. Choosing the update also sends
 * CMD_DOWN_APP, which hands the fetched update info to DownloadService as JSON.
 */
package com.TelbeLio.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.TelbeLio.app.Base.BaseActivity;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.bean.UpdateTO;
import com.TelbeLio.app.ui.Guide.GuideActivity;
import com.TelbeLio.app.utils.CommUtility;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.TelbeLio.app.utils.DownloadService;
import com.blankj.utilcode.utils.AppUtils;
import com.google.gson.Gson;

public class SplashActivity extends BaseActivity{
    /**
     * Ticks counted so far by runnable; only runnable changes this value.
     */
    private Integer recLen = 0;
    private Integer total = 3; //限制停留3秒

    public static final int CMD_CHECKAPP_UPDATE = 3; //检查版本更新
    public static final int CMD_DOWN_APP = 4; //下载应用
    private UpdateTO updateTO;

    Handler handler = new Handler();//用于循环调用
    /**
     * The first tick happens on the direct run() call. With total 3: recLen 1 leaves 2 and waits a
     * second, recLen 2 leaves 1 and waits again, and recLen 3 leaves 0 and opens GuideActivity,
     * about two seconds after the countdown began. Once diff is below 0, a call does nothing.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            recLen++; //会累加
            int diff = total - recLen ; //剩余秒数
            if(diff == 0)
            {
                Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }else if (diff > 0){
                handler.postDelayed(this,1000); //延迟1秒 循环本身
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        CommUtility.verifyStoragePermissions(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen repeats the check.
        mHandler.sendEmptyMessage(CMD_CHECKAPP_UPDATE);
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case CMD_CHECKAPP_UPDATE:
                    final String urlString = Constants.JASON_SERVICE_URLSJ+ "CommonFunction/app/appupdate/getAppInfo?type=android&roleid=1";
                    DataManager.getInst().getHttpRequestJsonClass(urlString, "YOUR_APP_KEY", UpdateTO.class, new DataManager.Callback() {
                        @Override
                        public void onSuccess(Object entity) {
                            updateTO = (UpdateTO)entity;
                            // Only the first entry of data is checked. It must equal "V" plus the
                            // installed version name, e.g. "V1.2.0" for 1.2.0, and any other
                            // value, older or newer, shows the dialog.
                            if(!TextUtils.equals(updateTO.getData().get(0).getVername(), "V"+ AppUtils.getAppInfo(getApplicationContext()).getVersionName())) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                                builder.setMessage("发现有新版本 是否升级");
                                builder.setPositiveButton("马上更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The download runs in the service while the countdown
                                        // still leads on to the guide screen.
                                        mHandler.sendEmptyMessage(CMD_DOWN_APP);
                                        runnable.run();
                                    }
                                });
                                builder.setNegativeButton("以后再说",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        runnable.run(); //开始计时
                                    }
                                });
                                //点击其他地方，外部不能释放
                                builder.setCancelable(false);
                                builder.create();
                                if (!isFinishing())
                                {
                                    builder.show();
                                }
                            }else{
                                runnable.run(); //开始计时
                            }
                        }

                        @Override
                        public void onFailure(ReturnStatusResultEntity error) {
                            // A failed check still lets the user through after the countdown.
                            runnable.run();
                            Toast.makeText(SplashActivity.this , "获取最新版本失败" ,Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;

                case CMD_DOWN_APP:
                    Intent intent = new Intent(getApplicationContext() , DownloadService.class);
                    // updateTO is set in onSuccess, which is the only path that sends this
                    // message.
                    intent.putExtra("updateinfo" , new Gson().toJson(updateTO));
                    startService(intent);
                    break;
            }
        }

    };
}
