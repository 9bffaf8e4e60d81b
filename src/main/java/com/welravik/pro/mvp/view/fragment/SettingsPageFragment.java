/*
 * Settings page that reads its update flag from the arguments set by newInstance and lists the
 * version, update, agreement, privacy and floating-window entries. The red dot only mirrors the
 * flag passed at creation. A tap on the update row asks Beta.getUpgradeInfo() again and decides
 * from that answer, not from the flag.
 */
package com.welravik.pro.mvp.view.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.bugly.beta.Beta;
import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpFragment;
import com.welravik.pro.mvp.view.activity.FloatPermissionDialogActivity;
import com.welravik.pro.mvp.view.activity.SecurityPrivacyActivity;
import com.welravik.pro.mvp.view.activity.UserPrivacyActivity;
import com.welravik.pro.update.AppUpdateDialog;

/**
 * Settings: the app version with the update entry (red dot while an update waits; a tap shows the
 * update dialog or says the version is the latest), the user agreement, the privacy policy and the
 * floating-window permission dialog.
 */
public class SettingsPageFragment extends BaseMvpFragment {
    /**
     * Argument key written by newInstance and read back in initView.
     */
    public static final String EX_HAS_UPDATE = "ex_has_update";

    public static SettingsPageFragment newInstance(boolean hasUpdate) {
        SettingsPageFragment fragment = new SettingsPageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EX_HAS_UPDATE, hasUpdate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings_page;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_page_title)).setText(R.string.settings_title);
        // Missing arguments count as no update, so the dot is hidden.
        boolean hasUpdate = getArguments() != null && getArguments().getBoolean(EX_HAS_UPDATE);
        view.findViewById(R.id.iv_update_dot).setVisibility(hasUpdate ? View.VISIBLE : View.GONE);
        String version;
        try {
            // Reads the versionName of this app's own package; "1.2.0" shows as "V1.2.0".
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version line is set to an empty string rather than
            // "Vnull".
            version = null;
        }
        ((TextView) view.findViewById(R.id.tv_version)).setText(version == null ? "" : "V" + version);
    }

    @Override
    public void initListener(View view) {
        view.findViewById(R.id.iv_page_back).setOnClickListener(v -> goBack());
        view.findViewById(R.id.rl_check_update).setOnClickListener(v -> {
            // Non-null upgrade info opens the update dialog; null means the installed version is
            // taken as the latest and only a toast appears.
            if (Beta.getUpgradeInfo() != null) {
                new AppUpdateDialog().show(getFragmentManager(), "appUpdateDialog");
            } else {
                showToast(getString(R.string.settings_latest_version));
            }
        });
        view.findViewById(R.id.rl_user_agreement).setOnClickListener(v -> UserPrivacyActivity.start(getActivity()));
        view.findViewById(R.id.rl_privacy_policy).setOnClickListener(v -> SecurityPrivacyActivity.start(getActivity()));
        view.findViewById(R.id.rl_float_permission).setOnClickListener(v -> FloatPermissionDialogActivity.start(getActivity()));
    }
}
