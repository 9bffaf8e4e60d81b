/*
 * Shows the details of one WiFi network passed in the arguments and lets the user connect to it or
 * forget it. onLazyLoad copies the argument bean once into wifiBean, then rebuilds the detail rows
 * and the button from it, and the button's text and connectState follow the bean's state. A click
 * on the button does one of four things: enables a saved network, connects an open one, asks for a
 * password through WifiConnectDialog, or opens the system WiFi settings. connectWifi sets
 * connecting and starts a 15 second timer. The receiver registered in initView ends that attempt
 * on a connect or a wrong password, updates wifiBean and redraws, and onDestroyView unregisters it
 * and cancels the timer.
 */
package com.welravik.pro.mvp.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarDrawerToggle.analytics.Analytics;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import android.support.v7.app.ActionBarDrawerToggle.log.Logger;
import android.support.v7.app.ActionBarDrawerToggle.statusbar.StatusBarHelper;
import android.support.v7.app.ActionBarDrawerToggle.util.ToastUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpFragment;
import com.welravik.pro.wifi.WifiBean;
import com.welravik.pro.wifi.WifiSupportManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 网络详情
 */
public class WifiDetailFragment extends BaseMvpFragment {

    /**
     * 状态：1 立即连接，2 忘记WiFi
     */
    public int connectState;

    /**
     * Assigned by WifiDetailFragment_ViewBinding; mLlContainer holds the detail rows that
     * onLazyLoad clears and refills on every redraw.
     */
    public LinearLayout mLlContainer;
    public TextView mTvButton;
    public RelativeLayout mRlTitleTop;
    public View mStatusBarView;
    public TextView mTvTitle;

    /**
     * 接收Wifi消息的广播
     */
    public WifiBroadcastReceiver wifiReceiver;
    /**
     * Private copy of the argument bean, created once by onLazyLoad. The receiver and
     * onActivityResult change it and then redraw from it.
     */
    public WifiBean wifiBean;
    /**
     * 正在连接WiFi
     */
    public boolean connecting;
    /**
     * Kept so showConnectDialog does not open a second dialog while this one is still visible.
     */
    public WifiConnectDialog connectDialog;
    /**
     * 定时器，15秒超时
     */
    public Disposable timeoutDisposable;

    @Override
    public void initStatusBar() {
        StatusBarHelper.with(this).apply();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_info;
    }

    @Override
    public void addComponents(List<WindowComponent> data) {

    }

    @Override
    public void initView(View root) {
        mTvTitle.setText("网络详情");
        // Registered on the activity, not the fragment, so it must be unregistered in
        // onDestroyView to match.
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        //注册WiFi状态监听广播
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Supplicant broadcasts carry the error code the receiver uses to detect a wrong password.
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        getActivity().registerReceiver(wifiReceiver, intentFilter);
    }

    @Override
    public void initListener(View root) {

    }

    @Override
    public void onLazyLoad() {
        // Clearing first lets the receiver and onActivityResult call this again to redraw without
        // duplicating rows.
        mLlContainer.removeAllViews();
        //首先取出传递进来的WiFi对象
        if (wifiBean == null) {
            WifiBean bean = getArgumentBean();
            //拷贝一份WiFi对象
            wifiBean = new WifiBean();
            // Only the new object gets the setters, so later state changes made here leave the
            // bean held in the arguments untouched.
            wifiBean.setWifiName(bean.getWifiName());
            wifiBean.setLevel(bean.getLevel());
            wifiBean.setLevelValue(bean.getLevelValue());
            wifiBean.setState(bean.getState());
            wifiBean.setCapabilities(bean.getCapabilities());
            wifiBean.setLinkSpeed(bean.getLinkSpeed());
            wifiBean.setIdAddress(bean.getIdAddress());
        }
        addDetailRow("WiFi名称", wifiBean.getWifiName());
        // Shown as levelValue plus 100 with a percent sign, so a levelValue of -45 gives "55%".
        String level = (wifiBean.getLevelValue() + 100) + "%";
        addDetailRow("信号强度", level);
        // Empty capabilities give an empty string, which addDetailRow then skips.
        String cap = TextUtils.isEmpty(wifiBean.getCapabilities()) ? "" : WifiSupportManager.getEncryptionName(wifiBean.getCapabilities());
        addDetailRow("加密方式", cap);
        // Link speed and IP are cleared to "" after a forget, and those rows then disappear.
        addDetailRow("最大连接速度", wifiBean.getLinkSpeed());
        addDetailRow("分配的IP地址", wifiBean.getIdAddress());

        // Only the exact state "未连接" selects connect mode (1); any other state, including "已连接",
        // selects forget mode (2).
        if (wifiBean.getState().equals("未连接")) {
            //立即连接
            connectState = 1;
            mTvButton.setText("立即连接");
        } else {
            mTvButton.setText("忘记WiFi");
            //忘记WiFi
            connectState = 2;
        }
    }

    /**
     * 系统设置页带回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used when onClick opens the system WiFi settings.
        if (requestCode == 100) {
            Logger.log("wsLog", "系统wifi返回");
            // If no saved configuration remains, the network counts as forgotten: the state is
            // reset, speed and IP are cleared and the view is redrawn in connect mode; otherwise
            // nothing changes.
            WifiConfiguration configuration = WifiSupportManager.getSavedConfiguration(getActivity(), wifiBean.getWifiName());
            if (configuration == null) {
                wifiBean.setState("未连接");
                wifiBean.setLinkSpeed("");
                wifiBean.setIdAddress("");
                onLazyLoad();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //销毁接收wifi消息广播
        getActivity().unregisterReceiver(wifiReceiver);
        stopTimeout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The event's connect flag reflects the current mode: connect mode (1) reports "false",
        // forget mode reports "true".
        if (connectState == 1) {
            Analytics.logEvent("wifidetailPage", new String[]{"connect", "false"});
        } else {
            Analytics.logEvent("wifidetailPage", new String[]{"connect", "true"});
        }
    }

    public final void stopTimeout() {
        // Does nothing when no timer was started or it has already fired or been disposed.
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
    }

    /**
     * 获取传递过来的wifi对象
     *
     * @return wifi bean
     */
    @Nullable
    public final WifiBean getArgumentBean() {
        // Reads the bean that newInstance stored under "key_bean"; returns null when the fragment
        // has no arguments.
        Bundle arguments = getArguments();
        if (arguments != null) {
            return (WifiBean) arguments.getSerializable("key_bean");
        }
        return null;
    }

    /**
     * 显示连接WiFi的弹框
     */
    public final void showConnectDialog() {
        // Both guards return silently: no bean to pass, or a dialog from an earlier call is still
        // showing.
        if (wifiBean == null) {
            return;
        }
        if (connectDialog != null && connectDialog.isVisible()) {
            return;
        }
        // The dialog receives the current bean, and its listener forwards the entered name and
        // password to connectWifi.
        connectDialog = WifiConnectDialog.newInstance(wifiBean);
        connectDialog.setOnConnectListener(new WifiConnectDialog.OnConnectListener() {
            @Override
            public void onConnect(String name, String pwd) {
                connectWifi(name, pwd);
            }
        });
        FragmentManager fragmentManager = getFragmentManager();
        String tag = WifiConnectDialog.class.getName();
        connectDialog.show(fragmentManager, tag);
        // VdsAgent is told about the dialog after show, with the same manager and tag.
        VdsAgent.showDialogFragment(connectDialog, fragmentManager, tag);
    }

    @SuppressLint("CheckResult")
    public void connectWifi(String name, String pwd) {
        // With WiFi off, this shows a toast, turns WiFi on, logs a failure and returns before any
        // timer starts, so the user must click again.
        if (!WifiSupportManager.isWifiEnabled(getContext())) {
            ToastUtils.show("请先打开WiFi");
            WifiSupportManager.openWifi(getContext());
            Analytics.logEvent("wifiConnPopupConn", new String[]{"success", "false", "failReason", "请先打开WiFi"});
            return;
        }
        // The cipher type comes from wifiBean's capabilities, not from the name argument.
        WifiConfiguration configuration = WifiSupportManager.createWifiConfig(name, pwd, WifiSupportManager.getCipherType(wifiBean.getCapabilities()));
        WifiSupportManager.addNetwork(configuration, getContext());

        // The button stays disabled until the receiver reports success, reports a wrong password,
        // or the timer fires.
        mTvButton.setEnabled(false);
        mTvButton.setText("正在连接...");
        // The timer and the wrong-password branch act only while this is true, and each path that
        // ends the attempt clears it, so only one of them resets the button.
        connecting = true;
        //立即连接之后，连接状态开启超时定时器
        timeoutDisposable = Observable.timer(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Runs on the main thread 15 seconds after the attempt starts; if it is
                        // still pending, the button goes back to connect mode and a timeout is
                        // reported.
                        if (connecting) {
                            mTvButton.setEnabled(true);
                            mTvButton.setText("立即连接");
                            ToastUtils.show("连接超时，请重试");
                            Analytics.logEvent("wifiConnPopupConn", new String[]{"success", "false", "failReason", "连接超时，请重试"});
                            connecting = false;
                        }
                    }
                });
    }


    /**
     * An inner class, so it reads and changes the fragment's wifiBean, connecting flag and button
     * directly.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            switch (action) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // Only CONNECTED changes the bean; DISCONNECTED and CONNECTING just log.
                    if (NetworkInfo.State.DISCONNECTED == info.getState()) {
                        //wifi没连接上
                        Logger.log("wsLog", "wifi没连上");
                    } else if (NetworkInfo.State.CONNECTED == info.getState()) {
                        Logger.log("wsLog", "连上了");
                        //wifi连接上了
                        WifiInfo wifiInfo = WifiSupportManager.getConnectionInfo(getContext());
                        WifiSupportManager.getConnectionInfo(getContext());
                        // The SSID arrives wrapped in quotes, which are stripped before comparing
                        // with the bean's name, e.g. "\"Home\"" becomes "Home".
                        String wifiName = wifiInfo.getSSID().replace("\"", "");
                        if (!TextUtils.isEmpty(wifiName)) {
                            if (wifiName.equals(wifiBean.getWifiName())) {
                                // The success toast and event fire only when the bean first
                                // becomes "已连接", so repeated CONNECTED broadcasts stay quiet.
                                if (!TextUtils.equals("已连接", wifiBean.getState())) {
                                    ToastUtils.show("连接成功");
                                    Analytics.logEvent("wifiConnPopupConn", new String[]{"success", "true", "failReason", "连接成功"});
                                }
                                wifiBean.setState("已连接");
                                wifiBean.setIdAddress(WifiSupportManager.intToIp(wifiInfo.getIpAddress()));
                                wifiBean.setLinkSpeed(WifiSupportManager.getLinkSpeed(wifiInfo));
                                mTvButton.setEnabled(true);
                                stopTimeout();
                                connecting = false;

                            } else {
                                // A different network connected, so this one is marked not
                                // connected and the redraw shows the connect button.
                                wifiBean.setState("未连接");
                            }
                            // Redraws for both branches; the button text and connectState follow
                            // the new state.
                            onLazyLoad();
                        }
                    } else if (NetworkInfo.State.CONNECTING == info.getState()) {
                        //wifi正在连接中
                        Logger.log("wsLog", "正在连接");
                    }
                    break;
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                    // -1 when the broadcast has no error extra; only ERROR_AUTHENTICATING is
                    // handled.
                    int errorCode = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                    Logger.log("wsLog", "连接错误，错误码：" + errorCode);
                    switch (errorCode) {
                        case WifiManager.ERROR_AUTHENTICATING:
                            //密码错误
                            Analytics.logEvent("wifiConnPopupConn", new String[]{"success", "false", "failReason", "密码错误，请重试"});
                            // The failure event is logged on every authentication error, but the
                            // UI reset and the new password dialog happen only during an attempt.
                            if (connecting) {
                                mTvButton.setEnabled(true);
                                mTvButton.setText("立即连接");
                                ToastUtils.show("密码错误，请重试");
                                showConnectDialog();
                                stopTimeout();
                                connecting = false;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both ids get their debounced listeners in WifiDetailFragment_ViewBinding.
        switch (v.getId()) {
            case R.id.tv_button:
                if (connectState == 1) {
                    Analytics.logEvent("wifidetailConnClick");
                    //立即连接
                    WifiInfo connectingWifi = WifiSupportManager.getConnectionInfo(getActivity());
                    if (connectingWifi != null) {
                        WifiManager wifiManager = WifiSupportManager.getWifiManager(getActivity());
                        wifiManager.disableNetwork(connectingWifi.getNetworkId());
                    }
                    // Open networks skip the dialog and go through connectWifi with an empty
                    // password.
                    if (WifiSupportManager.getCipherType(wifiBean.getCapabilities()) == WifiSupportManager.WifiCipherType.WIFICIPHER_NOPASS) {
                        //开放网络，直接连接
                        connectWifi(wifiBean.getWifiName(), "");
                    } else {
                        WifiConfiguration config = WifiSupportManager.getSavedConfiguration(getActivity(), wifiBean.getWifiName());
                        if (config != null) {
                            // A saved network is enabled by its networkId with no password prompt;
                            // the receiver then ends the attempt.
                            WifiSupportManager.getWifiManager(getActivity()).enableNetwork(config.networkId, true);
                            mTvButton.setText("正在连接...");
                            connecting = true;
                        } else {
                            // Reached only for an encrypted network with no saved configuration.
                            showConnectDialog();
                        }
                    }
                } else {
                    // Forgetting happens in system settings; on return, onActivityResult with code
                    // 100 checks whether the configuration is gone.
                    Analytics.logEvent("wifidetailForgetClick");
                    //跳转到系统设置列表忘记WiFi
                    startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 100);
                }
                break;
            case R.id.iv_back:
                Analytics.logEvent("wifidetailBackClick");
                goBack();
                break;
            default:
                break;
        }
    }

    public final void addDetailRow(String name, String value) {

        // A null or empty value drops the whole row, so only known fields appear.
        if (!TextUtils.isEmpty(value)) {
            // Inflated against the container for its layout params but not attached, then added
            // explicitly.
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_wifi_detail_row, mLlContainer, false);
            TextView tvName = inflate.findViewById(R.id.tv_name);
            TextView tvValue = inflate.findViewById(R.id.tv_value);
            tvName.setText(name);
            tvValue.setText(value);

            mLlContainer.addView(inflate);
        }
    }

    /**
     * 创建详情页，传递WiFi对象
     *
     * @param bean wifi info
     * @return fragment
     */
    public static WifiDetailFragment newInstance(WifiBean bean) {
        WifiDetailFragment detailFragment = new WifiDetailFragment();
        Bundle bundle = new Bundle();
        // Stored under the same "key_bean" key that getArgumentBean reads back.
        bundle.putSerializable("key_bean", bean);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }
}
