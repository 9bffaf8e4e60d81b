/*
 * Runs the two-entry gesture flow: initView attaches a listener to the GestureLockView, and its
 * onComplete handles each finished pattern. The step field tells onComplete whether a pattern is
 * the first entry or the confirmation. A rejected entry calls showError(600L) on the lock view and
 * shows a toast.
 */
package com.welravik.pro.mvp.view.fragment;

import android.support.v7.app.ActionBarDrawerToggle.analytics.Analytics;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import android.support.v7.app.ActionBarDrawerToggle.manager.AppLockManager;
import android.support.v7.app.ActionBarDrawerToggle.util.ToastUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.wangnan.library.GestureLockListener;
import com.wangnan.library.GestureLockView;
import com.welravik.pro.base.BaseMvpActivity;
import com.welravik.pro.base.BaseMvpFragment;

import java.util.List;

/**
 * Sets a gesture password in two entries. The first pattern is kept in memory, and the second must
 * match it before it is saved through AppLockManager.getInstance().setPassword and the screen moves to AppLockFragment.
 */
public class AppLockSetPasswordFragment extends BaseMvpFragment {
    public TextView mTvTitle;
    public TextView mTvDesc;
    public GestureLockView mLockView;

    /**
     * The first accepted pattern; null until step 1 succeeds.
     */
    public String password;
    /**
     * 1 while waiting for the first pattern, 2 for the confirmation. It never goes back to 1 here,
     * so a mismatch only repeats the confirmation.
     */
    public int step = 1;

    public static AppLockSetPasswordFragment newInstance() {
        return new AppLockSetPasswordFragment();
    }

    @Override
    public int getLayoutId() {
        return 2131492962;
    }

    @Override
    public void addComponents(List<WindowComponent> moduleList) {

    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void initView(View view) {
        mLockView.setGestureLockListener(new GestureLockListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(String s) {

            }

            @Override
            public void onComplete(String s) {
                // An empty result is ignored with no error.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                if (s.length() < 4) {
                    mLockView.showError(600L);
                    // In step 2 a short pattern gets the mismatch toast, not the too-short one.
                    // Example: a 3-character result in step 2 shows the mismatch message.
                    if (step == 1) {
                        showTooShortError();
                    } else {
                        showMismatchError();
                    }
                } else {
                    //第一次输入密码，长度大于等于4，就保存第一次输入的密码
                    if (step == 1) {
                        password = s;
                        showDescription();
                        // Clearing the view readies it for the confirmation entry.
                        mLockView.clear();
                        step = 2;
                        Analytics.logEvent("setPwdPage2");
                    } else {
                        // TextUtils.equals compares content, so a pattern drawn the same way both
                        // times matches.
                        if (TextUtils.equals(password, s)) {
                            AppLockManager.getInstance().setPassword(password);

                            ((BaseMvpActivity) getActivity()).replaceFragment(AppLockSetPasswordFragment.this, AppLockFragment.newInstance());

                            Analytics.logEvent("setAppLockSuccess");
                            MainPageFragment.isFromNotification = true;
                        } else {
                            mLockView.showError(600L);
                            showMismatchError();
                        }
                    }
                }

            }
        });

        Analytics.logEvent("setPwdPage1");

    }

    public final void showDescription(){
        mTvDesc.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mTvDesc, View.VISIBLE);
    }

    public final void showMismatchError(){
        ToastUtils.show(2131689537);
    }

    public final void showTooShortError(){
        ToastUtils.show(2131689538);
    }
    @Override
    public void initListener(View view) {

    }

    public void onBackClick() {
        goBack();
    }
}
