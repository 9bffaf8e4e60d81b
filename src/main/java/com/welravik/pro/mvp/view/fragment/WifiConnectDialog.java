/*
 * Dialog asking for the password of one network. newInstance stores the WifiBean in the arguments,
 * and onCreateView reads it back and shows its name. The connect button hands the name and the
 * typed password to the listener set through setOnConnectListener. Both buttons close the dialog.
 */
package com.welravik.pro.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welravik.pro.R;
import com.welravik.pro.wifi.WifiBean;

/**
 * 输入WiFi密码的弹框
 */
public class WifiConnectDialog extends DialogFragment implements View.OnClickListener {

    public interface OnConnectListener {
        void onConnect(String name, String pwd);
    }

    public WifiBean wifiBean;
    public EditText etPassword;
    public OnConnectListener onConnectListener;

    public static WifiConnectDialog newInstance(WifiBean bean) {
        WifiConnectDialog dialog = new WifiConnectDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_bean", bean);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnConnectListener(OnConnectListener listener) {
        this.onConnectListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needs the "key_bean" argument that only newInstance writes.
        wifiBean = (WifiBean) getArguments().getSerializable("key_bean");
        View view = inflater.inflate(R.layout.dialog_wifi_connect, container, false);
        ((TextView) view.findViewById(R.id.tv_wifi_name)).setText(wifiBean.getWifiName());
        etPassword = view.findViewById(R.id.et_password);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_connect).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Cancel, or connect with no listener set, only dismisses; the password is passed exactly
        // as typed, empty included.
        if (v.getId() == R.id.tv_connect && onConnectListener != null) {
            onConnectListener.onConnect(wifiBean.getWifiName(), etPassword.getText().toString());
        }
        // Allows state loss, so a click after the host saved its state does not throw.
        dismissAllowingStateLoss();
    }
}
