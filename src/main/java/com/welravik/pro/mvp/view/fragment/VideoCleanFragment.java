/*
 * Sets GarbageCleaningFragment up for video junk through the fields assigned in the constructor.
 * It saves the scanned junk size for the home cards after each scan.
 */
package com.welravik.pro.mvp.view.fragment;

import android.support.v7.app.ActionBarDrawerToggle.presenter.MainPresenter;
import android.support.v7.app.ActionBarDrawerToggle.settings.AppSettings;
import com.cleaner.util.AppFileItem;
import com.welravik.pro.R;

import java.util.List;

/**
 * Short-video clean page, opened from the home list and the cleaner dashboard: the junk clean of
 * the cached videos, ending in the "videoClean" result. It stores the size found (AppSettings.getVideoJunkSize(), read
 * by the home cards); the result page stores 0 once cleaned.
 */
public class VideoCleanFragment extends GarbageCleaningFragment {

    public static VideoCleanFragment newInstance() {
        return new VideoCleanFragment();
    }

    public VideoCleanFragment() {
        // The inherited fields set here make this a video clean: KIND_VIDEO, its title resource
        // and the "videoClean" result type.
        kind = MainPresenter.KIND_VIDEO;
        titleId = R.string.home_title_video_clean;
        type = "videoClean";
    }

    @Override
    public void onScanned(List<AppFileItem> items) {
        // The parent handles the items first, and only then is junkSize saved, narrowed to a
        // float.
        super.onScanned(items);
        AppSettings.setVideoJunkSize((float) junkSize);
    }

    @Override
    public void storeCleaned() {
    }
}
