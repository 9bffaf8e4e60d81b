package com.wangnan.library;

/**
 * Stand-in for the listener of the com.wangnan.library gesture-lock view (not available here):
 * onStarted() when a pattern starts, onProgress(progress) as points are added, onComplete(result)
 * when the finger lifts.
 * A pattern is the string of the touched point numbers, 0 to 8, in order.
 */
public interface GestureLockListener {
    void onStarted();

    void onProgress(String progress);

    void onComplete(String result);
}
