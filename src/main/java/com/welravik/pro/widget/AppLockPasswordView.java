/*
 * Builds the lock screen in code as a white vertical column: prompt text, a square GestureLockView
 * and a close button. The gesture listener resets the prompt when drawing starts. On completion it
 * compares the pattern with AppLockManager's stored password. Close and success go to the listener
 * set through setAppLockListener, which may be null.
 */
package com.welravik.pro.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.ActionBarDrawerToggle.manager.AppLockManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.wangnan.library.GestureLockListener;
import com.wangnan.library.GestureLockView;
import com.welravik.pro.R;

/**
 * Asks for the app-lock gesture: a prompt, the pattern grid and a close button. A pattern equal
 * to the stored password calls onSuccess; another one shows the error and clears after a moment.
 */
public class AppLockPasswordView extends LinearLayout {

    public interface AppLockListener {
        void onClose();

        void onSuccess();
    }

    public final TextView tvPrompt;
    public final GestureLockView gestureView;
    public AppLockListener listener;

    public AppLockPasswordView(Context context) {
        this(context, null);
    }

    public AppLockPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        // 24 dp in pixels, e.g. 48 px at a density of 2; reused as the column padding, the grid's
        // top margin and the close button's padding.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);

        tvPrompt = new TextView(context);
        tvPrompt.setText(R.string.app_lock_draw_pattern);
        tvPrompt.setTextColor(Color.DKGRAY);
        tvPrompt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(tvPrompt, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        gestureView = new GestureLockView(context);
        // Side of the square grid, 280 dp, e.g. 840 px at a density of 3.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280,
                getResources().getDisplayMetrics());
        LayoutParams gestureParams = new LayoutParams(size, size);
        gestureParams.topMargin = pad;
        addView(gestureView, gestureParams);

        TextView tvClose = new TextView(context);
        tvClose.setText(R.string.app_lock_close);
        tvClose.setTextColor(Color.rgb(0x2E, 0x7D, 0xF6));
        tvClose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvClose.setPadding(pad, pad, pad, pad);
        tvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the close tap does nothing.
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        addView(tvClose, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        gestureView.setGestureLockListener(new GestureLockListener() {
            @Override
            public void onStarted() {
                // Restores the normal prompt and colour after a wrong attempt, once the user
                // starts drawing again.
                tvPrompt.setText(R.string.app_lock_draw_pattern);
                tvPrompt.setTextColor(Color.DKGRAY);
            }

            @Override
            public void onProgress(String progress) {
            }

            @Override
            public void onComplete(String result) {
                // An empty pattern never unlocks, whatever the stored password is.
                if (!TextUtils.isEmpty(result) && TextUtils.equals(result, AppLockManager.getInstance().getPassword())) {
                    // Clears the grid before the callback so the pattern does not stay drawn.
                    gestureView.clear();
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    // Shows the error state on the grid for 600 ms, and the prompt stays red until
                    // the next drawing starts.
                    gestureView.showError(600L);
                    tvPrompt.setText(R.string.app_lock_password_wrong);
                    tvPrompt.setTextColor(Color.RED);
                }
            }
        });
    }

    public void setAppLockListener(AppLockListener listener) {
        this.listener = listener;
    }
}
