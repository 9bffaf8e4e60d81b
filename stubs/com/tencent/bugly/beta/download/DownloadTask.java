// Stands in for Tencent Bugly's upgrade SDK (com.tencent.bugly.beta.download.DownloadTask): the
// state of one download started by Beta.startDownload.
package com.tencent.bugly.beta.download;

public class DownloadTask {
    public static final int COMPLETE = 1;
    public static final int DOWNLOADING = 2;
    public static final int FAILED = 5;

    // Written by Beta's download thread.
    public volatile int status;
    public volatile long totalLength;
    public volatile long savedLength;

    public int getStatus() {
        return status;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getSavedLength() {
        return savedLength;
    }
}
