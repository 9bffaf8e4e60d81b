/*
 * Home tab page showing the connected network on top and the GarbageAdapter list below. initView
 * creates the adapter, registers wifiReceiver for scan, Wi-Fi state and network state broadcasts,
 * and refreshes. Each broadcast, resume and location permission result calls refreshWifi again,
 * which reads the state and the scanned list, picks the connected network and updates both the
 * list and the top card. onDestroyView unregisters the receiver registered in initView. Status-row
 * events ask for the location permission or open the location settings, and oneKeySpeed opens the
 * speed-up page for the last connected network found.
 */
package com.welravik.pro.mvp.view.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBarDrawerToggle.analytics.Analytics;
import android.support.v7.app.ActionBarDrawerToggle.event.WifiStateEvent;
import android.support.v7.app.ActionBarDrawerToggle.garbage.GarbageAdapter;
import android.support.v7.app.ActionBarDrawerToggle.presenter.MainPresenter;
import android.support.v7.app.ActionBarDrawerToggle.view.TabPage;
import android.support.v7.app.ActionBarDrawerToggle.viewholder.WifiStatusHolder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpFragment;
import com.welravik.pro.receiver.HomeWatcherReceiver;
import com.welravik.pro.wifi.WifiBean;
import com.welravik.pro.wifi.WifiSupportManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home page (tab type 0): the connected network on top, then the home list (GarbageAdapter): the
 * function header, and the scanned networks, the empty row or the status row by the Wi-Fi state.
 */
public class WifiHomeFragment extends BaseMvpFragment implements TabPage {
    /**
     * Request code sent with the location permission request and matched in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_LOCATION = 1001;

    public RecyclerView mRvWifi;
    public RelativeLayout mRlBottom;
    public TextView tvStatus;
    public TextView tvWifiName;
    public ViewGroup llTopContainer;
    public View ivSetting;
    public TextView tvWifiSpeed;
    public ImageView ivRobotIcon;

    /**
     * Set by the host through the setters and handed back through the TabPage getters.
     */
    public int tabType;
    public int tabPosition;
    /**
     * Kept so a value set before the view exists can be applied in initView.
     */
    public boolean tabLayoutHidden;
    public GarbageAdapter adapter;
    /** The connected network, or null. */
    public WifiBean connectedWifi;

    /**
     * Any of the three registered actions triggers a full refresh; the intent's content is not
     * read.
     */
    public final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshWifi();
        }
    };

    public static WifiHomeFragment newInstance() {
        return new WifiHomeFragment();
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    @Override
    public int getTabType() {
        return tabType;
    }

    @Override
    public int getTabPosition() {
        return tabPosition;
    }

    /** The bottom spacer keeps the list clear of the tab bar while the bar shows. */
    public void setTabLayoutHidden(boolean hidden) {
        tabLayoutHidden = hidden;
        // Before initView the spacer is null, so only the field is stored.
        if (mRlBottom != null) {
            mRlBottom.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_home;
    }

    @Override
    public void initView(View view) {
        // Applies the hidden state stored while the view did not exist yet.
        setTabLayoutHidden(tabLayoutHidden);
        // The adapter must exist before refreshWifi runs, since it returns early while the adapter
        // is null.
        adapter = new GarbageAdapter(this);
        mRvWifi.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvWifi.setAdapter(adapter);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Registered on the context here and unregistered in onDestroyView, one pair per view.
        getContext().registerReceiver(wifiReceiver, filter);
        refreshWifi();
    }

    @Override
    public void initListener(View view) {
        // The settings page, as the dashboard's settings view opens it.
        ivSetting.setOnClickListener(v -> {
            // A new MainPresenter is built on every tap just to check for an update, and its
            // answer becomes the settings page's red dot.
            getBaseActivity().startFragment(this, SettingsPageFragment.newInstance(
                    new MainPresenter(getContext()).checkForUpdate()));
            Analytics.logEvent("settingIconClick");
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            refreshWifi();
        }
        // Only the visible tab records itself as the current page for the home and recents key
        // logs.
        if (getUserVisibleHint()) {
            HomeWatcherReceiver.currentPage = "homePage";
        }
    }

    @Override
    public void onDestroyView() {
        getContext().unregisterReceiver(wifiReceiver);
        super.onDestroyView();
    }

    /**
     * Reads the Wi-Fi state and the scanned networks, hands them to the list and shows the
     * connected network on top.
     */
    public void refreshWifi() {
        // Also covers receiver callbacks that arrive after the fragment has lost its context.
        if (adapter == null || getContext() == null) {
            return;
        }
        List<WifiBean> list = null;
        connectedWifi = null;
        // Networks are read only at state -1; any other state leaves the list and the connected
        // network null, and the adapter gets null.
        if (WifiStatusHolder.getWifiState() == -1) {
            list = WifiSupportManager.getWifiList(getContext());
            for (WifiBean bean : list) {
                // The first network whose state text equals this literal counts as connected; the
                // others stay in the list.
                if ("已连接".equals(bean.getState())) {
                    connectedWifi = bean;
                    break;
                }
            }
        }
        adapter.setWifiList(list);
        adapter.setSelectedWifi(connectedWifi);
        if (connectedWifi != null) {
            tvWifiName.setText(connectedWifi.getWifiName());
            tvStatus.setText(R.string.home_wifi_connected);
            // An empty link speed shows the unknown-speed text instead.
            tvWifiSpeed.setText(TextUtils.isEmpty(connectedWifi.getLinkSpeed())
                    ? getString(R.string.home_wifi_speed_unknown) : connectedWifi.getLinkSpeed());
        } else {
            tvWifiName.setText(R.string.home_wifi_not_connected);
            tvStatus.setText(R.string.home_wifi_disconnected);
            tvWifiSpeed.setText(R.string.home_wifi_speed_unknown);
        }
    }

    /** One-key speed-up of the connected network, or of the mobile network without Wi-Fi. */
    public void oneKeySpeed() {
        // Uses connectedWifi from the last refresh, so a change not yet refreshed is not seen.
        getBaseActivity().startFragment(this, connectedWifi != null
                ? NetAccelerateFragment.newInstance(connectedWifi)
                : NetAccelerateFragment.newInstanceWithoutWifi());
    }

    /** The status row: 0 asks for the location permission, 1 opens the location settings. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiStateEvent(WifiStateEvent event) {
        // States other than 0 and 1 are ignored.
        if (event.getState() == 0) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        } else if (event.getState() == 1) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            // Refreshes whether or not the permission was granted; refreshWifi reads whatever
            // state results.
            refreshWifi();
        }
    }
}
