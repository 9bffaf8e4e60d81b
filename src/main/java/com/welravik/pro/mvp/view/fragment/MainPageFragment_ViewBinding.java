/*
 * Binds a MainPageFragment's views by id into its fields and wires click listeners. Four of those
 * listeners call one click(View) handler and pass it the tapped view; the settings view calls
 * jumpToSettingsPage. Views given listeners are also kept in this binder, so unbind can detach
 * them after nulling the fragment's fields. unbind throws if called a second time.
 */
package com.welravik.pro.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

public class MainPageFragment_ViewBinding implements Unbinder {
  public MainPageFragment target;

  public View cleanTextClickView;

  public View giftBoxClickView;

  public View cleanIconClickView;

  public View autoPermissionClickView;

  public View settingsView;

  /**
   * Main thread only. Each lookup throws IllegalStateException if the id is absent under source,
   * and each cast throws if the view's type differs from the field's.
   */
  @UiThread
  public MainPageFragment_ViewBinding(final MainPageFragment target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, 2131296979, "field 'statusBarView'");

    target.recyclerFunction = Utils.findRequiredViewAsType(source, 2131296830, "field 'recyclerFunction'", RecyclerView.class);

    View view;
    // tvClean, mGiftBoxView, ivClean and ivAutoPermission all share click(View). Because each
    // listener passes the clicked view through, that argument is how the handler can tell them
    // apart.
    view = Utils.findRequiredView(source, 2131297068, "field 'tvClean' and method 'click'");
    target.tvClean = Utils.castView(view, 2131297068, "field 'tvClean'", TextView.class);
    cleanTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });

    view = Utils.findRequiredView(source, 2131296583, "field 'mGiftBoxView' and method 'click'");
    // Kept as a plain View with no cast.
    target.mGiftBoxView = view;
    giftBoxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });

    target.tvCleanDesc = Utils.findRequiredViewAsType(source, 2131297071, "field 'tvCleanDesc'", TextView.class);

    target.lottieGuide = Utils.findRequiredViewAsType(source, 2131296724, "field 'lottieGuide'", LottieAnimationView.class);

    target.lottieFinishClean = Utils.findRequiredViewAsType(source, 2131296723, "field 'lottieFinishClean'", LottieAnimationView.class);

    view = Utils.findRequiredView(source, 2131296607, "field 'ivClean' and method 'click'");
    target.ivClean = Utils.castView(view, 2131296607, "field 'ivClean'", ImageView.class);
    cleanIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });

    target.ivRedDot = Utils.findRequiredViewAsType(source, 2131296645, "field 'ivRedDot'", ImageView.class);

    target.rlTop = Utils.findRequiredViewAsType(source, 2131296896, "field 'rlTop'", RelativeLayout.class);

    target.rlContainer = Utils.findRequiredViewAsType(source, 2131296854, "field 'rlContainer'", ScrollView.class);

    view = Utils.findRequiredView(source, 2131296590, "field 'ivAutoPermission' and method 'click'");
    target.ivAutoPermission = Utils.castView(view, 2131296590, "field 'ivAutoPermission'",
        ImageView.class);
    autoPermissionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });

    // The settings view has no fragment field; settingsView is the only reference unbind can use
    // to remove its listener.
    view = Utils.findRequiredView(source, 2131296899, "method 'jumpToSettingsPage'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.jumpToSettingsPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPageFragment target = this.target;
    // A second call throws here because the first call cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.statusBarView = null;
    target.recyclerFunction = null;
    target.tvClean = null;
    target.mGiftBoxView = null;
    target.tvCleanDesc = null;
    target.lottieGuide = null;
    target.lottieFinishClean = null;
    target.ivClean = null;
    target.ivRedDot = null;
    target.rlTop = null;
    target.rlContainer = null;
    target.ivAutoPermission = null;

    // Each listener captures the fragment, so clearing it stops the view from keeping the fragment
    // reachable.
    cleanTextClickView.setOnClickListener(null);
    cleanTextClickView = null;
    giftBoxClickView.setOnClickListener(null);
    giftBoxClickView = null;
    cleanIconClickView.setOnClickListener(null);
    cleanIconClickView = null;
    autoPermissionClickView.setOnClickListener(null);
    autoPermissionClickView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
