/*
 * Two static wrappers over android.util.Log: log writes at debug level and info at info level,
 * both under the caller's tag.
 */
package android.support.v7.app.ActionBarDrawerToggle.log;

import android.util.Log;

/**
 * The app's log: android.util.Log.
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
