/*
 * Binds a FinishCleanFragment to its layout. It fills the star, background, ad container and
 * description fields by id and makes ivClose call onViewClicked(); unbind clears all of them and
 * may run only once.
 */
package com.welravik.pro.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FinishCleanFragment_ViewBinding implements Unbinder {
  public FinishCleanFragment target;

  public View clickView;

  @UiThread
  public FinishCleanFragment_ViewBinding(FinishCleanFragment target, View source) {
    this.target = target;

    // ivClose is fetched as a View, cast to ImageView for the field and kept as clickView. The
    // listener calls onViewClicked with no argument because that method takes none.
    View view = Utils.findRequiredView(source, 2131296609, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, 2131296609, "field 'ivClose'", ImageView.class);
    clickView = view;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvFinishCleanDesc = Utils.findRequiredViewAsType(source, 2131297097, "field 'tvFinishCleanDesc'", TextView.class);
    target.mAdContainerView1 = Utils.findRequiredViewAsType(source, 2131296498, "field 'mAdContainerView1'", FrameLayout.class);
    target.mAdContainerView2 = Utils.findRequiredViewAsType(source, 2131296499, "field 'mAdContainerView2'", FrameLayout.class);
    // The star and background images bound here are the ones the fragment's looping animators
    // update on every frame.
    target.ivStar1 = Utils.findRequiredViewAsType(source, 2131296656, "field 'ivStar1'", ImageView.class);
    target.ivStar2 = Utils.findRequiredViewAsType(source, 2131296657, "field 'ivStar2'", ImageView.class);
    target.ivStar3 = Utils.findRequiredViewAsType(source, 2131296658, "field 'ivStar3'", ImageView.class);
    target.ivBg3 = Utils.findRequiredViewAsType(source, 2131296596, "field 'ivBg3'", ImageView.class);
    target.ivBg2 = Utils.findRequiredViewAsType(source, 2131296595, "field 'ivBg2'", ImageView.class);
    target.ivBg1 = Utils.findRequiredViewAsType(source, 2131296594, "field 'ivBg1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishCleanFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvFinishCleanDesc = null;
    target.mAdContainerView1 = null;
    target.mAdContainerView2 = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivBg3 = null;
    target.ivBg2 = null;
    target.ivBg1 = null;

    // Detaching the listener keeps a late tap on the old close view from calling onViewClicked on
    // an unbound fragment.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
