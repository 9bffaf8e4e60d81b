// Stands in for Tencent Bugly's upgrade SDK (com.tencent.bugly.beta.Beta), which cannot be had
// here. There is no upgrade until one is set with setUpgradeInfo; startDownload really downloads
// the upgrade's apkUrl (a file: URL works) on a background thread and reports progress,
// completion or failure to the registered listener on the main thread.
package com.tencent.bugly.beta;

import android.os.Handler;
import android.os.Looper;

import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class Beta {
    private static volatile UpgradeInfo upgradeInfo;
    private static volatile DownloadListener downloadListener;
    private static volatile DownloadTask runningTask;

    public static UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public static void setUpgradeInfo(UpgradeInfo info) {
        upgradeInfo = info;
    }

    public static void registerDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public static void unregisterDownloadListener() {
        downloadListener = null;
    }

    public static synchronized DownloadTask startDownload() {
        final UpgradeInfo info = upgradeInfo;
        if (runningTask != null && runningTask.getStatus() == DownloadTask.DOWNLOADING) {
            return runningTask;
        }
        final DownloadTask task = new DownloadTask();
        runningTask = task;
        if (info == null || info.apkUrl == null) {
            task.status = DownloadTask.FAILED;
            report(task, DownloadTask.FAILED, "no upgrade");
            return task;
        }
        task.status = DownloadTask.DOWNLOADING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(task, info.apkUrl);
            }
        }, "bugly-download").start();
        return task;
    }

    private static void download(DownloadTask task, String url) {
        try {
            URLConnection connection = new URL(url).openConnection();
            task.totalLength = connection.getContentLengthLong();
            // The apk is written to upgrade.apk in the Java temp directory in this stub, so each
            // download overwrites the same file, while Bugly saves it under its own download
            // directory, which Beta.storageDir can set.
            File out = new File(System.getProperty("java.io.tmpdir"), "upgrade.apk");
            InputStream in = connection.getInputStream();
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buf = new byte[8192];
                long saved = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    os.write(buf, 0, n);
                    saved += n;
                    task.savedLength = saved;
                    report(task, DownloadTask.DOWNLOADING, null);
                }
            } finally {
                in.close();
                os.close();
            }
            task.status = DownloadTask.COMPLETE;
            report(task, DownloadTask.COMPLETE, null);
        } catch (Exception e) {
            task.status = DownloadTask.FAILED;
            report(task, DownloadTask.FAILED, String.valueOf(e.getMessage()));
        }
    }

    private static void report(final DownloadTask task, final int what, final String message) {
        // A progress tick is handed on as it was when read, as the download goes on meanwhile.
        final DownloadTask progress = new DownloadTask();
        progress.status = DownloadTask.DOWNLOADING;
        progress.totalLength = task.totalLength;
        progress.savedLength = task.savedLength;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = downloadListener;
                if (listener == null) {
                    return;
                }
                if (what == DownloadTask.DOWNLOADING) {
                    listener.onReceive(progress);
                } else if (what == DownloadTask.COMPLETE) {
                    listener.onCompleted(task);
                } else {
                    // The error code is always -1 in this stub, while Bugly hands the listener its
                    // own failure code.
                    listener.onFailed(task, -1, message);
                }
            }
        });
    }
}
