/*
 * Collects every installed app except this one and system apps. It then stops one app's background
 * processes per STEP_MILLIS tick, updating the label and the bar each time. stopped serves as both
 * the next index and the count, and reaching the list size opens the result page. The same
 * Runnable is posted each time and removed on view destroy, which ends the chain when the user
 * leaves early.
 */
package com.welravik.pro.mvp.view.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpActivity;
import com.welravik.pro.base.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone acceleration page; the argument, when given, is the entrance it was opened from. It asks
 * the system to stop the background processes of each installed app that is neither this one nor
 * a system app, one every STEP_MILLIS, showing each, then opens the "speedup" result with how
 * many it stopped.
 */
public class PhoneAccelerationFragment extends BaseMvpFragment {
    public static final long STEP_MILLIS = 50L;
    /**
     * Filled once in initView, in the order the PackageManager returns apps, and walked by index
     * in stopNext.
     */
    public final List<ApplicationInfo> apps = new ArrayList<>();
    /**
     * Index of the next app and count of apps stopped so far. It runs from 0 up to apps.size().
     */
    public int stopped;
    public ProgressBar progress;
    public TextView tvApp;
    /**
     * A single instance is kept so that removeCallbacks in onDestroyView matches the one that was
     * posted.
     */
    public final Runnable stopNext = this::stopNext;

    public static PhoneAccelerationFragment newInstance() {
        return new PhoneAccelerationFragment();
    }

    public static PhoneAccelerationFragment newInstance(String functionEntrance) {
        PhoneAccelerationFragment fragment = new PhoneAccelerationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ex_function_entrance", functionEntrance);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_phone_acceleration;
    }

    @Override
    public void initView(View view) {
        progress = view.findViewById(R.id.pb_speedup);
        tvApp = view.findViewById(R.id.tv_speedup_app);
        String self = getActivity().getPackageName();
        for (ApplicationInfo info : getActivity().getPackageManager().getInstalledApplications(0)) {
            // Skips this app's own package, and any app whose flags have the FLAG_SYSTEM bit set.
            if (!self.equals(info.packageName) && (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(info);
            }
        }
        // With the maximum equal to the app count, each stopped app moves the bar by one step.
        progress.setMax(apps.size());
        // The first step waits one STEP_MILLIS. With no apps, the result opens after that single
        // delay.
        tvApp.postDelayed(stopNext, STEP_MILLIS);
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

    /** Stops the next app's background processes, or opens the result when all are done. */
    public void stopNext() {
        // For example, with 3 apps the steps run at 50, 100 and 150 ms, and the fourth run at 200
        // ms sees 3 == 3 and opens the result.
        if (stopped == apps.size()) {
            onAccelerated();
            return;
        }
        ApplicationInfo info = apps.get(stopped);
        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(info.packageName);
        // Incremented before the label and bar update, so after the first app the bar reads 1 of
        // the total.
        stopped++;
        PackageManager pm = getActivity().getPackageManager();
        tvApp.setText(getString(R.string.speedup_stopping, pm.getApplicationLabel(info)));
        progress.setProgress(stopped);
        // Chains the next step on the label view's handler, so steps run one at a time on the main
        // thread.
        tvApp.postDelayed(stopNext, STEP_MILLIS);
    }

    public void onAccelerated() {
        // The no-argument factory leaves the arguments null, and in that case the entrance passed
        // on is null.
        String functionEntrance = getArguments() == null ? null : getArguments().getString("ex_function_entrance");
        if (getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).replaceFragment(this,
                    FinishCleanFragment2.newInstance("", "speedup", stopped == 0, functionEntrance, false, stopped));
        }
    }

    @Override
    public void onDestroyView() {
        if (tvApp != null) {
            // Removes the pending step, so no step runs after the view is gone. tvApp is null if
            // the view was never initialised.
            tvApp.removeCallbacks(stopNext);
        }
        super.onDestroyView();
    }
}
