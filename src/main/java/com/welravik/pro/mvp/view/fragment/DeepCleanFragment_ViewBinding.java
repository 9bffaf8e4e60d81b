/*
 * Binds a DeepCleanFragment to its layout. The constructor resolves each required view by resource
 * id, casts it to the field's widget type and writes it into the fragment, failing at once if a
 * view is missing or of another type. Two of these views, ivBack and promissionOpen, also forward
 * taps to the fragment's onClick(View). unbind reverses every assignment, detaches both listeners
 * and refuses a second call, so each binding instance is single-use.
 */
package com.welravik.pro.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

public class DeepCleanFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind sets this to null, which is also how a second unbind is
   * detected.
   */
  public DeepCleanFragment target;

  /**
   * Kept only so unbind can remove the listener set on ivBack; clickViewTwo does the same for
   * promissionOpen.
   */
  public View clickViewOne;

  public View clickViewTwo;

  @UiThread
  public DeepCleanFragment_ViewBinding(DeepCleanFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent from source.
    // A layout that drops one of these views therefore fails here, instead of leaving a null field
    // for later code.
    target.statusBarView = Utils.findRequiredView(source, 2131296979, "field 'statusBarView'");
    // ivBack is fetched once as a plain View and then cast, so the same instance becomes both the
    // field and the click source; the description names both uses so the failure message is
    // precise.
    View view = Utils.findRequiredView(source, 2131296592, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, 2131296592, "field 'ivBack'", ImageView.class);
    clickViewOne = view;
    // The debouncing listener ignores a tap that arrives before the main thread has run again
    // after the previous one, so a fast double tap calls onClick only once.
    clickViewOne.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, 2131297186, "field 'tvTitle'", TextView.class);
    // This is the one lookup that uses a constant, R.id.container from the design support library,
    // rather than a literal id; a view with that id must still exist in this layout.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.tvScan = Utils.findRequiredViewAsType(source, 2131297163, "field 'tvScan'", TextView.class);
    target.tvClean = Utils.findRequiredViewAsType(source, 2131297068, "field 'tvClean'", TextView.class);
    target.tvGarbageSize = Utils.findRequiredViewAsType(source, 2131297106, "field 'tvGarbageSize'", TextView.class);
    target.tvSizeUnit = Utils.findRequiredViewAsType(source, 2131297171, "field 'tvSizeUnit'", TextView.class);
    target.lottieCollectGarbage = Utils.findRequiredViewAsType(source, 2131296719, "field 'lottieCollectGarbage'", LottieAnimationView.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, 2131296843, "field 'rlBanner'", RelativeLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, 2131296848, "field 'rlBottom'", RelativeLayout.class);
    target.ivBin = Utils.findRequiredViewAsType(source, 2131296600, "field 'ivBin'", ImageView.class);
    target.rlHelp = Utils.findRequiredViewAsType(source, 2131296863, "field 'rlHelp'", RelativeLayout.class);
    target.tvCleanTips = Utils.findRequiredViewAsType(source, 2131297074, "field 'tvCleanTips'", TextView.class);
    target.rlPermissionLayout = Utils.findRequiredViewAsType(source, 2131296882, "field 'rlPermissionLayout'", RelativeLayout.class);
    target.imgClose2 = Utils.findRequiredViewAsType(source, 2131296558, "field 'imgClose2'", ImageView.class);
    // The local view is reused for promissionOpen after ivBack has already been stored in
    // clickViewOne. Both taps call the same onClick, which must tell them apart by the view it
    // receives.
    view = Utils.findRequiredView(source, 2131296826, "field 'promissionOpen' and method 'onClick'");
    target.promissionOpen = Utils.castView(view, 2131296826, "field 'promissionOpen'", TextView.class);
    clickViewTwo = view;
    clickViewTwo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlTitleTop = Utils.findRequiredViewAsType(source, 2131296895, "field 'rlTitleTop'", RelativeLayout.class);
    target.tvReadAndWrite = Utils.findRequiredViewAsType(source, 2131297146, "field 'tvReadAndWrite'", TextView.class);
    target.tvUseSituation = Utils.findRequiredViewAsType(source, 2131297195, "field 'tvUseSituation'", TextView.class);
    target.ivCleanDone = Utils.findRequiredViewAsType(source, 2131296608, "field 'ivCleanDone'", ImageView.class);
    target.tvCleanA = Utils.findRequiredViewAsType(source, 2131297069, "field 'tvCleanA'", TextView.class);
    target.tvCleanB = Utils.findRequiredViewAsType(source, 2131297070, "field 'tvCleanB'", TextView.class);
    target.tvCleanedTips = Utils.findRequiredViewAsType(source, 2131297073, "field 'tvCleanedTips'", TextView.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, 2131296497, "field 'flAdContainer'", FrameLayout.class);
    target.imgKey = Utils.findRequiredViewAsType(source, 2131296559, "field 'imgKey'", ImageView.class);
    target.tvNeedPromission = Utils.findRequiredViewAsType(source, 2131297125, "field 'tvNeedPromission'", TextView.class);
    target.linearMore = Utils.findRequiredViewAsType(source, 2131296691, "field 'linearMore'", LinearLayout.class);
    target.turnDownTemperature = Utils.findRequiredViewAsType(source, 2131297041, "field 'turnDownTemperature'", TextView.class);
    target.phoneAccelerate = Utils.findRequiredViewAsType(source, 2131296812, "field 'phoneAccelerate'", TextView.class);
    target.phoneSoftware = Utils.findRequiredViewAsType(source, 2131296813, "field 'phoneSoftware'", TextView.class);
    target.cleanProgress = Utils.findRequiredViewAsType(source, 2131296383, "field 'cleanProgress'", ProgressBar.class);
    target.mTvRecommendClean = Utils.findRequiredViewAsType(source, 2131297147, "field 'mTvRecommendClean'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepCleanFragment target = this.target;
    // A second unbind throws because the first one nulled target, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that runs later sees null views and must check before using them.
    target.statusBarView = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.container = null;
    target.tvScan = null;
    target.tvClean = null;
    target.tvGarbageSize = null;
    target.tvSizeUnit = null;
    target.lottieCollectGarbage = null;
    target.rlBanner = null;
    target.rlBottom = null;
    target.ivBin = null;
    target.rlHelp = null;
    target.tvCleanTips = null;
    target.rlPermissionLayout = null;
    target.imgClose2 = null;
    target.promissionOpen = null;
    target.rlTitleTop = null;
    target.tvReadAndWrite = null;
    target.tvUseSituation = null;
    target.ivCleanDone = null;
    target.tvCleanA = null;
    target.tvCleanB = null;
    target.tvCleanedTips = null;
    target.flAdContainer = null;
    target.imgKey = null;
    target.tvNeedPromission = null;
    target.linearMore = null;
    target.turnDownTemperature = null;
    target.phoneAccelerate = null;
    target.phoneSoftware = null;
    target.cleanProgress = null;
    target.mTvRecommendClean = null;

    // Removing the listeners first stops the old views from calling onClick on an unbound
    // fragment; dropping the references afterwards lets the views be collected.
    clickViewOne.setOnClickListener(null);
    clickViewOne = null;
    clickViewTwo.setOnClickListener(null);
    clickViewTwo = null;
  }
}
