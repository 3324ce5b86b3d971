/*
 * Registration screen where a user enters a phone number, requests an SMS code, then submits the
 * code with a password typed twice. Click handling validates input on the UI thread and only then
 * posts a command to mhandler, whose cases run the DataManager HTTP calls for sending the code or
 * registering. A successful code request starts a self-reposting runnable that counts down on the
 * get-code text, while registration is gated on checkboxState, which the agreement checkbox
 * listener keeps up to date. Views must be bound in onCreate before initView touches them.
 */
package com.TelbeLio.app.ui.Register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TelbeLio.app.Base.BaseActivity;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.LogBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.bean.codeBean;
import com.TelbeLio.app.ui.HTML.FuWuHTML;
import com.TelbeLio.app.utils.AppManager;
import com.TelbeLio.app.utils.CommUtility;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Register extends BaseActivity {


    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.tv_common_center)
    TextView tvCommonCenter;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_newpassword)
    EditText etNewpassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_fu)
    TextView tvFu;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    private TextView tv_common_center;
    private boolean matches;
    private Pattern pattern;
    private SPUtils spUtils;
    private codeBean codebean;
    private LogBean logBean;
    /**
     * Message codes that select the case in mhandler: CMD_GET_CODE requests the SMS,
     * CMD_GET_VALIDATE submits the registration.
     */
    private final int CMD_GET_VALIDATE = 0x0002;
    private final int CMD_GET_CODE = 0x0001;
    /**
     * Submit compares against this exact unchecked literal, so the listener in initView must write
     * the same two strings or the agreement gate stops working.
     */
    private String checkboxState = "未选中";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        AppManager.getAppManager().addActivity(this);
        // Binding must come before initView, because initView uses tvCommonCenter and checkbox.
        ButterKnife.bind(this);
        spUtils = new SPUtils(DataManager.context, "login");
        initView();
    }

    private void initView() {
        tvCommonCenter.setText("注册");
        //服务协议
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkboxState = "选中";
                } else {
                    checkboxState = "未选中";
                }
            }
        });

    }


    /**
     * Created with the no-argument constructor during activity construction, so messages are
     * handled on the main looper; both cases read the EditText fields directly when they run.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMD_GET_CODE://获取验证码
                    // The phone text is appended as typed; the tv_getcode branch only sends
                    // CMD_GET_CODE after the number passed both format checks.
                    String codeUrl =  Constants.JASON_SERVICE_URL + "user/sendSms?type=0&phone=" + etPhone.getText();
                    DataManager.getInst().getHttpRequestJsonClass(codeUrl, "dd",
                            codeBean.class, new DataManager.Callback() {
                                @Override
                                public void onSuccess(Object result) {
                                    codebean = (codeBean) result;
                                    // Status 1 counts as success: the countdown starts immediately
                                    // by calling run() directly; any other status shows the
                                    // server's message.
                                    if (codebean.getStatus() == 1) {
                                        runnable.run();
                                    } else {
                                        Toast.makeText(Register.this, codebean.getMsg(), Toast.LENGTH_LONG).show();
                                    }

                                }
                                @Override
                                public void onFailure(ReturnStatusResultEntity error) {
                                    Toast.makeText(Register.this, "获取验证码失败请稍后再试", Toast.LENGTH_LONG).show();
                                }
                            });
                    break;
                case CMD_GET_VALIDATE://注册
                    String registerUrl = Constants.JASON_SERVICE_URL + "user/register";
                    Map<String, String> params = new HashMap<>();
                    params.put("fUsername", etPhone.getText().toString());
                    params.put("verificationCode", etCode.getText().toString());
                    params.put("fPassword", etPassword.getText().toString());
                    DataManager.getInst().postHttpRequestJsonClass(registerUrl, "dd", params,
                            LogBean.class, new DataManager.Callback() {
                                @Override
                                public void onSuccess(Object result) {
                                    logBean = (LogBean) result;
                                    // On status 1 the screen closes and returns to whatever
                                    // started it; otherwise the server message is shown and the
                                    // form keeps its input.
                                    if (logBean.getStatus() == 1) {
                                        finish();
                                    } else {
                                        Toast.makeText(Register.this, logBean.getMsg(), Toast.LENGTH_LONG).show();
                                    }
                                }
                                @Override
                                public void onFailure(ReturnStatusResultEntity error) {
                                    Toast.makeText(Register.this, "注册失败请稍后再试", Toast.LENGTH_LONG).show();
                                }
                            });
                    break;
            }
        }
    };


    @OnClick({R.id.tv_getcode, R.id.bt_submit, R.id.iv_goback, R.id.tv_fu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode://验证码
                String phone = String.valueOf(etPhone.getText());

                // Eleven digits starting with 1 and a second digit from 3, 4, 5, 7 or 8, e.g.
                // 13812345678 matches, 12812345678 does not.
                String telRegex = "1[34578]\\d{9}";
                pattern = Pattern.compile(telRegex);
                matches = pattern.matcher(phone).matches();

                // Empty input also fails the pattern, so this check comes first to show the more
                // specific empty-number message.
                if (StringUtils.isEmpty(phone)) {
                    CommUtility.ShowMsgShort(this, "手机号码不能为空");
                } else if (!matches) {
                    CommUtility.ShowMsgShort(this, "您输入的手机号码有误");
                } else if (RegexUtils.isMobileSimple(phone) == true) {
                    mhandler.sendEmptyMessage(CMD_GET_CODE);
                } else {
                    CommUtility.ShowMsgShort(this, "请填写手机号");
                }
                break;
            case R.id.bt_submit:
                // Agreement must be ticked before any field validation in getSubmit runs.
                if (checkboxState.equals("未选中")){
                    Toast.makeText(this, "请勾选“服务条款”", Toast.LENGTH_LONG).show();
                }else {
                    getSubmit();
                }
                break;
            case R.id.iv_goback:
                finish();
                break;
            case R.id.tv_fu:
                // Starts the agreement page on top of this screen; registration stays in the back
                // stack so the user returns to the filled form.
                Intent intent = new Intent(this, FuWuHTML.class);
                startActivity(intent);

                break;
        }
    }

    /**
     * Checks run in order phone, code, password, confirmation, and stop at the first failure with
     * a short message; only when all pass is CMD_GET_VALIDATE posted.
     */
    private void getSubmit() {
        String phone = String.valueOf(etPhone.getText());
        if (TextUtils.isEmpty(phone)) {
            CommUtility.ShowMsgShort(this, "请输入手机号");
        } else if (RegexUtils.isMobileSimple(phone) != true) {
            CommUtility.ShowMsgShort(this, "请输入正确手机号");
        } else {
            String validateCode = String.valueOf(etCode.getText());
            if (TextUtils.isEmpty(validateCode)) {
                CommUtility.ShowMsgShort(this, "请获取验证码");
            } else if (validateCode.length() != 6) {
                CommUtility.ShowMsgShort(this, "验证码为6位数字");
            } else {
                Pattern pattern = Pattern.compile("[0-9]*");
                Matcher isNum = pattern.matcher(validateCode);
                if (isNum.matches() != true) {
                    CommUtility.ShowMsgShort(this, "验证码为6位数字");
                } else {
                    String newPassword = etNewpassword.getText().toString();
                    if (TextUtils.isEmpty(newPassword)) {
                        CommUtility.ShowMsgShort(this, "请输入密码");
                    } else if (newPassword.length() < 6 || newPassword.length() > 20) {
                        CommUtility.ShowMsgShort(this, "请输入6-20位密码");
                    } else {
                        String password = etPassword.getText().toString();
                        if (TextUtils.isEmpty(password)) {
                            CommUtility.ShowMsgShort(this, "请确认密码");
                        } else if (password.length() < 6 || password.length() > 20) {
                            CommUtility.ShowMsgShort(this, "请输入6-20位密码");
                        } else {
                            if (!password.equals(newPassword)) {
                                CommUtility.ShowMsgShort(this, "两次输入的密码不同，请重新输入");
                            } else {
                                // The request sends etPassword's text, which at this point equals
                                // etNewpassword's.
                                mhandler.sendEmptyMessage(CMD_GET_VALIDATE);
                            }
                        }
                    }
                }
            }
        }
    }

    //倒计时
    Handler handler = new Handler();
    /**
     * Ticks counted so far; reset to 0 when the countdown ends so the next SMS request starts
     * again from 60.
     */
    int recLen = 0;
    int total = 60;
    /**
     * Each run adds one tick and reposts itself after 1000 ms: the first run shows 59 and disables
     * the button, and the 60th run finds last == 0, resets and re-enables it with resend text.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            recLen++;
            int last = total - recLen;
            if (last == 0) {
                recLen = 0;
                tvGetcode.setText("重新发送");
                tvGetcode.setEnabled(true);
            } else {
                tvGetcode.setEnabled(false);
                tvGetcode.setText(last + "秒后重发");
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Hides the keyboard on touch-down when CommUtility.isShouldHideInput approves for the focused
     * view, then dispatches normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (CommUtility.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            ret = super.dispatchTouchEvent(ev);
        } else {
            // Non-down events go to the window first and fall back to onTouchEvent, the same path
            // the Activity's own dispatch follows for them.
            ret = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);

        }
        return ret;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate so AppManager's activity list does not keep this
        // screen after it is destroyed.
        AppManager.getAppManager().finishActivity(this);
    }
}
