/*
 * Binds WifiHomeFragment's list, bottom bar, status, name, speed, settings and icon views from its
 * layout and sends clicks on the one-key area to oneKeySpeed. Every lookup uses a required-view
 * helper, so a missing id fails at bind time rather than later. unbind nulls each bound field,
 * detaches the one listener and throws if called twice.
 */
package com.welravik.pro.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welravik.pro.R;

public class WifiHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  public WifiHomeFragment target;

  /**
   * Keeps the one-key view so unbind can remove its click listener.
   */
  public View view2131296358;

  @UiThread
  public WifiHomeFragment_ViewBinding(final WifiHomeFragment target, View source) {
    this.target = target;

    View view;
    target.mRvWifi = Utils.findRequiredViewAsType(source, R.id.rv_wifi, "field 'mRvWifi'", RecyclerView.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    // Bound as a plain ViewGroup, so the fragment does not depend on the concrete layout type.
    target.llTopContainer = Utils.findRequiredViewAsType(source, R.id.ll_top_container, "field 'llTopContainer'", ViewGroup.class);
    // Bound as a plain View with no cast.
    target.ivSetting = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting'");
    target.tvWifiSpeed = Utils.findRequiredViewAsType(source, R.id.tv_wifi_speed, "field 'tvWifiSpeed'", TextView.class);
    target.ivRobotIcon = Utils.findRequiredViewAsType(source, R.id.iv_robot_icon, "field 'ivRobotIcon'", ImageView.class);
    // ll_one_key gets no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.ll_one_key, "method 'oneKeySpeed'");
    view2131296358 = view;
    // Debounced, so rapid repeated taps do not start oneKeySpeed more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oneKeySpeed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiHomeFragment target = this.target;
    // A second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvWifi = null;
    target.mRlBottom = null;
    target.tvStatus = null;
    target.tvWifiName = null;
    target.llTopContainer = null;
    target.ivSetting = null;
    target.tvWifiSpeed = null;
    target.ivRobotIcon = null;

    // Detaching the listener drops the view's reference to the fragment through the callback.
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
  }
}
