/*
 * Shows a hint dialog with one button that only dismisses it, allowing state loss. Nothing is
 * reported back to the host.
 */
package com.welravik.pro.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravik.pro.R;

/**
 * Hint over the main screen telling which permission to grant; MainActivity dismisses it when
 * it goes.
 */
public class PermissionHintFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permission_hint, container, false);
        view.findViewById(R.id.tv_permission_hint_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss lets the hint close even after the host has saved its state.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
