/*
 * Dialog that keeps a background image spinning and handles two view ids. onCreateView binds the
 * views with ButterKnife, sets the text and starts an endless rotation. click routes the ids, and
 * onDestroyView stops the animation and releases the binding.
 */
package com.welravik.pro.mvp.view.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpActivity;

/** Offers the deep clean: a tap on the card opens DeepCleanFragment, the close button dismisses. */
public class DeepCleanDialog extends DialogFragment {
    public TextView tvContent;
    public ImageView ivBgAnim;
    /**
     * Kept so onDestroyView can release the bound views.
     */
    public Unbinder unbinder;
    public ObjectAnimator bgAnimator;

    public static DeepCleanDialog newInstance() {
        return new DeepCleanDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_deep_clean, container, false);
        unbinder = ButterKnife.bind(this, view);
        tvContent.setText(R.string.deep_clean_dialog_content);
        // One full turn every 3 seconds at constant speed, repeated until cancelled.
        bgAnimator = ObjectAnimator.ofFloat(ivBgAnim, "rotation", 0f, 360f);
        bgAnimator.setDuration(3000L);
        bgAnimator.setInterpolator(new LinearInterpolator());
        bgAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bgAnimator.start();
        return view;
    }

    public void click(View view) {
        switch (view.getId()) {
            // This id starts DeepCleanFragment above the current top fragment and then closes the
            // dialog. If the host is not a BaseMvpActivity, it only closes the dialog.
            case 2131296858:
                if (getActivity() instanceof BaseMvpActivity) {
                    BaseMvpActivity activity = (BaseMvpActivity) getActivity();
                    activity.startFragment(activity.getTopFragment(), DeepCleanFragment.newInstance());
                }
                // Allows state loss, so closing after onSaveInstanceState does not throw.
                dismissAllowingStateLoss();
                break;
            // This id only closes the dialog.
            case 2131296609:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        if (bgAnimator != null) {
            // An infinite animator keeps running after the view is gone unless it is cancelled.
            bgAnimator.cancel();
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Set to null so a repeated onDestroyView does not unbind twice.
            unbinder = null;
        }
        super.onDestroyView();
    }
}
