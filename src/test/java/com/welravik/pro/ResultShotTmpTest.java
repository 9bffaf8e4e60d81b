package com.welravik.pro;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.ActionBarDrawerToggle.k5.c;
import android.view.View;

import com.welravik.pro.mvp.view.activity.MainActivity;
import com.welravik.pro.mvp.view.fragment.FinishCleanFragment2;
import com.welravik.pro.mvp.view.fragment.FinishCleanFragment;
import com.welravik.pro.mvp.view.fragment.AntivirusFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultShotTmpTest {
    static void shot(MainActivity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
    @Test
    public void shots() throws Exception {
        c.b("Agree"); c.r0();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        FinishCleanFragment2 p = FinishCleanFragment2.newInstance("120MB", "garbageClean", false, "HomePageBtn");
        a.startFragment(null, p);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (int i = 0; i < 300 && p.mLottieFinishClean.getComposition() == null; i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
        shot(a, "res_fc2_anim");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shot(a, "res_fc2_done");
        a.closeFragment(p);
        FinishCleanFragment f = new FinishCleanFragment();
        a.startFragment(null, f);
        shadowOf(Looper.getMainLooper()).idle();
        shot(a, "res_fc1");
        a.closeFragment(f);
        a.startFragment(null, AntivirusFragment.newInstance("x"));
        shadowOf(Looper.getMainLooper()).idle();
        shot(a, "res_av");
    }
}
