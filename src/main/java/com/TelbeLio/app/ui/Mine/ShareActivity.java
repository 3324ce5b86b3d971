/*
 * Shows two download QR codes and lets the user share an image of either panel through the Umeng
 * share panel. onCreate sets the title bar and draws the iOS code locally with
 * BitmapUtil.createQRCode. It also loads the Android code as a ready-made image from the server's
 * qrCode endpoint with Picasso. Tapping a panel captures that RelativeLayout as a bitmap via
 * CommUtility.getImage. It then opens a ShareAction whose display list holds only the two WEIXIN
 * targets, and umShareListener reports the outcome in toasts.
 */
package com.TelbeLio.app.ui.Mine;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.bean.UpdateTO;
import com.TelbeLio.app.ui.App;
import com.TelbeLio.app.utils.BitmapUtil;
import com.TelbeLio.app.utils.CommUtility;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareActivity extends AppCompatActivity {

    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.tv_common_center)
    TextView tvCommonCenter;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_fresh)
    TextView tvFresh;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.imageandorid)
    ImageView imageandorid;
    @BindView(R.id.rl_ios)
    RelativeLayout rlIos;
    @BindView(R.id.rl_andorid)
    RelativeLayout rlAndorid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        initView();
        ios();
        // Both the memory and network policies are NO_CACHE, so each time the screen opens the
        // code image is fetched again rather than shown from a stored copy.
        Picasso.with(App.context).load(Constants.JASON_SERVICE_URLSJ + "CommonFunction/app/appupdate/qrCode?type=android&roleid=1&msize=550")
                .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(imageandorid);
    }

    //获取ios二维码图片
    private void ios() {
        try {
            // Uses 550, the same number passed as msize for the Android image. Any exception from
            // encoding is swallowed, leaving the ImageView unchanged.
            Bitmap bitmap = BitmapUtil.createQRCode("https://itunes.apple.com/app/idYOUR_APP_ID",550);
            image.setImageBitmap(bitmap);
        } catch (Exception e) {
        }
    }

    //获取android二维码图片
    private void android(){
        String urlString = Constants.JASON_SERVICE_URLSJ + "CommonFunction/app/appupdate/qrCode?type=android&roleid=1&msize=550";
        // Parses the reply as UpdateTO and encodes the first data entry's updateurl as a QR code.
        // An empty data list throws inside the try and is swallowed, so only a failure callback
        // produces a toast.
        DataManager.getInst().getHttpRequestJsonClass(urlString,"qingdaoyezhubao", UpdateTO.class, new DataManager.Callback() {
            private UpdateTO updateTO;

            @Override
            public void onSuccess(Object o) {
                updateTO = (UpdateTO) o;
                try {
                    Bitmap bitmap = BitmapUtil.createQRCode(updateTO.getData().get(0).getUpdateurl(), 550);
                    imageandorid.setImageBitmap(bitmap);
                } catch (Exception e) {
                    }
            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {
                Toast.makeText(ShareActivity.this, "下载失败", Toast.LENGTH_LONG).show();
            }
        });

    }

    private void initView() {
        tvCommonCenter.setText("下载");
        tvFresh.setVisibility(View.VISIBLE);
        tvFresh.setText("分享");
    }

    /**
     * Each toast starts with the SHARE_MEDIA value passed in; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(ShareActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShareActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShareActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * tv_fresh is bound too, but the switch only acts on iv_goback, rl_ios and rl_andorid, so a
     * tap on it has no effect.
     */
    @OnClick({R.id.iv_goback, R.id.tv_fresh, R.id.rl_ios, R.id.rl_andorid})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.rl_ios:
                Bitmap bmp1;
                // requestPermissions returns at once, so the capture and share below run without
                // waiting for the user's answer. Below API 23 no request is made at all.
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] mPermissionList = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_LOGS,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.SET_DEBUG_APP,
                            Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.GET_ACCOUNTS,
                            Manifest.permission.WRITE_APN_SETTINGS
                    };
                    // 123 is the request code that comes back in onRequestPermissionsResult, which
                    // ignores it.
                    ActivityCompat.requestPermissions(this, mPermissionList, 123);
                }
                // Captures the whole rl_ios panel, QR code included, as the bitmap to share.
                bmp1 = CommUtility.getImage(this, rlIos);
                UMImage image = new UMImage(getApplicationContext(), bmp1);
                image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
                new ShareAction(this).withMedia(image).withText("hello")
                        .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .open();
                break;
            case R.id.rl_andorid:
                // The Android branch shares the rl_andorid panel the same way, but requests no
                // permissions first.
                Bitmap bmp2 = CommUtility.getImage(this, rlAndorid);
                UMImage image2 = new UMImage(getApplicationContext(), bmp2);
                image2.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
                new ShareAction(this).withMedia(image2).withText("hello")
                        .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .open();
                break;
        }
    }

    /**
     * Empty: the results for request code 123 are not read, so a refused permission has no effect
     * here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
