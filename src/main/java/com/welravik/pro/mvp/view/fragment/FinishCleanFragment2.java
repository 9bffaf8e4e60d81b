/*
 * Builds the result page shown after a cleaning, speed-up, antivirus or network task, choosing the
 * toolbar title, summary text, analytics events and saved settings from the task type in the
 * fragment arguments. addComponents reads the type and first-run flag and maps the type to a page
 * name; initView reads the remaining arguments, fills the views for that type and schedules the
 * finish animation. When the Lottie animation ends, a full-screen banner shrinks to a compact
 * header while the large result scales down; then the small result appears and back navigation is
 * unlocked. Back handling, EventBus posts and the analytics timers for the news list and video
 * rely on flags kept in the fields, and onDestroyView cancels the animators and posts an exit
 * event.
 */
package com.welravik.pro.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle.analytics.Analytics;
import android.support.v7.app.ActionBarDrawerToggle.appcontext.AppContext;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import android.support.v7.app.ActionBarDrawerToggle.display.DisplayUtils;
import android.support.v7.app.ActionBarDrawerToggle.event.AppStrategyUpdateEvent;
import android.support.v7.app.ActionBarDrawerToggle.event.FinishCleanExitEvent;
import android.support.v7.app.ActionBarDrawerToggle.event.FirstFunFinishEvent;
import android.support.v7.app.ActionBarDrawerToggle.event.ShowBannerEvent;
import android.support.v7.app.ActionBarDrawerToggle.event.ShowInitEvent;
import android.support.v7.app.ActionBarDrawerToggle.format.SizeFormatter;
import android.support.v7.app.ActionBarDrawerToggle.log.Logger;
import android.support.v7.app.ActionBarDrawerToggle.settings.AppSettings;
import android.support.v7.app.ActionBarDrawerToggle.util.BrandUtils;
import android.support.v7.app.ActionBarDrawerToggle.util.ConfigStore;
import android.support.v7.app.ActionBarDrawerToggle.util.DateUtils;
import android.support.v7.app.ActionBarDrawerToggle.util.DelayedTask;
import android.support.v7.app.ActionBarDrawerToggle.util.PermissionUtils;
import android.support.v7.app.ActionBarDrawerToggle.util.ScreenUtils;
import android.support.v7.app.ActionBarDrawerToggle.view.ResultPageView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.welravik.pro.base.BaseMvpActivity;
import com.welravik.pro.base.BaseMvpFragment;
import com.welravik.pro.bean.event.IsAcceptWritePermission;
import com.welravik.pro.receiver.HomeWatcherReceiver;
import com.welravik.pro.wifi.WifiSupportManager;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinishCleanFragment2 extends BaseMvpFragment implements ResultPageView {

    public TextView tvTitle;
    public ImageView ivBgAnim;
    public ImageView ivCleanDone;
    public RelativeLayout rlBanner;
    public RelativeLayout mRlResult;
    public RelativeLayout mRlResultSmall;
    public RelativeLayout deepCleanLayout;
    public FrameLayout mAdContainerView1;
    public FrameLayout mAdContainerView2;
    public TextView mTvFinishTitle;
    public TextView mTvFinishTitleSmall;
    public TextView mTvFinishDesc;
    public TextView mTvFinishDescSmall;
    public TextView tvDeepClean;
    public NestedScrollView svContent;
    public TextView tvContent;
    public LottieAnimationView mLottieFinishClean;
    public RelativeLayout mRlTitleTop;
    public View viewBg2;
    public ValueAnimator bannerAnimator;
    public RecyclerView rvNews;
    /**
     * Read from AppSettings in initView; decides whether the end of the shrink animation marks the
     * banner shown, and whether back and exit events carry the banner flag.
     */
    public boolean showBanner = false;
    public RotateAnimation spinAnimation;

    public ImageView bgFlashView;
    /**
     * initialized is set in initView and cleared in handleBack; pageReady is set before the finish
     * task starts only when isClean is false, and is also cleared in handleBack.
     */
    public boolean pageReady, initialized;
    public int cleanCount;
    public String text;
    public String cleanType;
    public String resultPageName;

    /**
     * Comes from ex_is_first in addComponents. The garbageClean and type_wifi_speed_up branches of
     * initView read this field; seven other branches declare a local flag of the same name that
     * shadows it.
     */
    public boolean isFirst;
    public boolean videoPlaying;
    public long videoStartTime;
    /**
     * Holds the previous scroll offset (oldScrollY) from the scroll listener, not the current one.
     */
    public int scrollY;
    public boolean scrolled;
    public LottieAnimationView lottieShield;
    public boolean scrollingDown;
    public boolean newsReset;
    public ObjectAnimator bgAnimator;
    public boolean lottieFinished;
    /**
     * Stays false until the banner shrink animation ends. Until then handleBack returns at once,
     * so the system back key and the title back button both do nothing.
     */
    public boolean backEnabled;
    public boolean isClean;
    public String functionEntrance;
    public ValueAnimator scaleAnimator;
    /**
     * Zero means news timing has not started. It is set on the first scroll while the news list is
     * visible, and reset to the current time on resume or when the page becomes visible again, so
     * each logged duration counts from the last restart.
     */
    public long newsStartTime;
    public long downloadLength;
    /**
     * Set when the deep clean button is tapped. After that, handleBack and onDestroyView leave the
     * banner flag unset on the events they post.
     */
    public boolean deepCleanTriggered;

    public boolean mainPageHome;

    /**
     * Each overload stores its values under the "ex_" keys that initView and addComponents read.
     * Keys an overload leaves out come back as the defaults used there: null for strings, false
     * for booleans, 0 for ex_download_length and 18 for ex_clean_count.
     */
    public static FinishCleanFragment2 newInstance(String text, String type, boolean isClean) {
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("ex_text", text);
        bundle.putString("ex_type", type);
        bundle.putBoolean("ex_is_clean", isClean);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FinishCleanFragment2 newInstance(String text, String type, boolean isClean, String functionEntrance) {
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("ex_text", text);
        bundle.putString("ex_type", type);
        bundle.putBoolean("ex_is_clean", isClean);
        bundle.putString("ex_function_entrance", functionEntrance);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FinishCleanFragment2 newInstance(String text, String type, boolean isClean, String functionEntrance, boolean isFirst) {
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("ex_text", text);
        bundle.putString("ex_type", type);
        bundle.putBoolean("ex_is_clean", isClean);
        bundle.putString("ex_function_entrance", functionEntrance);
        bundle.putBoolean("ex_is_first", isFirst);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FinishCleanFragment2 newInstance(String text, String type, boolean isClean, String functionEntrance, boolean isFirst, int cleanCount) {
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("ex_text", text);
        bundle.putString("ex_type", type);
        bundle.putBoolean("ex_is_clean", isClean);
        bundle.putString("ex_function_entrance", functionEntrance);
        bundle.putBoolean("ex_is_first", isFirst);
        bundle.putInt("ex_clean_count", cleanCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores no ex_text, so text is null in initView; the type_wifi_speed_test branch reads
     * downloadLength rather than text.
     */
    public static FinishCleanFragment2 newInstance(String type, boolean isClean, String functionEntrance, boolean isFirst, long downloadLength) {
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("ex_type", type);
        bundle.putBoolean("ex_is_clean", isClean);
        bundle.putString("ex_function_entrance", functionEntrance);
        bundle.putBoolean("ex_is_first", isFirst);
        bundle.putLong("ex_download_length", downloadLength);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Unlike the other overloads, this one adds ex_dev_count, and callers pass functionEntrance
     * third, before isClean. The connected-devices click later forwards this whole bundle to
     * ConnectedDeviceFragment.
     */
    public static FinishCleanFragment2 newInstance(String text, String type, String functionEntrance, boolean isClean, int devCount) {
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("ex_text", text);
        bundle.putString("ex_type", type);
        bundle.putString("ex_function_entrance", functionEntrance);
        bundle.putBoolean("ex_is_clean", isClean);
        bundle.putInt("ex_dev_count", devCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131492970;
    }

    @Override
    public void initListener(View view) {
    }

    @Override
    public void initView(View view) {
        // The value is reused later in playFinishAnimation, handleBack, onBackClicked and
        // onDestroyView.
        showBanner = AppSettings.isShowBanner();

        // Sizes the banner to the full physical screen, using element 0 as the width and element 1
        // as the height; playFinishAnimation later resets its height and shrinks it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlBanner.getLayoutParams();
        layoutParams.width = ScreenUtils.getRealScreenSize(getActivity())[0];
        layoutParams.height = ScreenUtils.getRealScreenSize(getActivity())[1];
        rlBanner.setLayoutParams(layoutParams);

        // Set before the type switch, so it is true even when a branch ends early by throwing.
        initialized = true;

        // cleanType is assigned only in addComponents(). Until then it is null, and this fallback
        // makes initView render the garbageClean layout.
        if (TextUtils.isEmpty(cleanType)) {
            cleanType = "garbageClean";
        }

        // Reads the per-call values. ex_type and ex_is_first are read in addComponents instead.
        if (getArguments() != null) {
            // Default of 18 used when no count was passed; the speedup branch then shows it.
            cleanCount = getArguments().getInt("ex_clean_count", 18);
            isClean = getArguments().getBoolean("ex_is_clean", false);
            text = getArguments().getString("ex_text");
            functionEntrance = getArguments().getString("ex_function_entrance");
            downloadLength = getArguments().getLong("ex_download_length");
        }
        // The flag as a string for the directshow parameter of the garbageClean and coolDown show
        // events.
        final String state = isClean ? "true" : "false";

        // Each case sets the toolbar title, logs a show event and fills the large and small result
        // views with the same text. An unlisted type falls to default and leaves the views as the
        // layout defines them.
        switch (cleanType) {
            case "garbageClean": {
                tvTitle.setText("垃圾清理");
                Analytics.logEvent("cleaningResultPageShow", new String[]{"directshow", state, "ifFirst", isFirst ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});

                // Static page name shared with HomeWatcherReceiver and reported by the back button
                // event. The deep_clean, videoClean, antivirus and type_wifi_speed_up branches
                // don't set it, so it keeps whatever an earlier page wrote.
                HomeWatcherReceiver.currentPage = "cleaningResultPage";

                if (isClean) {
                    mTvFinishTitle.setText("手机已清理干净");
                    mTvFinishTitleSmall.setText("手机已清理干净");
                    mTvFinishDesc.setVisibility(View.GONE);
                    mTvFinishDescSmall.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("手机已清理干净");
                    mTvFinishTitleSmall.setText("手机已清理干净");
                    String format = String.format("清理了%s垃圾", text);
                    SpannableString spannableString = new SpannableString(format);
                    // The prefix before %s is three characters, so the span 3..3+text.length()
                    // covers exactly the inserted size. For text "120MB" the string is
                    // "清理了120MB垃圾" and the span is 3..8. text must be non-null here because its
                    // length sets the span end.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3, 3 + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.spToPx(32f)), 3, 3 + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(spannableString);
                    mTvFinishDescSmall.setText(spannableString);
                }

                // Static flag on MainPageFragment; of all the branches, only this one raises it.
                MainPageFragment.sShowFinishClean = true;

                // Logged with a fixed "UnFirstin" value, unlike the other first-show events.
                Analytics.logEvent("deepCleaningBtnShow", new String[]{"ifFirst", "UnFirstin"});

                String contentText = getResources().getString(2131689573);
                SpannableStringBuilder builder = new SpannableStringBuilder(contentText);
                // Colours from index 26 to the end of the resource string; setSpan throws if that
                // string is shorter than 26 characters.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5959")), 26, contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(builder);

                // The sliding highlight on the deep clean button is started only for garbageClean.
                startDeepCleanButtonAnim();
                break;
            }
            case "deep_clean": {
                tvTitle.setText("深度清理");
                // First-show pattern used by most branches: the stored flag defaults to true and
                // is cleared on the first visit. The value read before clearing chooses "firstin"
                // or "UnFirstin" for the event.
                boolean isFirst = ConfigStore.getInstance().getBoolean("deepCleaningResultPageShow", true);
                if (isFirst) {
                    ConfigStore.getInstance().putBoolean("deepCleaningResultPageShow", false);
                }
                Analytics.logEvent("deepCleaningResultPageShow", new String[]{"ifFirst", isFirst ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
                AppSettings.saveJunkCleanTime();

                if (isClean) {
                    mTvFinishTitle.setText("手机已清理干净");
                    mTvFinishTitleSmall.setText("手机已清理干净");
                    mTvFinishDesc.setVisibility(View.GONE);
                    mTvFinishDescSmall.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("手机已清理干净");
                    mTvFinishTitleSmall.setText("手机已清理干净");
                    String format = String.format("清理了%s垃圾", text);
                    SpannableString spannableString = new SpannableString(format);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3, 3 + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.spToPx(32f)), 3, 3 + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(spannableString);
                    mTvFinishDescSmall.setText(spannableString);
                }

                AppSettings.setDeepCleanSize(0.0F);
                break;
            }
            case "wxClean": {
                tvTitle.setText("微信专清");
                RetentionFlow.Companion.track(RetentionFlow.RFEnum.wx_clean);
                boolean isFirst = ConfigStore.getInstance().getBoolean("wechatCleaningResultPageShow", true);
                if (isFirst) {
                    ConfigStore.getInstance().putBoolean("wechatCleaningResultPageShow", false);
                }
                Analytics.logEvent("wechatCleaningResultPageShow", new String[]{"ifFirst", isFirst ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});

                HomeWatcherReceiver.currentPage = "wechatCleaningResultPage";
                if (isClean) {
                    mTvFinishTitle.setText("微信垃圾已清理");
                    mTvFinishTitleSmall.setText("微信垃圾已清理");
                    mTvFinishDesc.setVisibility(View.GONE);
                    mTvFinishDescSmall.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("微信垃圾已清理");
                    mTvFinishTitleSmall.setText("微信垃圾已清理");
                    String format = String.format("清理了%s垃圾", text);
                    SpannableString spannableString = new SpannableString(format);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3, 3 + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.spToPx(32f)), 3, 3 + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(spannableString);
                    mTvFinishDescSmall.setText(spannableString);
                }
                AppSettings.setWechatJunkSize(0.0F);
                break;
            }
            case "videoClean": {
                tvTitle.setText("抖音快手专清");
                RetentionFlow.Companion.track(RetentionFlow.RFEnum.video_clean);
                if (isClean) {
                    mTvFinishTitle.setText("垃圾已清理干净");
                    mTvFinishTitleSmall.setText("垃圾已清理干净");
                    mTvFinishDesc.setVisibility(View.GONE);
                    mTvFinishDescSmall.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("垃圾已清理干净");
                    mTvFinishTitleSmall.setText("垃圾已清理干净");
                    String format = String.format("清理了%s垃圾", text);
                    SpannableString spannableString = new SpannableString(format);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3, 3 + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.spToPx(32f)), 3, 3 + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(spannableString);
                    mTvFinishDescSmall.setText(spannableString);
                }
                boolean isFirst = ConfigStore.getInstance().getBoolean("vidCleanResultPageShow", true);
                if (isFirst) {
                    ConfigStore.getInstance().putBoolean("vidCleanResultPageShow", false);
                }
                Analytics.logEvent("vidCleanResultPageShow", new String[]{"ifFirst", isFirst ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
                AppSettings.setVideoJunkSize(0.0F);
                break;
            }
            case "antivirus": {
                tvTitle.setText("杀毒");
                RetentionFlow.Companion.track(RetentionFlow.RFEnum.antivirus);
                if (isClean) {
                    mTvFinishTitle.setText("应用已安全");
                    mTvFinishTitleSmall.setText("应用已安全");
                    mTvFinishDesc.setVisibility(View.GONE);
                    mTvFinishDescSmall.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("应用已安全");
                    mTvFinishTitleSmall.setText("应用已安全");
                    String format = String.format("解决了%s个危险问题", text);
                    SpannableString spannableString = new SpannableString(format);
                    spannableString.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.spToPx(32f)), 3, 3 + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Unlike the other branches, the white colour spans the whole sentence, while
                    // the 32sp size still covers only the count at 3..3+text.length().
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(spannableString);
                    mTvFinishDescSmall.setText(spannableString);
                }
                boolean isFirst = ConfigStore.getInstance().getBoolean("virusResultShow", true);
                if (isFirst) {
                    ConfigStore.getInstance().putBoolean("virusResultShow", false);
                }
                Analytics.logEvent("virusResultShow", new String[]{"ifFirst", isFirst ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
                break;
            }
            case "coolDown": {
                tvTitle.setText("手机降温");
                Analytics.logEvent("coolDownCoolDownResultPageShow", new String[]{"directshow", state});
                HomeWatcherReceiver.currentPage = "coolDownResultPage";

                mTvFinishTitle.setText("手机已降温");
                mTvFinishTitleSmall.setText("手机已降温");
                mTvFinishDesc.setVisibility(View.GONE);
                mTvFinishDescSmall.setVisibility(View.GONE);

                break;
            }
            case "speedup": {
                tvTitle.setText("强力清理");
                RetentionFlow.Companion.track(RetentionFlow.RFEnum.phone_accelerate);
                boolean isFirst = ConfigStore.getInstance().getBoolean("speedingResultShow", true);
                if (isFirst) {
                    ConfigStore.getInstance().putBoolean("speedingResultShow", false);
                }
                Analytics.logEvent("speedingResultShow", new String[]{"ifFirst", isFirst ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
                AppSettings.saveSpeedUpTime();
                AppSettings.setResultCount(0);

                HomeWatcherReceiver.currentPage = "speedingResultPage";
                // For these three brands a per-day counter is kept. A second speed-up on the same
                // date adds 1, a speed-up on a new date restarts it at 1, and the date is saved
                // either way.
                if (BrandUtils.isVivo()
                        || BrandUtils.isOppo()
                        || BrandUtils.isXiaomi()) {
                    String lastDate = AppSettings.getSpeedUpDate();
                    String currentDate = DateUtils.formatToday(DateUtils.formatToday("yyyy-MM-dd"));
                    if (currentDate.equals(lastDate)) {
                        AppSettings.setSpeedUpTimes(AppSettings.getSpeedUpTimes() + 1);
                    } else {
                        AppSettings.setSpeedUpTimes(1);
                    }

                    AppSettings.setSpeedUpDate(currentDate);
                }

                if (isClean) {
                    mTvFinishTitle.setText("手机已加速");
                    mTvFinishTitleSmall.setText("手机已加速");
                    mTvFinishDesc.setVisibility(View.GONE);
                    mTvFinishDescSmall.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("手机已加速");
                    mTvFinishTitleSmall.setText("手机已加速");
                    // The number of apps PhoneAccelerationFragment stopped.
                    int value = cleanCount;
                    String format = String.format("释放了%d个后台应用", value);
                    SpannableString spannableString = new SpannableString(format);
                    // The span length is the digit count of cleanCount. For the default 18 the
                    // text is "释放了18个后台应用" and the span is 3..5.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3, 3 + String.valueOf(value).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.spToPx(32f)), 3, 3 + String.valueOf(value).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(spannableString);
                    mTvFinishDescSmall.setText(spannableString);
                }
                break;
            }
            case "type_wifi_speed_up": {
                // This branch shows text as the toolbar title and puts the speed sentence into
                // both title views rather than the description views.
                tvTitle.setVisibility(View.VISIBLE);
                RetentionFlow.Companion.track(RetentionFlow.RFEnum.wifi_accelerate);
                tvTitle.setText(text);
                boolean firstShow = ConfigStore.getInstance().getBoolean("welraVikResultPageShow", true);
                if (firstShow) {
                    ConfigStore.getInstance().putBoolean("welraVikResultPageShow", false);
                }
                Analytics.logEvent("welraVikResultPageShow", new String[]{"ifFirst", firstShow ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
                int speed;
                if (isClean) {
                    // With isClean the previously stored percent is shown again; otherwise a new
                    // value is drawn.
                    speed = AppSettings.getWifiSpeedUpPercent();
                } else {
                    // nextInt(25) yields 0..24, so the shown gain is 50..74 percent.
                    speed = new Random().nextInt(25) + 50;
                }

                // Clamps a negative stored percent to 0 before it is written back and shown. The
                // "%%" in the format below prints a literal percent sign.
                if (speed < 0) {
                    speed = 0;
                }
                AppSettings.setWifiSpeedUpPercent(speed);

                String temp = String.format("提升%d%%", speed);
                String format = "网络已加速: " + temp;
                SpannableString spannableString = new SpannableString(format);
                // From index 6 to the end: the space and "提升N%", for example 6..12 in "网络已加速: 提升62%".
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD51F")), 6, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mTvFinishDesc.setText(spannableString);
                mTvFinishDescSmall.setText(spannableString);
                mTvFinishDesc.setVisibility(View.GONE);
                mTvFinishDescSmall.setVisibility(View.GONE);

                // The highlighted speed sentence goes into the title views; the description views
                // were filled and then hidden just above.
                mTvFinishTitleSmall.setText(spannableString);
                mTvFinishTitle.setText(spannableString);

                // Reads the field set from ex_is_first, since this branch names its own first-show
                // flag firstShow.
                if (isFirst) {
                    Analytics.logEvent("firstSpeedResultShow");
                }
                break;
            }
            case "type_wifi_speed_test": {
                tvTitle.setText("网络测速");
                RetentionFlow.Companion.track(RetentionFlow.RFEnum.net_speed_test);
                boolean isFirst = ConfigStore.getInstance().getBoolean("wifiSpeedTestResultPageShow", true);
                if (isFirst) {
                    ConfigStore.getInstance().putBoolean("wifiSpeedTestResultPageShow", false);
                }
                Analytics.logEvent("wifiSpeedTestResultPageShow", new String[]{"ifFirst", isFirst ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});

                HomeWatcherReceiver.currentPage = "wifiSpeedTestResultPage";
                // The title shows the formatted size followed by "/S". The description instead
                // formats downloadLength multiplied by 8.
                String format = String.format("%s/S", SizeFormatter.format(downloadLength));
                // Formats the size value with no decimals, appends the unit, then strips every
                // "B"; a unit of "MB" would leave "M".
                String byteStr = String.format(Locale.getDefault(), "%.0f", SizeFormatter.getSizeValue(downloadLength * 8));
                byteStr += SizeFormatter.getSizeUnit(downloadLength * 8);
                byteStr = byteStr.replace("B", "");
                String temp = "相当于" + byteStr + "宽带";

                SpannableString spannableString = new SpannableString(temp);
                // "相当于" is three characters, so 3..3+byteStr.length() covers the number and its
                // unit.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD51F")), 3, 3 + byteStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.spToPx(32f)), 3, 3 + byteStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvFinishTitle.setText(format);
                mTvFinishTitleSmall.setText(format);
                mTvFinishDesc.setText(spannableString);
                mTvFinishDescSmall.setText(spannableString);
                break;
            }
            case "type_net_safe": {
                tvTitle.setText("防蹭网");
                RetentionFlow.Companion.track(RetentionFlow.RFEnum.anti_rubbing_net);

                boolean isFirst = ConfigStore.getInstance().getBoolean("wifiSafeResultPageShow", true);
                if (isFirst) {
                    ConfigStore.getInstance().putBoolean("wifiSafeResultPageShow", false);
                }
                Analytics.logEvent("wifiSafeResultPageShow", new String[]{"ifFirst", isFirst ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
                AppSettings.saveSpeedUpTime();
                AppSettings.setResultCount(0);

                HomeWatcherReceiver.currentPage = "wifiSafeResultPage";
                getArguments().getInt("ex_dev_count", 2);
                // ssid stays empty when no connection info is returned. Android reports the SSID
                // wrapped in double quotes, which are removed here.
                WifiInfo info = WifiSupportManager.getConnectionInfo(AppContext.getContext());
                String ssid = "";
                if (info != null) {
                    ssid = info.getSSID();
                    ssid = ssid.replace("\"", "");
                }
                String content = "当前连接设备: ";
                SpannableString spannableString = new SpannableString(content + ssid);
                SpannableString spannableString1 = new SpannableString(ssid + " 查看连接设备");

                // Highlights the SSID that follows the fixed prefix; with an empty SSID the span
                // is empty.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD51F")), content.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Highlighted link-style text with an underline
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFD51F")) {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                    }
                };
                // Starts after the SSID and its following space. For an SSID "abc" the text is
                // "abc 查看连接设备" and the span begins at 4.
                spannableString1.setSpan(colorSpan, ssid.length() + 1, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // This branch fills only the small title and description views.
                mTvFinishTitleSmall.setText(spannableString);
                mTvFinishDescSmall.setText(spannableString1);
                break;
            }
            default:
                break;
        }

        Rect rect = new Rect();
        svContent.getHitRect(rect);

        // On the first scroll while the news list is visible, logs NewsShow once and starts the
        // news timer that onPause and setUserVisibleHint report.
        svContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The field is qualified because the parameter of the same name holds the new
                // offset, not the old one.
                FinishCleanFragment2.this.scrollY = oldScrollY;
                if (!scrolled && rvNews.getVisibility() == View.VISIBLE) {
                    scrolled = true;
                    newsStartTime = System.currentTimeMillis();
                    Analytics.logEvent("NewsShow", new String[]{"functionEntrance", "ResultPage"});
                }
                // True when the offset grew since the last callback, which means scrolling toward
                // the bottom of the content.
                scrollingDown = scrollY - oldScrollY > 0;
            }
        });

        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mAdContainerView2.getLayoutParams();
        layoutParams1.topMargin = 0;
        mAdContainerView2.setLayoutParams(layoutParams1);

        Logger.log("wsLog", "initView");

        // Everything after the view setup starts from this task's run method: the title bar, then
        // the Lottie animation, then the banner shrink.
        DelayedTask initViewRunnable = new DelayedTask(200L, 1) {
            @Override
            public void run() {
                mRlTitleTop.setVisibility(View.VISIBLE);

                playFinishAnimation();

                Logger.log("wsLog", "initViewRunnable");
            }
        };

        // Both branches start the same task; only a result that isn't clean marks pageReady first.
        if (isClean) {
            initViewRunnable.start();
        } else {
            pageReady = true;
            initViewRunnable.start();
        }

    }

    /**
     * Waits for a layout pass so tvDeepClean has a real width, then slides ivBgAnim from 0 to that
     * width plus 65dp over 2300 ms, restarting forever. The listener removes itself after its
     * first call, so later layouts don't start extra animators on the same view.
     */
    public final void startDeepCleanButtonAnim() {
        tvDeepClean.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = tvDeepClean.getWidth();

                bgAnimator = ObjectAnimator.ofFloat(ivBgAnim, "translationX", new float[]{0f, width + DisplayUtils.dpToPx(65f)});
                bgAnimator.setDuration(2300);
                bgAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                bgAnimator.setRepeatMode(ObjectAnimator.RESTART);
                bgAnimator.start();

                tvDeepClean.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * EventBus delivers this on the main thread; it hides the second ad container and the news
     * list if they are showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppStrategyUpdateEvent(AppStrategyUpdateEvent event) {
        hideAd();
        hideNews();
    }

    public final void hideNews() {
        if (rvNews.getVisibility() == View.VISIBLE) {
            rvNews.setVisibility(View.GONE);
        }
    }

    public final void hideAd() {
        if (mAdContainerView2.getVisibility() == View.VISIBLE) {
            mAdContainerView2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLazyLoad() {
        adjustContentWidth(DisplayUtils.getScreenWidth() - 24);

        initExtraContent();
    }

    public final void adjustContentWidth(int width) {
    }

    public final void initExtraContent() {
    }

    /**
     * Loads the finish animation from the lottie_finish_clean assets and plays it. The listener
     * makes the view visible on start and runs the whole collapse sequence on end.
     */
    public final void playFinishAnimation() {
        mLottieFinishClean.useHardwareAcceleration(true);
        mLottieFinishClean.setImageAssetsFolder("lottie_finish_clean");
        mLottieFinishClean.setAnimation("lottie_finish_clean.json");
        mLottieFinishClean.playAnimation();
        mLottieFinishClean.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mLottieFinishClean.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onLottieFinished and onResultShown run before any view is changed, while the
                // Lottie view is still visible.
                lottieFinished = true;
                onLottieFinished();
                onResultShown();
                mLottieFinishClean.setVisibility(View.GONE);
                mRlResult.setVisibility(View.VISIBLE);

                // Resets the banner to the screen height from DisplayUtils so the shrink starts at
                // full height, replacing the real-screen size set in initView.
                int bannerHeight = DisplayUtils.getScreenHeight();

                ViewGroup.LayoutParams layoutParams = rlBanner.getLayoutParams();
                layoutParams.height = bannerHeight;
                rlBanner.setLayoutParams(layoutParams);
                rlBanner.requestLayout();

                // Shrink the banner from full height down to its compact height
                bannerAnimator = ValueAnimator.ofInt(bannerHeight, DisplayUtils.dpToPx(222f));
                // Uses the same 500 ms duration, 500 ms delay and accelerate interpolator as
                // scaleAnimator, so the banner height and the result scale change in step.
                bannerAnimator.setDuration(500);
                bannerAnimator.setStartDelay(500);
                bannerAnimator.setInterpolator(new AccelerateInterpolator());
                bannerAnimator.addUpdateListener(animation1 -> {
                    int height = (int) animation1.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams1 = rlBanner.getLayoutParams();
                    layoutParams1.height = height;
                    rlBanner.setLayoutParams(layoutParams1);
                    rlBanner.requestLayout();
                });
                bannerAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Once the banner reaches 222dp, the large result is swapped for the
                        // compact one and back is unlocked. With the banner flow on, the banner is
                        // marked shown and FirstFunFinishEvent is posted.
                        mRlResult.setVisibility(View.GONE);
                        mRlResult.requestLayout();
                        mRlResultSmall.setVisibility(View.VISIBLE);
                        mRlResultSmall.requestLayout();
                        backEnabled = true;

                        if (showBanner) {
                            AppSettings.markBannerShown();
                            EventBus.getDefault().post(new FirstFunFinishEvent());
                        }
                    }
                });

                // Scales the large result from full size down to 20% while the banner shrinks.
                scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.2f);
                scaleAnimator.setDuration(500);
                scaleAnimator.setStartDelay(500);
                scaleAnimator.setInterpolator(new AccelerateInterpolator());
                scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float scale = (float) animation.getAnimatedValue();
                        mRlResult.setScaleX(scale);
                        mRlResult.setScaleY(scale);
                        mRlResult.requestLayout();
                    }
                });

                scaleAnimator.start();

                bannerAnimator.start();
            }
        });
    }

    /**
     * Empty hook called at the end of the Lottie animation, right after onLottieFinished.
     */
    public void onResultShown() {

    }

    public void onLottieFinished() {

    }

    /**
     * Reports every back press as consumed; handleBack decides whether anything happens.
     */
    @Override
    public boolean onBackPressed() {
        handleBack();
        return true;
    }

    public void onBackClicked(View view) {
        switch (view.getId()) {
            // title back button
            case 2131296592: {
                // Reports currentPage, which only some initView branches set.
                Analytics.logEvent("backButtonClickPage", new String[]{"pageEntrance", HomeWatcherReceiver.currentPage});
                // isFirst is the "ex_is_first" argument set in addComponents().
                if ("type_wifi_speed_up".equals(cleanType) && isFirst) {
                    Analytics.logEvent("firstSpeedBack");
                }
                handleBack();
                break;
            }
            // deep clean button
            case 2131297084: {
                Analytics.logEvent("deepCleaningBtnClick", new String[]{"ifFirst", "UnFirstin"});
                Analytics.logEvent("resultPageVirusClick");
                // Opens AntivirusFragment through the activity and then removes this fragment.
                // requireNonNull throws if the fragment is no longer attached when the task runs.
                new DelayedTask(1) {
                    @Override
                    public void run() {
                        ((BaseMvpActivity) Objects.requireNonNull(getActivity())).startFragment(FinishCleanFragment2.this, AntivirusFragment.newInstance("HomePageBtn"));
                        getActivity().getSupportFragmentManager().beginTransaction().remove(FinishCleanFragment2.this).commit();
                    }
                }.start();

                // Set right away, before the task runs; from here on the banner flag is left off
                // the events sent by handleBack and onDestroyView.
                deepCleanTriggered = true;
                ShowBannerEvent showBannerEvent = new ShowBannerEvent();
                showBannerEvent.setShowBanner(showBanner);
                EventBus.getDefault().post(showBannerEvent);
                break;
            }
            // connected devices entry
            case 2131297099:
                // Passes the same argument bundle on, including ex_dev_count when it was supplied.
                if (getActivity() instanceof BaseMvpActivity) {
                    ((BaseMvpActivity) getActivity()).startFragment(FinishCleanFragment2.this, ConnectedDeviceFragment.newInstance(getArguments()));
                }
                break;
        }
    }

    /**
     * Does nothing until backEnabled is set at the end of the banner shrink.
     */
    public final void handleBack() {
        if (!backEnabled) {
            return;
        }

        // Same first-show pattern as the result pages, reporting resultPageName from addComponents
        // as the entrance.
        boolean isFirstShow = ConfigStore.getInstance().getBoolean("backFromResult", true);
        if (isFirstShow) {
            ConfigStore.getInstance().putBoolean("backFromResult", false);
        }
        Analytics.logEvent("backFromResult", new String[]{"ifFirst", isFirstShow ? "firstin" : "UnFirstin", "entrance", resultPageName});

        initialized = false;
        pageReady = false;

        // Without the banner flow, mainPageHome is set to false right before the test, so this
        // path always sets MainPageFragment.returnFromResult to true. With the banner flow, a
        // ShowBannerEvent is posted, carrying the flag unless deep clean was started.
        if (!showBanner) {
            mainPageHome = false;
            if (mainPageHome) {
                MainPageFragment.returnFromResult = false;
            } else {
                MainPageFragment.returnFromResult = true;
            }
        } else {
            ShowBannerEvent showBannerEvent = new ShowBannerEvent();
            if (!deepCleanTriggered) {
                showBannerEvent.setShowBanner(showBanner);
            }
            EventBus.getDefault().post(showBannerEvent);
        }

        // Runs only on the first run: the flag is cleared and ShowInitEvent is posted. The storage
        // permission result is posted sticky, so EventBus also delivers it to subscribers that
        // register later.
        if (AppSettings.isFirstRun()) {
            AppSettings.markFirstRunDone();

            EventBus.getDefault().post(new ShowInitEvent());

            boolean havePermission = PermissionUtils.hasStoragePermission(AppContext.getContext());
            EventBus.getDefault().postSticky(new IsAcceptWritePermission(havePermission));
        }

        // goBack runs last, after all events are posted.
        goBack();
    }

    @Override
    public void addComponents(List<WindowComponent> list) {
        // cleanType and isFirst come only from here, and initView depends on them. ex_type must be
        // present, since switching on a null String throws NullPointerException. An unlisted type
        // leaves resultPageName empty, and that name is sent as the entrance of the backFromResult
        // event.
        cleanType = getArguments().getString("ex_type");
        isFirst = getArguments().getBoolean("ex_is_first");
        resultPageName = "";
        switch (cleanType) {
            case "garbageClean":
                resultPageName = "cleaningResultPage";
                break;
            case "deep_clean":
                resultPageName = "deepCleanResultPage";
                break;
            case "speedup":
                resultPageName = "speedingResultPage";
                break;
            case "coolDown":
                resultPageName = "coolDownResultPage";
                break;
            case "type_wifi_speed_up":
                resultPageName = "netaccelerate";
                break;
            case "type_wifi_speed_test":
                resultPageName = "netspeedtest";
                break;
            case "videoClean":
                resultPageName = "videoCleanResultPage";
                break;
            case "wxClean":
                resultPageName = "wechatCleaningResultPage";
                break;
            case "type_net_safe":
                resultPageName = "netsafe";
                break;
            case "antivirus":
                resultPageName = "Antivirus";
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Logs whole seconds since the last timer restart, truncated by integer division: 12,900
        // ms gives "12".
        if (newsStartTime > 0) {
            String time = String.valueOf((System.currentTimeMillis() - newsStartTime) / 1000);
            Analytics.logEvent("NewsShowTime", new String[]{"functionEntrance", "ResultPage", "NewsShowTime", time});
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause reported the time up to now, so counting starts again.
        if (newsStartTime > 0) {
            newsStartTime = System.currentTimeMillis();
        }
        if (newsReset) {
            newsReset = false;
        }
    }

    /**
     * When the page becomes visible while a video is marked playing, logs its play time once and
     * clears the video state.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && videoPlaying) {
            if (videoStartTime > 0) {
                videoPlaying = false;
                String time = String.valueOf((System.currentTimeMillis() - videoStartTime) / 1000);
                Analytics.logEvent("VideoPlayTime", new String[]{"functionEntrance", "ResultPage", "VideoPlayTime", time});
                videoStartTime = 0;
            }
        }

        // News timing restarts when the page becomes visible and is logged, in whole seconds, when
        // it is hidden.
        if (newsStartTime > 0) {
            if (isVisibleToUser) {
                newsStartTime = System.currentTimeMillis();
            } else {
                String time = String.valueOf((System.currentTimeMillis() - newsStartTime) / 1000);
                Analytics.logEvent("NewsShowTime", new String[]{"functionEntrance", "ResultPage", "NewsShowTime", time});
            }
        }
    }

    @Override
    public void onDestroyView() {

        // cancel() runs before removeAllListeners(), so a banner shrink that is still running
        // delivers its end callback during teardown.
        if (bannerAnimator != null) {
            bannerAnimator.cancel();
            bannerAnimator.removeAllListeners();
        }
        if (bgAnimator != null) {
            bgAnimator.cancel();
        }
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            scaleAnimator.removeAllListeners();
        }
        if (mLottieFinishClean != null) {
            mLottieFinishClean.removeAllUpdateListeners();
            mLottieFinishClean.removeAllAnimatorListeners();
        }

        // Posted on every view teardown; the banner flag is set on it only when deep clean was not
        // started.
        FinishCleanExitEvent exitEvent = new FinishCleanExitEvent();
        if (!deepCleanTriggered) {
            exitEvent.setShowBanner(showBanner);
        }
        EventBus.getDefault().post(exitEvent);

        super.onDestroyView();

        if (spinAnimation != null) {
            spinAnimation.cancel();
        }

        // Runs after super.onDestroyView().
        stopFlashAnimation();
    }

    public final void stopFlashAnimation() {
        if (bgFlashView == null) {
            return;
        }
        // The background of bgFlashView must be an AnimationDrawable or null, because it is cast
        // before the null check; a missing view or background is skipped.
        AnimationDrawable animationDrawable = (AnimationDrawable) bgFlashView.getBackground();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }
}
