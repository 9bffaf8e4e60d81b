package com.welravik.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarDrawerToggle.format.SizeFormatter;
import android.support.v7.app.ActionBarDrawerToggle.settings.AppSettings;
import android.support.v7.app.ActionBarDrawerToggle.viewholder.HomeFunctionHolder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welravik.pro.mvp.view.activity.MainActivity;
import com.welravik.pro.mvp.view.fragment.AntivirusFragment;
import com.welravik.pro.mvp.view.fragment.ArpCheckFragment;
import com.welravik.pro.mvp.view.fragment.ConnectedDeviceFragment;
import com.welravik.pro.mvp.view.fragment.FinishCleanFragment2;
import com.welravik.pro.mvp.view.fragment.NetSpeedTestFragment;
import com.welravik.pro.mvp.view.fragment.WifiHomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class CheckTasksTest extends AppTestBase {
    /**
     * Returned for every computation scheduler request, so interval and timer steps fire only when
     * advance() moves this clock.
     */
    private final TestScheduler timer = new TestScheduler();
    private MainActivity activity;

    @Before
    public void setUp() {
        // HomeFunctionHolder reads Robolectric's clock: start it at today's time. Frames stay
        // paused: each looping Lottie frame would move that clock on.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ShadowChoreographer.setPaused(true);
        // Both handlers are installed before the activity is built, so the schedulers its screens
        // pick up are already these. Trampoline runs IO work synchronously on the subscribing
        // thread.
        RxJavaPlugins.setComputationSchedulerHandler(s -> timer);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        AppSettings.setUserAgreement("Agree");
        AppSettings.markFirstRunDone();
        AppSettings.markFirstLaunchDone();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the activity's first posted work run before any test starts tapping.
        flush();
    }

    @After
    public void tearDown() {
        // Restores RxJava's default schedulers, which would otherwise stay hooked for later test
        // classes in the same JVM.
        RxJavaPlugins.reset();
        // arpTable is static, and the net-safe test points it at a temp file, so the system path
        // is put back after every test.
        ConnectedDeviceFragment.arpTable = "/proc/net/arp";
    }

    private void flush() {
        // Runs the main looper's tasks that fall due within the next 300 ms of its clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private void advance(long millis) {
        // First fires the computation work due in this window, then lets the main looper handle
        // what that work posted.
        timer.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        flush();
    }

    /** Taps a button of the home list's first row. */
    private Fragment tap(int button) {
        RecyclerView list = ((WifiHomeFragment) activity.fragments.get(0)).mRvWifi;
        // The list is measured and laid out by hand at 1080x1920 so that row 0 has a view holder.
        // Before layout, findViewHolderForAdapterPosition finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ((HomeFunctionHolder) list.findViewHolderForAdapterPosition(0)).itemView.findViewById(button).performClick();
        flush();
        return activity.getTopFragment();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Registers a package with the shadow package manager, so that getInstalledApplications lists
     * it with the given flags.
     */
    private void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    // Antivirus: back stops the scan; a whole scan counts the debuggable apps, then within 20
    // minutes the button opens the result directly.
    @Test
    public void antivirusCountsDebuggableApps() {
        install("com.example.debug", "Debug Build", ApplicationInfo.FLAG_DEBUGGABLE);
        install("com.example.notes", "Notes", 0);
        // The scan takes one step per installed app, so its length also counts the apps
        // Robolectric reports besides these two.
        int apps = activity.getPackageManager().getInstalledApplications(0).size();
        long scanMillis = apps * AntivirusFragment.SCAN_STEP_MILLIS;

        AntivirusFragment page = (AntivirusFragment) tap(R.id.fl_antivirus);
        advance(0);
        // With time not yet moved, the first step has already run, so the text reads 100 / apps
        // with integer division; with 4 apps it reads 25%.
        assertEquals(100 / apps + "%", text(page.tvProgress));
        page.ivAntivirusBack.performClick();
        // A full scan's worth of time after back proves that the stopped scan opens no result
        // page.
        advance(scanMillis);
        assertNull(activity.getTopFragment());

        tap(R.id.fl_antivirus);
        // Because the first step fires at time zero, every app is done after apps - 1 steps; with
        // 4 apps and step S, the result appears at 3S.
        advance(scanMillis - AntivirusFragment.SCAN_STEP_MILLIS);
        FinishCleanFragment2 result = (FinishCleanFragment2) activity.getTopFragment();
        // Of the two added packages, only the debuggable one counts as a problem.
        assertEquals("解决了1个危险问题", text(result.mTvFinishDesc));
        // Lets the result page finish its own posted work before it is closed.
        flush();
        activity.closeFragment(result);
        flush();

        // No time is advanced here: the tap alone yields the result page, with arguments marking
        // it as a clean antivirus result.
        result = (FinishCleanFragment2) tap(R.id.fl_antivirus);
        assertEquals("antivirus", result.getArguments().getString("ex_type"));
        assertTrue(result.getArguments().getBoolean("ex_is_clean"));
    }

    /** Serves the speed_test_url setting's path on its 127.0.0.1 port with the given status. */
    private HttpServer serve(int status, byte[] body) throws Exception {
        URL url = new URL(activity.getString(R.string.speed_test_url));
        // Binds to loopback on the URL's port. A backlog of 0 lets the system pick its default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            // Declaring the full length up front makes the client wait for every byte, so the
            // download spans the pause below.
            exchange.sendResponseHeaders(status, body.length);
            OutputStream out = exchange.getResponseBody();
            // Half of the body goes now and the rest after a 500 ms sleep, which gives the
            // download a known minimum time. With an empty body, both writes send nothing.
            out.write(body, 0, body.length / 2);
            out.flush();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            out.write(body, body.length / 2, body.length - body.length / 2);
            out.close();
        });
        server.start();
        return server;
    }

    // Speed test: the bytes per second of the download served here, the second half after 500 ms.
    @Test
    public void speedTestShowsDownloadSpeed() throws Exception {
        // 512 KiB, which is 524288 bytes of zeros.
        byte[] body = new byte[512 * 1024];
        HttpServer server = serve(200, body);
        long start = System.nanoTime();
        FinishCleanFragment2 result;
        try {
            // With IO on the trampoline, the whole download runs inside tap(), so the server can
            // be stopped straight afterwards.
            tap(R.id.fl_net_speed_test);
            result = (FinishCleanFragment2) activity.getTopFragment();
        } finally {
            server.stop(0);
        }
        // Wall time for the whole tap, which includes the download.
        long wallMillis = (System.nanoTime() - start) / 1000000;
        long speed = result.getArguments().getLong("ex_download_length");
        // The stored speed must sit between the body divided by the whole wall time and the body
        // divided by 500 ms, which is 524288 * 1000 / 500 = 1048576 bytes per second at most.
        assertTrue(speed + " in " + wallMillis, speed <= body.length * 1000L / 500 && speed >= body.length * 1000L / wallMillis);
        // The title formats the same stored value and adds a per-second suffix.
        assertEquals(SizeFormatter.format((double) speed) + "/S", text(result.mTvFinishTitle));
    }

    // Speed test: a failed download says so on the page; back leaves it.
    @Test
    public void speedTestFailureShowsMessage() throws Exception {
        // The server still sends a response, but the page has to treat the 404 status as a failed
        // download.
        HttpServer server = serve(404, new byte[0]);
        NetSpeedTestFragment page;
        try {
            page = (NetSpeedTestFragment) tap(R.id.fl_net_speed_test);
        } finally {
            server.stop(0);
        }
        assertEquals(activity.getString(R.string.speed_test_failed), text(page.tvState));
        page.getView().findViewById(R.id.tv_page_back).performClick();
        flush();
        assertNull(activity.getTopFragment());
    }

    // Net safe: the ARP table's devices are listed one by one, counted, and listed again from the
    // result's link.
    @Test
    public void netSafeCountsArpDevices() throws Exception {
        File arp = File.createTempFile("arp", ".txt");
        arp.deleteOnExit();
        // A header line and three entries. The second entry, with flags 0x0 and a zeroed hardware
        // address, is not counted, which leaves two devices.
        Files.write(arp.toPath(), ("IP address       HW type     Flags       HW address            Mask     Device\n"
                + "192.168.1.1      0x1         0x2         a4:5e:60:11:22:33     *        wlan0\n"
                + "192.168.1.23     0x1         0x0         00:00:00:00:00:00     *        wlan0\n"
                + "192.168.1.57     0x1         0x2         3c:22:fb:44:55:66     *        wlan0\n").getBytes());
        ConnectedDeviceFragment.arpTable = arp.getPath();

        ArpCheckFragment page = (ArpCheckFragment) tap(R.id.fl_net_safe);
        // One check step reveals only the first device and updates the found count to 1.
        advance(ArpCheckFragment.CHECK_STEP_MILLIS);
        assertEquals("192.168.1.1", page.adapter.getData().get(0).ip);
        assertEquals(activity.getString(R.string.arp_check_found, 1), text(page.tvState));
        // A second step finishes the check and opens the result with two devices.
        advance(ArpCheckFragment.CHECK_STEP_MILLIS);
        FinishCleanFragment2 result = (FinishCleanFragment2) activity.getTopFragment();
        assertEquals(2, result.getArguments().getInt("ex_dev_count"));

        // The small description on the result page links to the connected-device list.
        result.mTvFinishDescSmall.performClick();
        flush();
        RecyclerView list = activity.getTopFragment().getView().findViewById(R.id.rv_connected_device);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 holds the .57 address because the .23 entry never makes the list.
        assertEquals("192.168.1.57", ((TextView) list.getChildAt(1)).getText().toString());
    }
}
