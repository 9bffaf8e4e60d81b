/*
 * Lists the IP addresses found in the ARP table in a RecyclerView. readDevices parses the table
 * into WifiDeviceInfo items that hold only the IP. It is static so that ArpCheckFragment can reuse
 * it.
 */
package com.welravik.pro.mvp.view.fragment;

import android.os.Bundle;
import android.support.v7.app.ActionBarDrawerToggle.garbage.WifiDeviceAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpFragment;
import com.welravik.pro.wifi.WifiDeviceInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Devices of the local network, listed by IP. They are the complete entries of the kernel's ARP
 * table: every device this phone has exchanged packets with on the network.
 */
public class ConnectedDeviceFragment extends BaseMvpFragment {

    /** The ARP table: one header line, then "IP  HW-type  Flags  HW-address  Mask  Device". */
    public static String arpTable = "/proc/net/arp";

    /** Receives the arguments of the result page that opened it. */
    public static ConnectedDeviceFragment newInstance(Bundle args) {
        ConnectedDeviceFragment fragment = new ConnectedDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_connected_device;
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_connected_device);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // readDevices runs here on the calling thread, and the list stays fixed for the life of
        // the view.
        recyclerView.setAdapter(new WifiDeviceAdapter(R.layout.item_connected_device, readDevices()));
    }

    /**
     * Entries whose flags are 0x0 (lookup failed) or whose hardware address is all zeros are not
     * devices on the network. An unreadable table gives an empty list.
     */
    public static List<WifiDeviceInfo> readDevices() {
        List<WifiDeviceInfo> devices = new ArrayList<>();
        // try-with-resources closes the reader on both success and failure.
        try (BufferedReader reader = new BufferedReader(new FileReader(arpTable))) {
            // Skips the header line.
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                // Trimming and then splitting on runs of whitespace gives fields 0 to 3 as IP,
                // hardware type, flags and hardware address.
                String[] parts = line.trim().split("\\s+");
                // Lines with fewer than four fields are skipped first, which keeps the index reads
                // on the other two tests in range.
                if (parts.length < 4 || "0x0".equals(parts[2]) || "00:00:00:00:00:00".equals(parts[3])) {
                    continue;
                }
                WifiDeviceInfo device = new WifiDeviceInfo();
                // Only the IP is kept. The other fields are not copied into the item.
                device.ip = parts[0];
                devices.add(device);
            }
        } catch (IOException e) {
            // Clearing drops any devices read before the failure, so a table that breaks midway
            // gives an empty list, not a partial one.
            devices.clear();
        }
        return devices;
    }
}
