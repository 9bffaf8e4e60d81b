package com.welravik.pro;

import com.welravik.pro.mvp.view.activity.MainActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

/**
 * All test classes run in one JVM: statics that outlive a test (the EventBus with the screens
 * an earlier test left registered, butterknife's click debounce, MainActivity's home-key
 * receiver) are reset before each test.
 */
public abstract class AppTestBase {
    @Before
    public void resetStatics() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        MainActivity.homeWatcherReceiver = null;
    }
}
