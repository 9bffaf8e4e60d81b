/*
 * Reads the ARP-based device list off the main thread, then adds the devices to an adapter one at
 * a time with a fixed pause, updating a found-count line. When the stream ends it replaces itself
 * with FinishCleanFragment2, passing the count. Completion and error both end in onChecked.
 */
package com.welravik.pro.mvp.view.fragment;

import android.os.Bundle;
import android.support.v7.app.ActionBarDrawerToggle.garbage.WifiDeviceAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpActivity;
import com.welravik.pro.base.BaseMvpFragment;
import com.welravik.pro.wifi.WifiDeviceInfo;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * ARP check (net safe) page; the argument is the entrance it was opened from. It reads the
 * devices of the current network from the ARP table (ConnectedDeviceFragment.readDevices), lists
 * them one by one, then opens the "type_net_safe" result with their count.
 */
public class ArpCheckFragment extends BaseMvpFragment {
    /**
     * Pause before each device, so three devices appear at about 300, 600 and 900 ms.
     */
    public static final long CHECK_STEP_MILLIS = 300L;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public WifiDeviceAdapter adapter;
    public TextView tvState;

    public static ArpCheckFragment newInstance(String functionEntrance) {
        ArpCheckFragment fragment = new ArpCheckFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ex_function_entrance", functionEntrance);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_arp_check;
    }

    @Override
    public void initView(View view) {
        tvState = view.findViewById(R.id.tv_arp_state);
        RecyclerView recyclerView = view.findViewById(R.id.rv_arp_devices);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts without data. Devices are added as they arrive.
        adapter = new WifiDeviceAdapter(R.layout.item_connected_device, null);
        recyclerView.setAdapter(adapter);
        // readDevices runs on the io scheduler. concatMap waits for each delayed device before
        // starting the next, keeping order; flatMap would start all delays together and show the
        // devices at once. observeOn brings each device and the end signal to the main thread.
        disposables.add(Observable.fromCallable(ConnectedDeviceFragment::readDevices)
                .subscribeOn(Schedulers.io())
                .flatMap(devices -> Observable.fromIterable(devices)
                        .concatMap(device -> Observable.just(device).delay(CHECK_STEP_MILLIS, TimeUnit.MILLISECONDS)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDevice, e -> onChecked(), this::onChecked));
    }

    public void onDevice(WifiDeviceInfo device) {
        adapter.getData().add(device);
        // Announced as a single insert at the last index, so earlier rows are not rebound.
        adapter.notifyItemInserted(adapter.getItemCount() - 1);
        // The count shown is the number of rows added so far.
        tvState.setText(getString(R.string.arp_check_found, adapter.getItemCount()));
    }

    public void onChecked() {
        // After an error the check ends with the devices listed so far. A count of 0 is passed as
        // a clean result.
        int count = adapter.getItemCount();
        // The result opens only when the host is a BaseMvpActivity. Otherwise the page stays.
        if (getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).replaceFragment(this, FinishCleanFragment2.newInstance("",
                    "type_net_safe", getArguments().getString("ex_function_entrance"), count == 0, count));
        }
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

    @Override
    public void onDestroyView() {
        // Clearing cancels pending delays, so no device arrives and no result opens after the view
        // is gone.
        disposables.clear();
        super.onDestroyView();
    }
}
