/*
 * Drives the home page: it starts the looping animations, shows a guide overlay once per install,
 * and fills each card with live figures. refresh runs from initView and again on every onResume,
 * so figures changed on a feature page show up on return. The click handlers each open a feature
 * page through openFragment, with the host activity keeping the back stack. The guide's three
 * steps can be dismissed one by one or all at once. Each step hides its own views and also the
 * shared overlay and close button.
 */
package com.welravik.pro.mvp.view.fragment;

import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import android.support.v7.app.ActionBarDrawerToggle.format.SizeFormatter;
import android.support.v7.app.ActionBarDrawerToggle.presenter.MainPresenter;
import android.support.v7.app.ActionBarDrawerToggle.presenter.TemperaturePresenter;
import android.support.v7.app.ActionBarDrawerToggle.settings.AppSettings;
import android.support.v7.app.ActionBarDrawerToggle.util.BrandUtils;
import android.support.v7.app.ActionBarDrawerToggle.util.ConfigStore;
import android.support.v7.app.ActionBarDrawerToggle.util.MemoryUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpActivity;
import com.welravik.pro.base.BaseMvpFragment;
import com.welravik.pro.mvp.view.activity.AppManagerActivity;
import com.welravik.pro.widget.HomeMarqueeView;

import java.util.Arrays;
import java.util.List;

/**
 * Second home page layout: the storage dial with its scan animation, speed-up and deep-clean
 * cards, the WeChat, video, cooling and app-manager entries, and a first-visit guide over them.
 */
public class MainPageFragment2 extends BaseMvpFragment {
    /**
     * ConfigStore key that records whether the guide has been shown. It is set the first time the
     * page is built, so the guide appears on only one visit.
     */
    public static final String KEY_GUIDE_SHOWN = "mainPage2GuideShown";
    public ConstraintLayout rootLayout;
    public ImageView ivAutoPermission;
    public LottieAnimationView lottieStorageScan;
    public LottieAnimationView lottieStorageScroll;
    public LinearLayout containerSpeedup;
    public ImageView ivSpeedup;
    public TextView tvDescSpeedup;
    public LottieAnimationView lottieSpeedup;
    public LinearLayout containerDeepClean;
    public ImageView ivDeepClean;
    public TextView tvDescDeepClean;
    public LottieAnimationView lottieDeepClean;
    public TextView tvDescWxClean;
    public TextView tvDescVideoClean;
    public TextView tvDescCool;
    public TextView tvDescApp;
    public View bgOverLayGuide;
    public ImageView ivCloseGuide;
    public ImageView ivArrowGuideStorage;
    public ImageView ivDescGuideStorage;
    public LottieAnimationView lottieStorageScanGuide;
    public LottieAnimationView lottieStorageScrollGuide;
    public LottieAnimationView lottieScanLine;
    public View containerSpeedupGuide;
    public TextView tvDescSpeedupGuide;
    public LottieAnimationView lottieSpeedupGuide;
    public ImageView ivArrowGuideSpeedup;
    public ImageView ivDescGuideSpeedup;
    public View containerDeepCleanGuide;
    public TextView tvDescDeepCleanGuide;
    public LottieAnimationView lottieDeepCleanGuide;
    public ImageView ivArrowGuideDeepClean;
    public ImageView ivDescGuideDeepClean;
    public ImageView ivAutoPermissionTips;
    public ImageView ivWxClean;
    public ImageView ivVideoClean;
    public ImageView ivApp;
    public ImageView ivCool;
    public HomeMarqueeView mHomeMarqueeView;
    public View mInScanValueView;
    public TextView mScanTvValue;
    public TextView mScanTvUnit;
    public TextView mTvBottomTips;
    public View mInBlueView;
    public View mBgStorage;

    /**
     * Registered as window components in addComponents. refresh reads temperaturePresenter and
     * jumpToSettingsPage reads mainPresenter, so both must exist before either runs.
     */
    public MainPresenter mainPresenter;
    public TemperaturePresenter temperaturePresenter;

    public static MainPageFragment2 newInstance() {
        return new MainPageFragment2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_page2;
    }

    @Override
    public void addComponents(List<WindowComponent> list) {
        // Both presenters take the current activity, so they are created per attach and the base
        // class collects them from the list.
        mainPresenter = new MainPresenter(getActivity());
        list.add(mainPresenter);
        temperaturePresenter = new TemperaturePresenter(getActivity());
        list.add(temperaturePresenter);
    }

    @Override
    public void initView(View view) {
        // These five animations loop for as long as the page is shown, whether or not the guide is
        // visible.
        playLoop(lottieStorageScan, "storage_scan.json");
        playLoop(lottieStorageScroll, "storage_scroll.json");
        playLoop(lottieScanLine, "scan_line.json");
        playLoop(lottieSpeedup, "home_speedup.json");
        playLoop(lottieDeepClean, "home_deep_clean.json");
        mHomeMarqueeView.setLines(Arrays.asList(getResources().getStringArray(R.array.home_marquee_lines)));
        // A fresh install reads the default false, so the guide shows. Any later creation reads
        // true and hides every guide view.
        boolean guideShown = ConfigStore.getInstance().getBoolean(KEY_GUIDE_SHOWN, false);
        if (!guideShown) {
            // The flag is written before the guide is even dismissed, so leaving the page without
            // tapping the guide still counts as having seen it.
            ConfigStore.getInstance().putBoolean(KEY_GUIDE_SHOWN, true);
            // The guide copies of the animations are started only when the guide is visible. On
            // later visits they stay unstarted and GONE.
            playLoop(lottieStorageScanGuide, "storage_scan.json");
            playLoop(lottieStorageScrollGuide, "storage_scroll.json");
            playLoop(lottieSpeedupGuide, "home_speedup.json");
            playLoop(lottieDeepCleanGuide, "home_deep_clean.json");
        }
        // Every guide view gets the same state. The overlay, the close button and all three steps
        // appear together on the first visit and are GONE after that.
        setGuideVisible(bgOverLayGuide, !guideShown);
        setGuideVisible(ivCloseGuide, !guideShown);
        setGuideVisible(ivArrowGuideStorage, !guideShown);
        setGuideVisible(ivDescGuideStorage, !guideShown);
        setGuideVisible(lottieStorageScanGuide, !guideShown);
        setGuideVisible(lottieStorageScrollGuide, !guideShown);
        setGuideVisible(containerSpeedupGuide, !guideShown);
        setGuideVisible(ivArrowGuideSpeedup, !guideShown);
        setGuideVisible(ivDescGuideSpeedup, !guideShown);
        setGuideVisible(containerDeepCleanGuide, !guideShown);
        setGuideVisible(ivArrowGuideDeepClean, !guideShown);
        setGuideVisible(ivDescGuideDeepClean, !guideShown);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the page comes back, for example after a clean, so the storage, memory,
        // WeChat and video texts reflect what changed.
        refresh();
    }

    /**
     * Sets the asset and looping before play, so the view starts on the new animation from the
     * first frame and repeats it.
     */
    public void playLoop(LottieAnimationView view, String asset) {
        view.setAnimation(asset);
        view.loop(true);
        view.playAnimation();
    }

    public void setGuideVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Storage use, memory use, temperature and the stored states of the other entries. */
    public void refresh() {
        // Returns without doing anything while the view fields are not yet bound, so an early
        // onResume does not touch null views.
        if (mScanTvValue == null) {
            return;
        }
        // Measures the volume at the external storage directory. Used space is total minus
        // available space.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long total = statFs.getTotalBytes();
        long used = total - statFs.getAvailableBytes();
        // Percentage rounded to a whole number, for example 48e9 used of 64e9 total gives 75. A
        // total of 0 shows 0 rather than dividing by zero.
        mScanTvValue.setText(String.valueOf(total == 0 ? 0 : Math.round(used * 100.0 / total)));
        mScanTvUnit.setText("%");
        mTvBottomTips.setText(getString(R.string.home2_storage_used,
                SizeFormatter.format(used),
                SizeFormatter.format(total)));
        long availableMemory = MemoryUtils.getAvailMemory();
        long totalMemory = MemoryUtils.getTotalMemory();
        // Percentage rounded the same way as storage, for example 3 GB free of 4 GB total gives
        // 25. A total of 0 shows 0.
        tvDescSpeedup.setText(getString(R.string.home2_memory_used,
                totalMemory == 0 ? 0 : Math.round((totalMemory - availableMemory) * 100.0 / totalMemory)));
        tvDescDeepClean.setText(R.string.home2_deep_clean_desc);
        // Only the first element of the returned array is shown. Null or empty falls back to the
        // generic cooling text, and otherwise the value goes into the temperature string.
        String temperature = temperaturePresenter.getTemperature()[0];
        tvDescCool.setText(TextUtils.isEmpty(temperature) ? getString(R.string.home2_cool_desc)
                : getString(R.string.home2_temperature, temperature));
        // Shows the done text when the stored WeChat-cleaned flag is set, and the invitation text
        // when it is not.
        tvDescWxClean.setText(AppSettings.isWechatCleaned()
                ? R.string.home2_wx_done : R.string.home2_wx_desc);
        double videoSize = AppSettings.getVideoJunkSize();
        // The size appears only above the 1.048576E07 threshold. Anything at or below it, 0
        // included, gets the general video description.
        tvDescVideoClean.setText(videoSize > 1.048576E07
                ? getString(R.string.home2_video_size, SizeFormatter.format(videoSize))
                : getString(R.string.home2_video_desc));
        tvDescApp.setText(R.string.home2_app_desc);
        // The auto-permission icon and its tip show only on the five brands checked here. On every
        // other phone both are GONE.
        boolean autoPermission = BrandUtils.isMeizu()
                || BrandUtils.isHuawei()
                || BrandUtils.isOppo()
                || BrandUtils.isVivo()
                || BrandUtils.isXiaomi();
        ivAutoPermission.setVisibility(autoPermission ? View.VISIBLE : View.GONE);
        ivAutoPermissionTips.setVisibility(autoPermission ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the page only when the host is a BaseMvpActivity, which records this fragment as the
     * one to return to. With any other host, or once detached, the click does nothing.
     */
    public void openFragment(BaseMvpFragment fragment) {
        if (getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).startFragment(this, fragment);
        }
    }

    public void onAutoPermissionClick() {
        openFragment(PermissionHelpFragment.newInstance());
    }

    public void onCleanClick() {
        openFragment(GarbageCleaningFragment.newInstance());
    }

    public void onAccelerationClick() {
        openFragment(PhoneAccelerationFragment.newInstance());
    }

    public void onDeepCleanClick() {
        openFragment(DeepCleanFragment.newInstance());
    }

    public void onWXClick() {
        openFragment(WXCleanerFragment.newInstance());
    }

    public void onVideoCleanClick() {
        openFragment(VideoCleanFragment.newInstance());
    }

    public void onCoolClick() {
        openFragment(PhoneCoolingFragment.newInstance());
    }

    /**
     * The app manager is an activity, so it is started directly rather than through openFragment.
     */
    public void onAppClick() {
        startActivity(new Intent(getActivity(), AppManagerActivity.class));
    }

    public void jumpToSettingsPage() {
        // The result of checkForUpdate is passed into the settings page when the page is created.
        openFragment(SettingsPageFragment.newInstance(mainPresenter.checkForUpdate()));
    }

    /** Each guide step hides its own views and the overlay with them. */
    public void onGuideCleanClick() {
        hideGuide(ivArrowGuideStorage, ivDescGuideStorage, lottieStorageScanGuide, lottieStorageScrollGuide);
    }

    public void onGuideAccelerationClick() {
        hideGuide(containerSpeedupGuide, ivArrowGuideSpeedup, ivDescGuideSpeedup);
    }

    public void onGuideDeepCleanClick() {
        hideGuide(containerDeepCleanGuide, ivArrowGuideDeepClean, ivDescGuideDeepClean);
    }

    /**
     * Closing hides all three steps. Calling hideGuide again on views that are already hidden is
     * harmless.
     */
    public void onGuideCloseClick() {
        onGuideCleanClick();
        onGuideAccelerationClick();
        onGuideDeepCleanClick();
    }

    /**
     * Cancels any guide animation being hidden, so it stops playing once it is GONE.
     */
    public void hideGuide(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
            if (view instanceof LottieAnimationView) {
                ((LottieAnimationView) view).cancelAnimation();
            }
        }
        // The overlay and close button go on the first step the user taps, even if other steps are
        // still visible.
        bgOverLayGuide.setVisibility(View.GONE);
        ivCloseGuide.setVisibility(View.GONE);
    }
}
