/*
 * Runs on the IntentService worker thread, which handles one request at a time. It parses the
 * "updateinfo" extra with Gson and downloads the first entry's updateurl into the public Downloads
 * folder, then starts the package installer. On an I/O error the partial file is deleted and a
 * toast is posted to the main thread.
 */
package com.TelbeLio.app.utils;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.TelbeLio.app.bean.UpdateTO;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本：extra "updateinfo" 是检查更新的回复（UpdateTO 的 JSON），
 * 把 data[0].updateurl 指向的安装包存到下载目录，然后打开安装界面。
 */
public class DownloadService extends IntentService {

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra makes fromJson return null, and that, like an empty data list, makes the
        // next line throw.
        UpdateTO updateTO = new Gson().fromJson(intent.getStringExtra("updateinfo"), UpdateTO.class);
        String url = updateTO.getData().get(0).getUpdateurl();
        // For example ".../app-release.apk?v=2" gives "app-release.apk"; a URL with no path gives
        // null, and then "update.apk" is used.
        String name = Uri.parse(url).getLastPathSegment();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The result of mkdirs is not checked; if the folder cannot be made, the FileOutputStream
        // in download throws and the failure branch runs.
        dir.mkdirs();
        File apk = new File(dir, name == null ? "update.apk" : name);
        try {
            download(url, apk);
        } catch (IOException e) {
            e.printStackTrace();
            apk.delete();
            // Toast needs a Looper thread, and onHandleIntent runs on the worker thread, so the
            // toast is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK is needed because the activity is started from a Service context.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }

    private static void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 counts as failure. HttpURLConnection follows same-protocol
            // redirects by itself, so only other redirects end up here.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Both streams are closed even when the copy fails, and the connection is
                // disconnected after them.
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
