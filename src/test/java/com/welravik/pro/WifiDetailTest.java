/*
 * Opens WifiDetailFragment over MainActivity for a WifiBean and checks the rows and the single
 * button it shows. The button connects an open, saved or password-protected network, turns WiFi on
 * when it is off, and opens the WiFi settings to forget a network. Robolectric's shadow
 * WifiManager stands in for the system: tests add and remove configurations on it, set its
 * connection info and send the network and supplicant broadcasts the page's receiver reacts to.
 * The connect timeout waits on a test clock and fires only when a test advances it. The last two
 * tests check WifiSupportManager's static helpers on their own.
 */
package com.welravik.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.ActionBarDrawerToggle.settings.AppSettings;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravik.pro.mvp.view.activity.MainActivity;
import com.welravik.pro.mvp.view.fragment.WifiConnectDialog;
import com.welravik.pro.mvp.view.fragment.WifiDetailFragment;
import com.welravik.pro.wifi.WifiBean;
import com.welravik.pro.wifi.WifiSupportManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class WifiDetailTest extends AppTestBase {

    /**
     * The page's connect timeout runs on the computation scheduler, which setUp points at this
     * clock.
     */
    private final TestScheduler timer = new TestScheduler();
    private WifiManager wifiManager;
    private MainActivity activity;
    private WifiDetailFragment page;

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> timer);
        wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // WiFi starts on so that a connect click goes past the WiFi-off check; the WiFi-off test
        // turns it off itself.
        wifiManager.setWifiEnabled(true);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Every bean is named "Home" with level -55, which the page shows as 45%; the capabilities
     * string decides the encryption row and the connect path, and the state text decides whether
     * the page starts as connected.
     */
    private static WifiBean bean(String capabilities, String state) {
        WifiBean bean = new WifiBean();
        bean.setWifiName("Home");
        bean.setLevelValue(-55);
        bean.setCapabilities(capabilities);
        bean.setState(state);
        return bean;
    }

    private void open(WifiBean bean) {
        // Not a first launch: MainActivity shows its tabs, and the page is started over them.
        AppSettings.markFirstRunDone();
        AppSettings.markFirstLaunchDone();
        // Each call builds a new activity and page and replaces the fields, so a test can open the
        // page several times in a row.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = WifiDetailFragment.newInstance(bean);
        activity.startFragment(null, page);
        // Lets the fragment transaction commit, so page.getView() is not null afterwards.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Map<String, String> rows() {
        // Maps each row's label to its value in layout order; a row the page did not add reads as
        // null.
        LinearLayout container = page.getView().findViewById(R.id.ll_container);
        Map<String, String> rows = new LinkedHashMap<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View row = container.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.tv_name)).getText().toString(),
                    ((TextView) row.findViewById(R.id.tv_value)).getText().toString());
        }
        return rows;
    }

    private TextView button() {
        return page.getView().findViewById(R.id.tv_button);
    }

    private WifiConnectDialog dialog() {
        // The dialog is looked up under its class name as tag; null means it is not shown.
        return (WifiConnectDialog) activity.getSupportFragmentManager().findFragmentByTag(WifiConnectDialog.class.getName());
    }

    private void connectedTo(String ssid) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID carries quotes the way the system reports it; the page's receiver compares it
        // with the bean's name.
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.5"));
        shadowOf(info).setLinkSpeed(72);
        // The receiver reads the IP and speed from this connection info, so it must be set before
        // the broadcast.
        shadowOf(wifiManager).setConnectionInfo(info);
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // A connected WiFi NetworkInfo rides on the network-state broadcast; the idle below
        // delivers it to the page's receiver.
        intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(intent);
        idle();
    }

    private void passwordError() {
        Intent intent = new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        // An authentication error in a supplicant-state broadcast is what the page treats as a
        // wrong password.
        intent.putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING);
        activity.sendBroadcast(intent);
        idle();
    }

    private WifiConfiguration saved() {
        // Looks the configuration up by the plain name; null means nothing is saved for "Home".
        return WifiSupportManager.getSavedConfiguration(activity, "Home");
    }

    @Test
    public void detailsListTheNetworkAndOfferConnectOrForget() {
        // A WPA2-only capability string gives the "WPA2" row; a network that is not connected
        // shows only the name, signal and encryption rows.
        open(bean("[WPA2-PSK-CCMP][ESS]", "未连接"));
        Map<String, String> rows = rows();
        assertEquals("Home", rows.get("WiFi名称"));
        assertEquals("45%", rows.get("信号强度"));
        assertEquals("WPA2", rows.get("加密方式"));
        assertEquals(3, rows.size());
        assertEquals("立即连接", button().getText().toString());

        // An empty capability string leaves out the encryption row; the connected state adds the
        // speed and IP rows and switches the button to forget.
        WifiBean connected = bean("", "已连接");
        connected.setLinkSpeed("72Mbps");
        connected.setIdAddress("192.168.1.5");
        open(connected);
        rows = rows();
        assertNull(rows.get("加密方式"));
        assertEquals("72Mbps", rows.get("最大连接速度"));
        assertEquals("192.168.1.5", rows.get("分配的IP地址"));
        assertEquals("忘记WiFi", button().getText().toString());
    }

    @Test
    public void connectOpenSavedOrWithPassword() {
        // Open network: added and enabled at once.
        open(bean("[ESS]", "未连接"));
        button().performClick();
        idle();
        assertTrue(saved().allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        // getLastEnabledNetwork().first is the network id of the most recent enableNetwork call on
        // the shadow.
        assertEquals(saved().networkId, (int) shadowOf(wifiManager).getLastEnabledNetwork().first);
        // While an attempt is pending the button is disabled and shows the connecting text.
        assertFalse(button().isEnabled());
        assertEquals("正在连接...", button().getText().toString());
        assertNull(dialog());

        // Saved configuration: enabled without asking.
        wifiManager.removeNetwork(saved().networkId);
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration keeps the SSID and the key wrapped in double quotes.
        config.SSID = "\"Home\"";
        config.preSharedKey = "\"secret123\"";
        int id = wifiManager.addNetwork(config);
        open(bean("[WPA2-PSK-CCMP][ESS]", "未连接"));
        button().performClick();
        idle();
        assertEquals(id, (int) shadowOf(wifiManager).getLastEnabledNetwork().first);
        assertNull(dialog());
        // Removed again so the third case finds nothing saved and has to ask for a password.
        wifiManager.removeNetwork(id);

        // Otherwise the dialog asks for the password and the WPA configuration is added.
        open(bean("[WPA2-PSK-CCMP][ESS]", "未连接"));
        button().performClick();
        idle();
        View dialogView = dialog().getView();
        ((EditText) dialogView.findViewById(R.id.et_password)).setText("secret123");
        dialogView.findViewById(R.id.tv_connect).performClick();
        idle();
        // The typed password is stored wrapped in quotes, with WPA-PSK key management.
        assertEquals("\"secret123\"", saved().preSharedKey);
        assertTrue(saved().allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
        assertEquals(saved().networkId, (int) shadowOf(wifiManager).getLastEnabledNetwork().first);
        assertEquals("正在连接...", button().getText().toString());
    }

    @Test
    public void wifiOffAsksToTurnItOnAndStops() {
        open(bean("[ESS]", "未连接"));
        // WiFi goes off only after the page is open, so the click meets the off state.
        wifiManager.setWifiEnabled(false);
        button().performClick();
        idle();
        assertEquals("请先打开WiFi", ShadowToast.getTextOfLatestToast());
        // The click turns WiFi back on, but it saves nothing and leaves the button enabled, so the
        // user has to press again.
        assertTrue(wifiManager.isWifiEnabled());
        assertNull(saved());
        assertTrue(button().isEnabled());
    }

    @Test
    public void receiverMarksConnectedOtherOrPasswordError() throws Exception {
        open(bean("[WPA2-PSK-CCMP][ESS]", "未连接"));
        // Calls connectWifi directly, so the dialog is not involved; the password error afterwards
        // still brings the dialog back.
        page.connectWifi("Home", "wrong");
        idle();
        passwordError();
        assertTrue(button().isEnabled());
        assertEquals("立即连接", button().getText().toString());
        assertEquals("密码错误，请重试", ShadowToast.getTextOfLatestToast());
        assertNotNull(dialog());

        page.connectWifi("Home", "secret123");
        // The connected broadcast updates the IP and speed rows from the connection info: a speed
        // of 72 shows as "72Mbps".
        connectedTo("\"Home\"");
        assertEquals("192.168.1.5", rows().get("分配的IP地址"));
        assertEquals("72Mbps", rows().get("最大连接速度"));
        assertTrue(button().isEnabled());
        assertEquals("忘记WiFi", button().getText().toString());
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());

        // A connection to a different SSID puts the page back in its not-connected state.
        connectedTo("\"Other\"");
        assertEquals("立即连接", button().getText().toString());
    }

    @Test
    public void timeoutResetsOnlyWhileConnecting() throws Exception {
        open(bean("[WPA2-PSK-CCMP][ESS]", "未连接"));
        page.connectWifi("Home", "secret123");
        // After 14 s nothing has changed; the 15th second after connectWifi fires the timeout,
        // which re-enables the button and shows the timeout toast.
        timer.advanceTimeBy(14, TimeUnit.SECONDS);
        idle();
        assertFalse(button().isEnabled());
        timer.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertTrue(button().isEnabled());
        assertEquals("立即连接", button().getText().toString());
        assertEquals("连接超时，请重试", ShadowToast.getTextOfLatestToast());

        // Connected in time: the timer does nothing; a password error outside an attempt leaves the page.
        page.connectWifi("Home", "secret123");
        connectedTo("\"Home\"");
        // Clears the success toast so the null check below sees only toasts raised afterwards.
        ShadowToast.reset();
        timer.advanceTimeBy(15, TimeUnit.SECONDS);
        idle();
        passwordError();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("忘记WiFi", button().getText().toString());
    }

    @Test
    public void forgetOpensSettingsAndChecksOnReturn() {
        // Only the SSID is set: a saved configuration is all the page checks for when it returns
        // from the settings screen.
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"Home\"";
        int id = wifiManager.addNetwork(config);
        WifiBean connected = bean("[WPA2-PSK-CCMP][ESS]", "已连接");
        connected.setLinkSpeed("72Mbps");
        connected.setIdAddress("192.168.1.5");
        open(connected);
        ShadowActivity shadow = shadowOf(activity);

        // Still saved on return: nothing changes.
        button().performClick();
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started.intent.getAction());
        // Both returns report RESULT_CANCELED and differ only in whether the configuration is
        // still saved, so the page decides on the saved state, not on the result code.
        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("忘记WiFi", button().getText().toString());

        // Forgotten: not connected, speed and IP gone.
        button().performClick();
        started = shadow.getNextStartedActivityForResult();
        wifiManager.removeNetwork(id);
        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("立即连接", button().getText().toString());
        assertNull(rows().get("最大连接速度"));
        assertNull(rows().get("分配的IP地址"));
    }

    @Test
    public void backLeavesAndStopsReceiverAndTimer() {
        open(bean("[WPA2-PSK-CCMP][ESS]", "未连接"));
        page.connectWifi("Home", "secret123");
        // Back is pressed while an attempt is pending, so both the timeout and the receiver are
        // live when the page leaves.
        page.getView().findViewById(R.id.iv_back).performClick();
        idle();
        assertFalse(page.isAdded());
        assertTrue(page.timeoutDisposable.isDisposed());
        // Lists the receivers registered for the network-state action; the page's receiver must be
        // gone from it.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)).contains(page.wifiReceiver));
    }

    @Test
    public void cipherTypeAndNameFromCapabilities() {
        // WEP capabilities give WEP; WPA and RSN give WPA; "[ESS]" and null give no password.
        assertEquals(WifiSupportManager.WifiCipherType.WIFICIPHER_WEP, WifiSupportManager.getCipherType("[WEP][ESS]"));
        assertEquals(WifiSupportManager.WifiCipherType.WIFICIPHER_WPA, WifiSupportManager.getCipherType("[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]"));
        assertEquals(WifiSupportManager.WifiCipherType.WIFICIPHER_WPA, WifiSupportManager.getCipherType("[RSN-PSK-CCMP][ESS]"));
        assertEquals(WifiSupportManager.WifiCipherType.WIFICIPHER_NOPASS, WifiSupportManager.getCipherType("[ESS]"));
        assertEquals(WifiSupportManager.WifiCipherType.WIFICIPHER_NOPASS, WifiSupportManager.getCipherType(null));
        // Capabilities with both WPA and WPA2 give the name "WPA/WPA2".
        assertEquals("WPA/WPA2", WifiSupportManager.getEncryptionName("[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]"));
        assertEquals("WEP", WifiSupportManager.getEncryptionName("[WEP][ESS]"));
    }

    @Test
    public void intToIpReadsLowByteFirst() {
        // The low byte comes first: 0x0501A8C0 reads C0=192, A8=168, 01=1, 05=5, and 0xC800000A
        // reads 0A=10, 0, 0, C8=200.
        assertEquals("192.168.1.5", WifiSupportManager.intToIp(0x0501A8C0));
        assertEquals("10.0.0.200", WifiSupportManager.intToIp(0xC800000A));
    }
}
