/*
 * Drives the app-lock setup screen that comes before the password step. onLazyLoad records the
 * current usage-access state and asks the AppListComponent built in addComponents to load apps.
 * The result arrives in onAppsLoaded, which fills the list, while taps flip each ResultItem's
 * locked flag and keep selectedCount in step. The lock button stores the picked package names and
 * swaps in AppLockSetPasswordFragment. Two permission buttons open the float-permission and
 * usage-access settings, and refreshPermissionState re-reads both grants from initView, from the
 * result for request code 11, and one second after each resume.
 */
package com.welravik.pro.mvp.view.fragment;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBarDrawerToggle.analytics.Analytics;
import android.support.v7.app.ActionBarDrawerToggle.appcontext.AppContext;
import android.support.v7.app.ActionBarDrawerToggle.applock.AppListComponent;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import android.support.v7.app.ActionBarDrawerToggle.display.DisplayUtils;
import android.support.v7.app.ActionBarDrawerToggle.event.PackageChangedEvent;
import android.support.v7.app.ActionBarDrawerToggle.log.Logger;
import android.support.v7.app.ActionBarDrawerToggle.manager.AppLockManager;
import android.support.v7.app.ActionBarDrawerToggle.model.ResultItem;
import android.support.v7.app.ActionBarDrawerToggle.monitor.AppLockMonitor;
import android.support.v7.app.ActionBarDrawerToggle.statusbar.StatusBarHelper;
import android.support.v7.app.ActionBarDrawerToggle.util.PermissionUtils;
import android.support.v7.app.ActionBarDrawerToggle.util.ToastUtils;
import android.support.v7.app.ActionBarDrawerToggle.adapter.RecyclerAdapter;
import android.support.v7.app.ActionBarDrawerToggle.adapter.RecyclerViewHolder;
import android.support.v7.app.ActionBarDrawerToggle.view.AppLockRecommendView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.money.common.ui.widget.ripple.RippleTextView;
import com.money.common.utils.thread.ThreadPool;
import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpActivity;
import com.welravik.pro.base.BaseMvpFragment;
import com.welravik.pro.mvp.view.activity.PermissionGuideActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists apps that can be picked for locking, together with two permission buttons. The lock button
 * moves on to AppLockSetPasswordFragment only when at least one picked item exists. onAppsLoaded(List)
 * receives the list and fills the view.
 */
public class AppLockRecommendFragment extends BaseMvpFragment implements AppLockRecommendView {

    /**
     * View fields are assigned by AppLockRecommendFragment_ViewBinding and set back to null by its
     * unbind, which is why refreshPermissionState checks mTvPermission1 for null before anything
     * else.
     */
    public TextView tvRecommendTitle;
    public RecyclerView mRvAppList;
    public View mLoadingView;
    public RippleTextView mBtnView;
    public View mScrollView;
    public View mLayoutPermission;
    public TextView mTvPermission1;
    public TextView mTvPermission2;

    /**
     * Created and registered in addComponents. onLazyLoad and onUnAndInstallEnvent call loadApps() on
     * it, so they rely on addComponents having run first.
     */
    public AppListComponent recommendHelper;
    /**
     * Stays null until the first onAppsLoaded, which builds it together with its click listener,
     * layout manager and spacing; later loads only hand it the new list.
     */
    public RecyclerAdapter adapter;
    /**
     * The list the adapter shows and the click listener indexes by position; onAppsLoaded swaps in
     * each new list, so both always read the latest load.
     */
    public List<ResultItem> apps = new ArrayList<>();
    /**
     * Top gap above each list row, converted from 12 dp to pixels once when the class is loaded.
     */
    public static final int itemSpacing = DisplayUtils.dpToPx(12.0F);
    /**
     * Counts items whose isLocked() is true. The lock button and its background follow whether this is
     * above zero.
     */
    public int selectedCount = 0;

    /**
     * Set by the matching permission click and cleared at the end of refreshPermissionState, so
     * each click yields exactly one sysPermissionResult event from the next refresh.
     */
    public boolean firstPermissionRequested;
    public boolean secondPermissionRequested;
    /**
     * Usage-access state as read in onLazyLoad. refreshPermissionState calls AppLockMonitor.start only when
     * usage access changed from denied to granted since then.
     */
    public boolean usageGrantedBefore;

    public static AppLockRecommendFragment newInstance() {
        return new AppLockRecommendFragment();
    }

    @Override
    public int getLayoutId() {
        return 2131492988;
    }

    @Override
    public void addComponents(List<WindowComponent> moduleList) {
        recommendHelper = new AppListComponent(getContext());
        moduleList.add(recommendHelper);
    }

    @Override
    public void onLazyLoad() {
        // Read before loadApps() so the baseline comes before any later permission check.
        usageGrantedBefore = hasUsagePermission();
        recommendHelper.loadApps();
    }

    @Override
    public void initStatusBar() {
        StatusBarHelper statusBar = StatusBarHelper.with(this);
        statusBar.setDarkFont(true);
        statusBar.setFitsSystemWindows(true);
        statusBar.apply();
    }

    @Override
    public void initView(View view) {
        // The mask uses the same drawable id that updateButtonBackground(false) sets as the
        // disabled background.
        mBtnView.setMask(2131230872);
        // Runs the first permission check as soon as the views are bound, before the delayed check
        // that onResume schedules.
        refreshPermissionState();
    }

    @Override
    public void initListener(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11 is the request code onRequestSecondPermissionClick uses for the usage-access settings
        // screen, so returning from there re-checks at once instead of waiting for the delayed
        // check in onResume.
        if (requestCode == 11) {
            refreshPermissionState();
        }
    }

    public void onBackClick() {
        goBack();
    }

    public void onLockUpBtnClick() {
        // Guards with the running count instead of scanning the list; with nothing picked a toast
        // is shown and nothing is stored.
        if (selectedCount <= 0) {
            ToastUtils.show(2131689770);
            return;
        }
        // A set, so duplicate package names in the list collapse into one entry.
        Set<String> packageNames = new HashSet<>();
        for (ResultItem resultItem : apps) {
            if (resultItem.isLocked()) {
                packageNames.add(resultItem.getPackageName());

            }
        }
        // The packages are stored before the fragment is replaced; the next screen only sets the
        // password.
        AppLockManager.getInstance().saveLockedPackages(packageNames);
        ((BaseMvpActivity) getActivity()).replaceFragment(this, AppLockSetPasswordFragment.newInstance());


        Analytics.logEvent("appLockBtnClick");
    }

    public void onRequestFirstPermissionClick() {

        // The flag makes the next refreshPermissionState log whether this request ended in allow
        // or reject.
        firstPermissionRequested = true;
        PermissionUtils.openFloatPermissionSettings(getContext());
        Analytics.logEvent("sysPermissionPageShow",
                new String[]{"functionItem", "appLock"});
    }

    public void onRequestSecondPermissionClick() {

        secondPermissionRequested = true;
        // Request code 11 ties the return from this settings screen to onActivityResult;
        // PermissionGuideActivity is started right after it.
        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 11);
        startActivity(new Intent(getActivity(), PermissionGuideActivity.class));
        Analytics.logEvent("sysPermissionPageShow",
                new String[]{"functionItem", "appLock"});

    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-checks both permissions on the UI thread one second after each resume; this is also
        // the only re-check for the float permission, which has no result callback here.
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                refreshPermissionState();
            }
        }, 1000L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnAndInstallEnvent(PackageChangedEvent event) {
        recommendHelper.loadApps();
    }

    public final void refreshPermissionState() {
        // Returns early when the views are not bound, for example after unbind.
        if (mTvPermission1 == null) {
            return;
        }
        // usageGrantedBefore is set only in onLazyLoad, so the monitor starts when usage access
        // was missing then and is present now.
        if (hasUsagePermission() && !usageGrantedBefore) {
            AppLockMonitor.start(getActivity());
        }

        // Stays true only if both permissions are granted; any missing one clears it and keeps the
        // permission panel shown.
        boolean grantDone = true;
        // Granted: the button is disabled and shows its done text and background. Not granted: it
        // is enabled with the request text.
        if (hasPermission()) {
            mTvPermission1.setEnabled(false);
            mTvPermission1.setClickable(false);
            mTvPermission1.setText(2131689702);
            mTvPermission1.setBackgroundResource(2131230893);

            if (firstPermissionRequested) {
                Analytics.logEvent("sysPermissionResult",
                        new String[]{"functionItem", "appLock", "permissionResult", "allow", "permissionItem",
                        "float"});
                Logger.log("EVENT_SYSPERMISSIONRESULT",
                        "hasPermission: " + hasPermission());
            }
        } else {
            mTvPermission1.setEnabled(true);
            mTvPermission1.setClickable(true);
            mTvPermission1.setText(2131689700);
            mTvPermission1.setBackgroundResource(2131230892);

            if (firstPermissionRequested) {
                Analytics.logEvent("sysPermissionResult",
                        new String[]{"functionItem", "appLock", "permissionResult", "reject", "permissionItem", "float"});
                Logger.log("EVENT_SYSPERMISSIONRESULT",
                        "hasPermission: " + hasPermission());
            }
            grantDone = false;

        }
        if (hasUsagePermission()) {
            mTvPermission2.setEnabled(false);
            mTvPermission2.setClickable(false);
            mTvPermission2.setText(2131689702);
            mTvPermission2.setBackgroundResource(2131230893);

            if (secondPermissionRequested) {
                Analytics.logEvent("sysPermissionResult",
                        new String[]{"functionItem", "appLock", "permissionResult", "allow", "permissionItem",
                        "app_usage"});
                Logger.log("EVENT_SYSPERMISSIONRESULT",
                        "hasUsagePermission: " + hasUsagePermission());
            }

        } else {
            if (secondPermissionRequested) {
                Analytics.logEvent("sysPermissionResult",
                        new String[]{"functionItem", "appLock", "permissionResult", "reject", "permissionItem",
                        "app_usage"});
                Logger.log("EVENT_SYSPERMISSIONRESULT",
                        "hasUsagePermission: " + hasUsagePermission());
            }

            mTvPermission2.setEnabled(true);
            mTvPermission2.setClickable(true);
            mTvPermission2.setText(2131689700);
            mTvPermission2.setBackgroundResource(2131230892);
            grantDone = false;
        }
        // Example: float granted and usage denied give grantDone false, so the panel is shown;
        // both granted hide it.
        if (!grantDone) {
            updatePermissionLayout(true);
        } else {
            updatePermissionLayout(false);
        }

        // Clearing both flags here means later refreshes, such as the next resume, log no result
        // until the user clicks again.
        secondPermissionRequested = false;
        firstPermissionRequested = false;

    }

    public final boolean hasPermission() {
        return PermissionUtils.hasFloatPermission(getActivity());

    }

    // Below API 21 the usage-access check is skipped and treated as granted.
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public final boolean hasUsagePermission() {
        AppOpsManager aom = (AppOpsManager) getActivity()
                .getSystemService(Context.APP_OPS_SERVICE);
        int mode = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mode = aom.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    Process.myUid(), AppContext.getAppPackageName());
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    @Override
    public void onAppsLoaded(List<ResultItem> items) {
        // The list is replaced and the picked items are counted again.
        this.apps = items;
        selectedCount = 0;
        for (ResultItem item : apps) {
            if (item.isLocked()) {
                selectedCount++;
            }
        }
        // Loading is finished: the button and list area appear and the loading view is hidden;
        // each VdsAgent call mirrors the visibility change just made.
        mBtnView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mBtnView, View.VISIBLE);
        mScrollView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mScrollView, View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mLoadingView, View.GONE);
        // The title is formatted with the count from this load only; item taps change
        // selectedCount but not the title.
        tvRecommendTitle.setText(getResources().getString(2131689543, selectedCount));
        updateButtonBackground(selectedCount > 0);
        if (adapter == null) {
            // Each row shows the icon, the name and an arrow image that depends on the locked
            // flag.
            adapter = new RecyclerAdapter<ResultItem, RecyclerViewHolder>(2131493002, apps) {
                @Override
                public void convert(@NonNull RecyclerViewHolder holder,
                        ResultItem item) {
                    holder.setImageDrawable(R.id.ivIcon, item.getIcon());
                    holder.setText(R.id.tvName, item.getAppName());
                    if (item.isLocked()) {
                        holder.setImageResource(R.id.ivArrow, 2131230835);
                    } else {
                        holder.setImageResource(R.id.ivArrow, 2131230834);
                    }

                }
            };
            adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerAdapter adapter, View view, int position) {
                    // Toggling changes the shared ResultItem, so the list that onLockUpBtnClick
                    // scans already holds the new state.
                    ResultItem item = apps.get(position);
                    boolean b = item.isLocked();
                    item.setLocked(!b);
                    if (item.isLocked()) {
                        // Example: with three picked, tapping a picked row gives two and the
                        // button keeps its enabled background; unpicking the last gives zero and
                        // the disabled one.
                        selectedCount++;
                    } else {
                        selectedCount--;
                    }
                    updateButtonBackground(selectedCount > 0);
                    // The arrow is updated on the tapped row's view directly, without notifying
                    // the adapter.
                    if (item.isLocked()) {
                        ((ImageView) view.findViewById(R.id.ivArrow)).setImageResource(2131230835);
                    } else {
                        ((ImageView) view.findViewById(R.id.ivArrow)).setImageResource(2131230834);
                    }
                }
            });
            // Vertical scrolling is turned off for the list itself.
            mRvAppList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mRvAppList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Only the top offset is set, so every row, the first included, gets an
                    // itemSpacing gap above it.
                    outRect.top = itemSpacing;
                }
            });
            mRvAppList.setAdapter(adapter);
        } else {
            adapter.setData(apps);
        }
    }

    public final void updatePermissionLayout(boolean show) {
        // The event fires only when the panel goes from GONE to shown, so repeated refreshes while
        // it stays visible log it once.
        if (show && mLayoutPermission.getVisibility() == View.GONE) {
            Analytics.logEvent("permissionPageShow",
                    new String[]{"functionItem", "appLock"});
        }
        mLayoutPermission.setVisibility(show ? View.VISIBLE : View.GONE);
        VdsAgent.onSetViewVisibility(mLayoutPermission, show ? View.VISIBLE : View.GONE);
    }

    public final void updateButtonBackground(boolean isEnable) {
        // True while at least one app is picked.
        if (isEnable) {
            mBtnView.setBackgroundResource(2131230871);
        } else {
            mBtnView.setBackgroundResource(2131230872);
        }
    }
}
