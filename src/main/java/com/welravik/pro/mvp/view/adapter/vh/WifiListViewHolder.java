/*
 * Shows one scanned WifiBean in a list row and opens WifiDetailFragment for it on a tap. The click
 * listener is set once in the constructor and reads the data field that bind updates, so a
 * recycled row always opens the network it currently shows.
 */
package com.welravik.pro.mvp.view.adapter.vh;

import android.support.annotation.NonNull;
import android.support.v7.app.ActionBarDrawerToggle.viewholder.BaseViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpFragment;
import com.welravik.pro.mvp.view.fragment.WifiDetailFragment;
import com.welravik.pro.wifi.WifiBean;
import com.welravik.pro.wifi.WifiSupportManager;

/**
 * One scanned network of the home list: name, state and signal, a lock when it is secured. A tap
 * opens its detail page.
 */
public class WifiListViewHolder extends BaseViewHolder<WifiBean> {
    public final TextView nameText;
    public final TextView stateText;
    public final TextView levelText;
    public final ImageView lockIcon;

    public WifiListViewHolder(@NonNull View itemView, BaseMvpFragment fragment) {
        super(itemView, fragment);
        nameText = itemView.findViewById(R.id.tv_item_wifi_name);
        stateText = itemView.findViewById(R.id.tv_item_wifi_state);
        levelText = itemView.findViewById(R.id.tv_item_wifi_level);
        lockIcon = itemView.findViewById(R.id.iv_item_wifi_lock);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // data is null until the first bind, so a tap before then does nothing.
                if (data != null) {
                    activity.startFragment(WifiListViewHolder.this.fragment, WifiDetailFragment.newInstance(data));
                }
            }
        });
    }

    @Override
    public void bind(WifiBean bean) {
        data = bean;
        nameText.setText(bean.getWifiName());
        stateText.setText(bean.getState());
        // The signal level is inserted into a formatted string resource rather than shown as a raw
        // number.
        levelText.setText(itemView.getContext().getString(R.string.home_wifi_level, bean.getLevel()));
        // Any cipher type other than WIFICIPHER_NOPASS counts as secured, so the lock is hidden
        // only for open networks.
        boolean secured = WifiSupportManager.getCipherType(bean.getCapabilities())
                != WifiSupportManager.WifiCipherType.WIFICIPHER_NOPASS;
        // GONE rather than INVISIBLE, so the row takes no space for the lock on open networks.
        lockIcon.setVisibility(secured ? View.VISIBLE : View.GONE);
    }
}
