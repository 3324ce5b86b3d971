/*
 * Shows and edits the signed-in user's profile. onCreate binds the views, then getInformation
 * loads the profile by user id and fills the fields. The user edits text, picks a gender through
 * getSex and saves through getCommit. getCommit sends every field as a URL query parameter and, on
 * success, updates DataManager.userEntity and the "login" preferences. Tapping the avatar runs
 * selectImg, whose GalleryFinal callback compresses the chosen picture, shows it and uploads it
 * through putimge. Each request carries the session cookie from DataManager.userEntity, and a
 * reply counts as success only when its status is 1.
 */
package com.TelbeLio.app.ui.Mine.Personal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.TelbeLio.app.Base.DialogWaiting;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.EventBusben;
import com.TelbeLio.app.bean.LogBean;
import com.TelbeLio.app.bean.PersonalBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.bean.codeBean;
import com.TelbeLio.app.bean.postxinxiBean;
import com.TelbeLio.app.bean.pusbTouxiang;
import com.TelbeLio.app.listener.UILPauseOnScrollListener;
import com.TelbeLio.app.ui.MainActivity;
import com.TelbeLio.app.utils.CommUtility;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.TelbeLio.app.utils.SiliCompressor;
import com.TelbeLio.app.utils.UILImageLoader;
import com.blankj.utilcode.utils.FileUtils;
import com.blankj.utilcode.utils.SPUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles its own clicks for the avatar, the gender row, the save button and the back arrow
 * through onClick.
 */
public class PersonalActivity extends AppCompatActivity implements View.OnClickListener {

    private CircleImageView imge_touxiang;

    private ImageView iv_goback;

    private TextView tv_common_center;
    private RelativeLayout rl_sex;
    private TextView sex;
    private pusbTouxiang pusbtouxiang;
    private codeBean codebean;
    private PersonalBean personalBean;
    private postxinxiBean sendsmsBean;
    private Dialog dlgWaiting2;
    private SPUtils spUtils;
    String fNickName1;
    private String xingbie;
    private LogBean logBean;
    private String main;
    /**
     * Request codes handed to GalleryFinal for the gallery and camera pickers; the shared result
     * callback does not look at them.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private TextView common;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ed_MSN)
    EditText edMSN;
    @BindView(R.id.ed_qq)
    EditText edQq;
    @BindView(R.id.ed_weixin)
    EditText edWeixin;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.et_jianjie)
    EditText etJianjie;
    /**
     * Photos picked in the current selection. selectImg clears it, hands it to FunctionConfig as
     * the preselected list, and the result callback fills it, so its first entry is the picture
     * that gets shown and uploaded.
     */
    private List<PhotoInfo> mDatas = new ArrayList<>();
    private String compressedPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        // Preferences file named "login"; getCommit writes the updated user there after a
        // successful save.
        spUtils = new SPUtils(DataManager.context, "login");
        // Callers set this to "main" when they want MainActivity opened after a successful save.
        main = getIntent().getStringExtra("main");
        // initView must run first, because the profile callback writes into sex and imge_touxiang,
        // which are only looked up there.
        initView();
        getInformation();
    }

    private void getInformation() {
        dlgWaiting2 = DialogWaiting.createDialogWaiting(PersonalActivity.this, "加载中......");
        dlgWaiting2.show();
        String url = Constants.JASON_SERVICE_URL + "user/getUserById?userid=" + DataManager.userEntity.getUserId();
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), PersonalBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object response) {
                dlgWaiting2.cancel();
                personalBean = (PersonalBean) response;
                // Only status 1 is success; any other status shows the server's message instead of
                // filling the form.
                if (personalBean.getStatus() == 1) {
                    if (personalBean.getData() != null) {
                        String qq;
                        String Weixin;
                        String Msn;
                        String Company;
                        String Bio;
                        String Gender;
                        String Url;
                        // Null fields become empty strings, so setText and the gender equals check
                        // below never receive null.
                        if (personalBean.getData().getFQq() == null) {
                            qq = "";
                        } else {
                            qq = personalBean.getData().getFQq();
                        }
                        if (personalBean.getData().getFWeixin() == null) {
                            Weixin = "";
                        } else {
                            Weixin = personalBean.getData().getFWeixin();
                        }
                        // The nickname goes into the field bound as edMSN, and getCommit reads it
                        // back from there.
                        if (personalBean.getData().getFNickName() == null) {
                            Msn = "";
                        } else {
                            Msn = personalBean.getData().getFNickName();
                        }
                        if (personalBean.getData().getCompany() == null) {
                            Company = "";
                        } else {
                            Company = personalBean.getData().getCompany();
                        }
                        if (personalBean.getData().getFBio() == null) {
                            Bio = "";
                        } else {
                            Bio = personalBean.getData().getFBio();
                        }
                        if (personalBean.getData().getFGender() == null) {
                            Gender = "";
                        } else {
                            Gender = personalBean.getData().getFGender();
                        }
                        // "wu" marks a missing avatar and selects the bundled default image below.
                        if (personalBean.getData().getAvatar() == null) {
                            Url = "wu";

                        } else {
                            Url = personalBean.getData().getAvatar();
                        }
                        if (Url.equals("wu")) {
                            Picasso.with(PersonalActivity.this).load(R.drawable.touxiang).into(imge_touxiang);
                        } else {
                            // Memory and network caches are both bypassed, so an avatar just
                            // replaced on the server is fetched again instead of a stale copy; the
                            // default image shows while loading.
                            Picasso.with(PersonalActivity.this).load(Constants.JASON_SERVICE_URL_TOUXIANG + Url).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.touxiang).into(imge_touxiang);
                        }

                        edQq.setText(qq);
                        edWeixin.setText(Weixin);
                        edMSN.setText(Msn);
                        etCompany.setText(Company);
                        etJianjie.setText(Bio);
                        // Only "M" maps to 男; any other value, including the empty string, shows
                        // 女.
                        if (Gender.equals("M")) {
                            sex.setText("男");
                        } else {
                            sex.setText("女");
                        }

                    }
                } else {
                    Toast.makeText(PersonalActivity.this, personalBean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {
                Toast.makeText(PersonalActivity.this, "获取失败", Toast.LENGTH_LONG).show();
            }
        });
        dlgWaiting2.cancel();

    }


    private void initView() {
        imge_touxiang = (CircleImageView) findViewById(R.id.imge_touxiang);
        imge_touxiang.setOnClickListener(this);

        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        iv_goback.setOnClickListener(this);
        tv_common_center = (TextView) findViewById(R.id.tv_common_center);
        tv_common_center.setText("个人信息");
        rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
        rl_sex.setOnClickListener(this);
        sex = (TextView) findViewById(R.id.sex);
        // Masks the user name as its first three and last three characters, so 12345678901 becomes
        // 123***901. A name of four characters or fewer leaves tvName untouched.
        if (DataManager.userEntity.getUserName() != null) {
            String Phone = DataManager.userEntity.getUserName();
            if (Phone.length() > 4) {
                String phone1 = Phone.substring(0, 3);
                String phone2 = Phone.substring(Phone.length() - 3, Phone.length());
                tvName.setText(phone1 + "***" + phone2);
            }
        }
        common = (TextView) findViewById(R.id.common);
        common.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {// 事件处理
        // Dispatches on view id; the four ids match the listeners set in initView.
        switch (v.getId()) {
            case R.id.imge_touxiang:
                selectImg();
                break;
            case R.id.rl_sex:
                getSex();
                break;
            case R.id.common:
                getCommit();
                break;
            case R.id.iv_goback:
                finish();
                break;
        }
    }

    private void getCommit() {
        // Maps the label chosen in getSex back to the code sent to the server; anything other than
        // 男 sends F.
        if (sex.getText().equals("男")) {
            xingbie = "M";
        } else {
            xingbie = "F";
        }
        final String fNickName = edMSN.getText().toString();

        // An empty nickname stops the save with a prompt, while the other fields may be left
        // empty.
        if (TextUtils.isEmpty(fNickName)) {
            Toast.makeText(this, "请输入昵称", Toast.LENGTH_LONG).show();
        } else {
            try {
                fNickName1 = URLEncoder.encode(URLEncoder.encode(fNickName, "utf-8"), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String Bio = etJianjie.getText().toString();
            String Qq = edQq.getText().toString();
            String Weixin1 = edWeixin.getText().toString();
            String Company = etCompany.getText().toString();
            // Each free-text field passes through encodeParam, so spaces, & and non-ASCII text
            // arrive intact; the user id and gender code are appended as they are.
            String posturl = Constants.JASON_SERVICE_URL + "user/editAppUser?fUserId=" + DataManager.userEntity.getUserId() + "&fUsername=" + encodeParam(DataManager.userEntity.getUserName()) + "&fBio=" + encodeParam(Bio) + "&fQq=" + encodeParam(Qq) + "&fWeixin=" + encodeParam(Weixin1) + "&fNickName=" + encodeParam(fNickName) + "&company=" + encodeParam(Company) + "&fGender=" + xingbie;
            Log.d("mainActivity", "url2==" + posturl);
            DataManager.getInst().getHttpRequestJsonClass(posturl, DataManager.userEntity.getCookie(), PersonalBean.class, new DataManager.Callback() {
                @Override
                public void onSuccess(Object response) {
                    personalBean = (PersonalBean) response;
                    if (personalBean.getStatus() == 1) {
                        // Updates the in-memory user and saves it as JSON under "user", with the
                        // plain nickname under "login", so the new name survives a restart.
                        DataManager.userEntity.setfNickName(fNickName);
                        spUtils = new SPUtils(DataManager.context, "login");
                        spUtils.putString("user", new Gson().toJson(DataManager.userEntity));
                        spUtils.putString("login", fNickName);
                        Toast.makeText(PersonalActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                        Intent data = new Intent();
                        // The caller receives the new nickname in the "ddd" extra together with
                        // RESULT_OK.
                        data.putExtra("ddd", edMSN.getText().toString());


                        PersonalActivity.this.setResult(RESULT_OK, data);
                        // When opened with main set to "main", MainActivity is started before this
                        // screen finishes.
                        if ("main".equals(main)) {
                            Intent intent = new Intent(PersonalActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                        PersonalActivity.this.finish();

                    } else {
                        Toast.makeText(PersonalActivity.this, personalBean.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(ReturnStatusResultEntity error) {
                    Toast.makeText(PersonalActivity.this, "修改失败", Toast.LENGTH_LONG).show();

                }
            });

        }
    }

    /**
     * UTF-8 URL-encodes one query value, for example "a b&c" becomes "a+b%26c". Null gives an
     * empty string, and an encoding failure returns the raw value.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private void getSex() {

        final String[] mlist = new String[]{"男", "女"};
        // Two-row sheet with no title; the row position indexes mlist.
        final ActionSheetDialog dialog = new ActionSheetDialog(PersonalActivity.this, mlist, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only the label changes here; nothing is sent until getCommit runs.
                sex.setText(mlist[position]);
                dialog.dismiss();
            }
        });

    }


    private void selectImg() {
        // Clearing first keeps the previous pick from counting as preselected or as a duplicate in
        // the result callback.
        mDatas.clear();
        final ThemeConfig theme = new ThemeConfig.Builder().build();
        // Limits the pick to one picture with a forced square crop, rotation, camera and preview
        // enabled, and editing off.
        final FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(false)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setCropSquare(true)
                .setEnablePreview(true)
                .setSelected(mDatas)
                .setMutiSelectMaxSize(1)
                .build();
        // 配置imageLoader
        CoreConfig coreConfig = new CoreConfig.Builder(this, new UILImageLoader(), theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(new UILPauseOnScrollListener(false, true))
                .build();
        // GalleryFinal keeps this configuration globally, so it is rebuilt on every avatar tap
        // before either picker opens.
        GalleryFinal.init(coreConfig);

        final String[] function = new String[]{"打开相册", "拍照"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, function, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 opens the gallery and row 1 the camera; the sheet closes either way.
                switch (position) {

                    case 0:
                        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                        break;
                    case 1:
                        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Receives the picker result for both the gallery and the camera and drives the display and
     * upload.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                // Skips results whose path is already in mDatas; new ones are first passed to
                // CommUtility.dealRotateImage and then kept.
                for (PhotoInfo result : resultList) {
                    boolean find = false;
                    for (PhotoInfo photoInfo : mDatas) {
                        if (TextUtils.equals(photoInfo.getPhotoPath(), result.getPhotoPath())) {
                            find = true;
                            break;
                        }
                    }
                    if (!find) {
                        CommUtility.dealRotateImage(result.getPhotoPath());
                        mDatas.add(result);
                    }
                }
                // Only the first returned path is checked for existence. After the clear in
                // selectImg, mDatas' first entry is that same new photo.
                if (FileUtils.isFileExists(resultList.get(0).getPhotoPath())) {
                    try {
                        // Shows the compressed bitmap at once; compress returns a file path, which
                        // is kept in compressedPath and uploaded.
                        imge_touxiang.setImageBitmap(SiliCompressor.with(PersonalActivity.this).getCompressBitmap(mDatas.get(0).getPhotoPath()));
                        compressedPath = SiliCompressor.with(PersonalActivity.this).compress(mDatas.get(0).getPhotoPath());
                        File file = new File(compressedPath);

                        putimge(file);
                    } catch (IOException e) {
                        // If compression throws, the avatar is neither updated nor uploaded.
                        e.printStackTrace();
                    }
                }
            }


        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Picker errors surface as a short message.
            CommUtility.ShowMsgShort(PersonalActivity.this, errorMsg);
        }
    };

    private void putimge(File file) {
        // Uploads the file to the image endpoint, identified by user name and id in the query
        // string.
        String url = Constants.JASON_SERVICE_URL + "user/editAppUserImage?fUserName=" + DataManager.userEntity.getUserName() + "&fUserId=" + DataManager.userEntity.getUserId();
        DataManager.getInst().postHttpRequesFileClass(url, DataManager.userEntity.getCookie(), file, codeBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object response) {

                codebean = (codeBean) response;
                // On success, posts a "touxiang" EventBusben on the default bus so any registered
                // subscriber can react to the new avatar.
                if (codebean.getStatus() == 1) {
                    EventBusben baseMessage = new EventBusben("touxiang");
                    EventBus.getDefault().post(baseMessage);
                }
            }

            // A failed upload is not reported, and the locally shown picture stays in place.
            @Override
            public void onFailure(ReturnStatusResultEntity error) {

            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, hides the soft keyboard when the focused EditText was touched
        // outside its bounds.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The event always continues to super, so the tap still reaches its target after the
        // keyboard closes.
        return super.dispatchTouchEvent(ev);
    }

    // 判断隐藏键盘
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Compares the touch with the EditText's window bounds. With left=0, top=200, width 300
        // and height 100, a touch at y=350 returns true and hides the keyboard. Touches exactly on
        // an edge count as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else
                return true;
        }
        // A null focus, or focus on anything but an EditText, never hides the keyboard.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
