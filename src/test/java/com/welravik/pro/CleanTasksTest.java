/*
 * Runs the chat and video junk cleans and the phone speed-up from the home list's first row. The
 * cleans work on real files under Robolectric's external storage, and the speed-up works on
 * packages added to the shadow package manager. Scanning and cleaning run on background threads,
 * so the helpers poll with short real sleeps while draining the main looper instead of moving a
 * virtual clock. Each flow ends on a FinishCleanFragment2 whose description the test checks.
 */
package com.welravik.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarDrawerToggle.settings.AppSettings;
import android.support.v7.app.ActionBarDrawerToggle.viewholder.HomeFunctionHolder;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welravik.pro.mvp.view.activity.MainActivity;
import com.welravik.pro.mvp.view.fragment.FinishCleanFragment;
import com.welravik.pro.mvp.view.fragment.FinishCleanFragment2;
import com.welravik.pro.mvp.view.fragment.GarbageCleaningFragment;
import com.welravik.pro.mvp.view.fragment.PhoneAccelerationFragment;
import com.welravik.pro.mvp.view.fragment.WifiHomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** The WeChat clean, video clean and phone acceleration pages, each from its home button. */
@RunWith(RobolectricTestRunner.class)
public class CleanTasksTest extends AppTestBase {
    private MainActivity activity;

    @Before
    public void setUp() {
        AppSettings.setUserAgreement("Agree");
        AppSettings.markFirstRunDone();
        AppSettings.markFirstLaunchDone();
        // Storage read and write are granted before the activity is built, so the scan pages can
        // list and delete the files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the activity's first posted work run for 300 ms of looper time.
        idle(300);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Fragment top() {
        return activity.getTopFragment();
    }

    /** Taps a button of the home list's first row. */
    private void tap(int id) {
        RecyclerView list = ((WifiHomeFragment) activity.fragments.get(0)).mRvWifi;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ((HomeFunctionHolder) list.findViewHolderForAdapterPosition(0)).itemView.findViewById(id).performClick();
        idle(0);
    }

    /**
     * Writes size zero bytes at a path under external storage and creates any missing folders. An
     * existing file is overwritten.
     */
    private static File file(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Scans, cleans, taps the done page and gives the result page's text. */
    private String clean(int button, String size) throws InterruptedException {
        tap(button);
        GarbageCleaningFragment page = (GarbageCleaningFragment) top();
        // Polls up to 250 times at 20 ms, about five seconds, draining the looper each round until
        // the scan enables the button. If the scan never ends, the size assert below reports it.
        for (int i = 0; i < 250 && !page.tvCleanNow.isEnabled(); i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertEquals(size, page.tvSize.getText().toString());
        page.tvCleanNow.performClick();
        // The same bounded wait, this time for the cleaning to push its done page.
        for (int i = 0; i < 250 && !(top() instanceof FinishCleanFragment); i++) {
            Thread.sleep(20);
            idle(0);
        }
        ((FinishCleanFragment) top()).ivClose.performClick();
        // Closing the done page leaves FinishCleanFragment2 on top, and its description is
        // returned.
        idle(0);
        return ((FinishCleanFragment2) top()).mTvFinishDesc.getText().toString();
    }

    // WeChat clean: only the junk in WeChat's folder goes; the home cards read that WeChat is clean.
    @Test
    public void wechatCleanDeletesWechatJunk() throws Exception {
        // The cache file is expected to go. The image2 file in the same account folder and the
        // Download file are expected to stay.
        File junk = file("tencent/MicroMsg/a1/cache/img.tmp", 3072);
        File chat = file("tencent/MicroMsg/a1/image2/photo.jpg", 1000);
        File other = file("Download/x.log", 100);
        // Only the cache file counts: 3072 / 1024 gives 3.00KB, shown with two decimals.
        assertEquals("清理了3.00KB垃圾", clean(R.id.fl_wechat_clean, "3.00KB"));
        assertFalse(junk.exists());
        assertTrue(chat.exists() && other.exists());
        assertTrue(AppSettings.isWechatCleaned());
    }

    // Video clean: the videos in cache folders go, the others stay.
    @Test
    public void videoCleanDeletesCachedVideos() throws Exception {
        // Only the mp4 under an app's cache folder counts, 2048 bytes or 2.00KB. The camera video
        // is not counted.
        File cached = file("Android/data/com.ss.android.ugc.aweme/cache/v1.mp4", 2048);
        File mine = file("DCIM/Camera/mine.mp4", 500);
        assertEquals("清理了2.00KB垃圾", clean(R.id.fl_video_clean, "2.00KB"));
        assertFalse(cached.exists());
        assertTrue(mine.exists());
    }

    // Acceleration: each installed app that is neither this one nor a system app is stopped.
    @Test
    public void accelerationStopsUserApps() {
        String[] names = {"com.example.game", "com.example.chat", "com.android.phone"};
        for (String name : names) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            // Packages under com.android get FLAG_SYSTEM, so only the two com.example apps are
            // stoppable.
            info.applicationInfo.flags = name.startsWith("com.android") ? ApplicationInfo.FLAG_SYSTEM : 0;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        tap(R.id.fl_phone_speed);
        PhoneAccelerationFragment page = (PhoneAccelerationFragment) top();
        // The page moves one progress point per STEP_MILLIS on the main looper, so after one step
        // the progress reads 1.
        idle(PhoneAccelerationFragment.STEP_MILLIS);
        assertEquals(1, page.progress.getProgress());
        // Ten more steps carry the page through to its result.
        idle(10 * PhoneAccelerationFragment.STEP_MILLIS);
        FinishCleanFragment2 result = (FinishCleanFragment2) top();
        assertEquals("释放了2个后台应用", result.mTvFinishDesc.getText().toString());
        // The shadow ActivityManager keeps the package last passed to killBackgroundProcesses,
        // which has to be one of the two user apps.
        assertTrue(shadowOf(activity.getSystemService(ActivityManager.class)).getBackgroundPackage().startsWith("com.example."));
    }
}
