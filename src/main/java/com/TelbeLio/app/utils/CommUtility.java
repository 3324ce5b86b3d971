/*
 * Extends the chat module's CommUtility with helpers for this app's input screens, dialogs, photos
 * and location fixes. All methods are static and keep no state. The progress dialog is the one
 * exception: the caller holds the dialog and passes it back in to reuse or close it.
 */
package com.TelbeLio.app.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.blankj.utilcode.utils.RegexUtils;
import com.dravivan.message.util.common.SharedUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本应用的工具方法。继承聊天模块的 CommUtility，这里只补它没有的。
 */
public class CommUtility extends com.dravivan.message.util.common.CommUtility {

    /**
     * Request code handed to requestPermissions; the user's answer arrives in the activity's
     * onRequestPermissionsResult with this code.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void ShowMsgShort(Context context, String msg) {
        SharedUtils.myToast(context, msg);
    }

    public static void ShowMsgLong(Context context, String msg) {
        showmsg(context, msg);
    }

    /**
     * 手机号是否可用；不可用时提示原因。
     */
    public static boolean checkValidate(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ShowMsgShort(context, "请输入手机号");
            return false;
        }
        // An empty number is checked first so the user gets a different prompt than for a
        // malformed one.
        if (!RegexUtils.isMobileSimple(phone)) {
            ShowMsgShort(context, "请输入正确手机号");
            return false;
        }
        return true;
    }

    /**
     * 切换密码的显示：isDisplayed 为当前是否显示，调用后反过来；眼睛图标显示时为选中状态。
     */
    public static void displayPassword(EditText editText, ImageView eye, boolean isDisplayed) {
        // true masks the text again and deselects the eye; false shows plain text and selects it.
        // setSelection keeps the cursor at the end of the text after the switch.
        if (isDisplayed) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        eye.setSelected(!isDisplayed);
        editText.setSelection(editText.getText().length());
    }

    /**
     * 焦点在输入框上且点在输入框外时，返回 true（应收起键盘）。
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // The bounds are in window coordinates, so the event must carry coordinates in the
            // same frame, as an activity-level touch event does; a touch exactly on an edge counts
            // as outside.
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 运行时申请读写存储的权限。
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Only write access is checked, but both permissions are requested together; the answer
        // comes later and asynchronously.
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Reuses the passed dialog when there is one, and otherwise makes a new one; the caller must
     * keep the returned dialog to close it later.
     */
    public static ProgressDialog openProgressDialog(Context context, ProgressDialog progressDialog, String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
        return progressDialog;
    }

    public static void closeProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 按照片的 EXIF 方向把图片转正，写回原文件。
     */
    public static void dealRotateImage(String path) {
        int degree;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are handled; normal, flipped or transposed
            // orientations, and an unreadable EXIF block, leave the file untouched.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    return;
            }
        } catch (IOException e) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The rotated bitmap is written back over the source as JPEG at quality 100.
        // Bitmap.compress writes no EXIF, so the orientation tag is gone and the rotation is not
        // applied twice by viewers.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try {
            FileOutputStream out = new FileOutputStream(path);
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把界面上的一块（view）截成图片。
     */
    public static Bitmap getImage(Activity activity, View view) {
        // The view must already be laid out; a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Whether the fix carries a position: a GPS, network or offline fix; the SDK's other types report a failure. */
    public static boolean hasPosition(BDLocation location) {
        // A null location counts as having no position.
        return location != null && (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation
                || location.getLocType() == BDLocation.TypeOffLineLocation);
    }
}
