/*
 * Lets the user write an article in a rich text editor, add pictures to it and post it to the
 * server under the node id passed in the "id" extra. A picture from the gallery or the camera
 * comes back in onActivityResult and is uploaded by uploadImage. It is inserted into the editor
 * only when the server answers with status 1 and a non-empty value, and the editor then pairs the
 * local file path for display with that returned value. Sending turns the editor blocks into one
 * HTML string in dealEditData, checks the title and description, fills postwzBean and hands it to
 * postWenzhang, which closes the screen on status 1. mCurrentPhotoFile is shared by openCamera,
 * the camera result and state saving, so the captured file is still found after the activity is
 * rebuilt.
 */
package com.TelbeLio.app.ui.HTML;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.bean.codeBean;
import com.TelbeLio.app.bean.postWZBean;
import com.TelbeLio.app.bean.putWenBean;
import com.TelbeLio.app.bean.putWenzhangBean;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.TelbeLio.app.utils.RichTextEditor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PutWenzhangActivity extends FragmentActivity {
    /**
     * Node id from the launching intent; it becomes the article's node in the posted bean.
     */
    private String id;
    private ImageView iv_goback;
    codeBean bean;
    private TextView tvFresh;
    private TextView tv_common_center;
    /**
     * These request codes tell onActivityResult which picker answered; any other code is ignored
     * there.
     */
    private final static int REQUEST_CODE_CAPTURE_CAMEIA = 1022;
    private final static int REQUEST_CODE_PICK_IMAGE = 1023;
    /**
     * Target file of the pending camera capture. openCamera sets it, onCreate restores it from the
     * "photo" key saved in onSaveInstanceState, and it is read again when the capture result and
     * its upload come back.
     */
    private File mCurrentPhotoFile;
    /**
     * Shared directory on external storage where captured photos are written; openCamera creates
     * it on demand.
     */
    private final static File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    @BindView(R.id.tv_bt)
    EditText tvBt;
    @BindView(R.id.tv_ms)
    EditText tvMs;
    private RichTextEditor editor;

    private View.OnClickListener btnListener;
    private View btn1;
    private View btn2;
    private View btn3;
    File file;
    /**
     * HTML fragments built by dealEditData, made again from scratch on every send.
     */
    private List<String> list;
    /**
     * Last image upload response; its data string is what the editor stores as the image's server
     * value.
     */
    private putWenzhangBean uploadBean;
    putWenBean putwenBean;
    /**
     * Request body for the article post. postWenzhang sends this field rather than its own
     * parameters, so dealEditData must fill it before the call.
     */
    private postWZBean postwzBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_put_tuji);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        // Restores the photo path so that a capture result arriving after the activity was
        // recreated still has a file to upload.
        if (savedInstanceState != null && savedInstanceState.getString("photo") != null) {
            mCurrentPhotoFile = new File(savedInstanceState.getString("photo"));
        }
        tvFresh = (TextView) findViewById(R.id.tv_fresh);
        tv_common_center = (TextView) findViewById(R.id.tv_common_center);
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        iv_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_common_center.setText("文章发布");
        tvFresh.setText("发送文章");
        tvFresh.setVisibility(View.VISIBLE);
        editor = (RichTextEditor) findViewById(R.id.richEditor);
        // One listener serves the three buttons and the send label, telling them apart by view id.
        // The keyboard is hidden first so it does not stay over a picker or the upload.
        btnListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.hideKeyBoard();
                // Button one opens the gallery picker, button two opens the camera, and the send
                // label builds and posts the article.
                if (v.getId() == btn1.getId()) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);

                } else if (v.getId() == btn2.getId()) {
                    openCamera();
                } else if (v.getId() == tvFresh.getId()) {
                    List<RichTextEditor.EditData> editList = editor.buildEditData();
                    dealEditData(editList);
                }
            }
        };
        // The views are looked up after the listener is created but before any click can arrive,
        // so the id checks inside the listener always see non-null views.
        btn1 = findViewById(R.id.button1);
        btn2 = findViewById(R.id.button2);
        btn3 = findViewById(R.id.button3);
        btn1.setOnClickListener(btnListener);
        btn2.setOnClickListener(btnListener);
        btn3.setOnClickListener(btnListener);
        tvFresh.setOnClickListener(btnListener);

    }

    /**
     * Uploads one image file to the info images endpoint with the user's cookie. biaoshi selects
     * how the local display path is recovered: source is a content URI string for a gallery pick
     * and an absolute path for a capture.
     */
    private void uploadImage(File file, final String source, final String biaoshi) {
        String url = Constants.JASON_SERVICE_URL+"info/saveInfoImages";
        DataManager.getInst().postHttpRequesFileClass(url,
                DataManager.userEntity.getCookie(), file, putWenzhangBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object data) {
                uploadBean = (putWenzhangBean) data;
                // Nothing is inserted unless the status is 1 and the returned string is non-empty,
                // so a rejected upload leaves the editor unchanged.
                if (uploadBean.getStatus() == 1) {
                    if (uploadBean.getData().length() > 0) {
                        String img = uploadBean.getData();
                        // A gallery pick turns the URI string back into a file path; a capture
                        // uses the file chosen in openCamera instead.
                        if (biaoshi.equals("REQUEST_CODE_PICK_IMAGE")) {
                            insertBitmap(getRealFilePath(Uri.parse(source)), img);

                        } else {
                            insertBitmap(PutWenzhangActivity.this.mCurrentPhotoFile.getAbsolutePath(), img);
                        }
                    }

                }
            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {
            }
        });


    }

    /**
     * Joins the editor blocks in order into one HTML string. Each text block becomes an escaped
     * paragraph followed by a break, and each image becomes an img tag whose src is the server
     * value from the upload. For example, a block with text "a<b" followed by an image "x.jpg"
     * gives <div><p>a&lt;b</p></br><img src="x.jpg" ...></div>. An empty editor, or blocks holding
     * neither text nor image, end here with no message and no request.
     */
    protected void dealEditData(List<RichTextEditor.EditData> editList) {
        String html;
        if (editList.size() > 0) {
            list = new ArrayList<>();
            for (int i = 0; i < editList.size(); i++) {
                RichTextEditor.EditData itemData = editList.get(i);
                if (itemData.inputStr != null) {
                    // htmlEncode escapes characters such as < and & so typed text cannot break the
                    // markup.
                    String text = "<p>" + TextUtils.htmlEncode(itemData.inputStr) + "</p></br>";
                    list.add(text);
                }
                if (itemData.imagedata != null) {
                    String img = "<img src=\"" + itemData.imagedata + "\"style=\"max-width=650 max_height=650\">";
                    list.add(img);
                }
            }
            String zong = "";
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    zong += list.get(i);
                }
                html = "<div>" + zong + "</div>";
                Log.d("RichEditor", "commit inputStr=" + html);
                String bt = tvBt.getText().toString();
                String ms = tvMs.getText().toString();
                // The title is checked before the description, so when both are empty only the
                // title prompt is shown.
                if (TextUtils.isEmpty(bt)) {
                    Toast.makeText(this, "请输入标题", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(ms)) {
                    Toast.makeText(this, "请输入图片描述", Toast.LENGTH_LONG).show();
                } else {
                    postwzBean = new postWZBean();
                    postwzBean.setfCreatorId(DataManager.userEntity.getUserId());
                    postwzBean.setfAuthor(DataManager.userEntity.getfNickName());
                    postwzBean.setfNodeId(id);
                    postwzBean.setfTitle(bt);
                    postwzBean.setfMetaDescription(ms);
                    postwzBean.setfValue(html);
                    postWenzhang(DataManager.userEntity.getUserId(), DataManager.userEntity.getfNickName(),ms,id,bt,html);

                }
            }

        }
    }
    /**
     * Posts postwzBean as JSON with the user's cookie and closes the screen only when the reply
     * status is 1. Any other status leaves the screen open with no message, while a request
     * failure shows a toast.
     */
    private void postWenzhang(int userId, String name, String ms, String id, String bt, String html) {
        String url = Constants.JASON_SERVICE_URL + "info/saveInfoByPhone";
        DataManager.getInst().postHttpRequestJsonClass(url, DataManager.userEntity.getCookie(),postwzBean, codeBean.class,new DataManager.Callback() {
            @Override
            public void onSuccess(Object o) {
                bean = (codeBean) o;
                if(bean.getStatus()==1){
                    finish();
                }
            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {
                Toast.makeText(PutWenzhangActivity.this, "提交失败", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Creates the photo directory, picks the target file and starts the camera with that file as
     * output. The file is kept in mCurrentPhotoFile because the result is read from that file
     * rather than from the returned intent.
     */
    protected void openCamera() {
        try {
            PHOTO_DIR.mkdirs();// 创建照片的存储目录
            mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());// 给新照的照片文件命名
            final Intent intent = getTakePickIntent(mCurrentPhotoFile);
            startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * Saves the pending capture path so it survives the activity being destroyed while the camera
     * is in front.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCurrentPhotoFile != null) {
            outState.putString("photo", mCurrentPhotoFile.getAbsolutePath());
        }
    }

    /**
     * Builds a capture intent that asks the camera app to write the full image to the given file,
     * passed as a file URI.
     */
    public static Intent getTakePickIntent(File f) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        return intent;
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        return ".jpg";
    }

    /**
     * Results other than RESULT_OK, such as a cancelled pick, are dropped with no message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                Uri uri = data.getData();
                // A gallery URI that cannot be resolved to a path shows a toast and uploads
                // nothing.
                String path = getRealFilePath(uri);
                if (path == null) {
                    Toast.makeText(this, "无法读取所选图片", Toast.LENGTH_LONG).show();
                } else {
                    file = new File(path);
                    uploadImage(file, uri.toString(), "REQUEST_CODE_PICK_IMAGE");
                }


            } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
                // The capture branch relies on mCurrentPhotoFile having been set by openCamera or
                // restored in onCreate.
                file = new File(mCurrentPhotoFile.getAbsolutePath());
                uploadImage(file, mCurrentPhotoFile.getAbsolutePath(), "REQUEST_CODE_CAPTURE_CAMEIA");
            }
        }
    }

    private void insertBitmap(String imagePath, String imagedata) {
        editor.insertImage(imagePath, imagedata);

    }


    /**
     * Resolves a URI to a file path. A null URI gives null; no scheme or the file scheme gives the
     * URI path; the content scheme gives the media DATA column. Any other scheme, an empty cursor
     * or a missing column gives null. The cursor is closed whenever the query returned one.
     */
    public String getRealFilePath(final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked, so dragging does not hide the keyboard
        // again and again.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // 如果不是落在EditText区域，则需要关闭输入法
            if (isShouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // HIDE_NOT_ALWAYS leaves a keyboard that was shown with the forced flag in place.
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when the focused view is an EditText and the touch falls outside its window
     * bounds. The test uses strict inequalities: for an EditText at left 100 with width 200, the
     * keyboard stays for x strictly between 100 and 300 and is hidden at x equal to 100 or 300. A
     * focused view that is not an EditText, or no focused view, never hides it.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        boolean ishide = false;
        if (v != null && (v instanceof EditText)) {// 判断得到的焦点控件是否包含EditText
            int[] l = {
                    0,
                    0
            };
            v.getLocationInWindow(l);
            int left = l[0],// 得到输入框在窗口中上下左右的位置
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // 判断我们按下的位置是否在EditText里面，如果在则代表我们想操作输入框，保留软键盘
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) { ishide = false;
            } else { ishide = true;
            }
        } return ishide;
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput(View view) {
        // Hides the keyboard only when the input method manager reports it active; flag 0 hides it
        // however it was shown.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
