/*
 * Base class for every Robolectric test here: before each test it clears static state that an
 * earlier test can leave behind in the shared JVM, and it fixes the memory figures that the
 * activity service reports.
 */
package com.welravik.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.welravik.pro.mvp.view.activity.MainActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * All test classes run in one JVM: statics that outlive a test (the EventBus with the screens
 * an earlier test left registered, butterknife's click debounce, MainActivity's home-key
 * receiver) are reset before each test. The phone reports its memory (3 GB of 4 GB used), which
 * the dashboard page reads at every start.
 */
public abstract class AppTestBase {
    @Before
    public void resetStatics() {
        // Nulling the field makes EventBus.getDefault() build a fresh bus, so subscribers that an
        // earlier test's screens registered never receive this test's events.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        MainActivity.homeWatcherReceiver = null;
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GiB total and 1 GiB available leaves 3 GiB, or 75%, in use.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(memory);
    }
}
