/*
 * Runs the home page: a junk-clean banner and a two-column grid of function cards. Each card's
 * text, icon and red flag are rebuilt from stored timestamps, memory use and the video junk size.
 * addComponents creates the presenters, and initView builds the grid over functionList and asks
 * mainPresenter for the home data. Presenter callbacks and EventBus events then feed refreshCards
 * and changeBannerColorStrategy, and clicks open other fragments through the hosting activity.
 * After the permission guide has been shown once, onResume runs brand-specific permission checks.
 * Those checks choose a retention dialog and record first-grant dates, which
 * reportPermissionTurnOff later turns into day counts.
 */
package com.welravik.pro.mvp.view.fragment;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarDrawerToggle.analytics.Analytics;
import android.support.v7.app.ActionBarDrawerToggle.appcontext.AppContext;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import android.support.v7.app.ActionBarDrawerToggle.display.DisplayUtils;
import android.support.v7.app.ActionBarDrawerToggle.event.AutoPermissionChangedEvent;
import android.support.v7.app.ActionBarDrawerToggle.event.FirstFunFinishEvent;
import android.support.v7.app.ActionBarDrawerToggle.event.OpenFunctionEvent;
import android.support.v7.app.ActionBarDrawerToggle.event.ShowInitEvent;
import android.support.v7.app.ActionBarDrawerToggle.format.SizeFormatter;
import android.support.v7.app.ActionBarDrawerToggle.log.Logger;
import android.support.v7.app.ActionBarDrawerToggle.manager.LockScreenManager;
import android.support.v7.app.ActionBarDrawerToggle.presenter.FloatPermissionPresenter;
import android.support.v7.app.ActionBarDrawerToggle.presenter.MainPresenter;
import android.support.v7.app.ActionBarDrawerToggle.presenter.PermissionStatePresenter;
import android.support.v7.app.ActionBarDrawerToggle.presenter.TemperaturePresenter;
import android.support.v7.app.ActionBarDrawerToggle.settings.AppSettings;
import android.support.v7.app.ActionBarDrawerToggle.statusbar.StatusBarHelper;
import android.support.v7.app.ActionBarDrawerToggle.util.BrandUtils;
import android.support.v7.app.ActionBarDrawerToggle.util.DateUtils;
import android.support.v7.app.ActionBarDrawerToggle.util.MemoryUtils;
import android.support.v7.app.ActionBarDrawerToggle.util.PermissionUtils;
import android.support.v7.app.ActionBarDrawerToggle.view.MainView;
import android.support.v7.app.ActionBarDrawerToggle.view.PermissionResultView;
import android.support.v7.app.ActionBarDrawerToggle.view.PermissionStateView;
import android.support.v7.app.ActionBarDrawerToggle.view.TabPage;
import android.support.v7.app.ActionBarDrawerToggle.view.TemperatureView;
import android.support.v7.app.ActionBarDrawerToggle.widget.ItemClickSupport;
import android.support.v7.app.ActionBarDrawerToggle.widget.SpaceItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.cleaner.util.AppFileItem;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.money.common.utils.thread.ThreadPool;
import com.test.rommatch.util.PermissionUtil;
import com.welravik.pro.base.BaseMvpActivity;
import com.welravik.pro.base.BaseMvpFragment;
import com.welravik.pro.bean.FunctionBean;
import com.welravik.pro.bean.event.IsAcceptWritePermission;
import com.welravik.pro.bean.event.IsAppBackEvent;
import com.welravik.pro.bean.event.ShowPermissionGuideEvent;
import com.welravik.pro.mvp.view.activity.AppManagerActivity;
import com.welravik.pro.mvp.view.activity.PermissionGuideActivity;
import com.welravik.pro.mvp.view.adapter.MainFunctionAdapter;
import com.welravik.pro.receiver.HomeWatcherReceiver;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 主界面页面
 *
 */
public class MainPageFragment extends BaseMvpFragment implements MainView, PermissionResultView, PermissionStateView, TemperatureView, TabPage {
    public static boolean sHomeState;
    /**
     * Set to true only when the card with id 1002 is clicked, and set to false by each other
     * handled card click.
     */
    public static boolean sFromAcceleration;
    /**
     * When true, setUserVisibleHint plays the finish-clean animation as the page becomes visible.
     * Clicks on the banner, settings and most cards clear it.
     */
    public static boolean sShowFinishClean;
    public static boolean returnFromResult;
    public static boolean isFromNotification;
    /**
     * Gates both permission dialogs in onResume. A confirm or a cancel on either dialog sets it to
     * false, and this class never sets it back, so after the user answers once, onResume stops
     * offering dialogs while the static stays false.
     */
    public static boolean sShowPermissionPopup = true;
    /**
     * Second gate that onResume checks together with sShowPermissionPopup. This class reads it but
     * doesn't assign it, so it stays true unless changed from outside.
     */
    public static boolean sPermissionPopupEnabled = true;
    /**
     * Holds the toast most recently built by showPermissionGuideToast. onResume cancels it so the
     * guide doesn't stay over the home page after returning from system settings.
     */
    public static Toast sGuideToast;
    /**
     * Byte total of the last video cache scan. Its flag below marks that a report arrived, even an
     * empty one.
     */
    public double videoCacheSize;
    public boolean videoCacheScanned;
    /**
     * Byte total of the last garbage scan. onJunkScanFinished adds it to videoCacheSize, but only
     * after both scanned flags are true.
     */
    public double garbageSize;
    public boolean garbageScanned;
    public boolean functionClicked;
    public FloatPermissionPresenter appStatePresenter;
    public MainPresenter mainPresenter;
    /**
     * Set by the storage-analysis card and consumed by the next onResume, which clears it, logs
     * the card states and calls refreshCards(true).
     */
    public boolean backFromStorageSettings;
    public ImageView ivAutoPermission;
    public ImageView ivClean;
    public ImageView ivRedDot;
    /**
     * Last animator created by animateBanner. onDestroyView cancels it, so no colour animation
     * keeps running on a container whose view is being torn down.
     */
    public ObjectAnimator bannerAnimator;
    public View rootView;
    public TemperaturePresenter temperaturePresenter;
    public LottieAnimationView lottieFinishClean;
    public LottieAnimationView lottieGuide;
    public MainFunctionAdapter functionAdapter;
    public View mGiftBoxView;
    /**
     * Chosen by changeBannerColorStrategy. In this class it only picks the "cleanable" or
     * "finishcleaning" status in junk-cleaning analytics events; needSpeedUp and needCoolDown play
     * the same role for their cards.
     */
    public boolean needCleanJunk;
    public boolean needSpeedUp;
    public boolean needCoolDown;
    public boolean backFromAppManager;
    /**
     * Set when the junk-clean banner is clicked. The next clean-state pass in
     * changeBannerColorStrategy resets it instead of logging a show event, so the visit that did
     * the cleaning isn't counted again.
     */
    public boolean junkCleanClick;
    public RecyclerView recyclerFunction;
    public ScrollView rlContainer;
    public RelativeLayout rlTop;
    public PermissionGuideDialog permissionGuideDialog;
    public View statusBarView;
    /**
     * Once true, every later onResume runs the brand permission checks. It is set only after the
     * guide dialog is actually shown.
     */
    public boolean permissionGuideShown;
    public TextView tvClean;
    public TextView tvCleanDesc;
    /**
     * Both dialog references are replaced on each show. Their isVisible() checks stop a second
     * copy of the same dialog from stacking on top of the first.
     */
    public AfterPermissionCheckDialogFragment afterPermissionCheckDialog;
    public IfOpenPermissionDialog ifOpenPermissionDialog;
    /**
     * Either "PermitPopup" or "permissionRetainPage", whichever dialog was shown last. The
     * permissionGot events send it, and it is null until one of them has been shown.
     */
    public String permissionGuideEntrance;
    public boolean functionListFlag;
    public PermissionStatePresenter permissionStatePresenter;
    /**
     * The same list object is handed to the adapter in initView and is never reassigned.
     * refreshCards reads fixed positions 0 to 3, so it returns early when there are fewer than
     * four entries.
     */
    public List<FunctionBean> functionList = new ArrayList<>();
    /**
     * An empty runnable. removeUiTask removes callbacks for this exact object from ThreadPool's
     * UI-thread queue, so only tasks posted with this reference are affected.
     */
    public Runnable uiTask = () -> {};
    /**
     * -1 means no banner animation is active. animateBanner skips a level equal to this one, and
     * the clean state resets it to -1 so the next level animates again.
     */
    public int bannerLevel = -1;
    /**
     * Set when the first run opens acceleration automatically. The next onResume logs the junk
     * card state once and then clears it.
     */
    public boolean autoOpenedAcceleration = false;
    /**
     * tabType and tabPosition are plain values stored by the setters and returned by the TabPage
     * getters. Both stay 0 until set.
     */
    public int tabType;
    public int tabPosition;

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

    /**
     * Called at the end of onFunctionsLoaded, so the storage permission state is checked again
     * after the card list has been rebuilt.
     */
    public final void updatePermissionState() {
        // The presenter refresh runs only when PermissionUtils.hasStoragePermission() holds for the activity.
        if (PermissionUtils.hasStoragePermission(getActivity())) {
            permissionStatePresenter.checkStoragePermission();
        }
    }

    public void playFinishCleanAnimation() {
        // ivClean is hidden while the Lottie view plays in its place. The end listener swaps them
        // back and sets ivClean's image.
        ivClean.setVisibility(View.INVISIBLE);
        lottieFinishClean.setVisibility(View.VISIBLE);
        lottieFinishClean.playAnimation();
        lottieFinishClean.loop(false);
        // Old listeners are removed before one is added. Without this, each call would stack
        // another end listener, and every one of them would run the swap-back when the animation
        // ends.
        lottieFinishClean.removeAllAnimatorListeners();
        lottieFinishClean.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                MainPageFragment.this.lottieFinishClean.setVisibility(View.INVISIBLE);
                MainPageFragment.this.ivClean.setVisibility(View.VISIBLE);
                MainPageFragment.this.ivClean.setImageResource(2131230926);
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}

            @Override
            public void onAnimationStart(Animator animator) {}
        });
    }

    /**
     * Returns early when either permission dialog is already visible, so the if-open dialog never
     * opens on top of the retention dialog. onResume calls it only on the Oppo branch.
     */
    public final void showIfOpenPermissionDialog() {
        if (ifOpenPermissionDialog != null && ifOpenPermissionDialog.isVisible()) {
            return;
        }
        if (afterPermissionCheckDialog != null && afterPermissionCheckDialog.isVisible()) {
            return;
        }
        Analytics.logEvent("permissionCheckPopupShow",
                new String[]{"permissionItem", "\u540e\u53f0\u8fd0\u884c", "phoneBrand",
                Build.MANUFACTURER.toLowerCase()});
        // A fresh dialog is created on each call. Both listener actions clear
        // sShowPermissionPopup, so onResume won't offer it again after the user answers.
        ifOpenPermissionDialog = IfOpenPermissionDialog.newInstance();
        ifOpenPermissionDialog.setOnActionListener(new IfOpenPermissionDialog.OnActionListener() {
            @Override
            public void onConfirm() {
                MainPageFragment.sShowPermissionPopup = false;
                Analytics.logEvent("permissionGot",
                        new String[]{"permissionguideEntrance", permissionGuideEntrance,
                        "permissionItem", "\u540e\u53f0\u8fd0\u884c", "phoneBrand", Build.MANUFACTURER.toLowerCase()});
                Analytics.logEvent("permissionCheckPopupClickYes",
                        new String[]{"permissionItem", "\u540e\u53f0\u8fd0\u884c", "phoneBrand",
                        Build.MANUFACTURER.toLowerCase()});
            }

            @Override
            public void cancel() {
                MainPageFragment.sShowPermissionPopup = false;
                Analytics.logEvent("permissionRetainPopupShow",
                        new String[]{"permissionItem", "\u540e\u53f0\u8fd0\u884c", "phoneBrand",
                        Build.MANUFACTURER.toLowerCase()});
                // "No" on this dialog leads straight into the retention dialog with type -1, which
                // logs the permission item as background_run in its own events.
                showAfterPermissionCheckDialog(-1);
                Analytics.logEvent("permissionCheckPopupClickNo",
                        new String[]{"permissionItem", "\u540e\u53f0\u8fd0\u884c", "phoneBrand",
                        Build.MANUFACTURER.toLowerCase()});
            }
        });
        // Back presses and outside touches don't dismiss it, so the dialog is left through its own
        // confirm or cancel actions, which set the static flag.
        ifOpenPermissionDialog.setCancelable(false);
        DialogFragment dialog = ifOpenPermissionDialog;
        FragmentManager fragmentManager = getFragmentManager();
        dialog.show(fragmentManager, "ifOpenPermissionDialog");
        // VdsAgent receives the same dialog, manager and tag that were just used to show it.
        VdsAgent.showDialogFragment(dialog, fragmentManager, "ifOpenPermissionDialog");
    }

    public void updateAutoPermissionIcon() {
        // The icon is shown for five brand checks and hidden for all other devices. pmsionEtrShow
        // is logged on every call that leaves it visible: from initView, from
        // setUserVisibleHint(true) and from each AutoPermissionChangedEvent.
        if (!BrandUtils.isMeizu() && !BrandUtils.isHuawei() && !BrandUtils.isOppo() && !BrandUtils.isVivo() && !BrandUtils.isXiaomi()) {
            ivAutoPermission.setVisibility(View.GONE);
            return;
        }
        ivAutoPermission.setVisibility(View.VISIBLE);
        Analytics.logEvent("pmsionEtrShow");
    }

    /**
     * Allowed at most once per calendar day and at most twice in total. For example: first call on
     * some day, the stored count 0 becomes 1 and the dialog shows; a second call that day returns
     * at the date check; on a later day the count 1 becomes 2 and it shows again; after that the
     * count of 2 blocks every call.
     */
    public final void showPermissionGuideDialog() {
        if (permissionGuideDialog != null && permissionGuideDialog.isVisible()) {
            return;
        }
        String lastShownDate = AppSettings.getPermissionGuideDate();
        String today = DateUtils.formatToday("yyyy-MM-dd");
        int shownTimes = AppSettings.getPermissionGuideTimes();
        // The date is compared before the count. Both are written before the dialog is shown, so a
        // show that fails afterwards still uses up one of the two chances.
        if (today.equals(lastShownDate)) {
            return;
        }
        if (shownTimes >= 2) {
            return;
        }
        permissionGuideEntrance = "PermitPopup";
        AppSettings.setPermissionGuideDate(today);
        AppSettings.setPermissionGuideTimes(shownTimes + 1);
        permissionGuideDialog = PermissionGuideDialog.newInstance();
        permissionGuideDialog.setCancelable(false);
        DialogFragment dialog = permissionGuideDialog;
        FragmentManager fragmentManager = getFragmentManager();
        dialog.show(fragmentManager, "permissionGuideDialog");
        VdsAgent.showDialogFragment(dialog, fragmentManager, "permissionGuideDialog");
        // Set only after a successful show path. From here on, onResume runs its brand-specific
        // checks on every resume.
        permissionGuideShown = true;
    }

    // Stores the total junk size once both the garbage and the video cache scans have reported.
    public final void onJunkScanFinished() {
        if (videoCacheScanned && garbageScanned) {
            // The double sum is truncated by the long cast, so 1500.7 + 200.5 = 1701.2 is stored
            // as 1701. Neither scanned flag is ever reset, so a later report from either scan
            // stores a new total using the other scan's last value.
            AppSettings.setJunkSize((long) (garbageSize + videoCacheSize));
            // Passing false refreshes the cards without logging any homePageShow events.
            refreshCards(false);
        }
    }

    /**
     * Because the subscription is sticky, an IsAcceptWritePermission posted before this fragment
     * registered is still delivered on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void afterWritePermission(IsAcceptWritePermission permission) {
        changeBannerColorStrategy(permission.isAccept(), false);
        if (permission != null) {
            // The sticky event is removed after handling. Otherwise it would be delivered again
            // each time a subscriber registers, and the banner would be recomputed from a stale
            // answer.
            EventBus.getDefault().removeStickyEvent(permission);
        }
    }

    public void click(View view) {
        // Switches on raw view ids. The last two ids share one junk-clean branch; any other id
        // does nothing.
        switch (view.getId()) {
            case 2131296583:
                Analytics.logEvent("h5adiconclick");
                sShowFinishClean = false;
                break;
            case 2131296590:
                openFragment(PermissionHelpFragment.newInstance());
                Analytics.logEvent("pmsionEtrClick");
                break;
            case 2131296607:
            case 2131297068:
                // Marks this visit as banner-driven, so the clean state later skips one
                // homePageShow event in changeBannerColorStrategy.
                junkCleanClick = true;
                if (needCleanJunk) {
                    Analytics.logEvent("homePageClick", new String[]{"functionItem", "junkCleaning", "functionStatus", "cleanable"});
                } else {
                    Analytics.logEvent("homePageClick",
                            new String[]{"functionItem", "junkCleaning", "functionStatus", "finishcleaning"});
                }
                Analytics.logEvent("fingerGuideClick");
                // The guide animation is cancelled and removed before navigating, so it isn't
                // still running when the user comes back.
                lottieGuide.cancelAnimation();
                lottieGuide.setVisibility(View.GONE);
                openFragment(GarbageCleaningFragment.newInstance());
                sShowFinishClean = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void addComponents(List<WindowComponent> presenters) {
        mainPresenter = new MainPresenter(getActivity());
        presenters.add(mainPresenter);
        presenters.add(appStatePresenter = new FloatPermissionPresenter(getContext()));
        temperaturePresenter = new TemperaturePresenter(getActivity());
        permissionStatePresenter = new PermissionStatePresenter(getActivity());
        presenters.add(permissionStatePresenter);
        presenters.add(temperaturePresenter);
    }

    public void jumpToSettingsPage() {
        // The settings page is built with whatever mainPresenter.checkForUpdate() returns at the
        // moment of the click.
        openFragment(SettingsPageFragment.newInstance(mainPresenter.checkForUpdate()));
        sShowFinishClean = false;
        Analytics.logEvent("settingIconClick");
    }

    @Override
    public void onFunctionsLoaded() {
        // The list is cleared and refilled in place because initView gave this same object to the
        // adapter. A null or empty result leaves it empty, and the refreshCards(true) call below then skips
        // every card, since it needs four entries.
        List<FunctionBean> list = mainPresenter.getFunctions();
        functionList.clear();
        if (list != null && list.size() != 0) {
            functionList.addAll(list);
        }
        // The highlight position is set on the adapter before refreshCards, so the
        // notifyDataSetChanged at its end redraws with both changes applied.
        functionAdapter.updateState(mainPresenter.getHighlightPosition(functionListFlag));
        refreshCards(true);
        updatePermissionState();
    }

    @Override
    public void onDestroyView() {
        removeUiTask();
        if (bannerAnimator != null) {
            bannerAnimator.cancel();
        }
        if (lottieGuide != null) {
            lottieGuide.cancelAnimation();
        }
        super.onDestroyView();
    }

    @Subscribe
    public void onFirstFunFinishEvent(FirstFunFinishEvent event) {
        tryShowGuide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowPermissionGuideEvent event) {
        // The guide is offered only when one of these three f checks holds, c.L() has reached 2
        // and the date from AppSettings.getLastCleanDate() is not today. showPermissionGuideDialog then applies its own
        // once-a-day and twice-in-total limits.
        if (BrandUtils.isXiaomi() || BrandUtils.isOppo() || BrandUtils.isVivo()) {
            String lastCleanDate = AppSettings.getLastCleanDate();
            String today = DateUtils.formatToday("yyyy-MM-dd");
            Logger.log("getTimesOfCleanUse", String.valueOf(AppSettings.getSpeedUpTimes()));
            if (!today.equals(lastCleanDate) && AppSettings.getSpeedUpTimes() >= 2) {
                showPermissionGuideDialog();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs on every resume. It re-enables the lock screen manager, logs card states once after an
     * outside activity or the first-run acceleration, cancels any guide toast, runs the permission
     * checks and finally checks for updates.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Undoes the setSuspended(true) that the storage-analysis card applies before it leaves
        // for system settings.
        LockScreenManager.getInstance().setSuspended(false);
        appStatePresenter.checkPermission();
        // Both return flags are cleared together, so coming back from either activity logs the
        // fixed card states once and refreshes the cards with statistics on.
        if (backFromStorageSettings || backFromAppManager) {
            backFromStorageSettings = false;
            backFromAppManager = false;
            Analytics.logEvent("homePageShow", new String[]{"functionItem", "appLock", "functionStatus", "finishcleaning"});
            Analytics.logEvent("homePageShow", new String[]{"functionItem", "appManage", "functionStatus", "finishcleaning"});
            Analytics.logEvent("homePageShow", new String[]{"functionItem", "memoryAnalysis", "functionStatus", "finishcleaning"});
            if (needCleanJunk) {
                Analytics.logEvent("homePageShow", new String[]{"functionItem", "junkCleaning", "functionStatus", "cleanable"});
                Logger.info("VALUE_JUNKCLEANING", "onResume   -->needCleanJunk");
            } else {
                Analytics.logEvent("homePageShow", new String[]{"functionItem", "junkCleaning", "functionStatus", "finishcleaning"});
                Logger.info("VALUE_JUNKCLEANING", "onResume   -->non needCleanJunk");
            }
            refreshCards(true);
        }
        if (autoOpenedAcceleration) {
            if (needCleanJunk) {
                Analytics.logEvent("homePageShow", new String[]{"functionItem", "junkCleaning", "functionStatus", "cleanable"});
                Logger.info("VALUE_JUNKCLEANING", "onResume   -->needCleanJunk");
            } else {
                Analytics.logEvent("homePageShow", new String[]{"functionItem", "junkCleaning", "functionStatus", "finishcleaning"});
                Logger.info("VALUE_JUNKCLEANING", "onResume   -->non needCleanJunk");
            }
            autoOpenedAcceleration = false;
        }
        Toast toast = sGuideToast;
        if (toast != null) {
            toast.cancel();
        }
        // The permission result is checked only after the guide dialog has been shown once. This
        // class never resets that flag, so every later resume runs the check again. While the
        // guide dialog is still visible, this returns early and also skips the mainPresenter.checkForUpdate()
        // call at the end.
        if (permissionGuideShown) {
            if (permissionGuideDialog != null && permissionGuideDialog.isVisible()) {
                return;
            }
            Logger.info("qqq", "onResume");
            // On this brand a status of 1 is treated as not granted. Both at 1 shows retention
            // type 999. Only background at 1 records the lock-screen grant and shows type 100.
            // Only lock screen at 1 records the background grant and shows type 32. Neither at 1
            // records both grants and shows no dialog.
            if (BrandUtils.isVivo()) {
                int backgroundPopupStatus = PermissionUtils.getVivoBackgroundStartState(getActivity());
                int lockScreenStatus = PermissionUtils.getVivoLockScreenState(getActivity());
                if (backgroundPopupStatus == 1 && lockScreenStatus == 1) {
                    if (sShowPermissionPopup && sPermissionPopupEnabled) {
                        showAfterPermissionCheckDialog(999);
                        Analytics.logEvent("permissionRetainPopupShow",
                                new String[]{"permissionItem", "background_show|lock_screen", "phoneBrand",
                                Build.MANUFACTURER.toLowerCase()});
                    }
                } else if (backgroundPopupStatus == 1) {
                    Analytics.logEvent("permissionGot",
                            new String[]{"permissionguideEntrance", permissionGuideEntrance, "permissionItem",
                            "lock_screen", "phoneBrand", Build.MANUFACTURER.toLowerCase()});
                    // Each date slot is written only while it is empty, so the day counts in
                    // reportPermissionTurnOff are measured from the first time it was recorded.
                    // AppSettings.getBackgroundPopupDate() and getLockScreenDate() are the same values that method reads.
                    if (TextUtils.isEmpty(AppSettings.getLockScreenDate())) {
                        AppSettings.setLockScreenDate(DateUtils.formatToday("yyyy-MM-dd"));
                    }
                    if (sShowPermissionPopup && sPermissionPopupEnabled) {
                        Analytics.logEvent("permissionRetainPopupShow",
                                new String[]{"permissionItem", "\u540e\u53f0\u5f39\u51fa", "phoneBrand",
                                Build.MANUFACTURER.toLowerCase()});
                        showAfterPermissionCheckDialog(100);
                    }
                } else if (lockScreenStatus == 1) {
                    Analytics.logEvent("permissionGot",
                            new String[]{"permissionguideEntrance", permissionGuideEntrance, "permissionItem",
                            "\u540e\u53f0\u5f39\u51fa", "phoneBrand", Build.MANUFACTURER.toLowerCase()});
                    if (TextUtils.isEmpty(AppSettings.getBackgroundPopupDate())) {
                        AppSettings.setBackgroundPopupDate(DateUtils.formatToday("yyyy-MM-dd"));
                    }
                    if (sShowPermissionPopup && sPermissionPopupEnabled) {
                        Analytics.logEvent("permissionRetainPopupShow",
                                new String[]{"permissionItem", "lock_screen", "phoneBrand",
                                Build.MANUFACTURER.toLowerCase()});
                        showAfterPermissionCheckDialog(32);
                    }
                } else {
                    Analytics.logEvent("permissionGot",
                            new String[]{"permissionguideEntrance", permissionGuideEntrance, "permissionItem",
                            "background_show|lock_screen", "phoneBrand", Build.MANUFACTURER.toLowerCase()});
                    if (TextUtils.isEmpty(AppSettings.getLockScreenDate())) {
                        AppSettings.setLockScreenDate(DateUtils.formatToday("yyyy-MM-dd"));
                    }
                    if (TextUtils.isEmpty(AppSettings.getBackgroundPopupDate())) {
                        AppSettings.setBackgroundPopupDate(DateUtils.formatToday("yyyy-MM-dd"));
                    }
                }
            } else if (BrandUtils.isOppo()) {
                if (sShowPermissionPopup && sPermissionPopupEnabled) {
                    showIfOpenPermissionDialog();
                }
            } else if (BrandUtils.isXiaomi()) {
                // Same four-way choice as the Vivo branch, but here a false result means not
                // granted. Both false gives 999, background false gives 100, lock screen false
                // gives 32, and both true records both grant dates.
                boolean backgroundPopupState = PermissionUtils.isMiuiBackgroundStartAllowed(getActivity());
                boolean lockScreenState = PermissionUtils.isMiuiShowWhenLockedAllowed(getActivity());
                if (!backgroundPopupState && !lockScreenState) {
                    if (sShowPermissionPopup && sPermissionPopupEnabled) {
                        Analytics.logEvent("permissionRetainPopupShow",
                                new String[]{"permissionItem", "background_show|lock_screen", "phoneBrand",
                                Build.MANUFACTURER.toLowerCase()});
                        showAfterPermissionCheckDialog(999);
                    }
                } else if (!backgroundPopupState) {
                    Analytics.logEvent("permissionGot",
                            new String[]{"permissionguideEntrance", permissionGuideEntrance, "permissionItem",
                            "lock_screen", "phoneBrand", Build.MANUFACTURER.toLowerCase()});
                    if (TextUtils.isEmpty(AppSettings.getLockScreenDate())) {
                        AppSettings.setLockScreenDate(DateUtils.formatToday("yyyy-MM-dd"));
                    }
                    if (sShowPermissionPopup && sPermissionPopupEnabled) {
                        Analytics.logEvent("permissionRetainPopupShow",
                                new String[]{"permissionItem", "background_show", "phoneBrand",
                                Build.MANUFACTURER.toLowerCase()});
                        showAfterPermissionCheckDialog(100);
                    }
                } else if (!lockScreenState) {
                    Analytics.logEvent("permissionGot",
                            new String[]{"permissionguideEntrance", permissionGuideEntrance, "permissionItem",
                            "background_show", "phoneBrand", Build.MANUFACTURER.toLowerCase()});
                    if (TextUtils.isEmpty(AppSettings.getBackgroundPopupDate())) {
                        AppSettings.setBackgroundPopupDate(DateUtils.formatToday("yyyy-MM-dd"));
                    }
                    if (sShowPermissionPopup && sPermissionPopupEnabled) {
                        Analytics.logEvent("permissionRetainPopupShow",
                                new String[]{"permissionItem", "lock_screen", "phoneBrand",
                                Build.MANUFACTURER.toLowerCase()});
                        showAfterPermissionCheckDialog(32);
                    }
                } else {
                    Analytics.logEvent("permissionGot",
                            new String[]{"permissionguideEntrance", permissionGuideEntrance, "permissionItem",
                            "background_show|lock_screen", "phoneBrand", Build.MANUFACTURER.toLowerCase()});
                    if (TextUtils.isEmpty(AppSettings.getLockScreenDate())) {
                        AppSettings.setLockScreenDate(DateUtils.formatToday("yyyy-MM-dd"));
                    }
                    if (TextUtils.isEmpty(AppSettings.getBackgroundPopupDate())) {
                        AppSettings.setBackgroundPopupDate(DateUtils.formatToday("yyyy-MM-dd"));
                    }
                }
            }
        }
        // Skipped by the early return above while the guide dialog is still visible.
        mainPresenter.checkForUpdate();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view may not exist yet when this is called. Nothing here runs until the view exists,
        // because every step below touches views or presenters.
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            LockScreenManager.getInstance().setSuspended(false);
            Analytics.logEvent("homePageShow", new String[]{"functionItem", "appLock", "functionStatus", "finishcleaning"});
            Analytics.logEvent("homePageShow", new String[]{"functionItem", "appManage", "functionStatus", "finishcleaning"});
            Analytics.logEvent("homePageShow", new String[]{"functionItem", "memoryAnalysis", "functionStatus", "finishcleaning"});
            Logger.info("qqqqq", "setUserVisibleHint");
            if (needCleanJunk) {
                Analytics.logEvent("homePageShow", new String[]{"functionItem", "junkCleaning", "functionStatus", "cleanable"});
                Logger.info("VALUE_JUNKCLEANING", "setUserVisibleHint   -->needCleanJunk");
            } else {
                Analytics.logEvent("homePageShow", new String[]{"functionItem", "junkCleaning", "functionStatus", "finishcleaning"});
                Logger.info("VALUE_JUNKCLEANING", "setUserVisibleHint   --> non needCleanJunk");
            }
            // Statistics are on, so each time the page becomes visible it logs the current state
            // of every card it updates.
            refreshCards(true);
            // Records the home page as current in HomeWatcherReceiver's static field.
            HomeWatcherReceiver.currentPage = "homePage";
            if (sShowFinishClean) {
                playFinishCleanAnimation();
            }
        } else {
            // When the page is hidden, only the UI task is cleared. The checks below run only when
            // it becomes visible.
            removeUiTask();
        }
        if (isVisibleToUser) {
            mainPresenter.checkForUpdate();
            updateAutoPermissionIcon();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFloat(IsAppBackEvent event) {
        // The foreground package is compared to the system settings package, so the card isn't
        // marked while the user is still in settings.
        String topPackage = mainPresenter.getForegroundPackage();
        // The speed-up card is marked once per stored flag. AppSettings.setSpeedUpCardMarkEnabled(false)
        // clears the value AppSettings.isSpeedUpCardMarkEnabled() just read, so later events do nothing
        // until it is set again. The card changes only when
        // position 0 holds id 1002 and is not highlighted.
        if (appStatePresenter.checkPermission() && !topPackage.contains("com.android.settings") && AppSettings.isSpeedUpCardMarkEnabled()) {
            AppSettings.setSpeedUpCardMarkEnabled(false);
            MainFunctionAdapter adapter = this.functionAdapter;
            if (adapter != null && !adapter.isHighlighted(0)) {
                FunctionBean bean = functionList.get(0);
                if (1002 == bean.getFunctionId()) {
                    bean.setDesc("\u5185\u5b58\u5360\u7528\u9ad8");
                    bean.setIfRed(true);
                    bean.setIcon(2131231140);
                    needSpeedUp = true;
                    // Only position 0 is redrawn, not the whole grid, because only that bean
                    // changed.
                    this.functionAdapter.notifyItemChanged(0);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showInit(ShowInitEvent event) {
        // Uses the rootView stored by initView, so an event that arrives before initView passes
        // null. onShowInit ignores its argument.
        onShowInit(rootView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toFunction(OpenFunctionEvent event) {
        // event.type values 0 to 3 open acceleration, junk cleaning, cooling or WXCleanerFragment.
        // Any other value opens nothing.
        int type = event.type;
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type == 3) {
                        openFragment(WXCleanerFragment.newInstance());
                    }
                } else {
                    openFragment(PhoneCoolingFragment.newInstance());
                }
            } else {
                openFragment(GarbageCleaningFragment.newInstance());
            }
        } else {
            openFragment(PhoneAccelerationFragment.newInstance());
        }
    }

    public final void removeUiTask() {
        // Affects only callbacks posted with the uiTask reference. The 300 ms runnables posted by
        // the retention dialog are separate and stay queued.
        ThreadPool.removeUITaskCallbacks(uiTask);
    }

    // Reports how many days after granting a permission it was found turned off again.
    public final void reportPermissionTurnOff() {
        // The settings reads, permission probes and analytics run on a non-UI thread. Each date
        // slot is reported separately, and a ParseException on one stored date skips only that
        // slot's event.
        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {
                // The two brand checks use different conditions: under BrandUtils.isXiaomi() a true state triggers
                // the report, while under BrandUtils.isVivo() a status of 0 does.
                if (BrandUtils.isXiaomi()) {
                    String backgroundPopupDate = AppSettings.getBackgroundPopupDate();
                    String lockScreenDate = AppSettings.getLockScreenDate();
                    boolean backgroundPopupState = PermissionUtils.isMiuiBackgroundStartAllowed(MainPageFragment.this.getActivity());
                    boolean lockScreenState = PermissionUtils.isMiuiShowWhenLockedAllowed(MainPageFragment.this.getActivity());
                    if (!TextUtils.isEmpty(backgroundPopupDate) && backgroundPopupState) {
                        try {
                            Date today = DateUtils.getTodayDate("yyyy-MM-dd");
                            // daysBetween counts from the stored first-grant date to today. A date
                            // recorded three days ago is sent as "day3" under openAppafterPermit.
                            int days = DateUtils.daysBetween(DateUtils.parse(backgroundPopupDate,
                                    "yyyy-MM-dd"), today);
                            Analytics.logEvent("permissionTurnOffLater",
                                    new String[]{"phoneBrand", Build.MANUFACTURER.toLowerCase(), "permissionItem",
                                    "\u540e\u53f0\u5f39\u51fa", "openAppafterPermit", "day" + days});
                            Logger.log("checkPermissionGio", "\u540e\u53f0\u5f39\u51faday" + days);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(lockScreenDate) && lockScreenState) {
                        try {
                            Date today = DateUtils.getTodayDate("yyyy-MM-dd");
                            int days = DateUtils.daysBetween(DateUtils.parse(lockScreenDate,
                                    "yyyy-MM-dd"), today);
                            Analytics.logEvent("permissionTurnOffLater",
                                    new String[]{"phoneBrand", Build.MANUFACTURER.toLowerCase(), "permissionItem",
                                    "lock_screen", "openAppafterPermit", "day" + days});
                            Logger.log("checkPermissionGio", "lock_screenday" + days);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (BrandUtils.isVivo()) {
                    String backgroundPopupDate = AppSettings.getBackgroundPopupDate();
                    String lockScreenDate = AppSettings.getLockScreenDate();
                    int backgroundPopupStatus = PermissionUtils.getVivoBackgroundStartState(MainPageFragment.this.getActivity());
                    int lockScreenStatus = PermissionUtils.getVivoLockScreenState(MainPageFragment.this.getActivity());
                    // Same two reports as the Xiaomi branch, triggered here by a status of 0.
                    // Devices of other brands send nothing.
                    if (!TextUtils.isEmpty(backgroundPopupDate) && backgroundPopupStatus == 0) {
                        try {
                            Date today = DateUtils.getTodayDate("yyyy-MM-dd");
                            int days = DateUtils.daysBetween(DateUtils.parse(backgroundPopupDate,
                                    "yyyy-MM-dd"), today);
                            Analytics.logEvent("permissionTurnOffLater",
                                    new String[]{"phoneBrand", Build.MANUFACTURER.toLowerCase(), "permissionItem",
                                    "\u540e\u53f0\u5f39\u51fa", "openAppafterPermit", "day" + days});
                            Logger.log("checkPermissionGio", "\u540e\u53f0\u5f39\u51faday" + days);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(lockScreenDate) && lockScreenStatus == 0) {
                        try {
                            Date today = DateUtils.getTodayDate("yyyy-MM-dd");
                            int days = DateUtils.daysBetween(DateUtils.parse(lockScreenDate,
                                    "yyyy-MM-dd"), today);
                            Analytics.logEvent("permissionTurnOffLater",
                                    new String[]{"phoneBrand", Build.MANUFACTURER.toLowerCase(), "permissionItem",
                                    "lock_screen", "openAppafterPermit", "day" + days});
                            Logger.log("checkPermissionGio", "lock_screenday" + days);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        // On the first run, acceleration opens at once and autoOpenedAcceleration makes the next
        // onResume log the junk card state. Otherwise tryShowGuide is called when the float
        // permission is missing, and it returns false without any effect.
        if (AppSettings.isFirstRun()) {
            openFragment(PhoneAccelerationFragment.newInstance());
            sShowFinishClean = false;
            autoOpenedAcceleration = true;
        } else if (!PermissionUtils.hasFloatPermission(getContext())) {
            tryShowGuide();
        }
        rootView = view;
        // One-shot layout listener. It logs the header, status bar and navigation bar heights once
        // the header has a size, then removes itself so later layouts don't log again.
        rlTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Logger.log("llContainer rlTop",
                        String.valueOf((float) (MainPageFragment.this.rlTop.getHeight()
                        + StatusBarHelper.getStatusBarHeight(MainPageFragment.this.getActivity())))
                        + " ImmersionBar : "
                        + StatusBarHelper.getStatusBarHeight(MainPageFragment.this.getActivity()));
                String manufacturer = Build.MANUFACTURER;
                Logger.log("navigationbar",
                        String.valueOf(StatusBarHelper.getNavigationBarHeight(MainPageFragment.this.getActivity()))
                        + manufacturer);
                MainPageFragment.this.rlTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Two-column grid over functionList. The adapter receives the list object that onFunctionsLoaded() later
        // clears and refills.
        recyclerFunction.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        functionAdapter = new MainFunctionAdapter(getActivity(), functionList);
        // The adapter is set after the layout manager and decoration, and gets the same
        // functionList object that onFunctionsLoaded later refills.
        recyclerFunction.addItemDecoration(new SpaceItemDecoration());
        recyclerFunction.setAdapter(functionAdapter);
        Analytics.logEvent("homePageShow", new String[]{"functionItem", "appLock", "functionStatus", "finishcleaning"});
        Analytics.logEvent("homePageShow", new String[]{"functionItem", "appManage", "functionStatus", "finishcleaning"});
        Analytics.logEvent("homePageShow", new String[]{"functionItem", "memoryAnalysis", "functionStatus", "finishcleaning"});
        // Asks the presenter for the home data. The grid stays empty until onFunctionsLoaded
        // copies the functions into functionList.
        mainPresenter.loadHomeData();
        // Runs once per view creation, so turn-off reports are sent each time the page's view is
        // built.
        reportPermissionTurnOff();
        mainPresenter.checkForUpdate();
        PermissionUtil.init(getActivity());
        updateAutoPermissionIcon();
    }

    @Override
    public void onGarbageScanned(List<AppFileItem> list) {
        // The total is reset before summing, so a null or empty list gives 0 bytes. It still
        // counts as a completed scan for onJunkScanFinished.
        garbageSize = 0.0;
        if (list != null && list.size() != 0) {
            for (AppFileItem item : list) {
                garbageSize += item.getSize();
            }
        }
        garbageScanned = true;
        onJunkScanFinished();
        Logger.log("garbageCallBack: ", String.valueOf(list));
    }

    @Override
    public void initListener(View view) {
        // ItemClickSupport attaches the item click listener to the RecyclerView itself, so the
        // adapter needs no click code. The position received indexes functionList directly.
        ItemClickSupport.addTo(recyclerFunction)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View itemView, int position, long id) throws ParseException {
                // Every handled id clears sShowFinishClean, so the finish animation doesn't replay
                // when this page becomes visible again. Only 1002 sets sFromAcceleration to true,
                // and 1004 changes nothing but the two static flags. 1005 and 1007 start another
                // activity and set a flag that makes onResume log the card states and refresh the
                // banner on return. 1007 also calls LockScreenManager.getInstance().setSuspended(true), which onResume and
                // setUserVisibleHint turn back with setSuspended(false).
                FunctionBean bean = functionList.get(position);
                functionClicked = true;
                switch (bean.getFunctionId()) {
                    case 1001:
                        if (AppSettings.isWechatCleaned()) {
                            Analytics.logEvent("homePageClick",
                                    new String[]{"functionItem", "wechatCleaning", "functionStatus", "finishcleaning"});
                        } else {
                            Analytics.logEvent("homePageClick",
                                    new String[]{"functionItem", "wechatCleaning", "functionStatus", "cleanable"});
                        }
                        MainPageFragment.this.openFragment(WXCleanerFragment.newInstance());
                        MainPageFragment.sFromAcceleration = false;
                        MainPageFragment.sShowFinishClean = false;
                        break;
                    case 1002:
                        if (needSpeedUp) {
                            Analytics.logEvent("homePageClick",
                                    new String[]{"functionItem", "myPhoneSpeeding", "functionStatus", "cleanable"});
                        } else {
                            Analytics.logEvent("homePageClick",
                                    new String[]{"functionItem", "myPhoneSpeeding", "functionStatus", "finishcleaning"});
                        }
                        MainPageFragment.this.openFragment(PhoneAccelerationFragment.newInstance());
                        MainPageFragment.sFromAcceleration = true;
                        MainPageFragment.sShowFinishClean = false;
                        break;
                    case 1003:
                        if (needCoolDown) {
                            Analytics.logEvent("homePageClick",
                                    new String[]{"functionItem", "myPhoneCoolDown", "functionStatus", "cleanable"});
                        } else {
                            Analytics.logEvent("homePageClick",
                                    new String[]{"functionItem", "myPhoneCoolDown", "functionStatus", "finishcleaning"});
                        }
                        MainPageFragment.this.openFragment(PhoneCoolingFragment.newInstance());
                        MainPageFragment.sFromAcceleration = false;
                        MainPageFragment.sShowFinishClean = false;
                        break;
                    case 1004:
                        MainPageFragment.sFromAcceleration = false;
                        MainPageFragment.sShowFinishClean = false;
                        break;
                    case 1005:
                        {
                            Analytics.logEvent("homePageClick",
                                    new String[]{"functionItem", "appManage", "functionStatus", "finishcleaning"});
                            backFromAppManager = true;
                            MainPageFragment.this.startActivity(new Intent(MainPageFragment.this.getActivity(), AppManagerActivity.class));
                            MainPageFragment.sFromAcceleration = false;
                            MainPageFragment.sShowFinishClean = false;
                            break;
                        }
                    case 1006:
                        Analytics.logEvent("homePageClick",
                                new String[]{"functionItem", "appLock", "functionStatus", "finishcleaning"});
                        MainPageFragment.this.openFragment(AppLockFragment.createVerifyFragment());
                        MainPageFragment.sFromAcceleration = false;
                        MainPageFragment.sShowFinishClean = false;
                        break;
                    case 1007:
                        {
                            Analytics.logEvent("homePageClick",
                                    new String[]{"functionItem", "memoryAnalysis", "functionStatus", "finishcleaning"});
                            backFromStorageSettings = true;
                            // Opens the system internal storage settings with a plain action
                            // intent. backFromStorageSettings is set before leaving, so onResume
                            // logs and refreshes on return.
                            MainPageFragment.this.startActivity(new Intent("android.settings.INTERNAL_STORAGE_SETTINGS"));
                            LockScreenManager.getInstance().setSuspended(true);
                            MainPageFragment.sFromAcceleration = false;
                            MainPageFragment.sShowFinishClean = false;
                            break;
                        }
                    case 1008:
                        Analytics.logEvent("homePageClick",
                                new String[]{"functionItem", "vidCleaning", "functionStatus", "finishcleaning"});
                        MainPageFragment.this.openFragment(VideoCleanFragment.newInstance());
                        MainPageFragment.sFromAcceleration = false;
                        MainPageFragment.sShowFinishClean = false;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void openFragment(BaseMvpFragment fragment) {
        // Works only while attached to a BaseMvpActivity. A null activity fails the instanceof
        // test, and so does any other host, so the call then does nothing.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseMvpActivity) {
            ((BaseMvpActivity) activity).startFragment(this, fragment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AutoPermissionChangedEvent event) {
        updateAutoPermissionIcon();
    }

    public void animateBanner(int level) {
        // A level equal to bannerLevel is ignored, so repeated calls don't restart the same
        // animation. The callers in this class pass only 1 or 2: level 1 runs two colours over
        // 1000 ms, and level 2 runs three colours over 2000 ms.
        if (this.bannerLevel == level) {
            return;
        }
        this.bannerLevel = level;
        if (level == 1) {
            bannerAnimator = ObjectAnimator.ofInt(rlContainer, "backgroundColor", new int[]{-15890689, -419312});
            bannerAnimator.setDuration(1000L);
        } else if (level == 2) {
            bannerAnimator = ObjectAnimator.ofInt(rlContainer, "backgroundColor", new int[]{-15890689, -419312, -42663});
            bannerAnimator.setDuration(2000L);
        }
        // ArgbEvaluator blends each colour channel separately. Without it, ofInt would interpolate
        // the packed colour ints as plain numbers and show unrelated colours between the
        // keyframes.
        bannerAnimator.setEvaluator(new ArgbEvaluator());
        bannerAnimator.start();
    }

    @Override
    public void changeBannerColorStrategy(boolean hasPermission, boolean needStatistic) {
        if (hasPermission) {
            String lastCleanDate = AppSettings.getJunkCleanDate();
            String today = DateUtils.formatToday("yyyy-MM-dd");
            if (TextUtils.isEmpty(lastCleanDate)) {
                tvCleanDesc.setText("\u624b\u673a\u5b58\u5728\u5927\u91cf\u5783\u573e\uff0c\u5efa\u8bae\u7acb\u5373\u6e05\u7406");
                animateBanner(2);
                ivClean.setImageResource(2131231167);
                tvClean.setBackgroundResource(2131230936);
                tvClean.setTextColor(Color.parseColor("#FF5959"));
                needCleanJunk = true;
                if (needStatistic) {
                    Analytics.logEvent("homePageShow", new String[]{"functionItem", "junkCleaning", "functionStatus", "cleanable"});
                    Logger.info("VALUE_JUNKCLEANING", "changeBannerColorStrategy   -->needCleanJunk");
                }
            } else if (lastCleanDate.equals(today)) {
                long lastCleanTime = AppSettings.getJunkCleanTime();
                // Example: a clean 600,000 ms ago is under the limit and shows the clean state. A
                // clean 1,500,000 ms ago falls to the level 1 branch.
                if (System.currentTimeMillis() - lastCleanTime < 1200000L) {
                    // The clean state sets the container colour directly and clears bannerLevel,
                    // so a later animateBanner call animates again whatever its level.
                    rlContainer.setBackgroundColor(Color.parseColor("#0D86FF"));
                    bannerLevel = -1;
                    tvCleanDesc.setText("\u624b\u673a\u5f88\u5e72\u51c0");
                    ivClean.setImageResource(2131230926);
                    tvClean.setBackgroundResource(2131230935);
                    tvClean.setTextColor(Color.parseColor("#0D86FF"));
                    needCleanJunk = false;
                    // When the banner was clicked this visit, the show event is skipped and the
                    // flag is reset instead. Both actions depend on the click flag, not on
                    // needStatistic.
                    if (!junkCleanClick && needStatistic) {
                        Analytics.logEvent("homePageShow",
                                new String[]{"functionItem", "junkCleaning", "functionStatus", "finishcleaning"});
                        Logger.info("VALUE_JUNKCLEANING", "changeBannerColorStrategy   -->!junkCleanClick && needStatic");
                    } else if (junkCleanClick) {
                        junkCleanClick = false;
                    }
                } else {
                    tvCleanDesc.setText("\u6e05\u7406\u624b\u673a\u5783\u573e\uff0c\u63d0\u5347\u8fd0\u884c\u901f\u5ea6");
                    ivClean.setImageResource(2131231167);
                    tvClean.setBackgroundResource(2131230937);
                    tvClean.setTextColor(Color.parseColor("#F99A10"));
                    animateBanner(1);
                    needCleanJunk = true;
                    if (needStatistic) {
                        Analytics.logEvent("homePageShow", new String[]{"functionItem", "junkCleaning", "functionStatus", "cleanable"});
                        Logger.info("VALUE_JUNKCLEANING", "changeBannerColorStrategy   -->needStatic2");
                    }
                }
            } else {
                tvCleanDesc.setText("\u624b\u673a\u5b58\u5728\u5927\u91cf\u5783\u573e\uff0c\u5efa\u8bae\u7acb\u5373\u6e05\u7406");
                ivClean.setImageResource(2131231167);
                tvClean.setBackgroundResource(2131230936);
                tvClean.setTextColor(Color.parseColor("#FF5959"));
                animateBanner(2);
                needCleanJunk = true;
                if (needStatistic) {
                    Analytics.logEvent("homePageShow", new String[]{"functionItem", "junkCleaning", "functionStatus", "cleanable"});
                    Logger.info("VALUE_JUNKCLEANING", "changeBannerColorStrategy   -->needStatic3");
                }
            }
        } else {
            // Without storage permission the banner always asks for cleaning, and the stored clean
            // date isn't read.
            tvCleanDesc.setText("\u624b\u673a\u5b58\u5728\u5927\u91cf\u5783\u573e\uff0c\u5efa\u8bae\u7acb\u5373\u6e05\u7406");
            ivClean.setImageResource(2131231167);
            tvClean.setBackgroundResource(2131230936);
            tvClean.setTextColor(Color.parseColor("#F99A10"));
            animateBanner(2);
            needCleanJunk = true;
            if (needStatistic) {
                Analytics.logEvent("homePageShow", new String[]{"functionItem", "junkCleaning", "functionStatus", "cleanable"});
                Logger.info("VALUE_JUNKCLEANING", "changeBannerColorStrategy   -->needStatic4");
            }
        }
    }

    @Override
    public void showSettingsRedDot(boolean show) {
        ImageView redDot = this.ivRedDot;
        if (redDot != null) {
            if (show) {
                redDot.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The permission types are -1 for background_run, 32 for lock_screen, 100 for background_show
     * and 999 for both. Any other value shows the dialog but logs no action events. The early
     * return keeps one retention dialog visible at a time.
     */
    public final void showAfterPermissionCheckDialog(int permissionType) {
        if (afterPermissionCheckDialog != null && afterPermissionCheckDialog.isVisible()) {
            return;
        }
        // Set before the dialog is shown, so permissionGot events logged on later resumes carry
        // "permissionRetainPage".
        permissionGuideEntrance = "permissionRetainPage";
        afterPermissionCheckDialog = AfterPermissionCheckDialogFragment.newInstance();
        afterPermissionCheckDialog.setPermissionType(permissionType);
        afterPermissionCheckDialog.setOnActionListener(new AfterPermissionCheckDialogFragment.OnActionListener() {
            @Override
            public void onConfirm() {
                // Confirming clears the static gate before the type-specific events are logged, so
                // onResume won't offer dialogs again.
                MainPageFragment.sShowPermissionPopup = false;
                int type = permissionType;
                if (type != -1) {
                    if (type != 32) {
                        if (type != 100) {
                            if (type == 999) {
                                Analytics.logEvent("systemAppManagerShow",
                                        new String[]{"permissionguideEntrance", "permissionRetainPage",
                                        "permissionItem", "background_show|lock_screen", "phoneBrand",
                                        Build.MANUFACTURER.toLowerCase()});
                                Analytics.logEvent("permissionRetainPopupClickYes",
                                        new String[]{"permissionItem", "background_show|lock_screen", "phoneBrand",
                                        Build.MANUFACTURER.toLowerCase()});
                            }
                        } else {
                            Analytics.logEvent("systemAppManagerShow",
                                    new String[]{"permissionguideEntrance", "permissionRetainPage", "permissionItem",
                                    "background_show", "phoneBrand", Build.MANUFACTURER.toLowerCase()});
                            Analytics.logEvent("permissionRetainPopupClickYes",
                                    new String[]{"permissionItem", "background_show", "phoneBrand",
                                    Build.MANUFACTURER.toLowerCase()});
                        }
                    } else {
                        Analytics.logEvent("systemAppManagerShow",
                                new String[]{"permissionguideEntrance", "permissionRetainPage", "permissionItem",
                                "lock_screen", "phoneBrand", Build.MANUFACTURER.toLowerCase()});
                        Analytics.logEvent("permissionRetainPopupClickYes",
                                new String[]{"permissionItem", "lock_screen", "phoneBrand",
                                Build.MANUFACTURER.toLowerCase()});
                    }
                } else {
                    Analytics.logEvent("systemAppManagerShow",
                            new String[]{"permissionguideEntrance", "permissionRetainPage", "permissionItem",
                            "background_run", "phoneBrand", Build.MANUFACTURER.toLowerCase()});
                    Analytics.logEvent("permissionRetainPopupClickYes",
                            new String[]{"permissionItem", "background_run", "phoneBrand",
                            Build.MANUFACTURER.toLowerCase()});
                }
                // For two of the brand checks, the next step runs 300 ms later on the UI thread.
                // These runnables are not uiTask, so neither removeUiTask nor onDestroyView
                // cancels them. Inside the delayed task, BrandUtils.isVivo() is checked again to choose between
                // the guide toast and PermissionGuideActivity.
                if (BrandUtils.isVivo()) {
                    // Opens the app's system settings first. The delayed task then shows the guide
                    // toast, which can appear over the settings screen because it is built from
                    // the application context.
                    PermissionUtils.openAppSettings(MainPageFragment.this.getActivity());
                    ThreadPool.runUITask(new Runnable() {
                        @Override
                        public void run() {
                            if (BrandUtils.isVivo()) {
                                MainPageFragment.showPermissionGuideToast(permissionType, "permissionRetainPage");
                            } else {
                                PermissionGuideActivity.start(MainPageFragment.this.getActivity(),
                                        "permissionRetainPage");
                            }
                        }
                    }, 300L);
                } else if (BrandUtils.isXiaomi()) {
                    PermissionUtils.openAppSettings(MainPageFragment.this.getActivity());
                    ThreadPool.runUITask(new Runnable() {
                        @Override
                        public void run() {
                            PermissionGuideActivity.start(MainPageFragment.this.getActivity(),
                                    "permissionRetainPage");
                        }
                    }, 300L);
                } else if (BrandUtils.isOppo()) {
                    // This branch starts the guide activity right after opening settings, with no
                    // delay. Brands outside these three checks get only the analytics events.
                    PermissionUtils.openAppSettings(MainPageFragment.this.getActivity());
                    PermissionGuideActivity.start(MainPageFragment.this.getActivity(),
                            "permissionRetainPage");
                }
            }

            @Override
            public void cancel() {
                // Cancelling also clears the static gate and logs the "No" event for the same
                // permission item as the confirm path.
                MainPageFragment.sShowPermissionPopup = false;
                int type = permissionType;
                if (type != -1) {
                    if (type != 32) {
                        if (type != 100) {
                            if (type == 999) {
                                Analytics.logEvent("permissionRetainPopupClickNo",
                                        new String[]{"permissionItem", "background_show|lock_screen", "phoneBrand",
                                        Build.MANUFACTURER.toLowerCase()});
                            }
                        } else {
                            Analytics.logEvent("permissionRetainPopupClickNo",
                                    new String[]{"permissionItem", "background_show", "phoneBrand",
                                    Build.MANUFACTURER.toLowerCase()});
                        }
                    } else {
                        Analytics.logEvent("permissionRetainPopupClickNo",
                                new String[]{"permissionItem", "lock_screen", "phoneBrand",
                                Build.MANUFACTURER.toLowerCase()});
                    }
                } else {
                    Analytics.logEvent("permissionRetainPopupClickNo",
                            new String[]{"permissionItem", "background_run", "phoneBrand",
                            Build.MANUFACTURER.toLowerCase()});
                }
            }
        });
        afterPermissionCheckDialog.setCancelable(false);
        DialogFragment dialog = afterPermissionCheckDialog;
        FragmentManager fragmentManager = getFragmentManager();
        dialog.show(fragmentManager, "afterPermissionCheckDialog");
        VdsAgent.showDialogFragment(dialog, fragmentManager, "afterPermissionCheckDialog");
    }

    // Shows a long toast with an animated guide for the missing permission (32, 100 or 999 for both).
    public static void showPermissionGuideToast(int permissionType, String entrance) {
        // Inflated with the application context and no parent, so the toast view doesn't depend on
        // this fragment or its activity. That is why the method can be static and can run from a
        // delayed task.
        View view = LayoutInflater.from(AppContext.getContext()).inflate(2131493047, null);
        RelativeLayout singleGuideLayout = view.findViewById(2131296875);
        RelativeLayout doubleGuideLayout = view.findViewById(2131296901);
        LottieAnimationView singleGuideAnimation = view.findViewById(2131296728);
        LottieAnimationView doubleGuideAnimation = view.findViewById(2131296742);
        TextView guideTitle = view.findViewById(2131297135);
        // Types 32 and 100 share the single-guide layout and animation and differ only in title
        // and event item. Type 999 uses the double layout. Any other type leaves both layouts as
        // inflated, starts no animation and logs nothing, but the toast is still shown.
        if (permissionType != 32) {
            if (permissionType != 100) {
                if (permissionType == 999) {
                    singleGuideLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(singleGuideLayout, View.GONE);
                    doubleGuideLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(doubleGuideLayout, View.VISIBLE);
                    doubleGuideAnimation.setImageAssetsFolder("images_vivo");
                    doubleGuideAnimation.setAnimation("btn_vivo_2.json");
                    doubleGuideAnimation.enableMergePathsForKitKatAndAbove(true);
                    doubleGuideAnimation.useHardwareAcceleration(true);
                    doubleGuideAnimation.playAnimation();
                    Analytics.logEvent("guideAnimationShow",
                            new String[]{"permissionguideEntrance", entrance, "permissionItem", "background_show|lock_screen",
                            "phoneBrand", Build.MANUFACTURER.toLowerCase()});
                }
            } else {
                singleGuideLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(singleGuideLayout, View.VISIBLE);
                doubleGuideLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(doubleGuideLayout, View.GONE);
                guideTitle.setText("\u540e\u53f0\u5f39\u51fa\u754c\u9762");
                singleGuideAnimation.setImageAssetsFolder("images_vivo");
                singleGuideAnimation.setAnimation("btn_vivo1.json");
                singleGuideAnimation.enableMergePathsForKitKatAndAbove(true);
                singleGuideAnimation.useHardwareAcceleration(true);
                singleGuideAnimation.playAnimation();
                Analytics.logEvent("guideAnimationShow",
                        new String[]{"permissionguideEntrance", entrance, "permissionItem", "\u540e\u53f0\u5f39\u51fa",
                        "phoneBrand", Build.MANUFACTURER.toLowerCase()});
            }
        } else {
            singleGuideLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(singleGuideLayout, View.VISIBLE);
            doubleGuideLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(doubleGuideLayout, View.GONE);
            guideTitle.setText("\u9501\u5c4f\u663e\u793a");
            singleGuideAnimation.setImageAssetsFolder("images_vivo");
            singleGuideAnimation.setAnimation("btn_vivo1.json");
            singleGuideAnimation.enableMergePathsForKitKatAndAbove(true);
            singleGuideAnimation.useHardwareAcceleration(true);
            singleGuideAnimation.playAnimation();
            Analytics.logEvent("guideAnimationShow",
                    new String[]{"permissionguideEntrance", entrance, "permissionItem", "lock_screen", "phoneBrand",
                    Build.MANUFACTURER.toLowerCase()});
        }
        // The static reference is replaced without cancelling the previous toast, so onResume can
        // cancel only the most recent one.
        sGuideToast = new Toast(AppContext.getContext());
        // Pinned to the bottom across the full width, raised by 50 dp converted to pixels.
        sGuideToast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, DisplayUtils.dpToPx(50.0F));
        sGuideToast.setMargin(0.0F, 0.0F);
        // A duration of 1 is Toast.LENGTH_LONG.
        sGuideToast.setDuration(1);
        sGuideToast.setView(view);
        Toast toast = sGuideToast;
        toast.show();
        VdsAgent.showToast(toast);
    }

    @Override
    public void refreshCards(boolean needStatistic) {
        if (functionList.size() < 4) {
            return;
        }
        // A stored speed-up time of 0 means acceleration has never run, so it counts as stale.
        // Otherwise, a speed-up within the last 20 minutes marks the card as optimised.
        if (System.currentTimeMillis() - AppSettings.getSpeedUpTime() <= 1200000L && AppSettings.getSpeedUpTime() != 0L) {
            if (this.functionAdapter != null) {
                FunctionBean bean = functionList.get(0);
                if (1002 == bean.getFunctionId()) {
                    bean.setDesc("\u5df2\u4f18\u5316\u5185\u5b58");
                    bean.setIfRed(false);
                    bean.setIcon(2131231139);
                    needSpeedUp = false;
                    if (needStatistic) {
                        Analytics.logEvent("homePageShow",
                                new String[]{"functionItem", "myPhoneSpeeding", "functionStatus", "finishcleaning"});
                    }
                }
            }
        } else if (this.functionAdapter != null) {
            FunctionBean bean = functionList.get(0);
            if (1002 == bean.getFunctionId()) {
                long availableMemory = MemoryUtils.getAvailMemory();
                long totalMemory = MemoryUtils.getTotalMemory();
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(0);
                // Used share of memory, rounded to whole percent. For example, total 4000 with
                // 1000 available gives 3000 / 4000 × 100 = 75.0, formatted as "75" and parsed back
                // to 75 for the text.
                bean.setDesc("\u5185\u5b58\u5360\u7528"
                        + Integer.parseInt(numberFormat.format((float) (totalMemory - availableMemory) / totalMemory * 100.0F))
                        + "%\uff0c\u70b9\u51fb\u52a0\u901f");
                bean.setIfRed(true);
                bean.setIcon(2131231140);
                needSpeedUp = true;
                if (needStatistic) {
                    Analytics.logEvent("homePageShow", new String[]{"functionItem", "myPhoneSpeeding", "functionStatus", "cleanable"});
                }
            }
        }
        String temperature = temperaturePresenter.getTemperature()[0];
        Integer.parseInt(TextUtils.isEmpty(temperature) ? "28" : temperature);
        // The cooling card depends only on the stored cool time, with the same 20-minute window
        // and 0 meaning never run.
        if (System.currentTimeMillis() - AppSettings.getCoolTime() <= 1200000L && AppSettings.getCoolTime() != 0L) {
            if (this.functionAdapter != null) {
                FunctionBean bean = functionList.get(2);
                if (1003 == bean.getFunctionId()) {
                    bean.setDesc("\u7f13\u89e3\u624b\u673a\u53d1\u70ed");
                    bean.setIfRed(false);
                    bean.setIcon(2131231141);
                    needCoolDown = false;
                    if (needStatistic) {
                        Analytics.logEvent("homePageShow",
                                new String[]{"functionItem", "myPhoneCoolDown", "functionStatus", "finishcleaning"});
                    }
                }
            }
        } else if (this.functionAdapter != null) {
            FunctionBean bean = functionList.get(2);
            if (1003 == bean.getFunctionId()) {
                bean.setDesc("\u6e29\u5ea6\u8fc7\u9ad8\uff0c\u70b9\u51fb\u964d\u6e29");
                bean.setIfRed(true);
                bean.setIcon(2131231142);
                needCoolDown = true;
                if (needStatistic) {
                    Analytics.logEvent("homePageShow", new String[]{"functionItem", "myPhoneCoolDown", "functionStatus", "cleanable"});
                }
            }
        }
        // This card's icon and red flag follow the stored cleaned flag. Its description isn't
        // touched here.
        if (!AppSettings.isWechatCleaned()) {
            if (this.functionAdapter != null) {
                FunctionBean bean = functionList.get(1);
                if (1001 == bean.getFunctionId()) {
                    bean.setIfRed(true);
                    bean.setIcon(2131231025);
                    if (needStatistic) {
                        Analytics.logEvent("homePageShow",
                                new String[]{"functionItem", "wechatCleaning", "functionStatus", "cleanable"});
                    }
                }
            }
        } else if (this.functionAdapter != null) {
            FunctionBean bean = functionList.get(1);
            if (1001 == bean.getFunctionId()) {
                bean.setIfRed(false);
                bean.setIcon(2131231160);
                if (needStatistic) {
                    Analytics.logEvent("homePageShow",
                            new String[]{"functionItem", "wechatCleaning", "functionStatus", "finishcleaning"});
                }
            }
        }
        FunctionBean bean = functionList.get(3);
        // A c.K() of -1.0 is handled apart from any size and shows the card as cleanable. Sizes up
        // to 1.048576E07, which is 10 × 1024 × 1024, count as finished. Larger sizes are printed
        // in the card text. As on the other cards, events are logged only when needStatistic holds.
        if (AppSettings.getVideoJunkSize() == -1.0) {
            bean.setIcon(2131231024);
            bean.setIfRed(true);
            bean.setDesc("\u6e05\u7406\u89c6\u9891\u7f13\u5b58\u5783\u573e");
            if (needStatistic) {
                Analytics.logEvent("homePageShow", new String[]{"functionItem", "vidCleaning", "functionStatus", "cleanable"});
            }
        } else if (AppSettings.getVideoJunkSize() <= 1.048576E07) {
            bean.setIcon(2131231023);
            bean.setIfRed(false);
            bean.setDesc("\u6e05\u7406\u89c6\u9891\u7f13\u5b58\u5783\u573e");
            if (needStatistic) {
                Analytics.logEvent("homePageShow", new String[]{"functionItem", "vidCleaning", "functionStatus", "finishcleaning"});
            }
        } else if (AppSettings.getVideoJunkSize() > 1.048576E07) {
            bean.setIcon(2131231024);
            bean.setIfRed(true);
            bean.setDesc(String.format("\u70b9\u51fb\u6e05\u7406%s\u5783\u573e",
                    SizeFormatter.format(AppSettings.getVideoJunkSize())));
            if (needStatistic) {
                Analytics.logEvent("homePageShow", new String[]{"functionItem", "vidCleaning", "functionStatus", "cleanable"});
            }
        }
        RecyclerView.Adapter adapter = this.functionAdapter;
        if (adapter != null) {
            // The beans were changed in place, so one notifyDataSetChanged redraws every card,
            // including the highlight state set earlier by onFunctionsLoaded.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onVideoCacheScanned(List<AppFileItem> list) {
        // Mirrors onGarbageScanned. The total is reset and summed, the scan is marked done even
        // for null or empty input, and the combined junk size is then stored if the garbage scan
        // has also reported.
        videoCacheSize = 0.0;
        if (list != null && list.size() != 0) {
            for (AppFileItem item : list) {
                videoCacheSize += item.getSize();
            }
        }
        videoCacheScanned = true;
        onJunkScanFinished();
        Logger.log("videoCacheCallBack: ", String.valueOf(list));
    }

    @Override
    public void showReading(String name, double value) {}

    @Override
    public void onPermissionResult(boolean success, String message) {}

    /**
     * Receives rootView from showInit and does nothing with it.
     */
    public void onShowInit(View view) {}

    @Override
    public int getLayoutId() {
        return 2131492975;
    }

    /**
     * Always returns false and has no effect, so onFirstFunFinishEvent and initView's
     * missing-float-permission branch change nothing.
     */
    public final boolean tryShowGuide() {
        return false;
    }
}
