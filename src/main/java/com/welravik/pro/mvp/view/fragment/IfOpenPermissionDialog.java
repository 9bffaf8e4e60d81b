/*
 * Shows a two-button dialog and reports which button was pressed to an optional listener. Either
 * button first dismisses the dialog and then makes exactly one call on the listener. When no
 * listener is set, a button only closes the dialog.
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

/** Asks whether the background-run permission was turned on and hands the answer to its listener. */
public class IfOpenPermissionDialog extends DialogFragment {
    /**
     * Callbacks for the two buttons. They are called after the dialog has been dismissed, never
     * both for one click.
     */
    public interface OnActionListener {
        void onConfirm();

        void cancel();
    }

    /**
     * Set by the host before the dialog is shown. It stays null when no host sets it, and the
     * click handlers check for that.
     */
    public OnActionListener onActionListener;

    public static IfOpenPermissionDialog newInstance() {
        return new IfOpenPermissionDialog();
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_if_open_permission, container, false);
        view.findViewById(R.id.tv_permission_confirm).setOnClickListener(v -> {
            // Dismisses with state loss allowed, so a click that arrives after the host saved its
            // state does not throw; the listener still runs.
            dismissAllowingStateLoss();
            if (onActionListener != null) {
                onActionListener.onConfirm();
            }
        });
        view.findViewById(R.id.tv_permission_cancel).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (onActionListener != null) {
                onActionListener.cancel();
            }
        });
        return view;
    }
}
