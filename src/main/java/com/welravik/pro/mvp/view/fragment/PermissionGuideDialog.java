/*
 * Shows a dialog asking for background permissions, with two buttons. "Open" launches the app's
 * system settings and the guide activity, tagged with the entrance "PermitPopup", then dismisses
 * the dialog. "Later" only dismisses it.
 */
package com.welravik.pro.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBarDrawerToggle.util.PermissionUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravik.pro.R;
import com.welravik.pro.mvp.view.activity.PermissionGuideActivity;

/**
 * Asks the user to turn on the background permissions: "open" goes to the app's system settings
 * with the permission guide over them, "later" just closes.
 */
public class PermissionGuideDialog extends DialogFragment {
    public static PermissionGuideDialog newInstance() {
        return new PermissionGuideDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_permission_guide, container, false);
        view.findViewById(R.id.tv_guide_open).setOnClickListener(v -> {
            // Both launches happen before the dismiss, while getActivity still returns the host.
            // The guide starts second, so it lands on top of the settings screen.
            PermissionUtils.openAppSettings(getActivity());
            PermissionGuideActivity.start(getActivity(), "PermitPopup");
            dismissAllowingStateLoss();
        });
        // Allows state loss so that a tap after the host saved its state still closes the dialog
        // without an exception.
        view.findViewById(R.id.tv_guide_later).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
