package com.welravik.pro.mvp.view.fragment;

import android.support.v7.app.ActionBarDrawerToggle.n5.q;

import com.cleaner.util.AppFileItem;
import com.welravik.pro.R;

import java.util.List;

/**
 * Short-video clean page, opened from the home list and the cleaner dashboard: the junk clean of
 * the cached videos, ending in the "videoClean" result. It stores the size found (k5.c.K(), read
 * by the home cards); the result page stores 0 once cleaned.
 */
public class VideoCleanFragment extends GarbageCleaningFragment {

    public static VideoCleanFragment newInstance() {
        return new VideoCleanFragment();
    }

    public VideoCleanFragment() {
        kind = q.KIND_VIDEO;
        titleId = R.string.home_title_video_clean;
        type = "videoClean";
    }

    @Override
    public void onScanned(List<AppFileItem> items) {
        super.onScanned(items);
        android.support.v7.app.ActionBarDrawerToggle.k5.c.c((float) junkSize);
    }

    @Override
    public void storeCleaned() {
    }
}
