/*
 * Dialog that places one missing-permission item into a fixed message and reports the user's
 * choice. The caller sets the type and the listener after newInstance and before the view is
 * created. onCreateView maps the type to a string, and each button dismisses the dialog and then
 * calls the listener.
 */
package com.welravik.pro.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravik.pro.R;

/**
 * Retain dialog after the permission guide: names the permission still off (type -1 background
 * run, 32 lock screen, 100 background pop-up, 999 both of the last two) and hands the answer to
 * its listener.
 */
public class AfterPermissionCheckDialogFragment extends DialogFragment {
    public interface OnActionListener {
        void onConfirm();

        void cancel();
    }

    /**
     * Read only in onCreateView, so a change made after the view exists is not shown.
     */
    public int permissionType = -1;
    /**
     * May stay null, in which case both buttons only dismiss.
     */
    public OnActionListener onActionListener;

    public static AfterPermissionCheckDialogFragment newInstance() {
        return new AfterPermissionCheckDialogFragment();
    }

    public void setPermissionType(int permissionType) {
        this.permissionType = permissionType;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_after_permission_check, container, false);
        int item;
        switch (permissionType) {
            case 32:
                item = R.string.permission_item_lock_screen;
                break;
            case 100:
                item = R.string.permission_item_background_show;
                break;
            case 999:
                item = R.string.permission_item_both;
                break;
            // Any value not listed, -1 included, shows the background-run item.
            default:
                item = R.string.permission_item_background_run;
                break;
        }
        ((TextView) view.findViewById(R.id.tv_permission_content))
                .setText(getString(R.string.permission_check_content, getString(item)));
        view.findViewById(R.id.tv_permission_confirm).setOnClickListener(v -> {
            // dismissAllowingStateLoss does not throw when state is already saved. The dialog
            // closes before the listener runs, so anything the listener opens does not stack on
            // top of this dialog.
            dismissAllowingStateLoss();
            if (onActionListener != null) {
                onActionListener.onConfirm();
            }
        });
        view.findViewById(R.id.tv_permission_cancel).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (onActionListener != null) {
                // The negative button's callback. Neither callback receives the permission type.
                onActionListener.cancel();
            }
        });
        return view;
    }
}
