/*
 * Runs the app's main screen: a pager of three pages (home, news and a dashboard) whose bottom tab
 * bar and tip bubbles are kept hidden, behind several start-up gates. onCreate starts the lock
 * service, copies a database and may show an update dialog, and initView then shows a stored push
 * message, hands a first launch that has a network to an accelerate screen, or builds the pages.
 * EventBus events rebuild the view, post permission state, reset the tabs or jump to a function
 * from a notification. Tip timers are kept per tab type in a SparseArray and disposed in
 * onDestroy, and static helpers read and set the activity's fields.
 */
package com.welravik.pro.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarDrawerToggle.analytics.Analytics;
import android.support.v7.app.ActionBarDrawerToggle.appcontext.AppContext;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import android.support.v7.app.ActionBarDrawerToggle.event.AppStrategyUpdateEvent;
import android.support.v7.app.ActionBarDrawerToggle.event.FirstFunFinishEvent;
import android.support.v7.app.ActionBarDrawerToggle.event.OpenFunctionEvent;
import android.support.v7.app.ActionBarDrawerToggle.event.ShowInitEvent;
import android.support.v7.app.ActionBarDrawerToggle.event.UpdateDialogClosedEvent;
import android.support.v7.app.ActionBarDrawerToggle.event.UserAgreeEvent;
import android.support.v7.app.ActionBarDrawerToggle.log.Logger;
import android.support.v7.app.ActionBarDrawerToggle.model.PushMessage;
import android.support.v7.app.ActionBarDrawerToggle.presenter.AgreementCheckPresenter;
import android.support.v7.app.ActionBarDrawerToggle.presenter.FloatPermissionPresenter;
import android.support.v7.app.ActionBarDrawerToggle.presenter.MainPresenter;
import android.support.v7.app.ActionBarDrawerToggle.settings.AppSettings;
import android.support.v7.app.ActionBarDrawerToggle.statusbar.StatusBarHelper;
import android.support.v7.app.ActionBarDrawerToggle.util.ConfigStore;
import android.support.v7.app.ActionBarDrawerToggle.util.DatabaseCopier;
import android.support.v7.app.ActionBarDrawerToggle.util.NetworkUtils;
import android.support.v7.app.ActionBarDrawerToggle.util.PermissionUtils;
import android.support.v7.app.ActionBarDrawerToggle.view.AgreementCheckView;
import android.support.v7.app.ActionBarDrawerToggle.view.FloatPermissionView;
import android.support.v7.app.ActionBarDrawerToggle.view.TabPage;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;
import com.money.common.utils.thread.ThreadPool;
import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpActivity;
import com.welravik.pro.base.BaseMvpFragment;
import com.welravik.pro.bean.event.IsAcceptWritePermission;
import com.welravik.pro.bean.event.NotificationOperationEvent;
import com.welravik.pro.mvp.view.dialog.PushDialog;
import com.welravik.pro.mvp.view.fragment.MainPageFragment;
import com.welravik.pro.mvp.view.fragment.NetAccelerateFragment;
import com.welravik.pro.mvp.view.fragment.NewsFragment;
import com.welravik.pro.mvp.view.fragment.PermissionHintFragment;
import com.welravik.pro.mvp.view.fragment.RetentionFlow;
import com.welravik.pro.mvp.view.fragment.WifiHomeFragment;
import com.welravik.pro.receiver.HomeWatcherReceiver;
import com.welravik.pro.service.AppLockService;
import com.tencent.bugly.beta.Beta;
import com.welravik.pro.update.AppUpdateDialog;
import com.welravik.pro.widget.MainTabLayout;
import com.welravik.pro.widget.ViewPagerSlideForbid;
import com.welravik.pro.wifi.WifiBean;
import com.welravik.pro.wifi.WifiSupportManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 主界面
 */
public class MainActivity extends BaseMvpActivity implements FloatPermissionView, AgreementCheckView, View.OnClickListener {
    /**
     * Set in initView together with tabLayout. Both stay null while a push message or the
     * accelerate screen is shown instead of the tabs.
     */
    public ViewPagerSlideForbid viewPager;
    public MainTabLayout tabLayout;
    /**
     * Static so that unregisterHomeWatcher finds the instance registerHomeWatcher made. It is null
     * whenever no receiver is registered through these helpers.
     */
    public static HomeWatcherReceiver homeWatcherReceiver;
    /**
     * The pager's pages, where list index equals pager position. MainPagerAdapter reads this list
     * directly, and several handlers cast index 0 to WifiHomeFragment.
     */
    public List<BaseMvpFragment> fragments;
    /**
     * Tip timers keyed by tab type, created lazily by scheduleRefresh.
     */
    public SparseArray<Disposable> disposables;
    public PermissionHintFragment permissionHintFragment;
    /**
     * The three presenters are assigned in addPresenters. accelerateModule answers the agreement
     * check in onResume, statusTracker checks permission on resume and pause, and exitHelper stops
     * scans before the activity finishes after result 111.
     */
    public AgreementCheckPresenter accelerateModule;
    public FloatPermissionPresenter statusTracker;
    public MainPresenter exitHelper;
    /**
     * Set to true once the accelerate screen has been started. Nothing in this class sets it back
     * to false.
     */
    public boolean accelerateShown;
    public Disposable disposable;
    /**
     * Created in onCreate only when Bugly's Beta reports upgrade info. While it is visible,
     * onResume stops before the permission check and the receiver registration.
     */
    public AppUpdateDialog updateDialog;


    /**
     * Registers for ACTION_CLOSE_SYSTEM_DIALOGS, the broadcast the system sends when, for example,
     * Home is pressed. Each call builds a new receiver and overwrites the static reference.
     * onResume calls this and onPause undoes it.
     */
    public static void registerHomeWatcher(Context context) {
        homeWatcherReceiver = new HomeWatcherReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeWatcherReceiver, homeFilter);
    }

    /**
     * The null check and reset make a second call, or a call made when nothing was registered, do
     * nothing. Without them unregisterReceiver would throw IllegalArgumentException for an
     * unregistered receiver.
     */
    public static void unregisterHomeWatcher(Context context) {
        if (homeWatcherReceiver != null) {
            context.unregisterReceiver(homeWatcherReceiver);
            homeWatcherReceiver = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Each presenter is built on the base context, added to the list the base class supplies, and
     * also kept in a field so the activity can call it directly.
     */
    @Override
    public void addPresenters(List<WindowComponent> modules) {
        AgreementCheckPresenter accelerateModule = new AgreementCheckPresenter(getBaseContext());
        modules.add(accelerateModule);
        this.accelerateModule = accelerateModule;
        FloatPermissionPresenter statusTracker = new FloatPermissionPresenter(getBaseContext());
        modules.add(statusTracker);
        this.statusTracker = statusTracker;
        MainPresenter exitHelper = new MainPresenter(getBaseContext());
        modules.add(exitHelper);
        this.exitHelper = exitHelper;
    }

    /**
     * Fitting system windows keeps the layout clear of the status bar.
     */
    @Override
    public void initStatusBar() {
        StatusBarHelper statusBar = StatusBarHelper.with(this);
        statusBar.setFitsSystemWindows(true);
        statusBar.apply();
    }

    /**
     * A new creation starts AppLockService and copies mac.db from assets each time. The update
     * dialog is shown under the tag "updateDialog" only when upgrade info is non-null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, AppLockService.class));
        DatabaseCopier.copyFromAssets(getApplicationContext(), "mac.db");
        if (Beta.getUpgradeInfo() != null) {
            updateDialog = new AppUpdateDialog();
            updateDialog.show(getSupportFragmentManager(), "updateDialog");
        }
    }

    /**
     * Shows the strategy PushDialog and returns false. As a result, the early returns that test it
     * in initView and onResume are not taken, and both methods go on.
     */
    public final boolean showStrategyDialog() {
        PushDialog.show(this, "strategy");
        return false;
    }

    /**
     * Ends in one of three ways: a stored push message is shown, the accelerate screen is started,
     * or the pages and tab listeners are built. Only the last sets tabsInitialized, logs the
     * home-page event and posts permission state.
     */
    @Override
    public void initView() {
        if (showStrategyDialog()) return;
        String pushJson;
        PushMessage pushMessage;
        // The stored key is read exactly as spelled. A message whose shouldShow() is false falls through to
        // the normal start-up.
        if (!TextUtils.isEmpty(pushJson = ConfigStore.getInstance().getString("PUSH_DIALOG_MASSAGE"))) {
            // The JSON is parsed again on every run of initView. When the message is shown,
            // initView returns before any tab view is looked up, so tabLayout and viewPager stay
            // null.
            pushMessage = new Gson().fromJson(pushJson, PushMessage.class);
            if (pushMessage.shouldShow()) {
                PushDialog.showMessage(this, pushMessage, "push");
                return;
            }
        }
        // An early return below leaves tabsInitialized false, so onFirstFunFinishEvent can run
        // initView again. accelerateShown stops the accelerate screen from opening a second time
        // on that rerun.
        if (!accelerateShown) {
            // Read only on the first pass. On a rerun after the accelerate screen, firstLaunch
            // keeps the value from that pass, so a true first launch is still marked done and
            // logged as "firstin" when the tabs are finally built.
            firstLaunch = AppSettings.isFirstLaunch();
            // With neither Wi-Fi nor mobile data there is nothing to accelerate: the tabs are
            // built at once.
            if (firstLaunch && (NetworkUtils.isWifiConnected(AppContext.getContext())
                    || NetworkUtils.isMobileConnected(AppContext.getContext()))) {
                // When Wi-Fi and mobile data are both connected, the Wi-Fi branch wins.
                if (NetworkUtils.isWifiConnected(AppContext.getContext())) {
                    WifiInfo wifiInfo = WifiSupportManager.getConnectionInfo(AppContext.getContext());
                    WifiBean bean = new WifiBean();
                    // Android returns a UTF-8 SSID wrapped in double quotes, and those quotes are
                    // stripped before the name is stored.
                    bean.setWifiName(wifiInfo.getSSID().replace("\"", ""));
                    this.startFragment(null, NetAccelerateFragment.newInstance(bean));
                } else if (NetworkUtils.isMobileConnected(AppContext.getContext())) {
                    this.startFragment(null, NetAccelerateFragment.newInstanceWithoutWifi());
                }
                accelerateShown = true;
                return;
            }
        }
        // Reached only when neither a push message nor the accelerate screen took over.
        viewPager = findViewById(R.id.vp);
        tabLayout = findViewById(R.id.llyt_tab);
        // Logs the entrance for the intent that started the activity. onNewIntent logs later
        // intents.
        trackTabEntrance(getIntent());
        //悬浮气泡
        tabLayout.setVisibility(View.GONE);
        View secondPop = tabLayout.findViewById(R.id.tab_flash_layout);
        secondPop.setVisibility(View.GONE);
        View secondText = tabLayout.findViewById(R.id.tv_tab_flash_layout);
        secondText.setVisibility(View.GONE);
        View firstPop = tabLayout.findViewById(R.id.tab_clean_layout);
        firstPop.setVisibility(View.GONE);
        View firstText = tabLayout.findViewById(R.id.tv_tab_clean_layout);
        firstText.setVisibility(View.GONE);
        // A fresh list is built whenever this point is reached. tabsInitialized stops
        // onFirstFunFinishEvent from reaching it twice.
        fragments = new ArrayList<>();
        WifiHomeFragment homeFragment = WifiHomeFragment.newInstance();
        // Tab type and pager position are equal for all three pages: 0 for home, 1 for news and 2
        // for the cleaner dashboard.
        // refreshTab passes a position where scheduleRefresh expects a type, and that only works
        // while these stay equal.
        homeFragment.setTabType(0);
        homeFragment.setTabPosition(0);
        fragments.add(homeFragment);
        NewsFragment newsFragment = NewsFragment.newInstance();
        newsFragment.setTabType(1);
        newsFragment.setTabPosition(1);
        fragments.add(newsFragment);
        MainPageFragment mainPageFragment = new MainPageFragment();
        mainPageFragment.setTabType(2);
        mainPageFragment.setTabPosition(2);
        fragments.add(mainPageFragment);

        ((WifiHomeFragment) fragments.get(0)).setTabLayoutHidden(tabLayout.getVisibility() == View.GONE);
        currentTabIndex = 0;
        // Set before the pager is configured, so any FirstFunFinishEvent that arrives from now on
        // is ignored.
        tabsInitialized = true;

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Every page stays alive, so the events the dashboard answers reach it from any tab.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setSlide(false);
        viewPager.setCurrentItem(currentTabIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The tab type comes from TabPage when the page implements it, and falls back to
                // the position otherwise. resetTabs then hides the bar and the bubbles again.
                if (tabLayout != null) {
                    int tabType = position;
                    Fragment fragment = fragments.get(position);
                    if (fragment instanceof TabPage) {
                        tabType = ((TabPage) fragment).getTabType();
                    }
                    tabLayout.selectTab(tabType);
                    pendingTab = tabType;
                    resetTabs(tabType);
                }
                // When the user leaves a page, a tip for that page is scheduled 20 minutes out.
                // Leaving position 1 for 0, for example, starts a timer under key 1 that later
                // calls showTip(1). A live timer for the same key is left as is.
                if (currentTabIndex != position) {
                    refreshTab(MainActivity.this, currentTabIndex, 20);
                }
                currentTabIndex = position;
                // Unlike the instanceof check above, this cast requires every page to implement
                // TabPage.
                TabPage fragment =
                        (TabPage) fragments.get(position);
                int tabType = fragment.getTabType();
                // Only the news and dashboard types log a show event. Home logs nothing.
                switch (tabType) {
                    case 1:
                        Analytics.logEvent("NewsShow",
                                new String[]{"functionEntrance", "Tab"});
                        break;
                    case 2:
                        Analytics.logEvent("VideoShow",
                                new String[]{"functionEntrance", "Tab"});
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Returns true only when the click was handled by moving the pager to a mapped page.
        // Returns false when a bubble was dismissed, the pager went back to home, or there is no
        // pager or fragment list.
        tabLayout.setMainTabLayoutListener(new MainTabLayout.MainTabLayoutListener() {
            @Override
            public boolean onTabClick(int type) {
                boolean tipHidden = false;
                // A visible bubble is hidden on any tab click. It counts as handled only when the
                // clicked type owns that bubble: type 1 for the clean bubble and type 2 for the
                // flash bubble.
                if (tabLayout.findViewById(R.id.tab_clean_layout).getVisibility() == View.VISIBLE) {
                    View firstPop = tabLayout.findViewById(R.id.tab_clean_layout);
                    firstPop.setVisibility(View.GONE);
                    if (type == 1) {
                        tipHidden = true;
                    }
                }
                if (tabLayout.findViewById(R.id.tab_flash_layout).getVisibility() == View.VISIBLE) {
                    View secondPop = tabLayout.findViewById(R.id.tab_flash_layout);
                    secondPop.setVisibility(View.GONE);
                    if (type == 2) {
                        tipHidden = true;
                    }
                }
                // With both bubbles hidden, the bar is hidden and the pager goes back to page 0.
                // tipHidden then makes this click report false.
                if (tabLayout.findViewById(R.id.tab_clean_layout).getVisibility() != View.VISIBLE
                        && tabLayout.findViewById(R.id.tab_flash_layout).getVisibility() != View.VISIBLE) {
                    tabLayout.setVisibility(View.GONE);
                    ((WifiHomeFragment) fragments.get(0)).setTabLayoutHidden(tabLayout.getVisibility() == View.GONE);
                    if (viewPager != null) {
                        viewPager.setCurrentItem(0);
                        tipHidden = true;
                    }
                } else {
                    tabLayout.setVisibility(View.VISIBLE);
                    ((WifiHomeFragment) fragments.get(0)).setTabLayoutHidden(tabLayout.getVisibility() == View.GONE);
                }
                if (tipHidden) {
                    return false;
                }
                if (viewPager != null) {
                    int currentTab = type;
                    int selectedTabType = -1;
                    if (fragments != null) {
                        // This maps the clicked tab type to a pager position through getTabType()
                        // and getTabPosition(). A type with no matching fragment keeps type as the
                        // position, and that is used only if it falls in range.
                        for (int i = 0; i < fragments.size(); i++) {
                            Fragment fragment1 = fragments.get(i);
                            if (fragment1 instanceof TabPage) {
                                TabPage tabFragment =
                                        (TabPage) fragment1;
                                if (tabFragment.getTabType() == currentTab) {
                                    currentTab = tabFragment.getTabPosition();
                                    selectedTabType = tabFragment.getTabType();
                                    break;
                                }
                            }
                        }
                        // The range check keeps an unmatched type that falls outside the page
                        // count from reaching setCurrentItem.
                        if (currentTab >= 0 && currentTab < fragments.size()) {
                            viewPager.setCurrentItem(currentTab, false);
                        }
                        // selectedTabType stays -1 unless a fragment matched, so an unmatched type
                        // changes the page without resetting the tabs.
                        if (selectedTabType >= 0) {
                            pendingTab = selectedTabType;
                            resetTabs(selectedTabType);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        // Marks first launch done only here, once the tabs exist, so a launch that stopped at the
        // accelerate screen still counts as first on the rerun.
        if (firstLaunch) {
            AppSettings.markFirstLaunchDone();
            Analytics.logEvent("newHomePage", new String[]{"ifFirst", "firstin"});
        } else {
            Analytics.logEvent("newHomePage", new String[]{"ifFirst", "UnFirstin"});
        }
        // Posted only after the tabs are built. onUserAgreeEvent posts it again after the user
        // agrees.
        postPermissionState();
    }

    /**
     * Pager position of the page currently shown, updated by initView, onPageSelected and
     * setCurrentTabIndex.
     */
    public int currentTabIndex;

    /**
     * setIntent makes getIntent return the new intent from here on. The entrance is then logged
     * for it.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        trackTabEntrance(intent);
    }

    /**
     * The last tab type selected by a page change or a tab click. onAppStrategyUpdateEvent passes
     * it to resetTabs.
     */
    public int pendingTab;
    public boolean firstLaunch = true;
    public MainPagerAdapter pagerAdapter;
    /**
     * True once initView has built the pages. It is never cleared in this class.
     */
    public boolean tabsInitialized;
    /**
     * showTipForTab returns at once until this is true.
     */
    public boolean tabReady;

    /**
     * An extra_from value of 1 counts as the notification bar. Any other value, including a
     * missing extra (read as 0), counts as the default page.
     */
    public final void trackTabEntrance(Intent intent) {
        int fromValue = intent.getIntExtra("extra_from", 0);
        if (fromValue == 1) {
            Analytics.logEvent("tabShow", new String[]{"pageEnter", "notificationBar"});
        } else {
            Analytics.logEvent("tabShow", new String[]{"pageEnter", "defaultPage"});
        }
    }


    /**
     * Does nothing before the tabs are built, because tabLayout is still null. Once tabLayout is
     * set, fragments and viewPager are set in the same pass of initView, which the body below
     * relies on.
     */
    public void resetTabs(int nextType) {
        if (tabLayout == null) {
            return;
        }
        hideSecondTip();
        hideFirstTip();
        tabLayout.setVisibility(View.GONE);
        ((WifiHomeFragment) fragments.get(0)).setTabLayoutHidden(tabLayout.getVisibility() == View.GONE);
        viewPager.setSlide(false);
    }

    /**
     * An inner class, so it reads the activity's current fragments list. FragmentPagerAdapter
     * keeps created pages in the FragmentManager and calls getItem only for a position that has
     * none yet.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


    /**
     * After the rerun, tip 1 is tried at once and a 5-minute timer is set for tip 2. This happens
     * only if that rerun built the tabs, which is the case when tabLayout is non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstFunFinishEvent(FirstFunFinishEvent event) {
        // Once the tabs are built this event does nothing. Otherwise initView runs again 200 ms
        // later on the UI thread.
        if (tabsInitialized) {
            return;
        }
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                initView();
                if (tabLayout != null) {
                    showTipForTab(1);
                    scheduleRefresh(2, 5);
                }
            }
        }, 200);
    }

    /**
     * A refusal posts nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAgreeEvent(UserAgreeEvent event) {
        if (event.isAgreed()) {
            postPermissionState();
        }
    }

    public void postPermissionState() {
        // The permission events are posted only when c.X() is false. The IsAcceptWritePermission
        // event carries the current value from PermissionUtils.hasStoragePermission.
        if (!AppSettings.isFirstRun()) {
            EventBus.getDefault()
                    .post(new ShowInitEvent());
            boolean isAccept = PermissionUtils.hasStoragePermission(getBaseContext());
            IsAcceptWritePermission isAcceptWritePermission = new IsAcceptWritePermission(isAccept);
            // Posted as sticky, so a subscriber that registers later still receives the latest
            // value.
            EventBus.getDefault().postSticky(isAcceptWritePermission);
        }
    }

    /**
     * Shows the strategy dialog, hides the tab bar and bubbles, and returns the pager to home.
     * Before the tabs exist only the dialog appears, because resetTabs and the pager call both
     * check for null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppStrategyUpdateEvent(AppStrategyUpdateEvent event) {
        showStrategyDialog();
        resetTabs(pendingTab);
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateDialogClosedEvent event) {
    }

    public final void dismissOverlay() {
    }

    /**
     * Returns the first fragment in the FragmentManager's order that is both visible and marked
     * visible to the user, or null if none is. Null entries in the list are skipped.
     */
    public final Fragment getVisibleFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible() && fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("onActivityResult",
                "r:---" + requestCode + "---s:---" + resultCode);
        // After result 111 the retention flow is shown. The activity finishes only through its
        // callback, after exitHelper.stopScans().
        if (requestCode == 111) {
            RetentionFlow.Companion.show(getSupportFragmentManager(), () -> {
                exitHelper.stopScans();
                finish();
            });
        }
    }

    /**
     * The news page gets each key first. If it does not consume Back, Back is consumed here so the
     * activity stays open on that page. On other pages Back is logged with
     * HomeWatcherReceiver.currentPage, and the key then goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (getVisibleFragment() instanceof NewsFragment) {
            if (((NewsFragment) getVisibleFragment()).handleKeyDown(keyCode, event)) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismissOverlay();
                return true;
            }
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.log("onKeyDown", HomeWatcherReceiver.currentPage);
            Analytics.logEvent("backButtonClickPage",
                    new String[]{"pageEntrance", HomeWatcherReceiver.currentPage});
        }
        if (getVisibleFragment() instanceof WifiHomeFragment && keyCode == KeyEvent.KEYCODE_BACK) {
            // A repeat count of 0 limits this to the first event of a held key.
            if (event.getRepeatCount() == 0) {
                dismissOverlay();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(final NotificationOperationEvent event) {
        // Removed at once so the same sticky action is handled only once and not delivered again
        // on the next registration.
        EventBus.getDefault().removeStickyEvent(event);
        String action = event.getAction();
        // Maps each known action string to a code, and any other action leaves -1, which no branch
        // handles. The codes are: software 4, garbage clean 1, home 0, accelerate 2, flash 5 and
        // WX clean 3.
        int i = -1;
        switch (action) {
            case "com.welravik.pro.ACTION_SOFTWARE":
                i = 4;
                break;
            case "com.welravik.pro.ACTION_GARBAGE_CLEAN":
                i = 1;
                break;
            case "com.welravik.pro.ACTION_HOME":
                i = 0;
                break;
            case "com.welravik.pro.ACTION_ACCELERATE":
                i = 2;
                break;
            case "com.welravik.pro.ACTION_FLASH":
                i = 5;
                break;
            case "com.welravik.pro.ACTION_WX_CLEAN":
                i = 3;
                break;
            default:
                break;
        }
        // Each branch waits 500 ms and then clears the whole back stack. Flag 1 is
        // POP_BACK_STACK_INCLUSIVE, and with a null name it pops every entry. Codes 1, 2 and 3
        // then post OpenFunctionEvent with 1, 0 and 3 respectively.
        switch (i) {
            case 1:
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStackImmediate(null, 1);
                        }
                        EventBus.getDefault()
                                .post(new OpenFunctionEvent(1));
                    }
                }, 500);
                break;
            case 2:
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStackImmediate(null, 1);
                        }
                        EventBus.getDefault()
                                .post(new OpenFunctionEvent(0));
                    }
                }, 500);
                break;
            case 3:
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStackImmediate(null, 1);
                        }
                        EventBus.getDefault()
                                .post(new OpenFunctionEvent(3));
                    }
                }, 500);
                break;

            // The home action only clears the back stack, which leaves the main pages in view.
            case 0:
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStackImmediate(null, 1);
                        }
                    }
                }, 500);
                break;
//             软件管理
            case 4:
                // The software action clears the back stack and then opens AppManagerActivity.
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStackImmediate(null, 1);
                        }
                        startActivity(new Intent(MainActivity.this, AppManagerActivity.class));
                    }
                }, 500);


            default:
                break;
        }
    }

    /**
     * Runs in this order: the strategy dialog, then the agreement gate, which finishes the
     * activity if the agreement is not accepted, then the update-dialog check. Only after all
     * three is permission checked and the home receiver registered. When the update dialog stops
     * it, onPause's unregister finds nothing and does nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (showStrategyDialog()) return;
        if (!accelerateModule.isAgreementAccepted(getApplicationContext())) {
            finish();
            return;
        }
        if (updateDialog != null && updateDialog.isVisible()) {
            return;
        }
        if (statusTracker != null) {
            statusTracker.checkPermission();
        }
        registerHomeWatcher(this);
    }

    /**
     * Unregisters before super.onPause, pairing with the registration in onResume, and checks
     * permission again on the way out.
     */
    @Override
    public void onPause() {
        unregisterHomeWatcher(this);
        if (statusTracker != null) {
            statusTracker.checkPermission();
        }
        super.onPause();
    }

    /**
     * EventBus is unregistered only if registered. The hint dialog is dismissed allowing state
     * loss, because its state may already have been saved. Every tip timer is disposed, whether or
     * not it has already fired.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (permissionHintFragment != null && permissionHintFragment.isVisible()) {
            permissionHintFragment.dismissAllowingStateLoss();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The tip timers of scheduleRefresh.
        for (int i = 0; disposables != null && i < disposables.size(); i++) {
            disposables.valueAt(i).dispose();
        }
        super.onDestroy();
    }

    @Nullable
    public static MainTabLayout getTabLayout(MainActivity activity) {
        return activity.tabLayout;
    }

    public static List getFragments(MainActivity activity) {
        return activity.fragments;
    }

    public static int getCurrentTabIndex(MainActivity activity) {
        return activity.currentTabIndex;
    }

    /**
     * Returns the value it stored, for callers that chain the call.
     */
    public static int setPendingTab(MainActivity activity, int pendingTab) {
        activity.pendingTab = pendingTab;
        return pendingTab;
    }

    public static ViewPagerSlideForbid getViewPager(MainActivity activity) {
        return activity.viewPager;
    }

    /**
     * Changes only the stored index. The pager is not moved.
     */
    public static int setCurrentTabIndex(MainActivity activity, int currentTabIndex) {
        activity.currentTabIndex = currentTabIndex;
        return currentTabIndex;
    }

    public static void showTip(MainActivity activity, int tabType) {
        activity.showTipForTab(tabType);
    }

    /**
     * tabIndex becomes the timer key and tab type, and refreshDelay is in minutes.
     */
    public static void refreshTab(MainActivity activity, int tabIndex, int refreshDelay) {
        activity.scheduleRefresh(tabIndex, refreshDelay);
    }

    /**
     * Keeps at most one live timer per tab type. A call while one is pending is ignored, so the
     * first delay stands. For example, scheduleRefresh(2, 5) followed by scheduleRefresh(2, 20)
     * fires once, after 5 minutes. Once a timer completes it disposes itself, so a later call can
     * start a new one.
     */
    public final void scheduleRefresh(int tabType, int refreshDelay) {
        if (null == disposables) {
            disposables = new SparseArray<>();
        }
        Disposable disposable = disposables.get(tabType);
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        // after the delay, show the tip for this tab on the main thread
        disposable = Observable.just(Integer.valueOf(tabType))
                             .delay(refreshDelay, TimeUnit.MINUTES)
                             .subscribeOn(Schedulers.computation())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new Consumer<Integer>() {
                                 @Override
                                 public void accept(Integer integer) throws Exception {
                                     showTip(MainActivity.this, integer.intValue());
                                 }
                             });
        // Replaces any finished entry under the same key.
        disposables.put(tabType, disposable);
    }

    /**
     * For types 1 and 2 the matching bubble must already be visible. Other types skip that check.
     * The duration passed to showTabTip is a random value from 1 to 20: nextInt(20) gives 0 to 19,
     * and 1 is added.
     */
    public final void showTipForTab(int type) {
        if (!tabReady) {
            return;
        }
        if (type == 1) {
            if (tabLayout.findViewById(R.id.tab_clean_layout).getVisibility() != View.VISIBLE) {
                return;
            }
        } else if (type == 2) {
            if (tabLayout.findViewById(R.id.tab_flash_layout).getVisibility() != View.VISIBLE) {
                return;
            }
        }
        int duration = new Random(System.currentTimeMillis()).nextInt(20) + 1;
        tabLayout.showTabTip(type, duration);
    }

    /**
     * The bubble's text is hidden only when the bubble itself was visible. tabLayout must be
     * non-null, which resetTabs checks before calling.
     */
    public final void hideFirstTip() {
        //底部第二个Tab的提醒
        View firstPop = tabLayout.findViewById(R.id.tab_clean_layout);
        if (firstPop.getVisibility() == View.VISIBLE) {
            firstPop.setVisibility(View.GONE);
            View TView = tabLayout.findViewById(R.id.tv_tab_clean_layout);
            TView.setVisibility(View.GONE);
        }
    }

    /**
     * As with hideFirstTip, the text is hidden only along with a visible bubble, and tabLayout
     * must be non-null.
     */
    public final void hideSecondTip() {
        //底部第三个Tab的提醒
        View secondPop = tabLayout.findViewById(R.id.tab_flash_layout);
        if (secondPop.getVisibility() == View.VISIBLE) {
            secondPop.setVisibility(View.GONE);
            View TView = tabLayout.findViewById(R.id.tv_tab_flash_layout);
            TView.setVisibility(View.GONE);
        }
    }

    /**
     * No view id has a case, so every click falls through to default and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }


}
