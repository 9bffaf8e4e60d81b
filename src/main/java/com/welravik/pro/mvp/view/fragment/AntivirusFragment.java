/*
 * Walks every installed application on a timer, one per SCAN_STEP_MILLIS, showing each label and
 * the percentage done, and collects debuggable ones as risks. The interval stream calls scan on
 * the main thread. Completion and error both lead to onScanned, which stops the animation, stores
 * the time and replaces this page with FinishCleanFragment2. The risks list is the state shared
 * between scan and onScanned.
 */
package com.welravik.pro.mvp.view.fragment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarDrawerToggle.config.AppConfig;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpActivity;
import com.welravik.pro.base.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Antivirus scan page. Its views are the ones AntivirusFragment_ViewBinding binds; the page is
 * opened from the home list and from the garbageClean result's deep-clean button.
 * It goes through the installed apps one by one. The risk it counts, without a virus engine: an
 * installed app that is debuggable (ApplicationInfo.FLAG_DEBUGGABLE), which any app on the phone
 * may attach a debugger to; store builds never are. At the end it stores the scan time and shows
 * the "antivirus" result with the count.
 */
public class AntivirusFragment extends BaseMvpFragment {
    /**
     * Delay between two apps. With 200 apps the whole scan takes about 10 seconds.
     */
    public static final long SCAN_STEP_MILLIS = 50L;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Labels of debuggable apps in scan order. Its size is the count passed to the result page.
     */
    public final List<String> risks = new ArrayList<>();

    public TextView tvVirusNum;
    public TextView tvProgress;
    public TextView tvScanningTips;
    public TextView tvScanResult;
    public ImageView ivVirusAlert;
    public ViewGroup ctlContainer;
    public LottieAnimationView lavAnim;
    public View ivAntivirusBack;

    /** functionEntrance names where the page was opened from, e.g. "HomePageBtn". */
    public static AntivirusFragment newInstance(String functionEntrance) {
        AntivirusFragment fragment = new AntivirusFragment();
        Bundle bundle = new Bundle();
        // Read back in onScanned and passed to the result page.
        bundle.putString("ex_function_entrance", functionEntrance);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_antivirus;
    }

    @Override
    public void initView(View view) {
        ivVirusAlert.setVisibility(View.GONE);
        lavAnim.setAnimation("scan_line.json");
        lavAnim.loop(true);
        lavAnim.playAnimation();
        PackageManager pm = getActivity().getPackageManager();
        // Flags 0 requests no extra metadata. The list is read once and indexed by the timer's
        // values.
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        // Emits 0 to size-1: the first at once, then one per step. With no apps it emits nothing
        // and completes, so onScanned runs at once. observeOn moves each value to the main thread
        // because scan touches views.
        disposables.add(Observable.intervalRange(0, apps.size(), 0, SCAN_STEP_MILLIS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> scan(pm, apps.get(i.intValue()), i.intValue() + 1, apps.size()),
                        e -> onScanned(), this::onScanned));
    }

    public void scan(PackageManager pm, ApplicationInfo app, int done, int total) {
        String label = String.valueOf(app.loadLabel(pm));
        tvScanningTips.setText(getString(R.string.antivirus_scanning, label));
        // Integer percentage of apps done: app 3 of 200 gives 300/200 = 1, and the last app gives
        // 100. total is at least 1 here, because scan runs only for emitted indexes.
        tvProgress.setText(getString(R.string.antivirus_progress, done * 100 / total));
        // Tests the debuggable bit of the application flags.
        if ((app.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            risks.add(label);
            tvVirusNum.setText(String.valueOf(risks.size()));
            ivVirusAlert.setVisibility(View.VISIBLE);
            // The result text lists every risky label found so far, joined by commas.
            tvScanResult.setText(getString(R.string.antivirus_risks, TextUtils.join(", ", risks)));
        }
    }

    public void onScanned() {
        lavAnim.cancelAnimation();
        // The time is stored both after a full run and after an error.
        AppConfig.setLastAntivirusTime(System.currentTimeMillis());
        // The result page opens only when the host is a BaseMvpActivity. With any other host the
        // page stays as it is.
        if (getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).replaceFragment(this, FinishCleanFragment2.newInstance(
                    String.valueOf(risks.size()), "antivirus", risks.isEmpty(),
                    getArguments().getString("ex_function_entrance")));
        }
    }

    @Override
    public void initListener(View view) {
        ivAntivirusBack.setOnClickListener(v -> goBack());
    }

    @Override
    public void onDestroyView() {
        // Disposing stops the timer, so neither scan nor onScanned touches the views after they
        // are gone, and no result opens after the user has left.
        disposables.clear();
        super.onDestroyView();
    }
}
