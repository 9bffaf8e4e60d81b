/*
 * Holds one static application context for the repair helpers; it stays null until init is called.
 */
package com.test.rommatch.util;

import android.content.Context;

/**
 * Entry point of the ROM permission-repair helpers; init keeps the application context they use.
 */
public final class PermissionUtil {
    public static Context appContext;

    private PermissionUtil() {
    }

    public static void init(Context context) {
        // Stores the application context, not the caller's, so a passed activity is not kept
        // reachable.
        appContext = context.getApplicationContext();
    }
}
