/*
 * Shows a screen with a title set from a string resource and a back icon that finishes the
 * activity. start() opens it as the single top instance. initView wires the back icon, sets the
 * title and styles a transparent status bar with dark icons above the title bar.
 */
package com.welravik.pro.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import android.support.v7.app.ActionBarDrawerToggle.statusbar.StatusBarHelper;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpActivity;

import java.util.List;

public class UserPrivacyActivity extends BaseMvpActivity {


    /**
     * NEW_TASK allows starting from a non-activity context; SINGLE_TOP reuses the instance already
     * on top rather than opening a second one.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserPrivacyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return 2131492905;
    }

    @Override
    public void addPresenters(List<WindowComponent> list) {

    }

    @Override
    public void initView() {
        // The back icon only finishes this activity and returns to whatever screen started it.
        findViewById(R.id.iv_browser_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_browser_title)).setText(2131689735);
        // The builder collects the settings, and they take effect only at apply(), which must stay
        // last in the chain.
        StatusBarHelper
                .with(this)
                .setTitleBar(2131296979)
                .setDarkFont(true)
                .setDarkFont(true, 0.2f)
                .transparentStatusBar()
                .apply();
    }

    /**
     * Both lifecycle overrides only forward to the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
