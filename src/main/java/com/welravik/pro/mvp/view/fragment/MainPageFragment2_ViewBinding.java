/*
 * Binds the views of an inflated layout to fields on a MainPageFragment2 and wires click listeners
 * that forward taps to that fragment's handler methods. The constructor looks up each view by id
 * under the given source view and casts it to the field's widget type where one is named. Each
 * clickable view is also kept in a field of this binder. unbind later uses those kept views to
 * detach the listeners and nulls every fragment field the constructor set, so the constructor must
 * run first and unbind may run only once per binder.
 */
package com.welravik.pro.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.welravik.pro.widget.HomeMarqueeView;

/**
 * Holds the bound fragment plus one reference per view that was given a listener; these references
 * let unbind reach views after their fragment fields are nulled, and reach the five views that
 * never get a fragment field.
 */
public class MainPageFragment2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; finding it null is how unbind detects a second call.
   */
  public MainPageFragment2 target;

  /**
   * Same object as target.ivAutoPermission, kept here because unbind nulls the fragment field
   * before it removes this view's listener.
   */
  public View autoPermissionClickView;

  /**
   * This view and storageScrollClickView both route to onCleanClick, so a tap on either runs the
   * same handler.
   */
  public View storageScanClickView;

  public View storageScrollClickView;

  /**
   * The speedup container and the speedup animation both route to onAccelerationClick.
   */
  public View speedupContainerView;

  public View speedupLottieView;

  /**
   * The deep clean container and the deep clean animation both route to onDeepCleanClick.
   */
  public View deepCleanContainerView;

  public View deepCleanLottieView;

  /**
   * The only view whose listener runs more than one handler per tap.
   */
  public View guideOverlayView;

  public View guideCloseView;

  /**
   * The storage guide arrow, description image, scan animation and scroll animation all route to
   * onGuideCleanClick.
   */
  public View storageGuideArrowView;

  public View storageGuideDescView;

  public View storageScanGuideView;

  public View storageScrollGuideView;

  /**
   * The speedup guide container, arrow and description all route to onGuideAccelerationClick.
   */
  public View speedupGuideContainerView;

  public View speedupGuideArrowView;

  public View speedupGuideDescView;

  /**
   * The deep clean guide container, arrow and description all route to onGuideDeepCleanClick.
   */
  public View deepCleanGuideContainerView;

  public View deepCleanGuideArrowView;

  public View deepCleanGuideDescView;

  /**
   * This view and the four after it have no fragment field; these references are the only way
   * unbind can reach them.
   */
  public View settingsView;

  public View wxView;

  public View videoCleanView;

  public View coolView;

  public View appView;

  /**
   * Must run on the main thread because it touches views and installs listeners. Every lookup is
   * required: if an id is absent under source, the lookup throws IllegalStateException whose
   * message uses the quoted description. Fields assigned before that point stay set on the
   * fragment.
   */
  @UiThread
  public MainPageFragment2_ViewBinding(final MainPageFragment2 target, View source) {
    this.target = target;

    // 整个布局
    target.rootLayout = Utils.findRequiredViewAsType(source, 2131296679, "field 'rootLayout'", ConstraintLayout.class);

    // Reused scratch reference: each clickable view is fetched once as a plain View, then cast
    // into the fragment field, kept in this binder and given a listener, all through the same
    // object.
    View view;
    view = Utils.findRequiredView(source, 2131296590, "field 'ivAutoPermission' and method 'onAutoPermissionClick'");
    // castView throws IllegalStateException if the found view is not an ImageView, so the layout's
    // widget type must match the field's type.
    target.ivAutoPermission = Utils.castView(view, 2131296590, "field 'ivAutoPermission'",
        ImageView.class);
    autoPermissionClickView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the main thread has
    // re-enabled it, so a fast double tap reaches the handler once. The anonymous class captures
    // the constructor's final target parameter rather than reading this binder's field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAutoPermissionClick();
      }
    });

    // First of the two storage animations that share onCleanClick; the second follows directly.
    view = Utils.findRequiredView(source, 2131296737, "field 'lottieStorageScan' and method 'onCleanClick'");
    target.lottieStorageScan = Utils.castView(view, 2131296737, "field 'lottieStorageScan'",
        LottieAnimationView.class);
    storageScanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCleanClick();
      }
    });

    view = Utils.findRequiredView(source, 2131296739, "field 'lottieStorageScroll' and method 'onCleanClick'");
    target.lottieStorageScroll = Utils
        .castView(view, 2131296739, "field 'lottieStorageScroll'", LottieAnimationView.class);
    storageScrollClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCleanClick();
      }
    });

    // The icon and description bound between this container and the speedup animation get no
    // listener of their own.
    view = Utils.findRequiredView(source, 2131296407, "field 'containerSpeedup' and method 'onAccelerationClick'");
    target.containerSpeedup = Utils.castView(view, 2131296407, "field 'containerSpeedup'",
        LinearLayout.class);
    speedupContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAccelerationClick();
      }
    });

    // A single call does both the lookup and the cast, because this view needs no listener.
    target.ivSpeedup = Utils.findRequiredViewAsType(source, 2131296655, "field 'ivSpeedup'", ImageView.class);

    target.tvDescSpeedup = Utils.findRequiredViewAsType(source, 2131297091, "field 'tvDescSpeedup'", TextView.class);

    view = Utils
        .findRequiredView(source, 2131296735, "field 'lottieSpeedup' and method 'onAccelerationClick'");
    target.lottieSpeedup = Utils.castView(view, 2131296735, "field 'lottieSpeedup'",
        LottieAnimationView.class);
    speedupLottieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAccelerationClick();
      }
    });

    // Same pattern as the speedup entry: the container and the animation get listeners, while the
    // icon and description between them get none.
    view = Utils.findRequiredView(source, 2131296403, "field 'containerDeepClean' and method 'onDeepCleanClick'");
    target.containerDeepClean = Utils.castView(view, 2131296403, "field 'containerDeepClean'",
        LinearLayout.class);
    deepCleanContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDeepCleanClick();
      }
    });

    target.ivDeepClean = Utils.findRequiredViewAsType(source, 2131296616, "field 'ivDeepClean'", ImageView.class);

    target.tvDescDeepClean = Utils.findRequiredViewAsType(source, 2131297089, "field 'tvDescDeepClean'", TextView.class);

    view = Utils.findRequiredView(source, 2131296720, "field 'lottieDeepClean' and method 'onDeepCleanClick'");
    target.lottieDeepClean = Utils.castView(view, 2131296720, "field 'lottieDeepClean'",
        LottieAnimationView.class);
    deepCleanLottieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDeepCleanClick();
      }
    });

    // Description labels for the wx, video clean, cool and app entries. Those entries' click
    // targets are bound near the end under other ids.
    target.tvDescWxClean = Utils.findRequiredViewAsType(source, 2131297094, "field 'tvDescWxClean'", TextView.class);

    target.tvDescVideoClean = Utils.findRequiredViewAsType(source, 2131297093, "field 'tvDescVideoClean'", TextView.class);

    target.tvDescCool = Utils.findRequiredViewAsType(source, 2131297088, "field 'tvDescCool'", TextView.class);

    target.tvDescApp = Utils.findRequiredViewAsType(source, 2131297087, "field 'tvDescApp'", TextView.class);

    // The description string lists three methods because the listener below calls all three.
    view = Utils.findRequiredView(source, 2131296335,
        "field 'bgOverLayGuide', method 'onGuideCleanClick', method 'onGuideAccelerationClick', and method 'onGuideDeepCleanClick'");
    // Stored as a plain View with no cast, so any widget type works for this id.
    target.bgOverLayGuide = view;
    guideOverlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Each tap runs onGuideCleanClick, then onGuideAccelerationClick, then
        // onGuideDeepCleanClick, in that fixed order; reordering these lines changes the order in
        // which the fragment receives them.
        target.onGuideCleanClick();
        target.onGuideAccelerationClick();
        target.onGuideDeepCleanClick();
      }
    });

    // The close image is the only view routed to onGuideCloseClick.
    view = Utils.findRequiredView(source, 2131296611, "field 'ivCloseGuide' and method 'onGuideCloseClick'");
    target.ivCloseGuide = Utils.castView(view, 2131296611, "field 'ivCloseGuide'", ImageView.class);
    guideCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGuideCloseClick();
      }
    });

    // First of four storage guide views that call onGuideCleanClick; together with the overlay,
    // the fragment receives that handler from five places.
    view = Utils.findRequiredView(source, 2131296589, "field 'ivArrowGuideStorage' and method 'onGuideCleanClick'");
    target.ivArrowGuideStorage = Utils
        .castView(view, 2131296589, "field 'ivArrowGuideStorage'", ImageView.class);
    storageGuideArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGuideCleanClick();
      }
    });

    view = Utils.findRequiredView(source, 2131296619, "field 'ivDescGuideStorage' and method 'onGuideCleanClick'");
    target.ivDescGuideStorage = Utils
        .castView(view, 2131296619, "field 'ivDescGuideStorage'", ImageView.class);
    storageGuideDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGuideCleanClick();
      }
    });

    view = Utils.findRequiredView(source, 2131296738, "field 'lottieStorageScanGuide' and method 'onGuideCleanClick'");
    target.lottieStorageScanGuide = Utils
        .castView(view, 2131296738, "field 'lottieStorageScanGuide'", LottieAnimationView.class);
    storageScanGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGuideCleanClick();
      }
    });

    // Last of the storage guide views; its listener matches the three before it.
    view = Utils.findRequiredView(source, 2131296740,
        "field 'lottieStorageScrollGuide' and method 'onGuideCleanClick'");
    target.lottieStorageScrollGuide = Utils
        .castView(view, 2131296740, "field 'lottieStorageScrollGuide'", LottieAnimationView.class);
    storageScrollGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGuideCleanClick();
      }
    });

    // The scan line animation gets no listener, so unbind only nulls its field.
    target.lottieScanLine = Utils.findRequiredViewAsType(source, 2131296732, "field 'lottieScanLine'", LottieAnimationView.class);

    // The speedup guide container is bound as a plain View. The guide text and animation that
    // follow it get no listener.
    view = Utils
        .findRequiredView(source, 2131296408, "field 'containerSpeedupGuide' and method 'onGuideAccelerationClick'");
    target.containerSpeedupGuide = view;
    speedupGuideContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGuideAccelerationClick();
      }
    });

    target.tvDescSpeedupGuide = Utils.findRequiredViewAsType(source, 2131297092, "field 'tvDescSpeedupGuide'", TextView.class);

    target.lottieSpeedupGuide = Utils.findRequiredViewAsType(source, 2131296736, "field 'lottieSpeedupGuide'", LottieAnimationView.class);

    // Arrow and description for the speedup guide repeat the container's onGuideAccelerationClick
    // routing.
    view = Utils
        .findRequiredView(source, 2131296588, "field 'ivArrowGuideSpeedup' and method 'onGuideAccelerationClick'");
    target.ivArrowGuideSpeedup = Utils.castView(view, 2131296588, "field 'ivArrowGuideSpeedup'",
        ImageView.class);
    speedupGuideArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGuideAccelerationClick();
      }
    });

    view = Utils
        .findRequiredView(source, 2131296618, "field 'ivDescGuideSpeedup' and method 'onGuideAccelerationClick'");
    target.ivDescGuideSpeedup = Utils.castView(view, 2131296618, "field 'ivDescGuideSpeedup'",
        ImageView.class);
    speedupGuideDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGuideAccelerationClick();
      }
    });

    // The deep clean guide mirrors the speedup guide: the container is a plain View, the text and
    // animation have no listener, and the arrow and description share onGuideDeepCleanClick.
    view = Utils.findRequiredView(source, 2131296404, "field 'containerDeepCleanGuide' and method 'onGuideDeepCleanClick'");
    target.containerDeepCleanGuide = view;
    deepCleanGuideContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGuideDeepCleanClick();
      }
    });

    target.tvDescDeepCleanGuide = Utils.findRequiredViewAsType(source, 2131297090, "field 'tvDescDeepCleanGuide'", TextView.class);

    target.lottieDeepCleanGuide = Utils.findRequiredViewAsType(source, 2131296721, "field 'lottieDeepCleanGuide'", LottieAnimationView.class);

    view = Utils
        .findRequiredView(source, 2131296587, "field 'ivArrowGuideDeepClean' and method 'onGuideDeepCleanClick'");
    target.ivArrowGuideDeepClean = Utils.castView(view, 2131296587, "field 'ivArrowGuideDeepClean'",
        ImageView.class);
    deepCleanGuideArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGuideDeepCleanClick();
      }
    });

    view = Utils
        .findRequiredView(source, 2131296617, "field 'ivDescGuideDeepClean' and method 'onGuideDeepCleanClick'");
    target.ivDescGuideDeepClean = Utils
        .castView(view, 2131296617, "field 'ivDescGuideDeepClean'", ImageView.class);
    deepCleanGuideDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGuideDeepCleanClick();
      }
    });

    // From here to the settings view, fields are bound with no listener, so unbind handles them
    // only by nulling.
    target.ivAutoPermissionTips = Utils.findRequiredViewAsType(source, 2131296591, "field 'ivAutoPermissionTips'", ImageView.class);

    target.ivWxClean = Utils.findRequiredViewAsType(source, 2131296669, "field 'ivWxClean'", ImageView.class);

    target.ivVideoClean = Utils.findRequiredViewAsType(source, 2131296664, "field 'ivVideoClean'", ImageView.class);

    target.ivApp = Utils.findRequiredViewAsType(source, 2131296584, "field 'ivApp'", ImageView.class);

    target.ivCool = Utils.findRequiredViewAsType(source, 2131296614, "field 'ivCool'", ImageView.class);

    target.mHomeMarqueeView = Utils.findRequiredViewAsType(source, 2131296543, "field 'mHomeMarqueeView'", HomeMarqueeView.class);

    // mInScanValueView, mInBlueView and mBgStorage use the uncast lookup and are held as plain
    // View.
    target.mInScanValueView = Utils.findRequiredView(source, 2131296564, "field 'mInScanValueView'");

    target.mScanTvValue = Utils.findRequiredViewAsType(source, 2131297196, "field 'mScanTvValue'", TextView.class);

    target.mScanTvUnit = Utils.findRequiredViewAsType(source, 2131297190, "field 'mScanTvUnit'", TextView.class);

    target.mTvBottomTips = Utils.findRequiredViewAsType(source, 2131297058, "field 'mTvBottomTips'", TextView.class);

    target.mInBlueView = Utils.findRequiredView(source, 2131296563, "field 'mInBlueView'");

    target.mBgStorage = Utils.findRequiredView(source, 2131296337, "field 'mBgStorage'");

    // The last five views have listeners only: their description strings name a method and no
    // field, and nothing on the fragment refers to them.
    view = Utils.findRequiredView(source, 2131296899, "method 'jumpToSettingsPage'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.jumpToSettingsPage();
      }
    });

    view = Utils.findRequiredView(source, 2131296411, "method 'onWXClick'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWXClick();
      }
    });

    view = Utils.findRequiredView(source, 2131296410, "method 'onVideoCleanClick'");
    videoCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onVideoCleanClick();
      }
    });

    view = Utils.findRequiredView(source, 2131296402, "method 'onCoolClick'");
    coolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCoolClick();
      }
    });

    view = Utils.findRequiredView(source, 2131296400, "method 'onAppClick'");
    appView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAppClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be cleared before the fragment's fields are reset.
    MainPageFragment2 target = this.target;
    // A second call finds null here and throws IllegalStateException rather than returning
    // quietly.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Resets every field the constructor assigned on the fragment, so the fragment keeps no view
    // references after unbind.
    target.rootLayout = null;
    target.ivAutoPermission = null;
    target.lottieStorageScan = null;
    target.lottieStorageScroll = null;
    target.containerSpeedup = null;
    target.ivSpeedup = null;
    target.tvDescSpeedup = null;
    target.lottieSpeedup = null;
    target.containerDeepClean = null;
    target.ivDeepClean = null;
    target.tvDescDeepClean = null;
    target.lottieDeepClean = null;
    target.tvDescWxClean = null;
    target.tvDescVideoClean = null;
    target.tvDescCool = null;
    target.tvDescApp = null;
    target.bgOverLayGuide = null;
    target.ivCloseGuide = null;
    target.ivArrowGuideStorage = null;
    target.ivDescGuideStorage = null;
    target.lottieStorageScanGuide = null;
    target.lottieStorageScrollGuide = null;
    target.lottieScanLine = null;
    target.containerSpeedupGuide = null;
    target.tvDescSpeedupGuide = null;
    target.lottieSpeedupGuide = null;
    target.ivArrowGuideSpeedup = null;
    target.ivDescGuideSpeedup = null;
    target.containerDeepCleanGuide = null;
    target.tvDescDeepCleanGuide = null;
    target.lottieDeepCleanGuide = null;
    target.ivArrowGuideDeepClean = null;
    target.ivDescGuideDeepClean = null;
    target.ivAutoPermissionTips = null;
    target.ivWxClean = null;
    target.ivVideoClean = null;
    target.ivApp = null;
    target.ivCool = null;
    target.mHomeMarqueeView = null;
    target.mInScanValueView = null;
    target.mScanTvValue = null;
    target.mScanTvUnit = null;
    target.mTvBottomTips = null;
    target.mInBlueView = null;
    target.mBgStorage = null;

    // Each anonymous listener captures the fragment, so removing it drops the view's path back to
    // the fragment. Nulling the field then leaves this binder holding no view either.
    autoPermissionClickView.setOnClickListener(null);
    autoPermissionClickView = null;
    storageScanClickView.setOnClickListener(null);
    storageScanClickView = null;
    storageScrollClickView.setOnClickListener(null);
    storageScrollClickView = null;
    speedupContainerView.setOnClickListener(null);
    speedupContainerView = null;
    speedupLottieView.setOnClickListener(null);
    speedupLottieView = null;
    deepCleanContainerView.setOnClickListener(null);
    deepCleanContainerView = null;
    deepCleanLottieView.setOnClickListener(null);
    deepCleanLottieView = null;
    guideOverlayView.setOnClickListener(null);
    guideOverlayView = null;
    guideCloseView.setOnClickListener(null);
    guideCloseView = null;
    storageGuideArrowView.setOnClickListener(null);
    storageGuideArrowView = null;
    storageGuideDescView.setOnClickListener(null);
    storageGuideDescView = null;
    storageScanGuideView.setOnClickListener(null);
    storageScanGuideView = null;
    storageScrollGuideView.setOnClickListener(null);
    storageScrollGuideView = null;
    speedupGuideContainerView.setOnClickListener(null);
    speedupGuideContainerView = null;
    speedupGuideArrowView.setOnClickListener(null);
    speedupGuideArrowView = null;
    speedupGuideDescView.setOnClickListener(null);
    speedupGuideDescView = null;
    deepCleanGuideContainerView.setOnClickListener(null);
    deepCleanGuideContainerView = null;
    deepCleanGuideArrowView.setOnClickListener(null);
    deepCleanGuideArrowView = null;
    deepCleanGuideDescView.setOnClickListener(null);
    deepCleanGuideDescView = null;
    // The listener-only views are reachable solely through these fields, since the fragment never
    // held them.
    settingsView.setOnClickListener(null);
    settingsView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    videoCleanView.setOnClickListener(null);
    videoCleanView = null;
    coolView.setOnClickListener(null);
    coolView = null;
    appView.setOnClickListener(null);
    appView = null;
  }
}
