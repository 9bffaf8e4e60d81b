/*
 * Binds a FinishCleanFragment2 to its layout. The constructor looks up each required view by id,
 * casts it to the field's widget type and assigns it, then attaches debouncing listeners so that
 * three views all call the fragment's onBackClicked(View). unbind clears every field and listener
 * and throws on a second call.
 */
package com.welravik.pro.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

public class FinishCleanFragment2_ViewBinding implements Unbinder {
  public FinishCleanFragment2 target;

  /**
   * The three click views are kept only so unbind can detach their listeners.
   */
  public View clickViewOne;

  public View clickViewTwo;

  public View clickViewThree;

  @UiThread
  public FinishCleanFragment2_ViewBinding(FinishCleanFragment2 target, View source) {
    this.target = target;

    // A missing id, or a widget of another type, throws IllegalStateException with the field's
    // name in the message, so a layout lacking one of these views fails while binding rather than
    // later at use.
    target.svContent = Utils.findRequiredViewAsType(source, 2131296986, "field 'svContent'", NestedScrollView.class);
    // These two ids are the same ones FinishCleanFragment_ViewBinding requires, so both fragments'
    // layouts must contain views with them.
    target.mAdContainerView1 = Utils.findRequiredViewAsType(source, 2131296498, "field 'mAdContainerView1'", FrameLayout.class);
    target.mAdContainerView2 = Utils.findRequiredViewAsType(source, 2131296499, "field 'mAdContainerView2'", FrameLayout.class);
    target.rvNews = Utils.findRequiredViewAsType(source, 2131296911, "field 'rvNews'", RecyclerView.class);
    target.ivCleanDone = Utils.findRequiredViewAsType(source, 2131296608, "field 'ivCleanDone'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, 2131297186, "field 'tvTitle'", TextView.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, 2131296843, "field 'rlBanner'", RelativeLayout.class);
    target.deepCleanLayout = Utils.findRequiredViewAsType(source, 2131296433, "field 'deepCleanLayout'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, 2131297077, "field 'tvContent'", TextView.class);
    // tvDeepClean is found once and cast, so the stored field and the click source are the same
    // view. Its taps go to onBackClicked, not to a handler of its own.
    View view = Utils.findRequiredView(source, 2131297084, "field 'tvDeepClean' and method 'onBackClicked'");
    target.tvDeepClean = Utils.castView(view, 2131297084, "field 'tvDeepClean'", TextView.class);
    clickViewOne = view;
    clickViewOne.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClicked(clicked);
      }
    });
    target.ivBgAnim = Utils.findRequiredViewAsType(source, 2131296597, "field 'ivBgAnim'", ImageView.class);
    target.mRlTitleTop = Utils.findRequiredViewAsType(source, 2131296895, "field 'mRlTitleTop'", RelativeLayout.class);
    target.mLottieFinishClean = Utils.findRequiredViewAsType(source, 2131296723, "field 'mLottieFinishClean'", LottieAnimationView.class);
    target.mRlResult = Utils.findRequiredViewAsType(source, 2131296887, "field 'mRlResult'", RelativeLayout.class);
    target.mRlResultSmall = Utils.findRequiredViewAsType(source, 2131296888, "field 'mRlResultSmall'", RelativeLayout.class);
    target.mTvFinishTitle = Utils.findRequiredViewAsType(source, 2131297100, "field 'mTvFinishTitle'", TextView.class);
    target.mTvFinishDesc = Utils.findRequiredViewAsType(source, 2131297098, "field 'mTvFinishDesc'", TextView.class);
    target.mTvFinishTitleSmall = Utils.findRequiredViewAsType(source, 2131297101, "field 'mTvFinishTitleSmall'", TextView.class);
    // mTvFinishDescSmall is likewise both a field and a click source for onBackClicked.
    view = Utils.findRequiredView(source, 2131297099, "field 'mTvFinishDescSmall' and method 'onBackClicked'");
    target.mTvFinishDescSmall = Utils.castView(view, 2131297099, "field 'mTvFinishDescSmall'", TextView.class);
    clickViewTwo = view;
    clickViewTwo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClicked(clicked);
      }
    });
    target.viewBg2 = Utils.findRequiredView(source, 2131297223, "field 'viewBg2'");
    target.lottieShield = Utils.findRequiredViewAsType(source, 2131296734, "field 'lottieShield'", LottieAnimationView.class);
    // This view is only a click target with no field; its id is the one
    // DeepCleanFragment_ViewBinding binds to ivBack. With three sources sharing onBackClicked, the
    // handler receives the tapped view, and debouncing lets only the first of near-simultaneous
    // taps through.
    view = Utils.findRequiredView(source, 2131296592, "method 'onBackClicked'");
    clickViewThree = view;
    clickViewThree.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishCleanFragment2 target = this.target;
    // A null target marks a binding that has already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields ends the fragment's references to views of the destroyed layout.
    target.svContent = null;
    target.mAdContainerView1 = null;
    target.mAdContainerView2 = null;
    target.rvNews = null;
    target.ivCleanDone = null;
    target.tvTitle = null;
    target.rlBanner = null;
    target.deepCleanLayout = null;
    target.tvContent = null;
    target.tvDeepClean = null;
    target.ivBgAnim = null;
    target.mRlTitleTop = null;
    target.mLottieFinishClean = null;
    target.mRlResult = null;
    target.mRlResultSmall = null;
    target.mTvFinishTitle = null;
    target.mTvFinishDesc = null;
    target.mTvFinishTitleSmall = null;
    target.mTvFinishDescSmall = null;
    target.viewBg2 = null;
    target.lottieShield = null;

    // Listeners are removed before the references are dropped, so none of the three views can call
    // onBackClicked afterwards.
    clickViewOne.setOnClickListener(null);
    clickViewOne = null;
    clickViewTwo.setOnClickListener(null);
    clickViewTwo = null;
    clickViewThree.setOnClickListener(null);
    clickViewThree = null;
  }
}
