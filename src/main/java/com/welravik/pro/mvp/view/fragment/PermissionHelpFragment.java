/*
 * Shows a help page whose text includes the phone's manufacturer as reported by
 * Build.MANUFACTURER. Its button opens the app's system settings and then starts the permission
 * guide with the entrance "permissionHelpPage". The back icon returns through goBack.
 */
package com.welravik.pro.mvp.view.fragment;

import android.os.Build;
import android.support.v7.app.ActionBarDrawerToggle.util.PermissionUtils;
import android.view.View;
import android.widget.TextView;

import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpFragment;
import com.welravik.pro.mvp.view.activity.PermissionGuideActivity;

/**
 * Help for the permissions this phone's brand keeps off by default: what to turn on, and a button
 * that opens the app's system settings with the permission guide over them.
 */
public class PermissionHelpFragment extends BaseMvpFragment {
    public static PermissionHelpFragment newInstance() {
        return new PermissionHelpFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_permission_help;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_page_title)).setText(R.string.permission_help_title);
        ((TextView) view.findViewById(R.id.tv_help_brand))
                .setText(getString(R.string.permission_help_brand, Build.MANUFACTURER));
    }

    @Override
    public void initListener(View view) {
        view.findViewById(R.id.iv_page_back).setOnClickListener(v -> goBack());
        view.findViewById(R.id.tv_help_open).setOnClickListener(v -> {
            // Opens the settings first and the guide second, so the guide ends up on top. The page
            // stays open underneath for when the user returns.
            PermissionUtils.openAppSettings(getActivity());
            PermissionGuideActivity.start(getActivity(), "permissionHelpPage");
        });
    }
}
