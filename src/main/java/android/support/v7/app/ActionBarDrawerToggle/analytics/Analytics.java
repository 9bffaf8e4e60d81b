/*
 * Turns an event name and its flat key/value list into one text line, then writes that same line
 * first to the log and then to the stats tracker.
 */
package android.support.v7.app.ActionBarDrawerToggle.analytics;

import android.support.v7.app.ActionBarDrawerToggle.log.Logger;
import android.support.v7.app.ActionBarDrawerToggle.stats.StatsReporter;

import java.util.Arrays;

/**
 * The app's analytics: logs each event with its key/value pairs and
 * hands it on to StatsReporter.
 */
public class Analytics {

    public static void logEvent(String event, String... params) {
        // Example: ("open", "k", "v") gives "open [k, v]"; with no params the message is just the
        // event name.
        String message = params.length == 0 ? event : event + " " + Arrays.toString(params);
        Logger.log("Analytics", message);
        StatsReporter.track(message);
    }
}
