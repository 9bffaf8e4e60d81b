package com.growingio.android.sdk.autoburry;

import android.view.View;

/**
 * Stands in for the GrowingIO analytics SDK's VdsAgent: the code calls these tracking hooks next
 * to the real call (show, setVisibility, onClick ...). The SDK can't be had, so the hooks only
 * record nothing and leave the app's behaviour to the real call beside them.
 */
public final class VdsAgent {

    private VdsAgent() {
    }

    public static void onClick(Object listener, View view) {
    }

    public static void lambdaOnClick(View view) {
    }

    public static void onSetViewVisibility(View view, int visibility) {
    }

    public static void showDialogFragment(Object dialog, Object fragmentManager, String tag) {
    }

    public static void showToast(Object toast) {
    }

    public static void loadUrl(Object webView, String url) {
    }

    public static void onNewIntent(Object activity, Object intent) {
    }

    public static void onServiceStartCommand(Object service, Object intent, int flags, int startId) {
    }

    public static void onBroadcastReceiver(Object receiver, Object context, Object intent) {
    }
}
