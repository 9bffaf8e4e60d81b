/*
 * Shows the privacy text from a local HTML asset in a WebView, with a back button that finishes
 * the activity. start() opens it as the single top instance. initView sets up the WebView and the
 * back listener. initStatusBar styles the status bar above the title bar.
 */
package com.welravik.pro.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import android.support.v7.app.ActionBarDrawerToggle.statusbar.StatusBarHelper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpActivity;

import java.util.List;

public class SecurityPrivacyActivity extends BaseMvpActivity {

    public WebView webView;

    /**
     * NEW_TASK allows starting from a non-activity context; SINGLE_TOP reuses the instance already
     * on top instead of stacking a second one.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SecurityPrivacyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return 2131492901;
    }

    @Override
    public void addPresenters(List<WindowComponent> list) {

    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webview_security_privacy);
        WebSettings settings = webView.getSettings();
        // Page rendering is tuned before the load below, so the asset page opens with these
        // settings already in place.
        settings.setSavePassword(false);
        //禁止保存密码
        settings.setSaveFormData(false);
        //禁止保存表单
        settings.setJavaScriptEnabled(true);
        //打开javascript
        settings.setSupportZoom(false);
        //禁止缩放
        settings.setTextZoom(60);
        //设置文字缩放比例
        webView.loadUrl("file:///android_asset/privacy_zhence.html");
        // The same asset URL is handed to VdsAgent.loadUrl after the WebView's own loadUrl call.
        VdsAgent.loadUrl(webView, "file:///android_asset/privacy_zhence.html");
        // The back icon only finishes this activity; it does not navigate back inside the
        // WebView's history.
        findViewById(R.id.iv_security_privacy_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    @Override
    public void initStatusBar() {
        // The builder collects the settings and does not touch the window until apply() is called
        // at the end of the chain.
        StatusBarHelper
                .with(this)
                .setTitleBar(2131296979)
                .setFitsSystemWindows(true)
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
