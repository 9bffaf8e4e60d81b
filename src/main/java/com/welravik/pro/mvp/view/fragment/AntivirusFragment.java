package com.welravik.pro.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpFragment;

/**
 * Antivirus scan page. Its views are the ones AntivirusFragment_ViewBinding binds; the page is
 * opened from the home list and from the garbageClean result's deep-clean button.
 */
public class AntivirusFragment extends BaseMvpFragment {

    public TextView tvVirusNum;
    public TextView tvProgress;
    public TextView tvScanningTips;
    public TextView tvScanResult;
    public ImageView ivVirusAlert;
    public ViewGroup ctlContainer;
    public LottieAnimationView lavAnim;
    public View ivAntivirusBack;

    /** functionEntrance names where the page was opened from, e.g. "HomePageBtn". */
    public static AntivirusFragment newInstance(String functionEntrance) {
        AntivirusFragment fragment = new AntivirusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ex_function_entrance", functionEntrance);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_antivirus;
    }
}
