/*
 * Holder that binds nothing, so the row shows only its layout, though the base constructor still
 * binds ButterKnife and keeps the fragment.
 */
package android.support.v7.app.ActionBarDrawerToggle.viewholder;

import android.support.annotation.NonNull;
import android.view.View;

import com.welravik.pro.base.BaseMvpFragment;

public class EmptyViewHolder
  extends BaseViewHolder
{
  public EmptyViewHolder(@NonNull View itemView, BaseMvpFragment fragment)
  {
    super(itemView, fragment);
  }
  
  @Override
  public void bind(Object item) {}
}
