// Stands in for Tencent Bugly's upgrade SDK (com.tencent.bugly.beta.download.DownloadListener):
// told of the progress, completion or failure of Beta.startDownload.
package com.tencent.bugly.beta.download;

public interface DownloadListener {
    void onReceive(DownloadTask task);

    void onCompleted(DownloadTask task);

    void onFailed(DownloadTask task, int code, String message);
}
