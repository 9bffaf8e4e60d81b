/*
 * Shows a dialog that asks the user to grant the overlay (float window) permission, and closes it
 * once that permission is detected. The open button logs a click, marks the presenter as requested
 * and opens the system settings. After 300 ms it sets resultPending and starts FloatGuideActivity.
 * On later resumes checkFloatPermission runs again: it finishes the activity when the permission
 * is granted, or logs one failed result when a request is pending. The forced flag comes from the
 * launch intent; it blocks the back key and the close view and picks the entrance label in every
 * analytics event.
 */
package com.welravik.pro.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarDrawerToggle.analytics.Analytics;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import android.support.v7.app.ActionBarDrawerToggle.presenter.FloatPermissionPresenter;
import android.support.v7.app.ActionBarDrawerToggle.settings.AppSettings;
import android.support.v7.app.ActionBarDrawerToggle.util.PermissionUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.money.common.utils.thread.ThreadPool;
import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

public class FloatPermissionDialogActivity extends BaseMvpActivity {

    public TextView tvPositive;
    public TextView tvTitle;
    public View mCloseView;

    /**
     * Comes from the "force" intent extra; start() never puts that extra, so dialogs opened
     * through it are not forced.
     */
    public boolean forced;
    /**
     * True between onResume and onPause; checkFloatPermission logs a failed result only while this
     * is set.
     */
    public boolean resumed;
    /**
     * Once set, this is never reset to null, so each instance creates at most one re-check timer;
     * onDestroy disposes it.
     */
    public Disposable timerDisposable;
    /**
     * Stays true through the first onResume, so the launch resume skips the permission check.
     */
    public boolean justCreated;
    public FloatPermissionPresenter floatHelper;
    /**
     * Set to true 300 ms after the settings screen is opened; checkFloatPermission clears it after
     * logging one failed result.
     */
    public boolean resultPending;

    @Override
    public int getLayoutId() {
        return R.layout.activity_float_permission_dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A forced dialog can't be dismissed: the close view is hidden, and back and finishDialog
        // do nothing. Read before super.onCreate, whose initView logs the entrance.
        forced = getIntent().getBooleanExtra("force", false);
        super.onCreate(savedInstanceState);
        justCreated = true;
        if (forced) {
            mCloseView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mCloseView, View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            // Disposing stops the delayed check, so its filter can't call checkFloatPermission and
            // finish on a destroyed activity.
            timerDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Example: on launch, justCreated is true, so nothing runs. Returning from settings
        // without the permission calls checkFloatPermission here, which logs a failure if one is
        // pending. It then checks once more 600 ms later and finishes the activity if the
        // permission was granted in the meantime.
        if (!justCreated && timerDisposable == null && !checkFloatPermission()) {
            // Re-check the permission shortly after returning from the settings screen
            timerDisposable = Observable.timer(600L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter(new Predicate<Long>() {
                @Override
                public boolean test(Long l) throws Exception {
                    // All the work happens in this filter, through checkFloatPermission's finish
                    // and logging; both subscribers are empty.
                    return FloatPermissionDialogActivity.isFloatPermissionGranted(FloatPermissionDialogActivity.this);
                }
            }).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long l) throws Exception {
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable th) throws Exception {
                }
            });
            return;
        }
        justCreated = false;
    }

    @Override
    public void onBackPressed() {
        if (forced) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void initView() {
        Analytics.logEvent("speedCleaningPopWindowShow", new String[]{"floatingPageEntrance", forced ? "main" : "setting"});
        AppSettings.setFloatDialogPending(false);
    }

    @Override
    public void addPresenters(List<WindowComponent> list) {
        // Created once, with the activity as its context; checkFloatPermission builds one from the
        // application context if this hasn't run.
        if (floatHelper == null) {
            floatHelper = new FloatPermissionPresenter(this);
        }
    }

    public void finishDialog(View view) {
        if (forced) {
            return;
        }
        finish();
    }

    /**
     * When the permission is granted, it records that on the presenter, finishes the activity and
     * logs success. When it is not, it logs a failure only if the activity is resumed and a
     * request is pending, then clears resultPending so each request logs at most once.
     */
    public final boolean checkFloatPermission() {
        boolean hasFloatPermission = PermissionUtils.hasFloatPermission(getApplicationContext());
        if (hasFloatPermission) {
            if (floatHelper == null) {
                floatHelper = new FloatPermissionPresenter(getApplicationContext());
            }
            floatHelper.setPermissionGranted(true);
            finish();
            Analytics.logEvent("floatSetResult", new String[]{"success", String.valueOf(hasFloatPermission), "floatingPageEntrance", !forced ? "setting" : "main"});
        } else if (resumed && resultPending) {
            Analytics.logEvent("floatSetResult", new String[]{"success", String.valueOf(hasFloatPermission), "floatingPageEntrance", !forced ? "setting" : "main"});
            resultPending = false;
        }
        return hasFloatPermission;
    }

    /**
     * Static accessor used by the timer's anonymous Predicate.
     */
    public static boolean isFloatPermissionGranted(FloatPermissionDialogActivity floatPermissionDialogActivity) {
        return floatPermissionDialogActivity.checkFloatPermission();
    }

    /**
     * Returns the same value it stores, so callers can chain on it.
     */
    public static boolean setResultPending(FloatPermissionDialogActivity floatPermissionDialogActivity, boolean resultPending) {
        floatPermissionDialogActivity.resultPending = resultPending;
        return resultPending;
    }

    public void jumpPermissionMonitorPage(View view) {
        Analytics.logEvent("speedCleaningPopOpenButtonClick", new String[]{"floatingPageEntrance", forced ? "main" : "setting"});
        // Assumes addPresenters already ran; floatHelper is not created here.
        floatHelper.setPermissionRequested(true);
        PermissionUtils.openFloatPermissionSettings(getApplicationContext());
        // Runs on the UI thread 300 ms after the settings screen is opened.
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                FloatPermissionDialogActivity.setResultPending(FloatPermissionDialogActivity.this, true);
                Intent intent = new Intent(FloatPermissionDialogActivity.this.getApplicationContext(), FloatGuideActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FloatPermissionDialogActivity.this.startActivity(intent);
            }
        }, 300L);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FloatPermissionDialogActivity.class);
        // SINGLE_TOP reuses the instance if it is already on top of the task instead of stacking a
        // second dialog.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
