/*
 * Measures and empties the app's internal and external cache directories. Sizes are summed
 * recursively and formatted as text. Clearing deletes the contents but keeps the cache folders
 * themselves. The external cache is included only while external storage is mounted.
 */
package com.TelbeLio.app.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存（内部和外部存储的 cache 目录）的大小和清理。
 */
public class CleanMessageUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can still return null here, which getFolderSize counts as 0.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录里的全部内容（目录本身保留）。
     */
    private static void deleteDir(File dir) {
        // A null directory, or a listing that fails and returns null, ends the call without
        // deleting anything.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A subfolder is emptied first because File.delete fails on a directory that still has
            // contents.
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    /**
     * A file counts its length and a directory the sum of its children; a directory whose listing
     * fails counts 0.
     */
    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数写成 0K、12.50KB、3.20MB 这样的文字。
     */
    private static String getFormatSize(double size) {
        // Anything under 1024 bytes gives "0K"; for example 3,355,443 bytes is 3276.8 KB, divided
        // once more by 1024 it is 3.19999 MB, and it is rounded to "3.20MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = kiloByte;
        int unit = 0;
        // Division stops at TB, so larger amounts are shown as a large TB number.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
