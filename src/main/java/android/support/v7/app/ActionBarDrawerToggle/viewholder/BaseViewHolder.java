/*
 * Base for RecyclerView holders of one Bean type: the constructor binds ButterKnife fields on the
 * item view and keeps the view and the owning fragment, and subclasses display a Bean through
 * bind.
 */
package android.support.v7.app.ActionBarDrawerToggle.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welravik.pro.base.BaseMvpActivity;
import com.welravik.pro.base.BaseMvpFragment;

public abstract class BaseViewHolder<Bean>
  extends RecyclerView.ViewHolder
{
  public BaseMvpActivity activity;
  public Bean data;
  public BaseMvpFragment fragment;
  public View rootView;
  
  public BaseViewHolder(@NonNull View itemView, BaseMvpFragment fragment)
  {
    super(itemView);
    ButterKnife.bind(this, itemView);
    this.rootView = itemView;
    this.fragment = fragment;
    if (this.fragment != null) {
      // The cast requires the fragment's host to be a BaseMvpActivity; with a null fragment,
      // activity stays null.
      this.activity = ((BaseMvpActivity)this.fragment.getActivity());
    }
  }
  
  public abstract void bind(Bean bean);
}
