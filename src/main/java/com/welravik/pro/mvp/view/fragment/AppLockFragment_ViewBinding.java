/*
 * Butter Knife binding for AppLockFragment. It stores six views in the fragment's fields and wires
 * four click targets (check-all, close-app-lock, back and setting) to the fragment's handler
 * methods. The clickable views are also kept in this object's own fields, so unbind can detach
 * their listeners after clearing the fragment's fields. Every id must exist in source, or binding
 * throws.
 */
package com.welravik.pro.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.welravik.pro.R;

public class AppLockFragment_ViewBinding implements Unbinder {
  public AppLockFragment target;

  /**
   * Kept only so unbind can remove the listener; the back and setting views have no matching field
   * on the fragment.
   */
  public View viewCheckAll;

  public View viewCloseAppLock;

  public View viewBack;

  public View viewSetting;

  @UiThread
  public AppLockFragment_ViewBinding(final AppLockFragment target, View source) {
    this.target = target;

    View view;
    target.mRvAppList = Utils.findRequiredViewAsType(source, R.id.rv_app_list, "field 'mRvAppList'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mScrollView = Utils.findRequiredView(source, R.id.scrollview, "field 'mScrollView'");
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_checkall, "field 'mIvCheckAll' and method 'onCheckAllClick'");
    target.mIvCheckAll = Utils.castView(view, R.id.iv_checkall, "field 'mIvCheckAll'", ImageView.class);
    viewCheckAll = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one from any such
    // listener is still pending, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_close_applock, "field 'mViewCloseAppLock' and method 'onCloseAppLockClick'");
    target.mViewCloseAppLock = view;
    viewCloseAppLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseAppLockClick();
      }
    });
    target.mMaskView = Utils.findRequiredView(source, R.id.mask_view, "field 'mMaskView'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onSettingClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockFragment target = this.target;
    // Clearing target first makes a second unbind throw. The view fields below are used without
    // null checks, so unbind expects a complete binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvAppList = null;
    target.mLoadingView = null;
    target.mScrollView = null;
    target.mIvCheckAll = null;
    target.mViewCloseAppLock = null;
    target.mMaskView = null;

    viewCheckAll.setOnClickListener(null);
    viewCheckAll = null;
    viewCloseAppLock.setOnClickListener(null);
    viewCloseAppLock = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
