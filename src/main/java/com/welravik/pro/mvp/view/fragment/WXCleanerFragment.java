package com.welravik.pro.mvp.view.fragment;

import android.view.View;

import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpFragment;

/**
 * WeChat clean page, opened from the home list and the cleaner dashboard.
 */
public class WXCleanerFragment extends BaseMvpFragment {

    public static WXCleanerFragment newInstance() {
        return new WXCleanerFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wx_cleaner;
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
