package com.welravik.pro.mvp.view.fragment;

import android.view.View;

import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpFragment;

/**
 * Short-video clean page, opened from the home list and the cleaner dashboard.
 */
public class VideoCleanFragment extends BaseMvpFragment {

    public static VideoCleanFragment newInstance() {
        return new VideoCleanFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_clean;
    }

    @Override
    public void initListener(View view) {
        view.findViewById(R.id.tv_page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }
}
