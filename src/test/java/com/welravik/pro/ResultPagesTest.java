package com.welravik.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welravik.pro.mvp.view.activity.MainActivity;
import com.welravik.pro.mvp.view.fragment.FinishCleanFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ResultPagesTest {

    @Test
    public void probe() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FinishCleanFragment2 page = FinishCleanFragment2.newInstance("120MB", "garbageClean", false, "HomePageBtn");
        activity.startFragment(null, page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (int i = 0; i < 300 && page.mLottieFinishClean.getComposition() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("composition " + page.mLottieFinishClean.getComposition() + " anim " + page.mLottieFinishClean.isAnimating());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("backEnabled " + page.backEnabled + " small " + page.mRlResultSmall.getVisibility() + " title " + page.tvTitle.getText() + " desc " + page.mTvFinishDesc.getText());
        assertTrue(page.backEnabled);
    }
}
