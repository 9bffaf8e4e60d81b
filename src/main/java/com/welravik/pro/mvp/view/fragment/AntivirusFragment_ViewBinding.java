/*
 * Butter Knife view binding for AntivirusFragment. The constructor looks up seven typed views and
 * one plain view in the given root by id and stores them in the fragment's fields. unbind clears
 * those fields again and may run only once per binding.
 */
package com.welravik.pro.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.internal.Utils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.welravik.pro.R;

public class AntivirusFragment_ViewBinding implements Unbinder {
  public AntivirusFragment target;

  @UiThread
  public AntivirusFragment_ViewBinding(AntivirusFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.tvVirusNum = Utils.findRequiredViewAsType(source, R.id.tv_virus_num, "field 'tvVirusNum'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvScanningTips = Utils.findRequiredViewAsType(source, R.id.tv_scanning_tips, "field 'tvScanningTips'", TextView.class);
    target.tvScanResult = Utils.findRequiredViewAsType(source, R.id.tv_scan_result, "field 'tvScanResult'", TextView.class);
    target.ivVirusAlert = Utils.findRequiredViewAsType(source, R.id.iv_virus_alert, "field 'ivVirusAlert'", ImageView.class);
    target.ctlContainer = Utils.findRequiredViewAsType(source, R.id.ctl_container, "field 'ctlContainer'", ViewGroup.class);
    target.lavAnim = Utils.findRequiredViewAsType(source, R.id.lav_anim, "field 'lavAnim'", LottieAnimationView.class);
    // Bound as a plain View, so no type check is made for this id.
    target.ivAntivirusBack = Utils.findRequiredView(source, R.id.iv_antivirus_back, "field 'ivAntivirusBack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AntivirusFragment target = this.target;
    // target is cleared before the fields are nulled, so a second unbind call fails this null
    // check and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVirusNum = null;
    target.tvProgress = null;
    target.tvScanningTips = null;
    target.tvScanResult = null;
    target.ivVirusAlert = null;
    target.ctlContainer = null;
    target.lavAnim = null;
    target.ivAntivirusBack = null;
  }
}
