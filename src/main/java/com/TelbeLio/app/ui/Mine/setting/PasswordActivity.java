/*
 * Runs the change-password screen. The submit button is routed by the user's isHavePwd value to
 * one of two validation methods. Each method checks the three fields in order and stops at the
 * first problem with a short message. If all checks pass, it stores the new and old passwords in
 * fields and posts GET_PASSWROD to mhandler. The handler then sends both passwords with the user's
 * name, id and cookie to user/changePassword and closes the screen when the server reports status
 * 1.
 */
package com.TelbeLio.app.ui.Mine.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.bean.codeBean;
import com.TelbeLio.app.utils.CommUtility;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */

public class PasswordActivity extends AppCompatActivity {
    /**
     * The only message code mhandler acts on; any other what value falls through the switch and is
     * ignored.
     */
    public static final int GET_PASSWROD = 3;
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.tv_common_center)
    TextView tvCommonCenter;
    @BindView(R.id.tv_fresh)
    TextView tvFresh;
    @BindView(R.id.ve_oid)
    View veOid;
    @BindView(R.id.et_oldpassword)
    EditText etOldpassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.rl_old)
    RelativeLayout rlOld;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    private codeBean bean;
    /**
     * Shared with mhandler: the validation methods set both fields just before posting
     * GET_PASSWROD, and the handler reads them when it builds the request.
     */
    private String newpasswrod;
    private String oldpasswrod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        // Binding must come after setContentView and before initView, because initView touches the
        // bound views and the @OnClick method depends on this call.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvCommonCenter.setText("设置密码");
        // The old password row is shown only when isHavePwd is 0
        if (DataManager.userEntity.getIsHavePwd() == 0) {
            // For any isHavePwd value other than 0 or 1, neither branch runs and both views keep
            // the visibility set in the layout.
            rlOld.setVisibility(View.VISIBLE);
            veOid.setVisibility(View.VISIBLE);
        } else if (DataManager.userEntity.getIsHavePwd() == 1) {
            rlOld.setVisibility(View.GONE);
            veOid.setVisibility(View.GONE);
        }
    }

    /**
     * Check path used when isHavePwd is 1: the new password must be non-empty and 6 to 20
     * characters long, and the confirmation must be non-empty and equal to it. Any failure shows a
     * message and returns without sending a request.
     */
    private void newPassword() {
        String password = String.valueOf(etPassword.getText());//新密码
        if (TextUtils.isEmpty(password)) {
            CommUtility.ShowMsgShort(this, "请输入新密码");
            return;
        }
        // The empty branch means the length passed. The bounds are inclusive, so 5 characters is
        // rejected, 6 and 20 pass, and 21 is rejected.
        if (password.length() >= 6 && password.length() <= 20) {
        } else {
            CommUtility.ShowMsgShort(this, "请输入6-20位密码");
            return;
        }

        newpasswrod = String.valueOf(etNewPassword.getText());//新密码

        if (TextUtils.isEmpty(newpasswrod)) {
            CommUtility.ShowMsgShort(this, "请确认新密码");
            return;
        }

        if (!newpasswrod.equals(password)) {
            CommUtility.ShowMsgShort(this, "两次输入密码不相同，请重新输入");
            return;
        }

        // The old-password row is hidden in this mode, but its current text is still read and sent
        // as oldPwd.
        oldpasswrod = String.valueOf(etOldpassword.getText());//原密码
        mhandler.sendEmptyMessage(GET_PASSWROD);
    }

    /**
     * Check path used when isHavePwd is 0: the old password must be 6 to 20 characters, the new
     * password non-empty and different from the old one, and the confirmation equal to the new
     * one. All comparisons are exact String.equals, so case and spaces count.
     */
    private void oldPassword() {

        oldpasswrod = String.valueOf(etOldpassword.getText());//原密码
        if (TextUtils.isEmpty(oldpasswrod)) {
            CommUtility.ShowMsgShort(this, "请输入原始密码");
            return;
        }
        if (oldpasswrod.length() >= 6 && oldpasswrod.length() <= 20) {
        } else {
            CommUtility.ShowMsgShort(this, "请输入6-20位密码");
            return;
        }
        String password = String.valueOf(etPassword.getText());//新密码
        if (TextUtils.isEmpty(password)) {
            CommUtility.ShowMsgShort(this, "请输入新密码");
            return;
        }
        if (password.equals(oldpasswrod)) {
            CommUtility.ShowMsgShort(this, "新密码不能和原始密码相同");
            return;
        }
        newpasswrod = String.valueOf(etNewPassword.getText());//新密码
        if (TextUtils.isEmpty(newpasswrod)) {
            CommUtility.ShowMsgShort(this, "请确认新密码");
            return;
        }
        if (!newpasswrod.equals(password)) {
            CommUtility.ShowMsgShort(this, "两次输入密码不相同，请重新输入");
            return;
        }
        // Both password fields are already set at this point, so the handler sends exactly the
        // values that passed the checks above.
        mhandler.sendEmptyMessage(GET_PASSWROD);
    }

    /**
     * A Handler built with no arguments uses the looper of the thread creating the activity,
     * normally the main thread, so handleMessage runs there on a later turn of the loop.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_PASSWROD:
                    String url = Constants.JASON_SERVICE_URL + "user/changePassword";
                    Map<String, Object> params = new HashMap<>();
                    params.put("userName", DataManager.userEntity.getUserName());
                    params.put("newPwd", newpasswrod);
                    params.put("oldPwd", oldpasswrod);
                    params.put("userId", DataManager.userEntity.getUserId());
                    // The params map becomes the JSON body, and the cookie is passed separately. A
                    // successful response is parsed into codeBean.
                    DataManager.getInst().postHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), params, codeBean.class, new DataManager.Callback() {
                        @Override
                        public void onSuccess(Object data) {
                            bean = (codeBean) data;
                            // Status 1 closes the screen and confirms. Any other status shows the
                            // server's message and leaves the screen open, so the user can correct
                            // the input.
                            if (bean.getStatus() == 1) {
                                finish();
                                Toast.makeText(PasswordActivity.this, "修改完成", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(PasswordActivity.this, bean.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(ReturnStatusResultEntity entity) {
                            // A failed request shows a generic message and keeps the entered text
                            // for a retry.
                            Toast.makeText(PasswordActivity.this, "获取失败", Toast.LENGTH_LONG).show();
                        }
                    });
                    break;
            }
        }
    };

    @OnClick({R.id.bt_submit, R.id.iv_goback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                finish();
                break;

            case R.id.bt_submit:
                // Submit runs only for isHavePwd 0 or 1; any other value makes the button do
                // nothing.
                if (DataManager.userEntity.getIsHavePwd() == 0)
                {
                    oldPassword();
                } else if (DataManager.userEntity.getIsHavePwd() == 1)
                {
                    newPassword();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
