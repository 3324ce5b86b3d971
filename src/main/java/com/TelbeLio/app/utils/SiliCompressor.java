package com.TelbeLio.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks photos before they are shown or uploaded: the longest side is brought down to
 * MAX_SIDE pixels and the copy is written as JPEG into the app's cache.
 */
public class SiliCompressor {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    /**
     * Writes a smaller JPEG copy of the image and returns its path. When the image cannot be read
     * or the copy cannot be written, the original path is returned, so the caller still has a file.
     */
    public String compress(String imagePath) {
        try {
            Bitmap bitmap = getCompressBitmap(imagePath);
            File dir = new File(context.getCacheDir(), "compressed");
            dir.mkdirs();
            File out = File.createTempFile("IMG_", ".jpg", dir);
            FileOutputStream fos = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            } finally {
                fos.close();
            }
            bitmap.recycle();
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return imagePath;
        }
    }

    /**
     * Decodes the image with its longest side at most MAX_SIDE pixels.
     */
    public Bitmap getCompressBitmap(String imagePath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + imagePath);
        }
        int longest = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longest / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + imagePath);
        }
        longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }
}
