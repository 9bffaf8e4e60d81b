/*
 * Shows the device temperature from TemperaturePresenter and, on "cool now", kills the background
 * processes of every other package while a looping animation plays. coolDown disables the button,
 * starts the animation and kills the processes, then posts finishCooling on the button. Three
 * seconds later onCooled stops the animation, saves the cooling time and swaps in the result page.
 * onDestroyView removes that posted task, so onCooled never runs against a destroyed view.
 */
package com.welravik.pro.mvp.view.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import android.support.v7.app.ActionBarDrawerToggle.presenter.TemperaturePresenter;
import android.support.v7.app.ActionBarDrawerToggle.settings.AppSettings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpActivity;
import com.welravik.pro.base.BaseMvpFragment;

import java.util.List;

/**
 * Phone cooling: shows the temperature (TemperaturePresenter); "cool down" stops the apps running in the
 * background while the cooling animation plays, stores the cooling time and opens the done page.
 */
public class PhoneCoolingFragment extends BaseMvpFragment {
    /**
     * Fixed delay between the tap and the result page, however long the kill loop takes; the
     * looping animation only ends when this runs out.
     */
    public static final long COOLING_MILLIS = 3000L;
    public TemperaturePresenter temperaturePresenter;
    public TextView tvTemperature;
    public TextView tvCoolNow;
    public LottieAnimationView lottieCooling;
    /**
     * One shared Runnable instance, so the removeCallbacks in onDestroyView matches what coolDown
     * posted; a fresh lambda there would not cancel it.
     */
    public final Runnable finishCooling = this::onCooled;

    public static PhoneCoolingFragment newInstance() {
        return new PhoneCoolingFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_phone_cooling;
    }

    @Override
    public void addComponents(List<WindowComponent> list) {
        // Created here because initView reads temperaturePresenter, so this has to have run before
        // initView.
        temperaturePresenter = new TemperaturePresenter(getActivity());
        list.add(temperaturePresenter);
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_page_title)).setText(R.string.phone_cooling_title);
        tvTemperature = view.findViewById(R.id.tv_temperature);
        tvCoolNow = view.findViewById(R.id.tv_cool_now);
        lottieCooling = view.findViewById(R.id.lottie_cooling);
        lottieCooling.setAnimation("phone_cooling.json");
        String[] temperature = temperaturePresenter.getTemperature();
        // Shows the first element followed by the second: "36" and "°C" give "36°C". An empty
        // first element shows "--" instead.
        tvTemperature.setText(TextUtils.isEmpty(temperature[0]) ? "--" : temperature[0] + temperature[1]);
    }

    @Override
    public void initListener(View view) {
        view.findViewById(R.id.iv_page_back).setOnClickListener(v -> goBack());
        tvCoolNow.setOnClickListener(v -> coolDown());
    }

    public void coolDown() {
        // Disabled and never re-enabled here, so a second tap cannot post a second finish task or
        // kill again.
        tvCoolNow.setEnabled(false);
        lottieCooling.loop(true);
        lottieCooling.playAnimation();
        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        // A null list, with no ActivityManager or nothing returned, skips the killing, but the
        // finish task is still posted below.
        if (processes != null) {
            String self = getActivity().getPackageName();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pkgList == null) {
                    continue;
                }
                for (String pkg : info.pkgList) {
                    // Skips this app's own package so it does not kill itself.
                    if (!self.equals(pkg)) {
                        am.killBackgroundProcesses(pkg);
                    }
                }
            }
        }
        tvCoolNow.postDelayed(finishCooling, COOLING_MILLIS);
    }

    public void onCooled() {
        lottieCooling.cancelAnimation();
        AppSettings.saveCoolTime();
        // Outside a BaseMvpActivity the page stays as it is, with the button still disabled.
        if (getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).replaceFragment(this,
                    FinishCleanFragment.newInstance("", "coolDown", true));
        }
    }

    @Override
    public void onDestroyView() {
        if (tvCoolNow != null) {
            tvCoolNow.removeCallbacks(finishCooling);
        }
        super.onDestroyView();
    }
}
