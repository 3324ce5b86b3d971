/*
 * Runs the password-reset screen. Tapping the code button checks the phone number and posts
 * CMD_GET_CODE to mhandler, which requests an SMS code and starts a 60-second countdown only when
 * the server returns status 1. Tapping submit runs getSubmit, which checks the phone, a 6-digit
 * numeric code and a 6–20 character password in that order before posting CMD_GET_VALIDATE. That
 * request posts all three values to the reset endpoint. On status 1 it opens Login and finishes
 * this screen.
 */
package com.TelbeLio.app.ui.Login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.LogBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.bean.codeBean;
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

public class forgetActivity extends AppCompatActivity {

    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.tv_common_center)
    TextView tvCommonCenter;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_yzm)
    EditText edYzm;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.ed_possword)
    EditText edPossword;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.tv_fresh)
    TextView tvFresh;

    /**
     * What values handled by mhandler; they are private to this class and happen to overlap
     * Login's numbering.
     */
    private final int CMD_GET_CODE = 1;
    private final int CMD_GET_VALIDATE = 2;
    private codeBean codebean;
    /**
     * Recompiled and overwritten on every tap of the code button; matches holds the last phone
     * check result.
     */
    private Pattern pattern;
    private boolean matches;
    private LogBean logBean;
    private SPUtils spUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        spUtils = new SPUtils(DataManager.context, "login");
    }


    /**
     * Bound to the looper of the thread that constructs the Activity; each case reads the current
     * field text when the message is handled, not when it was sent.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String url;
            switch (msg.what) {
                case CMD_GET_CODE:
                    url = Constants.JASON_SERVICE_URL + "user/sendSms?type=2&phone=" + Uri.encode(edPhone.getText().toString());
                    DataManager.getInst().getHttpRequestJsonClass(url, "dd", codeBean.class,
                            new DataManager.Callback() {
                                @Override
                                public void onSuccess(Object o) {
                                    codebean = (codeBean) o;
                                    // Unlike Login, the countdown starts only after the server
                                    // reports status 1; otherwise the server's message is shown.
                                    if (codebean.getStatus() == 1) {
                                        runnable.run();
                                    } else {
                                        Toast.makeText(forgetActivity.this, codebean.getMsg(), Toast.LENGTH_LONG).show();
                                    }

                                }

                                @Override
                                public void onFailure(ReturnStatusResultEntity error) {
                                    Toast.makeText(forgetActivity.this, "获取验证码失败请稍后再试", Toast.LENGTH_LONG).show();


                                }
                            });

                    break;
                case CMD_GET_VALIDATE:
                    url = Constants.JASON_SERVICE_URL + "user/resetPassword";
                    // The new password and code go as POST form fields userName, newPwd and
                    // verificationCode.
                    Map<String, String> params = new HashMap<>();
                    params.put("userName", edPhone.getText().toString());
                    params.put("newPwd", edPossword.getText().toString());
                    params.put("verificationCode", edYzm.getText().toString());
                    DataManager.getInst().postHttpRequestJsonClass(url, "dd", params, LogBean.class,
                            new DataManager.Callback() {
                                @Override
                                public void onSuccess(Object o) {
                                    logBean = (LogBean) o;
                                    if (logBean.getStatus() == 1) {
                                        // Success opens a new Login instance, which pre-fills the
                                        // last saved mobile, and closes this screen.
                                        Intent intent = new Intent(getApplicationContext(), Login.class);
                                        startActivity(intent);

                                        finish();
                                    } else {
                                        Toast.makeText(forgetActivity.this, logBean.getMsg(), Toast.LENGTH_LONG).show();

                                    }
                                }

                                @Override
                                public void onFailure(ReturnStatusResultEntity error) {
                                    Toast.makeText(forgetActivity.this, "重置密码失败请稍后再试", Toast.LENGTH_LONG).show();

                                }
                            });
                    break;
            }
        }

    };

    /**
     * Checks run in a fixed order and stop at the first failure with a short message. For example,
     * phone ok, code "12a456" (length 6 but not all digits) shows the 6-digit message and sends
     * nothing. A 5-character password is rejected, and a password of length 6 to 20 inclusive is
     * sent.
     */
    private void getSubmit() {
        String phone = String.valueOf(edPhone.getText());
        if (TextUtils.isEmpty(phone)) {
            CommUtility.ShowMsgShort(this, "请输入手机号");
        } else if (!RegexUtils.isMobileSimple(phone)) {
            CommUtility.ShowMsgShort(this, "请输入正确手机号");
        } else {
            String validateCode = String.valueOf(edYzm.getText());
            if (TextUtils.isEmpty(validateCode)) {
                CommUtility.ShowMsgShort(this, "请获取验证码");
            } else if (validateCode.length() == 6) {
                // matches() must cover the whole string, so "[0-9]*" requires every one of the 6
                // characters to be a digit.
                Pattern pattern = Pattern.compile("[0-9]*");
                Matcher isNum = pattern.matcher(validateCode);
                if (!isNum.matches()) {
                    CommUtility.ShowMsgShort(this, "验证码为6位数字");
                } else {
                    String password = String.valueOf(edPossword.getText());
                    if (TextUtils.isEmpty(password)) {
                        CommUtility.ShowMsgShort(this, "请输入新密码");
                    } else {
                        if (password.length() >= 6 && password.length() <= 20) {
                            mhandler.sendEmptyMessage(CMD_GET_VALIDATE);
                        } else {
                            CommUtility.ShowMsgShort(this, "请输入6-20位密码");
                        }
                    }
                }
            } else {
                CommUtility.ShowMsgShort(this, "验证码为6位数字");
            }

        }
    }


    @OnClick({R.id.tv_getcode, R.id.bt_submit, R.id.iv_goback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                String phone = String.valueOf(edPhone.getText());
                // Requires exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more
                // digits. For example, 13800000000 passes and 12800000000 fails.
                String regexPhone = "1[34578]\\d{9}";
                pattern = Pattern.compile(regexPhone);
                matches = pattern.matcher(phone).matches();
                // The empty check comes before the pattern result, so an empty field gets the
                // "cannot be empty" message rather than the format one.
                if (StringUtils.isEmpty(phone)) {
                    CommUtility.ShowMsgShort(this, "手机号码不能为空");
                } else if (!matches) {
                    CommUtility.ShowMsgShort(this, "您输入的手机号码有误");
                } else if (!RegexUtils.isMobileSimple(phone)) {
                    CommUtility.ShowMsgShort(this, "请填写手机号");
                } else {
                    mhandler.sendEmptyMessage(CMD_GET_CODE);
                }
                break;
            case R.id.bt_submit:
                getSubmit();
                break;
            case R.id.iv_goback:
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The countdown counter and length match Login's: 60 runs, one second apart, end by
     * re-enabling tvGetcode and resetting recLen to 0.
     */
    int recLen = 0;
    int total = 60;
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            recLen++;
            int remain = total - recLen;
            if (remain == 0) {
                recLen = 0;
                tvGetcode.setText("重新发送");
                tvGetcode.setEnabled(true);
            } else {
                tvGetcode.setEnabled(false);
                tvGetcode.setText(remain + "秒后重发");
                // Re-posts itself every 1000 ms until remain reaches 0; tvGetcode stays disabled
                // meanwhile, so a new countdown cannot start on top of this one.
                handler.postDelayed(this, 1000);
            }
        }
    };
}
