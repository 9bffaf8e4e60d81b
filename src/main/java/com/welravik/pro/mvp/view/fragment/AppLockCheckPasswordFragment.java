/*
 * Password gate for app lock. Once the correct password is entered, it either opens the locked-app
 * list or turns app lock off, depending on the action type its factory method stores in the
 * arguments. A permission panel, inflated from a ViewStub on first need, offers one button for the
 * overlay ("float") permission and one for usage access, and is hidden once both are granted.
 * updatePermissionUi drives that panel and is rerun from initView, one second after each resume,
 * and when the usage access settings screen returns with request code 11. wasUsageGranted, set in
 * onLazyLoad, lets a later refresh start AppLockMonitor when usage access has newly been granted.
 */
package com.welravik.pro.mvp.view.fragment;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBarDrawerToggle.analytics.Analytics;
import android.support.v7.app.ActionBarDrawerToggle.appcontext.AppContext;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import android.support.v7.app.ActionBarDrawerToggle.manager.AppLockManager;
import android.support.v7.app.ActionBarDrawerToggle.monitor.AppLockMonitor;
import android.support.v7.app.ActionBarDrawerToggle.statusbar.StatusBarHelper;
import android.support.v7.app.ActionBarDrawerToggle.util.PermissionUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.money.common.utils.thread.ThreadPool;
import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpActivity;
import com.welravik.pro.base.BaseMvpFragment;
import com.welravik.pro.mvp.view.activity.PermissionGuideActivity;
import com.welravik.pro.widget.AppLockPasswordView;

import java.util.List;

public class AppLockCheckPasswordFragment extends BaseMvpFragment implements View.OnClickListener {

    /**
     * Argument key under which the factories store ACTION_TYPE_OPEN or ACTION_TYPE_CLOSE; onCreate
     * reads it back into actionType.
     */
    private static final String EX_ACTION_TYPE = "ex_action_type";
    public static final int ACTION_TYPE_OPEN = 0;
    public static final int ACTION_TYPE_CLOSE = 1;

    public AppLockPasswordView mAppLockPasswordView;
    public ViewStub mViewStubPermission;
    public TextView sysPermissionButton, usageAccessButton;
    public View permissionView;
    /**
     * Decides what a correct password does in the listener that initView installs.
     */
    public int actionType;
    public boolean wasUsageGranted;

    /**
     * Open mode: a correct entry replaces this fragment with AppLockFragment.
     */
    public static AppLockCheckPasswordFragment newInstance() {
        AppLockCheckPasswordFragment fragment = new AppLockCheckPasswordFragment();
        Bundle args = new Bundle();
        args.putInt(EX_ACTION_TYPE, ACTION_TYPE_OPEN);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Close mode: a correct entry disables app lock through AppLockManager and then goes back.
     */
    public static AppLockCheckPasswordFragment newAltInstance() {
        AppLockCheckPasswordFragment fragment = new AppLockCheckPasswordFragment();
        Bundle args = new Bundle();
        args.putInt(EX_ACTION_TYPE, ACTION_TYPE_CLOSE);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_applock_check_password;
    }

    @Override public void addComponents(List<WindowComponent> components) {

    }

    @Override public void initStatusBar() {
        StatusBarHelper statusBar = StatusBarHelper.with(this);
        statusBar.setDarkFont(true);
        statusBar.setFitsSystemWindows(true);
        statusBar.apply();
    }

    @Override public void initView(View layout) {
        // mAppLockPasswordView must already be bound here. Close goes back, and success depends on
        // actionType.
        mAppLockPasswordView.setAppLockListener(new AppLockPasswordView.AppLockListener() {
            @Override public void onClose() {
                goBack();
            }

            @Override public void onSuccess() {
                // For ACTION_TYPE_CLOSE the lock is switched off first and refreshState then
                // leaves through goBack. Any other value, including the ACTION_TYPE_OPEN default,
                // swaps in the app list instead.
                if (getActionType(AppLockCheckPasswordFragment.this) == ACTION_TYPE_CLOSE) {
                    AppLockManager.getInstance().disableAppLock();
                    refreshState(AppLockCheckPasswordFragment.this);
                } else {
                    ((BaseMvpActivity) getActivity()).replaceFragment(AppLockCheckPasswordFragment.this, AppLockFragment.newInstance());
                }
            }
        });
        updatePermissionUi();
    }

    // Remember whether usage access was already granted before the user visits the settings
    @Override public void onLazyLoad() {
        wasUsageGranted = hasUsageStatsPermission();
    }

    /**
     * Only request code 11, used by the usage access button, triggers a refresh; other results are
     * ignored.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 11:
                updatePermissionUi();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The overlay button only opens its settings page and logs; its state is picked up by the
        // delayed refresh in onResume.
        if (v.getId() == R.id.btn_sys_permission) {
            PermissionUtils.openFloatPermissionSettings(getContext());
            Analytics.logEvent("sysPermissionPageShow", "functionItem", "appLock");
        } else if (v.getId() == R.id.btn_usage_access) {
            // The usage access settings page is started for result 11, and PermissionGuideActivity
            // is launched right after it.
            startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 11);
            startActivity(new Intent(getActivity(), PermissionGuideActivity.class));
            Analytics.logEvent("sysPermissionPageShow", "functionItem", "appLock");
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, so the fragment is expected to come from newInstance or
        // newAltInstance. A missing key falls back to ACTION_TYPE_OPEN.
        actionType = getArguments().getInt(EX_ACTION_TYPE, ACTION_TYPE_OPEN);
    }

    @Override public void initListener(View layout) {

    }

    @Override public void onResume() {
        super.onResume();
        // The refresh runs on the UI thread 1000 ms after each resume rather than at once.
        ThreadPool.runUITask(() -> updatePermissionUi(), 1000L);
    }

    public final void updatePermissionUi() {
        // Before binding or after unbind the stub is null and there is nothing to update.
        if (mViewStubPermission == null) {
            return;
        }
        boolean hasFLoatPermission = hasFloatPermission();
        boolean hasUsagePermission = hasUsageStatsPermission();
        // Starts the monitor when usage access is granted now but was not when onLazyLoad recorded
        // it.
        if (hasUsagePermission && !wasUsageGranted) {

            AppLockMonitor.start(getActivity());
        }

        // If both are granted, the panel is hidden; if it was never inflated, setViewVisible does
        // nothing.
        if (hasFLoatPermission && hasUsagePermission) {
            setViewVisible(false);
        } else {
            // ViewStub.inflate works only once, so the inflated panel and its buttons are kept in
            // fields and reused on later refreshes.
            if (permissionView == null) {
                permissionView = mViewStubPermission.inflate();
                sysPermissionButton = permissionView.findViewById(R.id.btn_sys_permission);
                usageAccessButton = permissionView.findViewById(R.id.btn_usage_access);
                sysPermissionButton.setOnClickListener(this);
                usageAccessButton.setOnClickListener(this);
            }
            // A granted permission turns its button into a disabled "already allowed" label, and a
            // missing one gets an active allow button. Every refresh logs one allow or reject
            // event per permission.
            if (hasFLoatPermission) {
                sysPermissionButton.setEnabled(false);
                sysPermissionButton.setClickable(false);
                sysPermissionButton.setText(R.string.result_permissionutil_permission_already_allowed);
                sysPermissionButton.setBackgroundResource(R.drawable.ic_permission_allowed_bg);

                Analytics.logEvent("sysPermissionResult", "functionItem", "appLock",
                        "permissionResult", "allow",
                        "permissionItem", "float");

            } else {
                sysPermissionButton.setEnabled(true);
                sysPermissionButton.setClickable(true);
                sysPermissionButton.setText(R.string.permission_request_allow);
                sysPermissionButton.setBackgroundResource(R.drawable.ic_permission_btn_bg);

                Analytics.logEvent("sysPermissionResult", "functionItem", "appLock",
                        "permissionResult", "reject",
                        "permissionItem", "float");
            }

            if (hasUsagePermission) {
                usageAccessButton.setEnabled(false);
                usageAccessButton.setClickable(false);
                usageAccessButton.setText(R.string.result_permissionutil_permission_already_allowed);
                usageAccessButton.setBackgroundResource(R.drawable.ic_permission_allowed_bg);

                Analytics.logEvent("sysPermissionResult", "functionItem", "appLock",
                        "permissionResult", "allow",
                        "permissionItem", "app_usage");

            } else {
                usageAccessButton.setEnabled(true);
                usageAccessButton.setClickable(true);
                usageAccessButton.setText(R.string.permission_request_allow);
                usageAccessButton.setBackgroundResource(R.drawable.ic_permission_btn_bg);

                Analytics.logEvent("sysPermissionResult", "functionItem", "appLock",
                        "permissionResult", "reject",
                        "permissionItem", "app_usage");
            }
            setViewVisible(true);
        }
    }

    public final boolean hasFloatPermission() {
        return PermissionUtils.hasFloatPermission(getActivity());
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public final boolean hasUsageStatsPermission() {
        AppOpsManager appOpsManager = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
        // mode starts at 0, the value of AppOpsManager.MODE_ALLOWED. Below Lollipop the op is
        // never queried, so the method returns true.
        int mode = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mode = appOpsManager.checkOpNoThrow("android:get_usage_stats",
                    Process.myUid(), AppContext.getAppPackageName());
        }
        return (mode == AppOpsManager.MODE_ALLOWED);
    }


    /**
     * Does nothing until updatePermissionUi has inflated the panel.
     */
    public final void setViewVisible(boolean visible) {
        if (permissionView != null) {
            permissionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Static accessors the password listener uses to read actionType and to leave the screen.
     */
    public static int getActionType(AppLockCheckPasswordFragment fragment) {
        return fragment.actionType;
    }

    public static void refreshState(AppLockCheckPasswordFragment fragment) {
        fragment.goBack();
    }


}
