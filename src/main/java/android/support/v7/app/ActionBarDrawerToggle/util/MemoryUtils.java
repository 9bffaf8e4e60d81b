/*
 * Reads system memory figures from ActivityManager. Each call takes a new MemoryInfo snapshot, so
 * the available and total figures can come from different moments.
 */
package android.support.v7.app.ActionBarDrawerToggle.util;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v7.app.ActionBarDrawerToggle.appcontext.AppContext;

/**
 * Memory figures in bytes.
 */
public class MemoryUtils {

    private static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager manager = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info;
    }

    // available memory
    public static long getAvailMemory() {
        // Changes from call to call as the system frees and uses memory; the value is in bytes.
        return memoryInfo().availMem;
    }

    // total memory
    public static long getTotalMemory() {
        return memoryInfo().totalMem;
    }
}
