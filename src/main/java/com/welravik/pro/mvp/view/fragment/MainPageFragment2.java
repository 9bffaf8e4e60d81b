package com.welravik.pro.mvp.view.fragment;

import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.ActionBarDrawerToggle.n5.q;
import android.support.v7.app.ActionBarDrawerToggle.n5.s;
import android.support.v7.app.ActionBarDrawerToggle.w4.a;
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

    public q mainPresenter;
    public s temperaturePresenter;

    public static MainPageFragment2 newInstance() {
        return new MainPageFragment2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_page2;
    }

    @Override
    public void addComponents(List<a> list) {
        mainPresenter = new q(getActivity());
        list.add(mainPresenter);
        temperaturePresenter = new s(getActivity());
        list.add(temperaturePresenter);
    }

    @Override
    public void initView(View view) {
        playLoop(lottieStorageScan, "storage_scan.json");
        playLoop(lottieStorageScroll, "storage_scroll.json");
        playLoop(lottieScanLine, "scan_line.json");
        playLoop(lottieSpeedup, "home_speedup.json");
        playLoop(lottieDeepClean, "home_deep_clean.json");
        mHomeMarqueeView.setLines(Arrays.asList(getResources().getStringArray(R.array.home_marquee_lines)));
        boolean guideShown = android.support.v7.app.ActionBarDrawerToggle.w5.s.b().a(KEY_GUIDE_SHOWN, false);
        if (!guideShown) {
            android.support.v7.app.ActionBarDrawerToggle.w5.s.b().b(KEY_GUIDE_SHOWN, true);
            playLoop(lottieStorageScanGuide, "storage_scan.json");
            playLoop(lottieStorageScrollGuide, "storage_scroll.json");
            playLoop(lottieSpeedupGuide, "home_speedup.json");
            playLoop(lottieDeepCleanGuide, "home_deep_clean.json");
        }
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
        refresh();
    }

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
        if (mScanTvValue == null) {
            return;
        }
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long total = statFs.getTotalBytes();
        long used = total - statFs.getAvailableBytes();
        mScanTvValue.setText(String.valueOf(total == 0 ? 0 : Math.round(used * 100.0 / total)));
        mScanTvUnit.setText("%");
        mTvBottomTips.setText(getString(R.string.home2_storage_used,
                android.support.v7.app.ActionBarDrawerToggle.u1.a.a((double) used),
                android.support.v7.app.ActionBarDrawerToggle.u1.a.a((double) total)));
        long availableMemory = android.support.v7.app.ActionBarDrawerToggle.w5.l.a();
        long totalMemory = android.support.v7.app.ActionBarDrawerToggle.w5.l.c();
        tvDescSpeedup.setText(getString(R.string.home2_memory_used,
                totalMemory == 0 ? 0 : Math.round((totalMemory - availableMemory) * 100.0 / totalMemory)));
        tvDescDeepClean.setText(R.string.home2_deep_clean_desc);
        String temperature = temperaturePresenter.e()[0];
        tvDescCool.setText(TextUtils.isEmpty(temperature) ? getString(R.string.home2_cool_desc)
                : getString(R.string.home2_temperature, temperature));
        tvDescWxClean.setText(android.support.v7.app.ActionBarDrawerToggle.k5.c.u()
                ? R.string.home2_wx_done : R.string.home2_wx_desc);
        double videoSize = android.support.v7.app.ActionBarDrawerToggle.k5.c.K();
        tvDescVideoClean.setText(videoSize > 1.048576E07
                ? getString(R.string.home2_video_size, android.support.v7.app.ActionBarDrawerToggle.u1.a.a(videoSize))
                : getString(R.string.home2_video_desc));
        tvDescApp.setText(R.string.home2_app_desc);
        boolean autoPermission = android.support.v7.app.ActionBarDrawerToggle.x5.f.g()
                || android.support.v7.app.ActionBarDrawerToggle.x5.f.b()
                || android.support.v7.app.ActionBarDrawerToggle.x5.f.i()
                || android.support.v7.app.ActionBarDrawerToggle.x5.f.j()
                || android.support.v7.app.ActionBarDrawerToggle.x5.f.h();
        ivAutoPermission.setVisibility(autoPermission ? View.VISIBLE : View.GONE);
        ivAutoPermissionTips.setVisibility(autoPermission ? View.VISIBLE : View.GONE);
    }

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

    public void onAppClick() {
        startActivity(new Intent(getActivity(), AppManagerActivity.class));
    }

    public void jumpToSettingsPage() {
        openFragment(SettingsPageFragment.newInstance(mainPresenter.h()));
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

    public void onGuideCloseClick() {
        onGuideCleanClick();
        onGuideAccelerationClick();
        onGuideDeepCleanClick();
    }

    public void hideGuide(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
            if (view instanceof LottieAnimationView) {
                ((LottieAnimationView) view).cancelAnimation();
            }
        }
        bgOverLayGuide.setVisibility(View.GONE);
        ivCloseGuide.setVisibility(View.GONE);
    }
}
