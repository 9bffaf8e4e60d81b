/*
 * Hint screen with no presenters or subscriptions. Its one behaviour is that a click on
 * layout_float_guide finishes it.
 */
package com.welravik.pro.mvp.view.activity;

import android.view.View;

import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpActivity;

/**
 * Hint shown over the overlay-permission settings, opened by FloatPermissionDialogActivity; a tap
 * closes it.
 */
public class FloatGuideActivity extends BaseMvpActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_float_guide;
    }

    @Override
    public void initView() {
        findViewById(R.id.layout_float_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish ends only this activity, so the screen beneath it shows again.
                finish();
            }
        });
    }
}
