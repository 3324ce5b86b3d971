/*
 * Lets the logged-in user send feedback. The user enters a title and a body; both must be
 * non-empty before they are sent. They are packed with the user id into a FankuiBean and posted as
 * JSON to the feedback endpoint. Only a reply with status 1 shows a toast and closes the screen. A
 * touch outside the focused EditText hides the soft keyboard.
 */
package com.TelbeLio.app.ui.Mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.FankuiBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.bean.codeBean;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;

public class FankuiActivity extends AppCompatActivity {

    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.tv_common_center)
    TextView tvCommonCenter;
    @BindView(R.id.tv_fresh)
    TextView tvFresh;
    @BindView(R.id.ed_bt)
    EditText edBt;
    @BindView(R.id.et_fankui)
    EditText etFankui;
    /**
     * Built fresh in onViewClicked right before getFankui runs, because getFankui sends whatever
     * this field holds.
     */
    private FankuiBean fankuiBean;
    private codeBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankui);
        ButterKnife.bind(this);
        tvCommonCenter.setText("反馈");
        tvFresh.setVisibility(View.VISIBLE);
        tvFresh.setText("发布");
    }
    //提交反馈
    private void getFankui(){
        // The feedback path is appended directly to the base service URL.
        String url= Constants.JASON_SERVICE_URL+"/qlwfeedback/appsave";
        // The request carries the current user's cookie, and the reply is parsed into a codeBean.
        DataManager.getInst().postHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), fankuiBean, codeBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object object) {
                bean= (codeBean) object;
                // Only status 1 counts as success; any other status, and onFailure, leave the
                // screen open with no message.
                if (bean.getStatus()==1){
                    Toast.makeText(FankuiActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(ReturnStatusResultEntity failure) {

            }
        });
    }


    /**
     * A single handler serves both the back arrow and the "发布" (publish) text set up in onCreate.
     */
    @OnClick({R.id.iv_goback, R.id.tv_fresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.tv_fresh:
                String  bt= edBt.getText().toString();
                String neirong = etFankui.getText().toString();
                // The title is checked before the body, so when both are empty only the title
                // prompt appears.
                if(TextUtils.isEmpty(bt)){
                    Toast.makeText(FankuiActivity.this, "请输入反馈标题", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(neirong)){
                    Toast.makeText(FankuiActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                }else {
                    fankuiBean = new FankuiBean();
                    fankuiBean.setTitle(bt);
                    fankuiBean.setContent(neirong);
                    fankuiBean.setUserId(DataManager.userEntity.getUserId());
                    getFankui();
                }

                break;
        }
    }
    //触摸小键盘外 小键盘收起
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The keyboard check only runs on ACTION_DOWN, and the event is always passed to super
        // afterwards, so the touched view still receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(event);
    }
    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * on-screen rectangle.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The comparisons are strict. For a field at left 20 with width 300, right is 320, so
            // a touch at x 320 counts as outside and hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
