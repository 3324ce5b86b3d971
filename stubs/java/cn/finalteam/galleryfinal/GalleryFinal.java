// Stand-in for GalleryFinal (not served by a registry), the photo picker and camera: picks the
// image files in the device's pictures folder and reports them on the main thread.
package cn.finalteam.galleryfinal;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class GalleryFinal {
    private static final Pattern IMAGE = Pattern.compile("(?i).+\\.(jpe?g|png|gif|bmp|webp)$");

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig config) {
    }

    /** The photos already chosen, then the folder's other images by name, up to the config's max. */
    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        List<PhotoInfo> result = new ArrayList<>();
        Set<String> paths = new HashSet<>();
        for (PhotoInfo photo : config.selected) {
            if (result.size() < config.maxSize && paths.add(photo.getPhotoPath())) result.add(photo);
        }
        for (File image : pictures()) {
            if (result.size() < config.maxSize && paths.add(image.getAbsolutePath())) result.add(photoOf(image));
        }
        deliver(requestCode, result, callback, "相册中没有图片");
    }

    /** The camera's photo is the newest image in the pictures folder. */
    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        List<File> images = pictures();
        List<PhotoInfo> result = new ArrayList<>();
        if (!images.isEmpty()) {
            result.add(photoOf(Collections.max(images, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            })));
        }
        deliver(requestCode, result, callback, "拍照失败");
    }

    /** The image files directly in the public pictures folder, sorted by name. */
    private static List<File> pictures() {
        List<File> images = new ArrayList<>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && IMAGE.matcher(file.getName()).matches()) images.add(file);
            }
        }
        Collections.sort(images);
        return images;
    }

    private static PhotoInfo photoOf(File image) {
        PhotoInfo photo = new PhotoInfo();
        photo.setPhotoPath(image.getAbsolutePath());
        return photo;
    }

    private static void deliver(final int requestCode, final List<PhotoInfo> result,
                                final OnHanlderResultCallback callback, final String emptyMsg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result.isEmpty()) callback.onHanlderFailure(requestCode, emptyMsg);
                else callback.onHanlderSuccess(requestCode, result);
            }
        });
    }
}
