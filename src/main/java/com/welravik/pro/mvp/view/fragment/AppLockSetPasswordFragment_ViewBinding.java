/*
 * Binds AppLockSetPasswordFragment's title, description and gesture lock views by id and routes
 * ivBackBtn clicks to onBackClick; unbind nulls those fields, removes the listener and throws if
 * called a second time.
 */
package com.welravik.pro.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wangnan.library.GestureLockView;
import com.welravik.pro.R;

public class AppLockSetPasswordFragment_ViewBinding implements Unbinder {
  public AppLockSetPasswordFragment target;

  public View backButtonView;

  @UiThread
  public AppLockSetPasswordFragment_ViewBinding(final AppLockSetPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    // mTvTitle is looked up by the id tvError.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mLockView = Utils.findRequiredViewAsType(source, R.id.glv, "field 'mLockView'", GestureLockView.class);
    view = Utils.findRequiredView(source, R.id.ivBackBtn, "method 'onBackClick'");
    backButtonView = view;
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
    AppLockSetPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mLockView = null;

    // backButtonView is kept only so this listener can be removed here.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
