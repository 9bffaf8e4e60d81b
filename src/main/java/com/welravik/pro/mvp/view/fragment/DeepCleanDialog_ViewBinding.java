/*
 * Connects a DeepCleanDialog to its inflated layout. The constructor stores two required views in
 * the dialog's fields and wires two further views so that a tap on either calls click(View) with
 * the tapped view. unbind reverses both steps and may run only once per binding.
 */
package com.welravik.pro.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeepCleanDialog_ViewBinding implements Unbinder {
  public DeepCleanDialog target;

  public View clickViewOne;

  public View clickViewTwo;

  @UiThread
  public DeepCleanDialog_ViewBinding(DeepCleanDialog target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, 2131297077, "field 'tvContent'", TextView.class);
    target.ivBgAnim = Utils.findRequiredViewAsType(source, 2131296597, "field 'ivBgAnim'", ImageView.class);
    // Both click views are only click targets, not fields, and share one handler, so click must
    // tell them apart by the view it receives. The id here is the same one that
    // FinishCleanFragment_ViewBinding binds to ivClose.
    clickViewOne = Utils.findRequiredView(source, 2131296858, "method 'click'");
    clickViewOne.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    clickViewTwo = Utils.findRequiredView(source, 2131296609, "method 'click'");
    clickViewTwo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepCleanDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.ivBgAnim = null;

    clickViewOne.setOnClickListener(null);
    clickViewOne = null;
    clickViewTwo.setOnClickListener(null);
    clickViewTwo = null;
  }
}
