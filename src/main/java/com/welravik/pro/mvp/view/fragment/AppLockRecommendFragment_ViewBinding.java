/*
 * Connects AppLockRecommendFragment's layout to its fields and click handlers. The constructor
 * looks up each view by id, casts it where the field needs a type, and attaches debounced click
 * listeners that call the fragment's methods. unbind later nulls the fragment fields and detaches
 * those listeners, and it may run only once per binding.
 */
package com.welravik.pro.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.money.common.ui.widget.ripple.RippleTextView;
import com.welravik.pro.R;

public class AppLockRecommendFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target is how a second unbind call is detected.
   */
  public AppLockRecommendFragment target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the fragment's fields
   * are nulled.
   */
  public View lockUpView;

  public View firstPermissionView;

  public View secondPermissionView;

  public View backButtonView;

  public View navBackView;

  @UiThread
  public AppLockRecommendFragment_ViewBinding(final AppLockRecommendFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is missing from the layout,
    // and the quoted text names the field or method in that error.
    target.tvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tvRecommendTitle, "field 'tvRecommendTitle'", TextView.class);
    target.mRvAppList = Utils.findRequiredViewAsType(source, R.id.rvAppList, "field 'mRvAppList'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'");
    // The same view becomes mBtnView and the lock button's click target; DebouncingOnClickListener
    // ignores extra clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.tvBtn, "field 'mBtnView' and method 'onLockUpBtnClick'");
    target.mBtnView = Utils.castView(view, R.id.tvBtn, "field 'mBtnView'", RippleTextView.class);
    lockUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLockUpBtnClick();
      }
    });
    target.mScrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mLayoutPermission = Utils.findRequiredView(source, R.id.layoutPermission, "field 'mLayoutPermission'");
    view = Utils.findRequiredView(source, R.id.tvPermission1, "field 'mTvPermission1' and method 'onRequestFirstPermissionClick'");
    target.mTvPermission1 = Utils.castView(view, R.id.tvPermission1, "field 'mTvPermission1'", TextView.class);
    firstPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestFirstPermissionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPermission2, "field 'mTvPermission2' and method 'onRequestSecondPermissionClick'");
    target.mTvPermission2 = Utils.castView(view, R.id.tvPermission2, "field 'mTvPermission2'", TextView.class);
    secondPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestSecondPermissionClick();
      }
    });
    // Both ivBackBtn and backNav call onBackClick; neither is stored in a fragment field.
    view = Utils.findRequiredView(source, R.id.ivBackBtn, "method 'onBackClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.backNav, "method 'onBackClick'");
    navBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockRecommendFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's refreshPermissionState returns early, including a
    // delayed call queued by onResume.
    target.tvRecommendTitle = null;
    target.mRvAppList = null;
    target.mLoadingView = null;
    target.mBtnView = null;
    target.mScrollView = null;
    target.mLayoutPermission = null;
    target.mTvPermission1 = null;
    target.mTvPermission2 = null;

    lockUpView.setOnClickListener(null);
    lockUpView = null;
    firstPermissionView.setOnClickListener(null);
    firstPermissionView = null;
    secondPermissionView.setOnClickListener(null);
    secondPermissionView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    navBackView.setOnClickListener(null);
    navBackView = null;
  }
}
