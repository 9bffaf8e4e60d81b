package com.welravik.pro.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpFragment;

/**
 * Phone acceleration page; the argument, when given, is the entrance it was opened from.
 */
public class PhoneAccelerationFragment extends BaseMvpFragment {

    public static PhoneAccelerationFragment newInstance() {
        return new PhoneAccelerationFragment();
    }

    public static PhoneAccelerationFragment newInstance(String functionEntrance) {
        PhoneAccelerationFragment fragment = new PhoneAccelerationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ex_function_entrance", functionEntrance);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_phone_acceleration;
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
