/*
 * Shows each WifiDeviceInfo as its ip text; the row's root view must be a TextView or the cast in
 * convert fails.
 */
package android.support.v7.app.ActionBarDrawerToggle.garbage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarDrawerToggle.adapter.RecyclerAdapter;
import android.support.v7.app.ActionBarDrawerToggle.adapter.RecyclerViewHolder;
import android.widget.TextView;

import com.welravik.pro.wifi.WifiDeviceInfo;

import java.util.List;

public class WifiDeviceAdapter extends RecyclerAdapter<WifiDeviceInfo, RecyclerViewHolder> {

    public WifiDeviceAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull RecyclerViewHolder helper, WifiDeviceInfo item) {
        ((TextView) helper.itemView).setText(item.ip);
    }
}
