/*
 * Runs the login screen, which offers either phone-plus-password login or phone-plus-SMS-code
 * login. On start it pre-fills the last successful phone number from the "login" preference file.
 * If a saved user JSON exists and loginFailed is false, it restores DataManager.userEntity and
 * jumps straight to MainActivity. Button clicks validate the input and then post a command to
 * mHandler. mHandler builds a URL on Constants.JASON_SERVICE_URL and calls DataManager. A
 * successful reply saves the user to preferences and DataManager, opens MainActivity and finishes
 * this screen. The runnable disables the code button during a 60-second countdown.
 */
package com.TelbeLio.app.ui.Login;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TelbeLio.app.Base.BaseActivity;
import com.TelbeLio.app.Base.DialogWaiting;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.LogBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.bean.codeBean;
import com.TelbeLio.app.ui.MainActivity;
import com.TelbeLio.app.ui.Register.Register;
import com.TelbeLio.app.utils.CommUtility;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.blankj.utilcode.utils.SPUtils;
import com.google.gson.Gson;
import com.dravivan.message.util.xmpp.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *登录界面
 */
public class Login extends BaseActivity {
    @BindView(R.id.lg_et_phone)
    EditText lgEtPhone;
    @BindView(R.id.lg_img_delete)
    ImageView lgImgDelete;

    /**
     * What value for the SMS request; mHandler also switches on CMD_USER_LOGIN (6) and
     * CMD_USER_LOGIN_CODE (7), so the three values must stay distinct.
     */
    public static final int CMD_CODE = 1;
    /**
     * Shared by both eye icons, but displayPassword only ever acts on lgEtPassword and
     * lgImgPasswordEye.
     */
    private boolean isDisplayPassword;
    @BindView(R.id.qiehuan)
    ImageView qiehuan;
    @BindView(R.id.rl_mima_code)
    RelativeLayout rlMimaCode;
    @BindView(R.id.rl_mima)
    RelativeLayout rlMima;
    @BindView(R.id.lg_et_password)
    EditText lgEtPassword;
    @BindView(R.id.lg_et_password_code)
    EditText lgEtPasswordCode;
    @BindView(R.id.lg_img_password_eye)
    ImageView lgImgPasswordEye;
    @BindView(R.id.lg_img_password_eye_code)
    ImageView lgImgPasswordEyeCode;
    @BindView(R.id.btn_log)
    Button btnLog;
    @BindView(R.id.btn_zhuce)
    Button btnZhuce;
    @BindView(R.id.btn_password)
    Button btnPassword;
    @BindView(R.id.tv_code)
    TextView tvCode;
    /**
     * True shows the rlMima password row and sends login() down the password request; false shows
     * rlMimaCode and uses the SMS-code request.
     */
    private boolean loginByPassword = true;
    /**
     * Static, so it outlives a single Login instance; while true, onCreate skips the automatic
     * jump to MainActivity, and every successful login resets it to false.
     */
    public static boolean loginFailed = false;
    /**
     * Uptime of the last back press that showed the exit prompt; starting at 0 means the first
     * press always prompts.
     */
    private long mBackPressedTime;
    private Dialog dlgWaiting2;
    private codeBean codebean;
    /**
     * Overwritten in onCreate from the launching intent's extras (null when absent) and forwarded
     * to MainActivity only by the password login path.
     */
    String youmengText = "";
    String youmengTicker = "";
    private LogBean logBean;
    private SPUtils spUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        thisActivity = this;
        ButterKnife.bind(this);
        Log.d("jjjjjjj", "onCreate: login");
        youmengTicker = getIntent().getStringExtra("youmengTicker");
        youmengText = getIntent().getStringExtra("youmengText");
        // Same preference file that forgetActivity opens; this class reads and writes the "mobile"
        // and "user" keys in it.
        spUtils = new SPUtils(DataManager.context, "login");
        String mobile = spUtils.getString("mobile");
        lgEtPhone.setText(mobile);
        // Auto-login needs a stored user string that is neither empty nor the literal "null",
        // which is what Gson.toJson writes for null data.
        if (!loginFailed){
            String user = spUtils.getString("user");
            if (!TextUtils.isEmpty(user)){
                if (!user.equals("null")){
                    DataManager.userEntity = new Gson().fromJson(user,LogBean.DataBean.class);
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                    loginFailed = false;

                }
            }
        }
    }


    /**
     * 密码是否隐藏
     */
    private void displayPassword() {
        // The flag is passed before it is flipped, so the first tap passes false and the next
        // passes true.
        CommUtility.displayPassword(lgEtPassword, lgImgPasswordEye, isDisplayPassword);
        isDisplayPassword = !isDisplayPassword;
    }

    @OnClick({R.id.qiehuan, R.id.lg_img_delete, R.id.lg_img_password_eye, R.id.btn_zhuce, R.id.tv_code, R.id.btn_log, R.id.btn_password, R.id.lg_img_password_eye_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qiehuan:
                // Each tap swaps which input row is visible; the hidden row keeps its text.
                loginByPassword = !loginByPassword;
                if (loginByPassword) {
                    rlMima.setVisibility(View.VISIBLE);
                    rlMimaCode.setVisibility(View.GONE);
                } else {
                    rlMima.setVisibility(View.GONE);
                    rlMimaCode.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.lg_img_delete:
                //TODO 清除EditText
                lgEtPhone.setText("");
                break;
            case R.id.lg_img_password_eye_code:
                //TODO 密码是否隐藏
                displayPassword();
                break;
            case R.id.lg_img_password_eye:
                //TODO 密码是否隐藏
                displayPassword();
                break;
            case R.id.tv_code:
                //获取验证码
                if (!TextUtils.isEmpty(lgEtPhone.getText().toString())) {
                    // Starts the countdown at once: the first run shows 59, disables tvCode and
                    // reschedules itself, before the SMS request has any reply.
                    runnable.run();
                    mHandler.sendEmptyMessage(CMD_CODE);
                } else {
                    Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_log:
                //TODO 登陆
                //判断账号
                login();
                break;
            case R.id.btn_zhuce:
                //跳转注册
                startActivity(new Intent(this, Register.class));
                break;
            case R.id.btn_password:
                //跳转忘记密码
                startActivity(new Intent(this, forgetActivity.class));
                break;
        }
    }

    /**
     * Filled by login() in code mode and read later by the CMD_USER_LOGIN_CODE case, so the
     * message must be sent after this assignment.
     */
    private String code;

    /**
     * Both modes first pass the phone text through CommUtility.checkValidate; nothing is sent
     * unless it returns true and the password or code field is non-empty.
     */
    private void login() {
        //判断选择登录
        if (loginByPassword) {
            //判断用户是否填写了 电话格式
                if (CommUtility.checkValidate(this, lgEtPhone.getText().toString())) {
                    //判断密码
                    if (TextUtils.isEmpty(lgEtPassword.getText())) {
                        Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    } else {
                        mHandler.sendEmptyMessage(CMD_USER_LOGIN);
                    }

                }
        } else {
            if (CommUtility.checkValidate(this, lgEtPhone.getText().toString())) {
                //判断验证码
                code = lgEtPasswordCode.getText().toString();
                if (TextUtils.isEmpty(code)){
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                }else {
                    mHandler.sendEmptyMessage(CMD_USER_LOGIN_CODE);
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Double press to exit, for example: a first press at 10000 ms stores the time and
        // prompts. A press at 12500 ms is 2500 ms later, under 3000, so the screen finishes. A
        // press at 13500 ms would prompt again and reset the stored time.
        boolean isDoubleClick = true;
        if (isDoubleClick) {
            long curTime = SystemClock.uptimeMillis();
            //平滑延时  3秒内连续按
            if (curTime - mBackPressedTime < 3000) {
                //退出操作
                finish();
            } else {
                //3秒内的第一次   提示点击退出
                mBackPressedTime = curTime;
                Toast.makeText(this, "再次点击退出", Toast.LENGTH_LONG).show();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean ret = false;
        // On a finger-down event, the soft keyboard is hidden for the focused view when
        // CommUtility.isShouldHideInput says so, then the event is dispatched normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (CommUtility.isShouldHideInput(view, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            ret = super.dispatchTouchEvent(event);
        } else {
            // Other actions go straight to the window, falling back to onTouchEvent when the
            // window does not consume them.
            ret = getWindow().superDispatchTouchEvent(event) ? true : onTouchEvent(event);
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static final int CMD_USER_LOGIN = 6;

    public static final int CMD_USER_LOGIN_CODE = 7;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the Activity, and the view reads in each case happen on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final String url;
            switch (msg.what) {
                case CMD_CODE:
                    // The phone number is URI-encoded into the query; type=1 is the value this
                    // screen sends, while forgetActivity sends type=2.
                    url = Constants.JASON_SERVICE_URL + "user/sendSms?type=1&phone=" + Uri.encode(lgEtPhone.getText().toString());
                    DataManager.getInst().getHttpRequestJsonClass(url, "dd", codeBean.class,
                            new DataManager.Callback() {
                                @Override
                                public void onSuccess(Object o) {
                                    // The reply is kept in codebean; status 1 triggers no further
                                    // action, and only a transport failure shows a message.
                                    codebean = (codeBean) o;
                                        if (codebean.getStatus() == 1) {

                                        }

                                }

                                @Override
                                public void onFailure(ReturnStatusResultEntity error) {
                                    Toast.makeText(Login.this, "获取验证码失败请稍后再试", Toast.LENGTH_LONG).show();


                                }
                            });
                    break;

                case CMD_USER_LOGIN:
                    // The waiting dialog is shown before the request and cancelled in both
                    // callbacks, so every reply path must cancel it.
                    dlgWaiting2 = DialogWaiting.createDialogWaiting(Login.this, "登录中......");
                    dlgWaiting2.show();


                    String urlpass;

                    urlpass = Constants.JASON_SERVICE_URL + "user/login";
                    // Credentials go as POST form fields fUsername and fPassword rather than in
                    // the URL.
                    Map<String, String> params = new HashMap<>();
                    params.put("fUsername", lgEtPhone.getText().toString());
                    params.put("fPassword", lgEtPassword.getText().toString());

                    DataManager.getInst().postHttpRequestJsonClass(urlpass, "dd", params, LogBean.class,
                            new DataManager.Callback() {
                                @Override
                                public void onSuccess(Object o) {
                                    dlgWaiting2.cancel();
                                    logBean = (LogBean) o;
                                    // Status 1 means the server accepted the login; any other
                                    // status shows the server's getMsg text and keeps the user on
                                    // this screen.
                                    if (logBean.getStatus() == 1) {
                                        DataManager.userEntity = logBean.getData();
                                        // Both the sUserID and username keys receive the returned
                                        // user name.
                                        PreferencesUtils.putSharePre(thisActivity, "sUserID", DataManager.userEntity.getUserName());//保存标记
                                        PreferencesUtils.putSharePre(thisActivity, "username", DataManager.userEntity.getUserName());//保存用户名
                                        PreferencesUtils.putSharePre(thisActivity, "pwd", DataManager.userEntity.getUserName());
                                        // This JSON is what onCreate deserializes on the next
                                        // launch to skip the login screen.
                                        spUtils.putString("user",new Gson().toJson(logBean.getData()));
                                        spUtils.putString("mobile",lgEtPhone.getText().toString());
                                        loginFailed = false;
                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                        intent.putExtra("youmengTicker", youmengTicker);
                                        intent.putExtra("youmengText", youmengText);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Toast.makeText(Login.this, logBean.getMsg(), Toast.LENGTH_LONG).show();
                                    }

                                }

                                @Override
                                public void onFailure(ReturnStatusResultEntity error) {
                                    dlgWaiting2.cancel();
                                    Toast.makeText(Login.this, "登录失败请稍后再试", Toast.LENGTH_LONG).show();

                                }
                            });


                    break;
                case CMD_USER_LOGIN_CODE:
                    String urllog;
                    // The code login sends the phone and the code saved in the code field, both
                    // URI-encoded, as a GET request. It shows no waiting dialog, writes no sUserID
                    // key and does not forward the youmeng extras.
                    urllog = Constants.JASON_SERVICE_URL + "user/loginByCode?fUsername=" + Uri.encode(lgEtPhone.getText().toString())+ "&verificationCode=" + Uri.encode(code);

                    DataManager.getInst().getHttpRequestJsonClass(urllog, "dd", LogBean.class,
                            new DataManager.Callback() {
                                @Override
                                public void onSuccess(Object o) {
                                    logBean = (LogBean) o;
                                        if (logBean.getStatus() == 1) {
                                            DataManager.userEntity = logBean.getData();
                                            PreferencesUtils.putSharePre(thisActivity, "username", DataManager.userEntity.getUserName());//保存用户名
                                            PreferencesUtils.putSharePre(thisActivity, "pwd", DataManager.userEntity.getUserName());
                                            spUtils.putString("user",new Gson().toJson(logBean.getData()));
                                            spUtils.putString("mobile",lgEtPhone.getText().toString());
                                            loginFailed = false;
                                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Toast.makeText(Login.this, logBean.getMsg(), Toast.LENGTH_LONG).show();
                                        }

                                }

                                @Override
                                public void onFailure(ReturnStatusResultEntity error) {
                                    Toast.makeText(Login.this, "登录失败请稍后再试", Toast.LENGTH_LONG).show();

                                }
                            });
                    break;

            }
        }
    };

    /**
     * recLen counts elapsed ticks and total sets the countdown length in seconds.
     */
    int recLen = 0;
    int total = 60;
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Trace: run 1 gives remain 59, run 59 gives remain 1. Run 60 reaches 0, resets recLen
            // and re-enables tvCode, about 59 seconds after the first tap.
            recLen++;
            int remain = total - recLen;
            if (remain == 0) {
                recLen = 0;
                tvCode.setText("重新发送");
                tvCode.setEnabled(true);
            } else {
                tvCode.setEnabled(false);
                tvCode.setText(remain + "秒后重发");
                // Re-posts itself one second later. Tapping again while the button is disabled is
                // prevented by setEnabled(false).
                handler.postDelayed(this, 1000);
            }
        }
    };
}
