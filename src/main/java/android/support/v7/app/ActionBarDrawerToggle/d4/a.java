package android.support.v7.app.ActionBarDrawerToggle.d4;

import android.support.v7.app.ActionBarDrawerToggle.stats.StatsReporter;
import android.support.v7.app.ActionBarDrawerToggle.u3.b;

import java.util.Arrays;

/**
 * The app's analytics (also known as Analytics): logs each event with its key/value pairs and
 * hands it on to StatsReporter.
 */
public class a {

    public static void a(String event, String... params) {
        String message = params.length == 0 ? event : event + " " + Arrays.toString(params);
        b.a("Analytics", message);
        StatsReporter.track(message);
    }
}
