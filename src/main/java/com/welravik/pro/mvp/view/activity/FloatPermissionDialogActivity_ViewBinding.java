/*
 * Connects FloatPermissionDialogActivity to its layout. It finds three views by id and stores them
 * in the activity's public fields. It also wires the open and close views, through debouncing
 * click listeners, to jumpPermissionMonitorPage and finishDialog. The constructor takes the
 * activity and the root view to search. unbind reverses the wiring, and a second call throws
 * because target is already null.
 */
package com.welravik.pro.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import com.welravik.pro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FloatPermissionDialogActivity_ViewBinding implements Unbinder {
    public FloatPermissionDialogActivity target;
    public View positiveView;
    public View closeView;

    @UiThread
    public FloatPermissionDialogActivity_ViewBinding(final FloatPermissionDialogActivity floatPermissionDialogActivity, View view) {
        this.target = floatPermissionDialogActivity;
        // findRequiredView fails if the id is missing from the layout; the description string
        // names the field and method in that error.
        View positive = Utils.findRequiredView(view, R.id.tv_activity_float_permission_dialog_open, "field 'tvPositive' and method 'jumpPermissionMonitorPage'");
        floatPermissionDialogActivity.tvPositive = Utils.castView(positive, R.id.tv_activity_float_permission_dialog_open, "field 'tvPositive'", TextView.class);
        this.positiveView = positive;
        // DebouncingOnClickListener drops rapid repeat taps, so settings and the guide page are
        // not opened twice.
        positive.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                floatPermissionDialogActivity.jumpPermissionMonitorPage(clicked);
            }
        });
        // tvTitle is looked up with Utils.findRequiredViewAsType, unlike the other two views, and has no click handler.
        floatPermissionDialogActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_activity_float_permission_dialog_title, "field 'tvTitle'", TextView.class);
        View close = Utils.findRequiredView(view, R.id.iv_activity_float_permission_dialog_close, "field 'mCloseView' and method 'finishDialog'");
        floatPermissionDialogActivity.mCloseView = close;
        this.closeView = close;
        close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                floatPermissionDialogActivity.finishDialog(clicked);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // Nulls the activity's fields and removes both listeners, so the views keep no link to the
        // activity. The target check makes a repeated unbind fail loudly instead of throwing a
        // NullPointerException on the cleared views.
        FloatPermissionDialogActivity floatPermissionDialogActivity = this.target;
        if (floatPermissionDialogActivity != null) {
            this.target = null;
            floatPermissionDialogActivity.tvPositive = null;
            floatPermissionDialogActivity.tvTitle = null;
            floatPermissionDialogActivity.mCloseView = null;
            this.positiveView.setOnClickListener(null);
            this.positiveView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
