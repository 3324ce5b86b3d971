/*
 * Lets the user pick up to nine images, enter a title and description, and publish them with an
 * author name as one upload. onCreate binds the views, sets up a three-column image grid, reads
 * the node id from the intent and loads the user's profile to fill in the author. Tapping the
 * grid's add tile opens a gallery-or-camera sheet. Picked images are merged into mDatas without
 * duplicates and pushed to the grid. The publish button checks the text fields, rebuilds mDatas
 * from the grid, compresses each image and posts the files with the text fields as query
 * parameters.
 */
package com.TelbeLio.app.ui.HTML;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.TelbeLio.app.Adapter.ImagePickerAdapter_xunwu;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.PersonalBean;
import com.TelbeLio.app.bean.PhotoViewActivity;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.bean.codeBean;
import com.TelbeLio.app.listener.UILPauseOnScrollListener;
import com.TelbeLio.app.utils.CommUtility;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.TelbeLio.app.utils.SiliCompressor;
import com.TelbeLio.app.utils.UILImageLoader;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布图集
 */

public class PutPictureActivity extends AppCompatActivity implements View.OnClickListener, ImagePickerAdapter_xunwu.OnRecyclerViewItemClickListener {
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.tv_common_center)
    TextView tvCommonCenter;
    @BindView(R.id.tv_fresh)
    TextView tvFresh;
    @BindView(R.id.ed_miaoshu)
    EditText edMiaoshu;
    /**
     * Title input. Publishing stops with a message while it is empty.
     */
    @BindView(R.id.tv_bt)
    EditText tvBt;
    /**
     * Shows the author name filled in by getInformation. Its text is sent as fAuthor.
     */
    @BindView(R.id.ed_zz)
    TextView edZz;
    @BindView(R.id.ed_gqsj)
    TextView edGqsj;
    private codeBean codebean;
    private ImagePickerAdapter_xunwu adapter;
    /**
     * Both request codes reach the same callback, which merges results the same way whichever
     * source they come from.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;

    private PersonalBean personalBean;
    /**
     * Node id from the intent extra "id", sent as fNodeId when publishing.
     */
    private String id;

    /**
     * The chosen images. The picker also gets this list as its selected set, and publishing
     * refills it from the grid before compressing.
     */
    private List<PhotoInfo> mDatas = new ArrayList<>();
    /**
     * Passed to the adapter as its limit. The picker has its own limit of 9 in
     * setMutiSelectMaxSize, so both must change together.
     */
    private int maxImgCount = 9;
    private RecyclerView recyclerView;
    File file;
    private String compressedPath;
    /**
     * Compressed files for the upload, reused and cleared on each publish tap.
     */
    List listimge = new ArrayList();
    @Override
    public void onClick(View v) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_picture_activity);
        // Must follow setContentView, because binding looks up the @BindView ids in the inflated
        // layout. The bound fields are null before this.
        ButterKnife.bind(this);
        initview();
        id = getIntent().getStringExtra("id");
        tvFresh.setText("发表");
        tvFresh.setVisibility(View.VISIBLE);
        tvCommonCenter.setText("图集发布");
        // Asynchronous: the author field stays empty until the profile request answers.
        getInformation();

    }
    private void initview() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter works on a copy of this list, and positions from its clicks index that copy.
        mDatas = new ArrayList<>();
        adapter = new ImagePickerAdapter_xunwu(this, mDatas, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Three images per grid row.
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }
    private void getInformation() {
        // Reads the logged-in user from the static DataManager.userEntity, so it must already be
        // set when this screen opens.
        String url = Constants.JASON_SERVICE_URL+"user/getUserById?userid="+ DataManager.userEntity.getUserId();
        DataManager.getInst().getHttpRequestJsonClass(url,
                DataManager.userEntity.getCookie(),
                PersonalBean.class, new DataManager.Callback() {

                    @Override
                    public void onSuccess(Object response) {
                        personalBean = (PersonalBean) response;
                        // Only status 1 with non-null data updates the author field. Any other
                        // reply leaves it as it was.
                        if (personalBean.getStatus()==1){
                            if (personalBean.getData()!=null){
                                String zz;
                                // A missing nickname is replaced by an empty string before it is
                                // displayed.
                                if (personalBean.getData().getFNickName()==null){
                                    zz = "";
                                }else {
                                    zz  = personalBean.getData().getFNickName();
                                }
                                if (zz != null) {
                                    edZz.setText(zz);
                                } else {
                                    edZz.setText(DataManager.userEntity.getUserName());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ReturnStatusResultEntity error) {
                        // When the request fails, the stored user name is shown as the author
                        // instead.
                        edZz.setText(DataManager.userEntity.getUserName());
                    }
                });
    }
    /**
     * 确定各类按钮的监听事件
     * */
    @OnClick({R.id.iv_goback, R.id.tv_fresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.tv_fresh:
                String bt = tvBt.getText().toString();
                // Only a zero-length title is rejected. Text made only of spaces passes.
                if (bt.isEmpty()) {
                    Toast.makeText(PutPictureActivity.this, "标题不能为空", Toast.LENGTH_LONG).show();
                    break;
                }
                String ms = edMiaoshu.getText().toString();
                if (ms.isEmpty()) {
                    Toast.makeText(PutPictureActivity.this, "请输入描述内容", Toast.LENGTH_LONG).show();
                    break;
                }
                // Author as currently displayed. It can be empty if the profile reply has not
                // arrived yet.
                String zz = edZz.getText().toString();
                // The list is a field reused across taps. Without clearing, a second tap after an
                // error would upload every file twice.
                listimge.clear();

                // Refills mDatas from the grid's list, so images removed in the grid are neither
                // uploaded nor kept as picker selections.
                List<PhotoInfo> actImags = adapter.getImages();
                mDatas.clear();
                for (int i = 0; i < actImags.size(); i++){
            /*重新写入数据*/
                    mDatas.add( actImags.get(i) );
                    // Each image is compressed in turn inside the click handler, before the
                    // request starts. compressedPath keeps only the last result.
                    compressedPath = SiliCompressor.with(this).compress(mDatas.get(i).getPhotoPath());
                    listimge.add(new File(compressedPath));
                }
                putTuji(bt,listimge, zz, ms);
                break;
        }
    }

    private void dealImages() {
        OkHttpUtils.post("")
                .addFileParams("file", listimge);
    }

    /*发布图集*/
    private void putTuji(String bt, List listimge, String zz, String ms) {
        String url = Constants.JASON_SERVICE_URL+"info/saveInfo";
        // Title, description and author are percent-encoded with Uri.encode, so spaces, ampersands
        // and Chinese text survive in the query. For example, a title a&b becomes a%26b. The ids
        // and the token are appended as they are.
        url = url+"?fTitle="+Uri.encode(bt)+"&fCreatorId="+DataManager.userEntity.getUserId()+"&fNodeId="
                +id+"&fOffDate=2050-03-10 00:00:00&fMetaDescription="+Uri.encode(ms)+"&fAuthor="+Uri.encode(zz)+"&token="+DataManager.userEntity.getCookie();
        // The compressed files go in the request body, and the text fields travel in the URL built
        // above.
        DataManager.getInst().postHttpRequesFileSClass(url,
                DataManager.userEntity.getCookie(),
                listimge, codeBean.class, new DataManager.Callback() {
                    @Override
                    public void onSuccess(Object response) {
                        codebean = (codeBean) response;
                        // Status 1 closes the screen. finish() only schedules the close, so the
                        // Toast after it still shows.
                        if (codebean.getStatus() == 1) {
                            finish();
                            Toast.makeText(PutPictureActivity.this, codebean.getMsg(), Toast.LENGTH_LONG).show();

                        } else {
                            // Any other status shows the server message and keeps the screen open,
                            // so the user can tap publish again.
                            Toast.makeText(PutPictureActivity.this, codebean.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(ReturnStatusResultEntity error) {

                    }
                });
    }

    /**
     * 图片选择器
     * */
    private void selectImg(){
        //设置主题
        ThemeConfig theme = new ThemeConfig.Builder().build();
        //配置功能
        final FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(false)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setCropSquare(true)//改为false选择一部分截图
                .setEnablePreview(true)
                .setSelected(mDatas)//添加过滤集合
                .setMutiSelectMaxSize(9)
                .build();
        //配置imageloader
        UILImageLoader uilImageLoader = new UILImageLoader();
        // The config is rebuilt and GalleryFinal is reinitialised on every add tap, so the
        // selection filter uses mDatas as it is at that moment.
        CoreConfig coreConfig = new CoreConfig.Builder(this, uilImageLoader, theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(new UILPauseOnScrollListener(false, true))
                .build();
        GalleryFinal.init(coreConfig);
        //dialog
        String[] choices ={"打开相册","拍照"};
        // Position 0 opens the gallery and position 1 the camera, matching the order of
        // choices.
        final  ActionSheetDialog dialog = new ActionSheetDialog(this, choices, null);
        // The sheet is shown without a title, and the click listener is attached right after
        // show().
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                        break;
                    case 1:
                        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                        break;
                }
                // The sheet closes after either choice.
                dialog.dismiss();
            }
        });
    }

    /**
     * add imgage
     * into adapter
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null result list changes nothing, and the grid is not refreshed.
            if (resultList != null) {
                for (PhotoInfo result : resultList) {
                    boolean hasFlag = false;
                    // Duplicates are matched by path with TextUtils.equals, which also accepts
                    // nulls. Picking a.jpg again when it is already chosen adds nothing.
                    for (PhotoInfo photoInfo : mDatas) {
                        if (TextUtils.equals(photoInfo.getPhotoPath(), result.getPhotoPath())) {
                            hasFlag = true;
                            break;
                        }
                    }
                    if (!hasFlag) {
                        // CommUtility.dealRotateImage is called only for newly added paths, never
                        // for images already in the list.
                        CommUtility.dealRotateImage(result.getPhotoPath());
                        mDatas.add(result);
                    }
                }
                // The whole merged list is handed to the adapter after the loop, not one image at
                // a time.
                adapter.setImages(mDatas);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // The picker's error text is shown as a short message.
            CommUtility.ShowMsgShort(PutPictureActivity.this, errorMsg);
        }
    };

    /**
     * dispatch down event
     * */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down is checked, so a drag or lift never hides the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The event is always passed on, so the tapped view still gets the touch after the
        // keyboard closes.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * judge whether to hide keyboard
     * */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only when an EditText has focus and the touch falls outside it. Any other
        // focused view, or none, keeps the keyboard as it is.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // Window coordinates match the event's coordinates here. Take an EditText at left 40,
            // top 200, width 300 and height 50: a touch at (100, 220) is inside and returns false,
            // while (100, 300) returns true. Touches exactly on an edge count as outside.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onItemClick(View view, int position) {
        //查看大图
        if (position == -1){//add
            // -1 is the adapter's add tile. Any other position indexes the grid's own images,
            // which a removal in the grid has already changed.
            selectImg();
        }else {
            // Opens the tapped image's path in PhotoViewActivity under the extra key "photoView".
            Intent intent = new Intent(PutPictureActivity.this,PhotoViewActivity.class);
            intent.putExtra("photoView",adapter.getImages().get(position).getPhotoPath());
            startActivity(intent);
        }
    }


}
