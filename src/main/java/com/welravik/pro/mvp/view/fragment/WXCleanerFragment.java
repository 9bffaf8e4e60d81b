/*
 * Sets GarbageCleaningFragment up for WeChat files and keeps the stored WeChat-clean flag in step.
 * The flag is false when a scan finds items and true when the scan is empty or cleaning has
 * finished.
 */
package com.welravik.pro.mvp.view.fragment;

import android.support.v7.app.ActionBarDrawerToggle.presenter.MainPresenter;
import android.support.v7.app.ActionBarDrawerToggle.settings.AppSettings;
import com.cleaner.util.AppFileItem;
import com.welravik.pro.R;

import java.util.List;

/**
 * WeChat clean page, opened from the home list and the cleaner dashboard: the junk clean of the
 * files in WeChat's folder, ending in the "wxClean" result. It stores whether WeChat is clean
 * (AppSettings.isWechatCleaned(), read by the home cards).
 */
public class WXCleanerFragment extends GarbageCleaningFragment {

    public static WXCleanerFragment newInstance() {
        return new WXCleanerFragment();
    }

    public WXCleanerFragment() {
        kind = MainPresenter.KIND_WECHAT;
        titleId = R.string.home_title_wx_cleaner;
        type = "wxClean";
    }

    @Override
    public void onScanned(List<AppFileItem> items) {
        super.onScanned(items);
        // An empty scan counts as already clean; any item found stores false.
        AppSettings.setWechatCleaned(items.isEmpty());
    }

    @Override
    public void storeCleaned() {
        // Marks WeChat clean once cleaning is done, whatever the last scan found.
        AppSettings.setWechatCleaned(true);
    }
}
