/*
 * Builds the Animator objects to play on a given view.
 */
package android.support.v7.app.ActionBarDrawerToggle.animation;

import android.animation.Animator;
import android.view.View;

public abstract interface ViewAnimatorFactory
{
  public abstract Animator[] createAnimators(View paramView);
}
