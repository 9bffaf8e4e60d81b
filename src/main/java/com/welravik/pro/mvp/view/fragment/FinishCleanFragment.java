/*
 * Shows a completion headline with looping animations, then forwards the same inputs onward.
 * newInstance stores text, type and flag under the argument keys that addComponents reads back
 * into the ex fields. initView needs exType set in order to pick the headline, and it keeps
 * handles to its endless animators in fields so that onDestroyView can stop them.
 */
package com.welravik.pro.mvp.view.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import android.support.v7.app.ActionBarDrawerToggle.display.DisplayUtils;
import android.support.v7.app.ActionBarDrawerToggle.view.ResultPageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravik.pro.base.BaseMvpActivity;
import com.welravik.pro.base.BaseMvpFragment;

import java.util.List;

/**
 * Completion screen shown after a task. It reads ex_type, ex_text and ex_is_clean from its
 * arguments and passes all three unchanged to FinishCleanFragment2, which both Back and the close
 * view open in its place, so back from the result does not lead here again.
 */
public class FinishCleanFragment extends BaseMvpFragment implements ResultPageView {

  /**
   * Filled from the arguments in addComponents and passed on unchanged by openNextPage; after
   * addComponents, exType is never null or empty.
   */
  public String exText;
  public String exType;
  public boolean exIsClean;

  /**
   * These view fields are assigned by FinishCleanFragment_ViewBinding and set back to null by its
   * unbind.
   */
  public TextView tvFinishCleanDesc;
  public FrameLayout mAdContainerView1;
  public FrameLayout mAdContainerView2;
  public ImageView ivStar1;
  public ImageView ivStar2;
  public ImageView ivStar3;
  public ImageView ivBg3;
  public ImageView ivBg2;
  public ImageView ivBg1;
  public ImageView ivClose;
  /**
   * Handles to the running animations, created in startIconAnimations and kept so onDestroyView
   * can cancel them.
   */
  public AnimatorSet animatorSet;
  public ObjectAnimator[] starAnimators;

  /**
   * Example: newInstance("x", null, true) stores a null type, which addComponents later replaces
   * with garbageClean.
   */
  public static FinishCleanFragment newInstance(String text, String type, boolean isClean) {
    FinishCleanFragment fragment = new FinishCleanFragment();
    Bundle bundle = new Bundle();
    bundle.putString("ex_text", text);
    bundle.putString("ex_type", type);
    bundle.putBoolean("ex_is_clean", isClean);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return 2131492969;
  }

  @Override
  public void initListener(View view) {
  }

  @Override
  public void initView(View view) {
    // The switch throws NullPointerException if exType is null, so addComponents must have run
    // first. An unlisted type leaves the text as the layout set it. garbageClean, wxClean and
    // videoClean share one text, while coolDown and speedup each get their own.
    switch (exType) {
      case "garbageClean":
        tvFinishCleanDesc.setText("清理完成");
        break;
      case "coolDown":
        tvFinishCleanDesc.setText("降温完成");
        break;
      case "speedup":
        tvFinishCleanDesc.setText("加速完成");
        break;
      case "wxClean":
        tvFinishCleanDesc.setText("清理完成");
        break;
      case "videoClean":
        tvFinishCleanDesc.setText("清理完成");
        break;
    }
    startIconAnimations();
  }

  @Override
  public void addComponents(List<WindowComponent> data) {
    // Without arguments, the three fields keep whatever values they already hold; a missing
    // ex_is_clean reads as false.
    if (getArguments() != null) {
      exType = getArguments().getString("ex_type");
      exText = getArguments().getString("ex_text");
      exIsClean = getArguments().getBoolean("ex_is_clean", false);
    }

    // TextUtils.isEmpty is true for both null and "", so either one falls back to garbageClean.
    if (TextUtils.isEmpty(exType)) {
      exType = "garbageClean";
    }


    switch (exType) {
      case "garbageClean":
        break;
      case "coolDown":
        break;
      case "speedup":
        break;
      case "wxClean":
        break;
      case "videoClean":
        break;
    }

  }

  @Override public void releaseAds() {
    DisplayUtils.getScreenWidth();
  }

  /** The endless animators write the bound views, which unbinding clears: they stop first. */
  @Override public void onDestroyView() {
    animatorSet.cancel();
    for (ObjectAnimator star : starAnimators) {
      star.cancel();
    }
    super.onDestroyView();
  }

  @Override public void onResume() {
    super.onResume();
  }


  public void onViewClicked() {
    openNextPage();
  }

  /**
   * Returns true on every call, whether or not openNextPage was able to replace the fragment.
   */
  @Override public boolean onBackPressed() {
    openNextPage();
    return true;
  }

  /**
   * 星星和背景动画
   */
  public final void startIconAnimations() {
    // Both background animators run the same 1150 ms infinite RESTART cycle and drive all three
    // background images, so the images pulse together. Each cycle takes them from fully opaque at
    // normal size to transparent at 1.5 times size, and then they jump back.
    ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1f, 0f);
    ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1f, 1.5f);
    alphaAnimator.setDuration(1150);
    alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
    alphaAnimator.setRepeatMode(ValueAnimator.RESTART);

    scaleAnimator.setDuration(1150);
    scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
    scaleAnimator.setRepeatMode(ValueAnimator.RESTART);

    alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        ivBg1.setAlpha((Float) animation.getAnimatedValue());
        ivBg2.setAlpha((Float) animation.getAnimatedValue());
        ivBg3.setAlpha((Float) animation.getAnimatedValue());
      }
    });
    scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        ivBg1.setScaleX((Float) animation.getAnimatedValue());
        ivBg2.setScaleX((Float) animation.getAnimatedValue());
        ivBg3.setScaleX((Float) animation.getAnimatedValue());
        ivBg1.setScaleY((Float) animation.getAnimatedValue());
        ivBg2.setScaleY((Float) animation.getAnimatedValue());
        ivBg3.setScaleY((Float) animation.getAnimatedValue());
      }
    });
    // Playing the pair in one AnimatorSet starts them at the same instant, and the set is the
    // single handle onDestroyView cancels for both.
    animatorSet = new AnimatorSet();
    animatorSet.playTogether(alphaAnimator, scaleAnimator);
    animatorSet.start();

    // Each star fades from opaque to clear in 600 ms and restarts. ObjectAnimator sets the alpha
    // property on its view directly, so no update listener is needed.
    ObjectAnimator star1Animator = ObjectAnimator.ofFloat(ivStar1, "alpha", 1f, 0f);
    ObjectAnimator star2Animator = ObjectAnimator.ofFloat(ivStar2, "alpha", 1f, 0f);
    ObjectAnimator star3Animator = ObjectAnimator.ofFloat(ivStar3, "alpha", 1f, 0f);
    star1Animator.setDuration(600);
    star1Animator.setRepeatCount(ObjectAnimator.INFINITE);
    star1Animator.setRepeatMode(ObjectAnimator.RESTART);
    star1Animator.start();

    star2Animator.setDuration(600);
    star2Animator.setRepeatCount(ObjectAnimator.INFINITE);
    star2Animator.setRepeatMode(ObjectAnimator.RESTART);
    // Start delays of 0, 300 and 600 ms stagger only the first start, since repeats carry no
    // delay. At 300 ms star2 begins while star1 is half faded; at 600 ms star1 restarts just as
    // star3 begins. From then on star1 and star3 run in step, with star2 half a cycle apart.
    star2Animator.setStartDelay(300);

    star3Animator.setDuration(600);
    star3Animator.setRepeatCount(ObjectAnimator.INFINITE);
    star3Animator.setRepeatMode(ObjectAnimator.RESTART);
    star3Animator.setStartDelay(600);
    star1Animator.start();
    star2Animator.start();
    star3Animator.start();
    // Stored after starting so that onDestroyView can cancel all three stars.
    starAnimators = new ObjectAnimator[]{star1Animator, star2Animator, star3Animator};
  }

  public final void openNextPage() {
    FinishCleanFragment2.newInstance(exText, exType, exIsClean);
    // When the hosting activity is not a BaseMvpActivity, nothing is replaced and this screen
    // stays shown.
    if (getActivity() instanceof BaseMvpActivity) {
      ((BaseMvpActivity) getActivity()).replaceFragment(this,
          FinishCleanFragment2.newInstance(exText, exType, exIsClean));
    }
  }

}
