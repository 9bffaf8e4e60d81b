package com.welravik.pro.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpFragment;

/**
 * Network speed test page; the argument is the entrance it was opened from.
 */
public class NetSpeedTestFragment extends BaseMvpFragment {

    public static NetSpeedTestFragment newInstance(String functionEntrance) {
        NetSpeedTestFragment fragment = new NetSpeedTestFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ex_function_entrance", functionEntrance);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_net_speed_test;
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
