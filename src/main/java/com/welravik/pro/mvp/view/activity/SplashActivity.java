/*
 * Runs the launch screen. On a first run it plays a four-second progress animation and waits for
 * the splash timer or a StrategyAfterActiveEvent; otherwise it goes straight to the user-agreement
 * check. With no stored agreement it shows a non-cancelable UserAgreementPrivacyFragment and waits
 * for UserAgreeEvent. Once an agreement exists it moves on to checkStoragePermission, which ends
 * by scheduling launchMainIfReady, and that opens MainActivity and finishes. EventBus handlers run
 * on the main thread and share boolean flags with the timer callbacks. isSplashPending,
 * splashFinished and agreementDialogShown decide which path runs and keep the dialog from opening
 * twice.
 */
package com.welravik.pro.mvp.view.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarDrawerToggle.analytics.Analytics;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import android.support.v7.app.ActionBarDrawerToggle.event.HomePressedEvent;
import android.support.v7.app.ActionBarDrawerToggle.event.StrategyAfterActiveEvent;
import android.support.v7.app.ActionBarDrawerToggle.event.UserAgreeEvent;
import android.support.v7.app.ActionBarDrawerToggle.log.Logger;
import android.support.v7.app.ActionBarDrawerToggle.settings.AppSettings;
import android.support.v7.app.ActionBarDrawerToggle.util.NetworkState;
import android.support.v7.app.ActionBarDrawerToggle.util.PermissionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.money.common.utils.thread.ThreadPool;
import com.welravik.pro.MyApplication;
import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpActivity;
import com.welravik.pro.mvp.view.fragment.UserAgreementPrivacyFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseMvpActivity {
    /**
     * Set by HomePressedEvent and cleared in onStart and onResume; while set, a denied storage
     * request neither launches the main screen nor logs result events.
     */
    public boolean homePressed;

    /**
     * Read from AppSettings in onCreate, before super.onCreate, and kept for this activity's
     * lifetime even after markFirstRunDone.
     */
    public boolean isFirstRun;
    /**
     * Starts true and is cleared by the splash timer or by onStrategyAfterActiveEvent; on a first
     * run, launchMainIfReady waits for it.
     */
    public boolean isSplashPending = true;
    public boolean splashFinished;
    public boolean agreementChecked;
    /**
     * True while the agreement dialog is assumed to be up, so repeated checks do not stack a
     * second dialog; onUserAgreeEvent clears it.
     */
    public boolean agreementDialogShown;
    /**
     * Set when the storage request is sent, and cleared together with the two return flags in
     * onPause.
     */
    public boolean storagePermissionRequested;

    /**
     * Taken at the start of initView and used as the base of the "LoadingTime" event.
     */
    public long startTime;

    /**
     * Taken once in initView; launchMainIfReady reads this copy, while the event handlers query
     * MyApplication.isAppInitialized() again.
     */
    public boolean appInitialized;
    public boolean dataInitialized;
    public boolean backPressAllowed;

    /**
     * While true, launchMainIfReady does nothing; onActivityResult for request code 10 clears it
     * and opens the main screen itself.
     */
    public boolean wallpaperPending;
    public boolean returnFromSettings;
    public boolean returnFromPermission;
    public boolean wallpaperFirstRun;
    public boolean imeiPermissionRequired;

    public Disposable loadingDisposable;
    public Disposable splashTimerDisposable;

    @Override
    public void initView() {
        // Taken before any setup so that the logged loading time includes initialization.
        startTime = System.currentTimeMillis();
        // The check avoids registering twice if initView runs again; onDestroy unregisters to
        // match.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MyApplication app = MyApplication.getInstance();
        app.setSplashActive(false);
        appInitialized = MyApplication.isAppInitialized();
        // isFirstRun still holds the value read in onCreate, so the first-run branch below runs in
        // this launch.
        if (isFirstRun) {
            AppSettings.markFirstRunDone();
        }
        initApplication();
        if (isFirstRun) {
            // The animation and the timer both last 4000 ms, so the bar nears its target just as
            // the timer ends the splash.
            startProgressAnimation();
            startSplashTimer();
            Analytics.logEvent("StartUpShow", new String[]{"ifFirst", "firstin"});
        } else {
            // Marking the splash finished makes a later StrategyAfterActiveEvent a no-op, since
            // that handler needs splashFinished to be false.
            splashFinished = true;
            resetSplashState();
            checkUserAgreement(false);
            prepareFirstScreen();
            hideProgressBar();
            Analytics.logEvent("StartUpShow", new String[]{"ifFirst", "UnFirstin"});
        }
    }

    /**
     * Calls initialize() only when isInitialized() reports false, so repeated calls only repeat
     * the check; dataInitialized is a one-way flag.
     */
    public final void initApplication() {
        Application app = getApplication();
        if (app instanceof MyApplication) {
            MyApplication myApp = (MyApplication) app;
            if (!myApp.isInitialized()) {
                myApp.initialize();
            }
        }
        if (!dataInitialized) {
            dataInitialized = true;
        }
    }

    public final void prepareFirstScreen() {

    }

    public final void startSplashTimer() {
        // Cancelling first keeps only one timer pending, because a second call would otherwise
        // leave the earlier subscription running without a handle.
        cancelSplashTimer();
        // Emits one item after 4000 ms on an io thread and delivers it on the main thread, where
        // the flags and views are touched.
        splashTimerDisposable = Observable
                .just("")
                .delay(4000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    splashFinished = true;
                    isSplashPending = false;
                    resetSplashState();
                    checkUserAgreement(false);
                    prepareFirstScreen();
                }, throwable -> {
                    splashFinished = true;
                    isSplashPending = false;
                    resetSplashState();
                    checkUserAgreement(false);
                    prepareFirstScreen();
                });
    }

    public final void cancelSplashTimer() {
        if (splashTimerDisposable != null && !splashTimerDisposable.isDisposed()) {
            splashTimerDisposable.dispose();
        }
    }

    public ProgressBar progressBar;
    public ObjectAnimator progressAnimator;

    public final boolean isAllowedToProceed() {
        return false;
    }

    public final void resetSplashState() {

    }

    /**
     * While AppSettings.getUserAgreement() returns null or an empty string, the agreement dialog is shown at most once
     * until onUserAgreeEvent resets the flag. Otherwise "Agree" is stored and the storage check
     * follows.
     */
    public final void checkUserAgreement(boolean delayed) {
        // Hidden before a possible dialog so the bar does not show behind it.
        hideProgressBar();
        if (TextUtils.isEmpty(AppSettings.getUserAgreement())) {
            if (!agreementDialogShown) {
                agreementDialogShown = true;
                UserAgreementPrivacyFragment fragment = UserAgreementPrivacyFragment
                        .newInstance(isFirstRun);
                fragment.setCancelable(false);
                FragmentManager fm = getSupportFragmentManager();
                fragment.show(fm, "userAgreementPrivacyFragment");
                VdsAgent.showDialogFragment(fragment, fm, "userAgreementPrivacyFragment");
            }
        } else {
            // A non-empty stored value is rewritten as "Agree", so later reads always see that one
            // value.
            AppSettings.setUserAgreement("Agree");
            checkStoragePermission();
        }
    }

    /**
     * Variant used after the strategy event: it records that the agreement was checked, and it
     * reaches the storage check only after delayedPermissionCheck's 2500 ms wait.
     */
    public final void checkAgreementAfterActive() {
        agreementChecked = true;
        if (TextUtils.isEmpty(AppSettings.getUserAgreement())) {
            if (!agreementDialogShown) {
                agreementDialogShown = true;
                UserAgreementPrivacyFragment fragment = UserAgreementPrivacyFragment
                        .newInstance(isFirstRun);
                fragment.setCancelable(false);
                FragmentManager fm = getSupportFragmentManager();
                fragment.show(fm, "userAgreementPrivacyFragment");
                VdsAgent.showDialogFragment(fragment, fm, "userAgreementPrivacyFragment");
            }
        } else {
            AppSettings.setUserAgreement("Agree");
            delayedPermissionCheck();
        }
    }

    public final void delayedPermissionCheck() {
        Runnable runnable = () -> {
            cancelProgressAnimation();
            checkStoragePermission();
        };
        // Runs after 2500 ms through ThreadPool.runUITask; the runnable stops the progress
        // animation before the storage check.
        ThreadPool.runUITask(runnable, 2500);
    }

    public final void startProgressAnimation() {
        // The bar is looked up lazily and cached, so hideProgressBar does nothing until this
        // method has run once.
        if (progressBar == null) {
            progressBar = findViewById(R.id.progress_bar_loading);
        }
        progressBar.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(progressBar, View.VISIBLE);
        // The target is 95% of the maximum: with a max of 100, the animator runs progress from 0
        // to 95 over 4000 ms, so the bar never reads full.
        int targetProgress = (int) (progressBar.getMax() * 0.95f);
        progressAnimator = ObjectAnimator
                .ofInt(progressBar, "progress", 0, targetProgress);
        progressAnimator.setDuration(4000);
        progressAnimator.start();
    }

    /**
     * The animator is nulled after cancel so a second call, such as from onDestroy, does nothing.
     */
    public final void cancelProgressAnimation() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    public final void hideProgressBar() {
        if (progressBar != null) {
            // INVISIBLE keeps the bar's space in the layout, so hiding it does not shift the other
            // views.
            progressBar.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(progressBar, View.INVISIBLE);
        }
    }

    public final void checkStoragePermission() {
        // While isAllowedToProceed() returns false, each call schedules the launch and returns
        // before the loading-time event and the permission request.
        if (!isAllowedToProceed()) {
            delayLaunchMain(true);
            return;
        }
        // Elapsed time is measured in milliseconds since initView began; for example, 3200 is
        // logged as "3200".
        Analytics.logEvent("LoadingTime", new String[]{"timeMill",
                String.valueOf(System.currentTimeMillis() - startTime),
                "ifFirst",
                isFirstRun ? "firstin" : "UnFirstin"});
        if (PermissionUtils.hasStoragePermission(this)) {
            delayLaunchMain(true);
        } else {
            List<String> splashPermissions = new ArrayList<>();
            splashPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Request code 100 is the one onRequestPermissionsResult matches; the answer arrives
            // there.
            ActivityCompat
                    .requestPermissions(this, splashPermissions.toArray(new String[0]), 100);
            PermissionUtils
                    .hasPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this);
            storagePermissionRequested = true;
            boolean isFirstStoragePermissionRequest = AppSettings.isFirstStoragePermissionRequest();
            Analytics.logEvent("RequestStoragePermissionShow", new String[]{"ifFirst",
                    isFirstStoragePermissionRequest ? "firstin" : "UnFirstin"});
            // The IMEI event only rides along with the storage prompt; no phone-state permission
            // is requested in this call.
            if (imeiPermissionRequired) {
                Analytics.logEvent("IMEIPermissionShow", new String[]{"ifFirst",
                        isFirstStoragePermissionRequest ? "firstin" : "UnFirstin"});
            }
        }
    }

    public static void noOp() {

    }

    /**
     * Schedules launchMainIfReady through runDelayed with 800 ms; the guards in launchMainIfReady
     * are checked when it runs, not now.
     */
    public final void delayLaunchMain(boolean delay) {
        runDelayed(() -> launchMainIfReady(), 800L);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (storagePermissionRequested || returnFromSettings || returnFromPermission) {
            storagePermissionRequested = false;
            returnFromSettings = false;
            returnFromPermission = false;
        }
        Logger.log("wsLog", "onPause");
    }

    @Override
    public void onResume() {

        super.onResume();
        homePressed = false;
        Logger.log("wsLog", "onResume");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // 0 is PackageManager.PERMISSION_GRANTED; an empty result array, as when the request
            // is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                Logger.log("wsLog", "grant");
                delayLaunchMain(true);
                Analytics.logEvent("RequestStoragePermissionYes");
            } else {
                Logger.log("wsLog", "disgrant");
                // A denial caused by leaving with the home key does not move on to the main screen
                // and logs nothing.
                if (!homePressed) {
                    delayLaunchMain(true);
                    Analytics.logEvent("RequestStoragePermissionNo");
                }
            }
            // Read directly rather than from grantResults, which only covers the storage
            // permission asked for with code 100.
            boolean imeiGranted = PermissionUtils
                    .hasPermission(Manifest.permission.READ_PHONE_STATE, this);
            if (!homePressed) {
                boolean isFirstStoragePermissionRequest = AppSettings.isFirstStoragePermissionResult();
                Analytics.logEvent("RequestStoragePermissionResult", new String[]{"ifFirst",
                        isFirstStoragePermissionRequest ? "firstin" : "UnFirstin",
                        "success",
                        PermissionUtils.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, this) ? "true" : "false"});
                if (imeiPermissionRequired) {
                    Analytics.logEvent("IMEIPermissionResult", new String[]{"ifFirst",
                            isFirstStoragePermissionRequest ? "firstin" : "UnFirstin",
                            "success",
                            imeiGranted ? "true" : "false"});
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // wallpaperPending is cleared before openMainActivity; the main screen opens whatever the
        // result, and -1 is Activity.RESULT_OK, which sets "success" to "true".
        if (requestCode == 10) {
            wallpaperPending = false;
            MyApplication.getInstance().setSplashActive(false);
            openMainActivity();
            if (resultCode == -1) {
                Analytics.logEvent("wallpaperResult", new String[]{"success", "true",
                        "ifFirst",
                        wallpaperFirstRun ? "firstin" : "UnFirstin"});
            } else {
                Analytics.logEvent("wallpaperResult", new String[]{"success", "false",
                        "ifFirst",
                        wallpaperFirstRun ? "firstin" : "UnFirstin"});
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never finishes the splash by itself; when
        // backPressAllowed is set it only tries the launch.
        if (backPressAllowed) {
            tryLaunchMain();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the flag is already set when code run from super.onCreate
        // reads it.
        isFirstRun = AppSettings.isFirstRun();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // The timer, the animator and the EventBus registration are all released here so that no
        // callback touches this activity after it is destroyed.
        if (loadingDisposable != null && !loadingDisposable.isDisposed()) {
            loadingDisposable.dispose();
        }
        cancelProgressAnimation();
        cancelSplashTimer();
        MyApplication.getInstance().setSplashActive(false);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomePressedEvent event) {
        Logger.log("wsLog", "onHomePressed");
        homePressed = true;
    }

    @Override
    @Instrumented
    public void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Runs the agreement check again for the new intent; agreementDialogShown stops a second
        // dialog if one is already up.
        resetSplashState();
        checkUserAgreement(false);
        prepareFirstScreen();
        Logger.log("wsLog", "onNewIntent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStrategyAfterActiveEvent(StrategyAfterActiveEvent event) {
        // The timer is cancelled first so that its callback cannot also run the end-of-splash
        // steps after this handler.
        cancelSplashTimer();
        // Acts only while a first-run splash is still waiting; after the timer has fired, or on a
        // later run, splashFinished is true and the event is ignored.
        if (!splashFinished && isSplashPending) {
            if (!agreementChecked && MyApplication.isAppInitialized()) {
                // The timer that would clear it is cancelled above.
                isSplashPending = false;
                checkAgreementAfterActive();
            } else {
                isSplashPending = false;
                initApplication();
                resetSplashState();
                checkUserAgreement(false);
                prepareFirstScreen();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAgreeEvent(UserAgreeEvent userAgreeEvent) {
        if (userAgreeEvent.isAgreed()) {
            // Cleared so that a later check can show the dialog again if the stored agreement is
            // empty then.
            agreementDialogShown = false;
            if (MyApplication.isAppInitialized()) {
                initApplication();
            }
            // This call runs whatever the result above; initApplication decides for itself whether
            // initialize() is needed.
            initApplication();
            resetSplashState();
            checkStoragePermission();
        }
    }

    @Override
    public int getLayoutId() {
        return 2131492902;
    }

    @Override
    public void addPresenters(List<WindowComponent> list) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared on each return to the foreground, so only a home press during the current
        // permission prompt affects the result handling.
        homePressed = false;
        Logger.log("wsLog", "onStart");
    }

    /**
     * finish() drops the splash from the back stack, so back from MainActivity does not return
     * here.
     */
    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void tryLaunchMain() {
        launchMainIfReady();
    }

    public final void launchMainIfReady() {
        // Each guard returns without rescheduling: a pending wallpaper result, a destroyed
        // activity, or a first-run splash that has not ended yet.
        if (wallpaperPending) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        if (isFirstRun && isSplashPending) {
            return;
        }
        if (appInitialized && !NetworkState.isConnected()) {
            openMainActivity();
        } else {
            openMainActivity();

        }
    }
}
