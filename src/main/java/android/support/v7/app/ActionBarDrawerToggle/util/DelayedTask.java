/*
 * An abstract Runnable whose subclasses supply run(); start() schedules it to run once after the
 * delay. The constructor without a delay uses 0.
 */
package android.support.v7.app.ActionBarDrawerToggle.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A task run once after a delay: type 1 on the UI thread, any other type on a background thread.
 */
public abstract class DelayedTask implements Runnable {
    private final long delay;
    private final int type;

    public DelayedTask(int type) {
        this(0L, type);
    }

    public DelayedTask(long delay, int type) {
        this.delay = delay;
        this.type = type;
    }

    public void start() {
        // Both paths wait on the main looper. Type 1 then runs there; any other type starts a new
        // thread once the delay has passed, so run() must not touch views in that case.
        if (type == 1) {
            new Handler(Looper.getMainLooper()).postDelayed(this, delay);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> new Thread(this).start(), delay);
        }
    }
}
