/*
 * Animates a progress bar from 1 to 100 on a timer and then replaces itself with the result page.
 * The page name is the Wi-Fi name from its arguments, or the mobile-network label when there is
 * none. The interval's Disposable links the two ends: completion triggers showResult, and
 * disposing it early in onDestroyView stops the run and may post the first-launch event instead.
 */
package com.welravik.pro.mvp.view.fragment;

import android.os.Bundle;
import android.support.v7.app.ActionBarDrawerToggle.event.FirstFunFinishEvent;
import android.support.v7.app.ActionBarDrawerToggle.settings.AppSettings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpFragment;
import com.welravik.pro.wifi.WifiBean;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Network acceleration of a Wi-Fi network, or of the mobile network without one: the progress runs
 * to 100 %, then the result page (FinishCleanFragment2, type_wifi_speed_up) takes its place.
 */
public class NetAccelerateFragment extends BaseMvpFragment {
    /**
     * Argument key for the WifiBean. The no-Wi-Fi factory sets no arguments at all, so wifiBean
     * stays null.
     */
    public static final String EX_WIFI_BEAN = "ex_wifi_bean";
    /** Time between two steps of the progress, 100 steps in all. */
    public static final long STEP_MILLIS = 30L;

    public TextView tvName;
    public TextView tvProgress;
    public ProgressBar pbAccelerate;
    public WifiBean wifiBean;
    public Disposable disposable;

    public static NetAccelerateFragment newInstance(WifiBean bean) {
        NetAccelerateFragment fragment = new NetAccelerateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EX_WIFI_BEAN, bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static NetAccelerateFragment newInstanceWithoutWifi() {
        return new NetAccelerateFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_net_accelerate;
    }

    @Override
    public void initView(View view) {
        tvName = view.findViewById(R.id.tv_accelerate_name);
        tvProgress = view.findViewById(R.id.tv_accelerate_progress);
        pbAccelerate = view.findViewById(R.id.pb_accelerate);
        if (getArguments() != null) {
            wifiBean = (WifiBean) getArguments().getSerializable(EX_WIFI_BEAN);
        }
        tvName.setText(wifiBean != null ? wifiBean.getWifiName() : getString(R.string.home_mobile_network));
        // Emits 1 through 100, the first after 30 ms and then every 30 ms, so the bar fills in
        // about 3 seconds. Updates run on the main thread, and completion calls showResult.
        disposable = Observable.intervalRange(1, 100, STEP_MILLIS, STEP_MILLIS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progress -> {
                    // The progress bar's maximum comes from the layout. The value shown is the
                    // emitted count followed by a percent sign.
                    pbAccelerate.setProgress(progress.intValue());
                    tvProgress.setText(progress + "%");
                }, Throwable::printStackTrace, this::showResult);
    }

    @Override
    public void initListener(View view) {
        view.findViewById(R.id.tv_page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /** The result page replaces this one, so back from it goes where back from here went. */
    public void showResult() {
        // Completion can arrive after the fragment has left its activity. In that case no result
        // page opens.
        if (getActivity() == null) {
            return;
        }
        // On first launch the result is tagged "firstStart", and the first-launch flag is passed
        // on; otherwise it is tagged "HomePageBtn".
        boolean isFirst = AppSettings.isFirstLaunch();
        // The page name shown here, Wi-Fi or mobile, becomes the result page's title argument.
        getBaseActivity().replaceFragment(this, FinishCleanFragment2.newInstance(tvName.getText().toString(),
                "type_wifi_speed_up", false, isFirst ? "firstStart" : "HomePageBtn", isFirst));
    }

    @Override
    public void onDestroyView() {
        // After a normal completion the disposable already reports disposed, so this branch runs
        // only when the view goes before reaching 100.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            // Left before the result: a first launch goes on to the home page as the result would.
            if (AppSettings.isFirstLaunch()) {
                EventBus.getDefault().post(new FirstFunFinishEvent());
            }
        }
        super.onDestroyView();
    }
}
