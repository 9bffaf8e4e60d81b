/*
 * Butter Knife binding that stores the password view and the permission ViewStub of
 * AppLockCheckPasswordFragment in its fields and clears them on unbind. Both ids must exist in
 * source with matching types, or binding throws.
 */
package com.welravik.pro.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.internal.Utils;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;

import com.welravik.pro.R;
import com.welravik.pro.widget.AppLockPasswordView;

public class AppLockCheckPasswordFragment_ViewBinding implements Unbinder {
  public AppLockCheckPasswordFragment target;

  @UiThread
  public AppLockCheckPasswordFragment_ViewBinding(AppLockCheckPasswordFragment target,
      View source) {
    this.target = target;

    target.mAppLockPasswordView = Utils.findRequiredViewAsType(source, R.id.view_pass, "field 'mAppLockPasswordView'", AppLockPasswordView.class);
    // updatePermissionUi returns early whenever this field is null.
    target.mViewStubPermission = Utils.findRequiredViewAsType(source, R.id.view_stub_permission, "field 'mViewStubPermission'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockCheckPasswordFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppLockPasswordView = null;
    target.mViewStubPermission = null;
  }
}
