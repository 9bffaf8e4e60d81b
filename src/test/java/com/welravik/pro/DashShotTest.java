package com.welravik.pro;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.welravik.pro.mvp.view.fragment.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashShotTest {
    void shot(DashboardTest.Host a, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/shot/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        android.support.v7.app.ActionBarDrawerToggle.k5.c.p0();
        android.app.ActivityManager.MemoryInfo m = new android.app.ActivityManager.MemoryInfo();
        m.totalMem = 4000L; m.availMem = 1000L;
        shadowOf((android.app.ActivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(m);
        DashboardTest.Host a = Robolectric.buildActivity(DashboardTest.Host.class).setup().get();
        MainPageFragment p = new MainPageFragment();
        a.startFragment(null, p);
        shot(a, "main");
        MainPageFragment2 p2 = new MainPageFragment2();
        a.startFragment(p, p2);
        shot(a, "main2");
        a.startFragment(p2, new DeepCleanFragment());
        shot(a, "deep");
    }
}
