/*
 * Shows a full-window guide with a looping Lottie animation that points the user to a permission
 * setting, and logs which guide was shown. start() puts the entrance tag into the intent. initView
 * reads that tag back, stretches the window to the display size, looks up the views and then calls
 * updateGuideView. updateGuideView picks the layout and animation from the BrandUtils checks and
 * sends one "guideAnimationShow" event for each guide it shows. onClick finishes the activity.
 */
package com.welravik.pro.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.ActionBarDrawerToggle.analytics.Analytics;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import android.support.v7.app.ActionBarDrawerToggle.util.BrandUtils;
import android.support.v7.app.ActionBarDrawerToggle.util.PermissionUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpActivity;

import java.util.List;

public class PermissionGuideActivity extends BaseMvpActivity {

    public RelativeLayout layoutPartialGuide;
    public RelativeLayout layoutFullGuide;
    public TextView tipText;
    public RelativeLayout layoutOppoGuide;

    public LottieAnimationView animOppo;
    public LottieAnimationView animXiaomiPartial;
    public LottieAnimationView animXiaomiFull;
    /**
     * Filled in by updateGuideView and read only there, right after being set; they are not kept
     * in step with later permission changes.
     */
    public boolean backgroundPopupPermitted;
    public boolean lockScreenPermitted;
    /**
     * Entrance tag from the launching intent, copied into the analytics event of each guide shown;
     * it is null if the intent has no "permissionguideEntrance" extra.
     */
    public String entrance;


    @Override
    public int getLayoutId() {
        return 2131493047;
    }

    @Override
    public void addPresenters(List<WindowComponent> list) {

    }

    @Override
    public void initView() {
        // The key must match the one start() writes, or the analytics events carry null as the
        // entrance.
        entrance = getIntent().getStringExtra("permissionguideEntrance");
        //固定屏幕大小
        final Display d = getWindowManager().getDefaultDisplay();
        // Copies the display width and height into the window attributes so the guide fills the
        // screen whatever size the theme or layout would give it.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = d.getWidth();
        lp.height = d.getHeight();
        getWindow().setAttributes(lp);

        // The views must be looked up before updateGuideView runs, because it calls methods on
        // them directly.
        layoutPartialGuide = findViewById(R.id.layout_permission_guide_partial);
        layoutFullGuide = findViewById(R.id.layout_permission_guide_full);
        tipText = findViewById(R.id.tv_permission_guide_title_xiaomi_partial);
        layoutOppoGuide = findViewById(R.id.layout_permission_guide_oppo);

        animOppo = findViewById(R.id.anim_permission_guide_oppo);
        animXiaomiPartial = findViewById(R.id.anim_permission_guide_xiaomi_partial);
        animXiaomiFull = findViewById(R.id.anim_permission_guide_xiaomi_full);

        updateGuideView();
    }

    /**
     * Chooses the guide layout. In the BrandUtils.isXiaomi() branch, exactly one false flag shows the partial
     * guide naming the missing item, and both false shows the full guide. If both are true,
     * nothing changes and nothing is logged. If neither BrandUtils.isXiaomi() nor BrandUtils.isOppo() holds, this method sets no
     * visibility and logs nothing.
     */
    public final void updateGuideView() {
        // Brand checks are exclusive: the BrandUtils.isXiaomi() branch wins, and the
        // BrandUtils.isOppo() branch runs only when that check is false.
        if (BrandUtils.isXiaomi()) {
            backgroundPopupPermitted = PermissionUtils.isMiuiBackgroundStartAllowed(this);
            lockScreenPermitted = PermissionUtils.isMiuiShowWhenLockedAllowed(this);
            // Both permissions are always treated as not granted
            backgroundPopupPermitted = false;
            lockScreenPermitted = false;
            if (backgroundPopupPermitted || lockScreenPermitted) {
                if (!backgroundPopupPermitted) {
                    layoutPartialGuide.setVisibility(View.VISIBLE);
                    // Each setVisibility is paired with a VdsAgent.onSetViewVisibility call
                    // carrying the same view and value, so the analytics SDK sees the same change
                    // as the screen.
                    VdsAgent.onSetViewVisibility(layoutPartialGuide, View.VISIBLE);
                    layoutFullGuide.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(layoutFullGuide, View.GONE);
                    // tipText sits in the partial layout and names the one item still to be
                    // enabled; the lock-screen case below sets its own text.
                    tipText.setText("\u540e\u53f0\u5f39\u51fa\u754c\u9762");
                    // The assets folder is set before the animation so that images referenced by
                    // the JSON are resolved from "images_xiaomi" when it loads.
                    animXiaomiPartial.setImageAssetsFolder("images_xiaomi");
                    animXiaomiPartial.setAnimation("btn_xiaomi_1.json");
                    // Merge paths are off by default in Lottie and only take effect from KitKat
                    // up, so animations that use them need this switch.
                    animXiaomiPartial.enableMergePathsForKitKatAndAbove(true);
                    // Loops until the activity finishes, since the user is expected to watch the
                    // steps while reading.
                    animXiaomiPartial.loop(true);
                    animXiaomiPartial.useHardwareAcceleration(true);
                    animXiaomiPartial.playAnimation();

                    // The array alternates key and value: entrance, then the permission item, then
                    // the lower-cased manufacturer, so brand values match regardless of case.
                    Analytics.logEvent("guideAnimationShow",
                            new String[]{"permissionguideEntrance",
                                    entrance,
                                    "permissionItem",
                                    "\u540e\u53f0\u5f39\u51fa",
                                    "phoneBrand",
                                    Build.MANUFACTURER.toLowerCase()});
                } else if (!lockScreenPermitted) {
                    layoutPartialGuide.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(layoutPartialGuide, View.VISIBLE);
                    layoutFullGuide.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(layoutFullGuide, View.GONE);
                    tipText.setText("\u9501\u5c4f\u663e\u793a");
                    animXiaomiPartial.setImageAssetsFolder("images_xiaomi");
                    animXiaomiPartial.setAnimation("btn_xiaomi_1.json");
                    animXiaomiPartial.enableMergePathsForKitKatAndAbove(true);
                    animXiaomiPartial.loop(true);
                    animXiaomiPartial.useHardwareAcceleration(true);
                    animXiaomiPartial.playAnimation();

                    Analytics.logEvent("guideAnimationShow",
                            new String[]{"permissionguideEntrance",
                                    entrance,
                                    "permissionItem",
                                    "lock_screen",
                                    "phoneBrand",
                                    Build.MANUFACTURER.toLowerCase()});
                }
            } else {
                layoutPartialGuide.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(layoutPartialGuide, View.GONE);
                layoutFullGuide.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(layoutFullGuide, View.VISIBLE);
                animXiaomiFull.setImageAssetsFolder("images_xiaomi");
                animXiaomiFull.setAnimation("btn_xiaomi_2.json");
                animXiaomiFull.enableMergePathsForKitKatAndAbove(true);
                animXiaomiFull.loop(true);
                animXiaomiFull.useHardwareAcceleration(true);
                animXiaomiFull.playAnimation();

                // Both missing items go into one value, joined by '|', to tell this full guide
                // apart from the two partial ones.
                Analytics.logEvent("guideAnimationShow",
                        new String[]{"permissionguideEntrance",
                                entrance,
                                "permissionItem",
                                "background_show|lock_screen",
                                "phoneBrand",
                                Build.MANUFACTURER.toLowerCase()});
            }
        } else if (BrandUtils.isOppo()) {
            // Only the Oppo layout is made visible here; the partial and full Xiaomi layouts keep
            // whatever visibility the layout file gives them.
            layoutOppoGuide.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(layoutOppoGuide, View.VISIBLE);
            animOppo.setImageAssetsFolder("images_oppo");
            animOppo.setAnimation("btn_oppo.json");
            animOppo.enableMergePathsForKitKatAndAbove(true);
            animOppo.loop(true);
            animOppo.useHardwareAcceleration(true);
            animOppo.playAnimation();

            Analytics.logEvent("guideAnimationShow",
                    new String[]{"permissionguideEntrance",
                            entrance,
                            "permissionItem",
                            "\u540e\u53f0\u8fd0\u884c",
                            "phoneBrand",
                            Build.MANUFACTURER.toLowerCase()});
        }
    }

    /**
     * Starts the guide with the given entrance tag, which ends up in every analytics event this
     * screen logs.
     */
    public static void start(Context context, String entrance) {
        Intent intent = new Intent(context, PermissionGuideActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as a service or the
        // application, start this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("permissionguideEntrance", entrance);
        context.startActivity(intent);
    }

    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        finish();
    }
}
